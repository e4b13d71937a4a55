package app.obd3;

import android.content.Context;

import com.garrinia.app.MainActivity;

/**
 * Корутина, вызывающая {@link MainActivity#releaseWakeLock()}, если контекст является MainActivity.
 */
public final class MainActivityNavigator extends X3.i implements f4.p_2 {
    public final Context context;

    public MainActivityNavigator(Context context, V3.c_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object e(Object scopeObject, Object completion) {
        q4.B_2 coroutineScope = (q4.B_2) scopeObject;
        return ((MainActivityNavigator) k((V3.c_2) completion, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object value) {
        MainActivityNavigator mainActivityNavigator = new MainActivityNavigator(this.context, continuation);
        return mainActivityNavigator;
    }

    @Override
    public final Object m(Object result) {
        R3.a_2.e(result);
        Context context = this.context;
        // Any other context, including null, does nothing, and the method then returns null
        // instead of Unit.
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity != null) {
            mainActivity.releaseWakeLock();
            return R3.u_2.a;
        }
        return null;
    }
}
