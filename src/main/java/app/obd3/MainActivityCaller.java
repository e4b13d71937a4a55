/*
 * Coroutine body that asks the main activity to acquire its wake lock, given only a Context.
 */
package app.obd3;

import android.content.Context;

import com.garrinia.app.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

public final class MainActivityCaller extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public MainActivityCaller(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    /**
     * Returns the body's own result rather than always Unit, so the caller sees null when nothing
     * was acquired. The first argument must be a CoroutineScope or null.
     */
    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((MainActivityCaller) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainActivityCaller(this.$context, continuation);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        // Any other Context, such as an application context, makes this a no-op that returns null.
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity == null) {
            return null;
        }
        mainActivity.acquireWakeLock();
        return Unit.INSTANCE;
    }
}
