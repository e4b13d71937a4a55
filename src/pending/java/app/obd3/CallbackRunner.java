/*
 * Runnable that fires a parameter adapter's action trigger. It reads adapter.actionTrigger each
 * time run executes and calls trigger on it when it is non-null.
 */
package app.obd3;

import actions.ActionTrigger;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final ParameterAdapter adapter;

    public CallbackRunner(ParameterAdapter parameterAdapter, int i) {
        this.kind = i;
        this.adapter = parameterAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 and every other value run the same steps.
        switch (this.kind) {
            case 0: {
                // The trigger is read when run executes, not when the runner is built, so a
                // trigger set or cleared in between is the one that counts. A null trigger means
                // nothing happens.
                ActionTrigger trigger = this.adapter.actionTrigger;
                if (trigger != null) {
                    trigger.trigger();
                }
                return;
            }
            default: {
                ActionTrigger trigger = this.adapter.actionTrigger;
                if (trigger != null) {
                    trigger.trigger();
                }
                return;
            }
        }
    }
}
