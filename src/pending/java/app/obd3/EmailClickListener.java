package app.obd3;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.ProActivationFragment;

import n4.o_2;
import q4.D_2;

public final class EmailClickListener implements DialogInterface.OnClickListener {
    public final TextInputEditText emailInput;
    public final ProActivationFragment fragment;

    public EmailClickListener(TextInputEditText textInputEditText, ProActivationFragment proActivationFragment) {
        this.emailInput = textInputEditText;
        this.fragment = proActivationFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only this normalised text is validated and passed to the activation task.
        String email = o_2.A1(String.valueOf(this.emailInput.getText())).toString();
        boolean hasAt = o_2.Y0(email, "@", false);
        ProActivationFragment fragment = this.fragment;
        // Простая проверка адреса: должен содержать '@' и '.'
        if (hasAt && o_2.Y0(email, ".", false)) {
            // Progress is shown and the old status cleared before the task starts, so the task's
            // result is not overwritten.
            fragment.showProgress(true);
            fragment.clearStatus();
            D_2.r(LifecycleOwnerKt.getLifecycleScope(fragment), null, new EmailActivationTask(fragment, email, null), 3);
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT. The dialog still closes; no activation is attempted.
        Toast.makeText(fragment.g(), "Введите корректный адрес E-mail", 0).show();
    }
}
