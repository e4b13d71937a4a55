/*
 * Shows a read failure in a DpfFragment's status text, and runs as a suspend lambda. It captures
 * the fragment and the exception, and create copies both into a new instance for each
 * continuation. invokeSuspend sets tvStatus to a fixed prefix followed by the exception message.
 */
package app.obd3;

import android.widget.TextView;

import com.garrinia.app.DpfFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ReadErrorUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception $error;
    public final DpfFragment this$0;

    public ReadErrorUpdater(DpfFragment dpfFragment, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.this$0 = dpfFragment;
        this.$error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadErrorUpdater(this.this$0, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReadErrorUpdater) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TextView textView = this.this$0.tvStatus;
        // Throws if the fragment's tvStatus is not yet assigned, so this must run after the views
        // are set up.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
            textView = null;
        }
        // A null message is printed as "null" after the prefix by string concatenation; no other
        // view, the progress bar included, changes here.
        textView.setText("Ошибка чтения: " + this.$error.getMessage());
        return Unit.INSTANCE;
    }
}
