package app.obd3;

import android.content.Context;

import com.garrinia.app.MainActivity;

public final class MainActivityCloser extends X3.i implements f4.p_2 {
    public final Context $context;

    public MainActivityCloser(Context context, V3.c_2 completion) {
        super(2, completion);
        this.$context = context;
    }

    @Override
    public final Object e(Object scope, Object completion) {
        return ((MainActivityCloser) k((V3.c_2) completion, (q4.B_2) scope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 completion, Object value) {
        return new MainActivityCloser(this.$context, completion);
    }

    /**
     * Acts only when the context is a MainActivity: it takes the wake lock and returns the unit
     * value. Any other context does nothing and returns null.
     */
    @Override
    public final Object m(Object result) {
        R3.a_2.e(result);
        Context context = this.$context;
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity != null) {
            mainActivity.acquireWakeLock();
            return R3.u_2.a;
        }
        return null;
    }
}
