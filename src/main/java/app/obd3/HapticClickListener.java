/*
 * Gives haptic feedback on the clicked view and then fires the held ActionTrigger. Both mode
 * branches run the same two steps, so the mode value does not change behavior.
 */
package app.obd3;

import android.view.View;

import actions.ActionTrigger;

public final class HapticClickListener implements View.OnClickListener {

    public final int mode;

    public final ActionTrigger action;

    public HapticClickListener(ActionTrigger actionTrigger, int i) {
        this.mode = i;
        this.action = actionTrigger;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The haptic pulse comes before the trigger, so the feedback is felt even if the
                // action is slow.
                view.performHapticFeedback(1);
                this.action.trigger();
                return;
            default:
                view.performHapticFeedback(1);
                this.action.trigger();
                return;
        }
    }
}
