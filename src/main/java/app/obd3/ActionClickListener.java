/*
 * Click listener that requests haptic feedback from the clicked view and then fires the stored
 * ActionTrigger.
 */
package app.obd3;

import android.view.View;
import actions.ActionTrigger;

public final class ActionClickListener implements View.OnClickListener {
    public final ActionTrigger trigger;

    public final int kind;

    public ActionClickListener(ActionTrigger actionTrigger, int i) {
        this.kind = i;
        this.trigger = actionTrigger;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 and every other kind value run the same two steps, so kind does not change what a
        // click does.
        switch (this.kind) {
            case 0:
                view.performHapticFeedback(1);
                this.trigger.trigger();
                break;
            default:
                view.performHapticFeedback(1);
                this.trigger.trigger();
                break;
        }
    }
}
