/*
 * A Runnable that scrolls an ErrorDetailFragment's chat NestedScrollView to its end. All three
 * modes do the same thing.
 */
package app.obd3;

import androidx.core.widget.NestedScrollView;

import com.garrinia.app.ErrorDetailFragment;

public final class ScrollToBottom implements Runnable {

    public final int mode;
    public final ErrorDetailFragment fragment;

    /**
     * mode only selects a switch branch. The branches are identical, so any value gives the same
     * scroll.
     */
    public ScrollToBottom(ErrorDetailFragment errorDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = errorDetailFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // When chatScrollView is null the run does nothing, instead of throwing.
                NestedScrollView nestedScrollView = this.fragment.chatScrollView;
                if (nestedScrollView != null) {
                    // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom of the content.
                    nestedScrollView.fullScroll(130);
                    return;
                }
                return;
            case 1:
                NestedScrollView nestedScrollView2 = this.fragment.chatScrollView;
                if (nestedScrollView2 != null) {
                    nestedScrollView2.fullScroll(130);
                    return;
                }
                return;
            default:
                NestedScrollView nestedScrollView3 = this.fragment.chatScrollView;
                if (nestedScrollView3 != null) {
                    nestedScrollView3.fullScroll(130);
                    return;
                }
                return;
        }
    }
}
