package app.tasks;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/* Runnable that passes an int value to its target; the action is chosen by mode. */
public final class IntArgTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    /**
     * Argument order is (target, value, mode), unlike FragmentUpdateTask, which takes (target,
     * mode, payload).
     */
    public IntArgTask(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ((StyleSupport) target).onTypefaceRequestFailed(value);
                return;
            }
            default: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                // The view is held in p and read with get(). If it has been cleared, the call is
                // skipped silently.
                View view = (View) behavior.p.get();
                if (view != null) {
                    // Passes value with false as the last argument to t on the sheet's view.
                    behavior.t(view, value, false);
                    return;
                }
                return;
            }
        }
    }

}
