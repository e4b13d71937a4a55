/*
 * Takes the resolved DTC list and publishes it. It stores a mutable copy in
 * DisplayPlaceholders.pendingQueue, passes the list to ErrorOverviewFragment.showErrors, and adds
 * a critical-errors item carrying the list size if any entry has HIGH severity. invoke builds a
 * fresh instance through create and runs the body once. The body never suspends, so all of this
 * happens in that single call.
 */
package app.obd3;

import com.garrinia.app.ErrorOverviewFragment;

import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AnalyzeErrorsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List dtcCodes;
    public final ErrorOverviewFragment fragment;

    public AnalyzeErrorsCoroutine(List list, ErrorOverviewFragment errorOverviewFragment, Continuation continuation) {
        super(2, continuation);
        this.dtcCodes = list;
        this.fragment = errorOverviewFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // invoke returns Unit no matter what invokeSuspend returns, so callers get no result
        // value.
        AnalyzeErrorsCoroutine coroutine = (AnalyzeErrorsCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnalyzeErrorsCoroutine(this.dtcCodes, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List list = this.dtcCodes;
        // toMutableList makes a new list, so later edits to pendingQueue do not change the
        // caller's list.
        DisplayPlaceholders.pendingQueue = CollectionsKt.toMutableList((java.util.Collection) list);
        ErrorOverviewFragment errorOverviewFragment = this.fragment;
        ErrorOverviewFragment.showErrors(errorOverviewFragment, list);
        // The scan stops at the first HIGH entry, so each run adds at most one CRITICAL_ERRORS
        // item. For example, severities [MEDIUM, HIGH, HIGH] give a single
        // addErrorItem(CRITICAL_ERRORS, 3). An empty list skips the scan.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (((ListItem) it.next()).severity == PriorityLevel.HIGH) {
                    errorOverviewFragment.addErrorItem(ErrorSeverity.CRITICAL_ERRORS, list.size());
                    break;
                }
            }
        }
        DataLogger.log("AI analysis complete");
        return Unit.INSTANCE;
    }
}
