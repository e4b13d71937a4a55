/*
 * Handles the confirm button of a dialog that asks for an e-mail address. On a valid address it
 * marks the fragment busy, clears its message and starts EmailActivationTask in the fragment's
 * lifecycle scope. Otherwise it shows a short toast and leaves the fragment's state unchanged.
 */
package app.obd3;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.ProActivationFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EmailClickListener implements DialogInterface.OnClickListener {
    public final TextInputEditText emailInput;
    public final ProActivationFragment fragment;

    public EmailClickListener(TextInputEditText textInputEditText, ProActivationFragment proActivationFragment) {
        this.emailInput = textInputEditText;
        this.fragment = proActivationFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // String.valueOf turns a null text into the string "null". That string fails the '@' check
        // and produces the toast, so no exception is thrown.
        String email = StringsKt.trim((CharSequence) String.valueOf(this.emailInput.getText())).toString();
        boolean hasAt = StringsKt.contains(email, "@", false);
        ProActivationFragment fragment = this.fragment;
        // Простая проверка адреса: должен содержать '@' и '.'
        if (hasAt && StringsKt.contains(email, ".", false)) {
            // Busy is set and the old message cleared before the launch, so the fragment already
            // shows the waiting state while the task starts.
            fragment.setBusy(true);
            fragment.clearMessage();
            // Running in the lifecycle scope ties the task to the fragment, so it is cancelled
            // when that lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EmailActivationTask(fragment, email, null));
            return;
        }
        Toast.makeText(fragment.getContext(), "Введите корректный адрес E-mail", Toast.LENGTH_SHORT).show();
    }
}
