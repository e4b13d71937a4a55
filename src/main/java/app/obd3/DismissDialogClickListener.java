/*
 * Gives haptic feedback on the tapped view and then dismisses the dialog; both kind values run the
 * same steps.
 */
package app.obd3;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The constant 1 is HapticFeedbackConstants.VIRTUAL_KEY.
                view.performHapticFeedback(1);
                this.dialog.dismiss();
                return;
            default:
                view.performHapticFeedback(1);
                this.dialog.dismiss();
                return;
        }
    }
}
