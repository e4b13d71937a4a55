package app.obd3;

import android.widget.TextView;

import com.garrinia.app.DpfFragment;

/**
 * Coroutine body that puts a read failure's message into the fragment's status line.
 */
public final class ReadErrorUpdater extends X3.i implements f4.p_2 {
    public final Exception $error;
    public final DpfFragment this$0;

    public ReadErrorUpdater(DpfFragment dpfFragment, Exception exc, V3.c_2 continuation) {
        super(2, continuation);
        this.this$0 = dpfFragment;
        this.$error = exc;
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new ReadErrorUpdater(this.this$0, this.$error, continuation);
    }

    @Override
    public final Object e(Object coroutineScope, Object continuation) {
        return ((ReadErrorUpdater) k((V3.c_2) continuation, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final Object m(Object obj) {
        // Rethrows a failed incoming result before the view is touched.
        R3.a_2.e(obj);
        TextView textView = this.this$0.tvStatus;
        if (textView == null) {
            g4.h_2.k("tvStatus");
            textView = null;
        }
        // If the exception has no message, the text ends in "null". The progress bar is left as it
        // is.
        textView.setText("Ошибка чтения: " + this.$error.getMessage());
        return R3.u_2.a;
    }
}
