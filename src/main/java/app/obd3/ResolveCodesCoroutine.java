/*
 * Runs over the fragment's code strings. For each code it asks the fragment's AiDiagnosticService
 * for a stored entry, builds a placeholder when none exists, and returns a new list in input
 * order. invoke returns the list that invokeSuspend produces, unlike AnalyzeErrorsCoroutine, which
 * returns Unit. The body never suspends, so every lookup runs on the dispatcher that started it.
 */
package app.obd3;

import com.garrinia.app.ErrorOverviewFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;

/**
 * Maps each code string to a ListItem, using a placeholder when the code is not in the database.
 */
public final class ResolveCodesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List codes;
    public final ErrorOverviewFragment fragment;

    public ResolveCodesCoroutine(List list, ErrorOverviewFragment errorOverviewFragment, Continuation continuation) {
        super(2, continuation);
        this.codes = list;
        this.fragment = errorOverviewFragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ResolveCodesCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResolveCodesCoroutine(this.codes, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Iterable<String> iterable = this.codes;
        // collectionSizeOrDefault gives the size when codes is a Collection and 10 otherwise. The
        // value is only the initial capacity.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String str : iterable) {
            // The field is read again for each code rather than once before the loop.
            AiDiagnosticService aiDiagnosticService = this.fragment.aiService;
            // A null aiService throws through throwUninitializedPropertyAccessException before any
            // code is resolved. With an empty
            // list, aiService is never checked.
            if (aiDiagnosticService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aiService");
                throw null;
            }
            ListItem dtcCode = aiDiagnosticService.loadDtcFromDatabase(str);
            if (dtcCode == null) {
                // A code missing from the database, such as "P1234", becomes an item with MEDIUM
                // priority, "Unknown Code" and "Loading AI Analysis...". These items never trigger
                // AnalyzeErrorsCoroutine's HIGH check.
                dtcCode = new ListItem(str, PriorityLevel.MEDIUM, "Unknown Code", "Loading AI Analysis...", "", EmptyList.INSTANCE);
            }
            arrayList.add(dtcCode);
        }
        // Duplicate codes each get their own item, so the result has the same length and order as
        // the input.
        return arrayList;
    }
}
