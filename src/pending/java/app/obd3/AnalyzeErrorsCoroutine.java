package app.obd3;

import com.garrinia.app.ErrorOverviewFragment;

import java.util.Iterator;
import java.util.List;

/**
 * Coroutine body that publishes the resolved DTC list to the queue and the screen, then flags
 * critical errors.
 */
public final class AnalyzeErrorsCoroutine extends X3.i implements f4.p_2 {
    public final List dtcCodes;
    public final ErrorOverviewFragment fragment;

    public AnalyzeErrorsCoroutine(List list, ErrorOverviewFragment errorOverviewFragment, V3.c_2 continuation) {
        super(2, continuation);
        this.dtcCodes = list;
        this.fragment = errorOverviewFragment;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        q4.B_2 coroutineScope = (q4.B_2) scope;
        AnalyzeErrorsCoroutine coroutine = (AnalyzeErrorsCoroutine) k((V3.c_2) continuation, coroutineScope);
        R3.u_2 unit = R3.u_2.a;
        coroutine.m(unit);
        return unit;
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new AnalyzeErrorsCoroutine(this.dtcCodes, this.fragment, continuation);
    }

    @Override
    public final Object m(Object result) {
        R3.a_2.e(result);
        List list = this.dtcCodes;
        // Stores a separate list built from the codes, so later changes to the source list are not
        // seen through the queue.
        DisplayPlaceholders.pendingQueue = S3.i.P0(list);
        ErrorOverviewFragment errorOverviewFragment = this.fragment;
        ErrorOverviewFragment.showErrors(errorOverviewFragment, list);
        // Adds at most one critical item, carrying the full list size, as soon as any HIGH code is
        // found. An empty list adds nothing.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (((DtcCode) it.next()).severity == PriorityLevel.HIGH) {
                    errorOverviewFragment.addErrorItem(ErrorSeverity.CRITICAL_ERRORS, list.size());
                    break;
                }
            }
        }
        DataLogger.log("AI analysis complete");
        return R3.u_2.a;
    }
}
