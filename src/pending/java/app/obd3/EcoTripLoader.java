package app.obd3;

import com.garrinia.app.EcoTripFragment;

/**
 * Корутина, запускающая фоновые задачи экрана Eco Trip.
 */
public final class EcoTripLoader extends X3.i implements f4.p_2 {
    public Object scope;
    public final EcoTripFragment fragment;

    public EcoTripLoader(EcoTripFragment ecoTripFragment, V3.c_2 continuation) {
        super(2, continuation);
        this.fragment = ecoTripFragment;
    }

    @Override
    public final Object e(Object scopeObject, Object completion) {
        q4.B_2 coroutineScope = (q4.B_2) scopeObject;
        EcoTripLoader ecoTripLoader = (EcoTripLoader) k((V3.c_2) completion, coroutineScope);
        R3.u_2 unit = R3.u_2.a;
        ecoTripLoader.m(unit);
        return unit;
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object value) {
        // A fresh instance per start keeps the scope in per-run state rather than shared across
        // runs.
        EcoTripLoader ecoTripLoader = new EcoTripLoader(this.fragment, continuation);
        ecoTripLoader.scope = value;
        return ecoTripLoader;
    }

    @Override
    public final Object m(Object result) {
        q4.B_2 coroutineScope = (q4.B_2) this.scope;
        R3.a_2.e(result);
        EcoTripFragment ecoTripFragment = this.fragment;
        // The four fragment jobs are launched in this order with the default dispatcher argument;
        // only the updater below passes q4.M_2.a and a different mode flag.
        q4.D_2.r(coroutineScope, null, new EcoTripStartCoroutine(ecoTripFragment, null), 3);
        q4.D_2.r(coroutineScope, null, new StartEcoTripCoroutine(ecoTripFragment, null), 3);
        q4.D_2.r(coroutineScope, null, new EcoTripLauncher(ecoTripFragment, null), 3);
        q4.D_2.r(coroutineScope, null, new EcoTripCollector(ecoTripFragment, null), 3);
        q4.D_2.r(coroutineScope, q4.M_2.a, new EcoTripUpdater(2, null), 2);
        return R3.u_2.a;
    }
}
