package app.obd3;

import com.garrinia.app.ErrorOverviewFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Maps each code string to a DtcCode, using a placeholder when the code is not in the database.
 */
public final class ResolveCodesCoroutine extends X3.i implements f4.p_2 {
    public final List codes;
    public final ErrorOverviewFragment fragment;

    public ResolveCodesCoroutine(List list, ErrorOverviewFragment errorOverviewFragment, V3.c_2 continuation) {
        super(2, continuation);
        this.codes = list;
        this.fragment = errorOverviewFragment;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        q4.B_2 coroutineScope = (q4.B_2) scope;
        return ((ResolveCodesCoroutine) k((V3.c_2) continuation, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new ResolveCodesCoroutine(this.codes, this.fragment, continuation);
    }

    @Override
    public final Object m(Object result) {
        R3.a_2.e(result);
        Iterable<String> iterable = this.codes;
        // The output has the same size and order as the input codes.
        Collection arrayList = new ArrayList(S3.k_2.j0(iterable, 10));
        for (String str : iterable) {
            AiDiagnosticService aiDiagnosticService = this.fragment.aiService;
            // A null aiService throws through h_2.k before any code is resolved. With an empty
            // list, aiService is never checked.
            if (aiDiagnosticService == null) {
                g4.h_2.k("aiService");
                throw null;
            }
            DtcCode dtcCode = aiDiagnosticService.loadDtcFromDatabase(str);
            if (dtcCode == null) {
                // The MEDIUM placeholder shows loading text until the AI analysis fills it in.
                dtcCode = new DtcCode(str, PriorityLevel.MEDIUM, "Unknown Code", "Loading AI Analysis...", "", S3.o_2.i);
            }
            arrayList.add(dtcCode);
        }
        return arrayList;
    }
}
