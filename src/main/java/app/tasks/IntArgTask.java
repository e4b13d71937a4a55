package app.tasks;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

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
                ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(value);
                return;
            }
            default: {
                // SideSheetBehavior's settle runnable (startSettling on its view) was merged in
                // here; the served material library posts and runs it itself.
                return;
            }
        }
    }

}
