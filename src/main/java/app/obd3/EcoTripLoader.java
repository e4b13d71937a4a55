/*
 * Starts the background work of the Eco Trip screen. Run as a two-argument coroutine body, it
 * launches five child coroutines in the scope it receives and finishes without waiting for them. A
 * caller invokes it with a scope, and invoke clones it through create. create stores that scope in
 * the scope field, and invokeSuspend then reads it back. Four children work on the fragment; the
 * fifth, an EcoTripUpdater, gets its own child scope instead.
 */
package app.obd3;

import com.garrinia.app.EcoTripFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Корутина, запускающая фоновые задачи экрана Eco Trip.
 */
public final class EcoTripLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope handed to create, typed as Object. invokeSuspend casts it back, so
     * it is set on every instance that invoke runs.
     */
    public Object scope;
    public final EcoTripFragment fragment;

    /**
     * The arity 2 given to super matches the two arguments of invoke: the scope and the
     * completion.
     */
    public EcoTripLoader(EcoTripFragment ecoTripFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = ecoTripFragment;
    }

    @Override
    public final Object invoke(Object scopeObject, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeObject;
        EcoTripLoader ecoTripLoader = (EcoTripLoader) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        ecoTripLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EcoTripLoader ecoTripLoader = new EcoTripLoader(this.fragment, continuation);
        ecoTripLoader.scope = value;
        return ecoTripLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows a failed resume result before any child is launched, so a failed start leaves
        // no jobs running.
        ResultKt.throwOnFailure(result);
        EcoTripFragment ecoTripFragment = this.fragment;
        // The four fragment jobs are launched in this order with the default dispatcher argument;
        // only the updater below runs on Dispatchers.Default.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EcoTripStartCoroutine(ecoTripFragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StartEcoTripCoroutineKt.startEcoTrip(ecoTripFragment, continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EcoTripLauncher(ecoTripFragment).launch(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EcoTripCollector(ecoTripFragment).collect(continuation));
        // The updater is given the launch lambda's own scope, a child of coroutineScope, rather
        // than the fragment.
        BuildersKt.launch(coroutineScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> new EcoTripUpdater(scope).run(continuation));
        // Returns right after the launches. The children run as jobs of coroutineScope and are not
        // awaited here.
        return Unit.INSTANCE;
    }
}
