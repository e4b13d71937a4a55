/*
 * Releases the host activity's wake lock from within a coroutine. When the stored context is a
 * MainActivity, it calls releaseWakeLock and completes with Unit; otherwise it does nothing and
 * yields null. invoke goes through create, which copies only the context, so each run gets a fresh
 * instance.
 */
package app.obd3;

import android.content.Context;

import com.garrinia.app.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Корутина, вызывающая {@link MainActivity#releaseWakeLock()}, если контекст является MainActivity.
 */
public final class MainActivityNavigator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public MainActivityNavigator(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scopeObject, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeObject;
        // Unlike a fixed Unit return, this passes on invokeSuspend's own result, which is null
        // when the context is not a MainActivity.
        return ((MainActivityNavigator) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is not kept, because invokeSuspend needs only the context.
        MainActivityNavigator mainActivityNavigator = new MainActivityNavigator(this.context, continuation);
        return mainActivityNavigator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        // Any other Context, including null, fails the instanceof test and skips the release.
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity != null) {
            mainActivity.releaseWakeLock();
            return Unit.INSTANCE;
        }
        return null;
    }
}
