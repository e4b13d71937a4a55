/*
 * Suspendable block that, when run in a coroutine, calls releaseWakeLock on MainActivity if the
 * captured Context is that activity. invoke makes a fresh instance through create, bound to the
 * given completion, and runs its body at once with Unit. The body returns null instead of Unit
 * when the context is any other kind of Context, and does nothing else in that case.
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

public final class MainActivityCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public MainActivityCallback(Context context, Continuation continuation) {
        // Arity 2 matches the two arguments of invoke: the coroutine scope and the completion.
        super(2, continuation);
        this.context = context;
    }

    public final Context context;

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // A new instance is created for each call, so the captured context is reused but
        // continuation state is not shared between runs.
        MainActivityCallback mainActivityCallback = (MainActivityCallback) create(coroutineScope, (Continuation) completion);
        return mainActivityCallback.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainActivityCallback(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, before the wake lock is touched.
        ResultKt.throwOnFailure(result);
        MainActivity mainActivity = null;
        if (this.context instanceof MainActivity) {
            Context activityContext = this.context;
            if (activityContext instanceof MainActivity) {
                mainActivity = (MainActivity) activityContext;
            }
        }
        if (mainActivity == null) {
            return null;
        }
        mainActivity.releaseWakeLock();
        return Unit.INSTANCE;
    }
}
