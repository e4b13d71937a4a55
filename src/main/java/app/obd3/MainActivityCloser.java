/*
 * Coroutine body that, when run with a Context that is a MainActivity, calls acquireWakeLock on it
 * and completes with Unit. For any other Context it does nothing and completes with null. invoke
 * builds a fresh copy through create, so each launch gets its own continuation while keeping the
 * captured Context.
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

public final class MainActivityCloser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public MainActivityCloser(Context context, Continuation completion) {
        super(2, completion);
        this.$context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MainActivityCloser) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MainActivityCloser(this.$context, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.$context;
        // An application or service context fails the instanceof check, so the wake lock call is
        // skipped instead of throwing a ClassCastException.
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity != null) {
            mainActivity.acquireWakeLock();
            return Unit.INSTANCE;
        }
        return null;
    }
}
