package app.obd3;

import android.content.Context;

import com.garrinia.app.MainActivity;

import R3.ResultKt;
import R3.Unit;
import V3.Continuation;
import X3.SuspendLambda;
import app.fn.Function2;
import q4.CoroutineScope;

/**
 * Coroutine that takes a wake lock when the given context is a MainActivity.
 */
public final class MainActivityCaller extends SuspendLambda implements Function2 {
    public final Context $context;

    public MainActivityCaller(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override // app.fn.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((MainActivityCaller) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // X3.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        return new MainActivityCaller(this.$context, continuation);
    }

    @Override // X3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        // Any other context does nothing and returns null in place of Unit.
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity == null) {
            return null;
        }
        mainActivity.acquireWakeLock();
        return Unit.INSTANCE;
    }
}
