/*
 * Runs one of several UI updates on ErrorOverviewFragment, chosen by an integer action code fixed
 * at construction, so one Runnable class serves every deferred step of the error overview. Codes
 * 1, 4 and any unknown code scroll the scroll view, 0 hides the scan status area, 2 replaces the
 * stats text, and 3 switches the screen to its no-errors result. It reads the fragment's view
 * fields directly, so it has to run on the thread that owns those views and only after the
 * fragment has set them.
 */
package app.obd3;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garrinia.app.ErrorOverviewFragment;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorOverviewTask implements Runnable {
    public final int action;
    public final ErrorOverviewFragment fragment;
    @Override
    public final void run() {
        // This value never changes. It is passed only to addErrorItem in action 3, so the
        // no-errors item always gets a count of 0.
        int errorCount = 0;

        switch (this.action) {
            case 1:
                ErrorOverviewFragment errorFragment1 = this.fragment;
                NestedScrollView scrollView1 = errorFragment1.scrollView;
                // The scroll view may be null, and then scrolling is skipped silently, unlike the
                // fields below, which throw.
                if (scrollView1 != null) {
                    scrollView1.fullScroll(130);
                }
                break;
            case 3:
                ErrorOverviewFragment errorFragment = this.fragment;
                // Action 3 clears the loading state first, then the text, the list, the button and
                // the item, and opens a dialog last, over the finished result.
                errorFragment.setLoading(false);
                TextView statsText = errorFragment.statsTextView;
                if (statsText == null) {
                    // This throws UninitializedPropertyAccessException naming the field, so action
                    // 3 fails if the fragment has not yet assigned statsTextView.
                    Intrinsics.throwUninitializedPropertyAccessException("statsTextView");
                }
                statsText.setText(errorFragment.getString(2131820892));
                SelectableListAdapter adapter = errorFragment.errorViewAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorViewAdapter");
                }
                // An empty list drops any earlier error rows before the no-errors item is added.
                adapter.submitList(CollectionsKt.emptyList());
                View btn = errorFragment.getView();
                Button btnButton = null;
                // The button is looked up in the fragment's current view. Without a view, or
                // without that id, it stays null and hiding is skipped.
                if (btn != null) {
                    View btnView = btn;
                    int id = 2131230945;
                    btn = btnView.findViewById(id);
                    if (btn != null) {
                        View btnView1 = btn;
                        btnButton = (Button) btnView1;
                    }
                }
                if (btnButton != null) {
                    btnButton.setVisibility(View.GONE);
                }
                errorFragment.addErrorItem(ErrorSeverity.NO_ERRORS, errorCount);
                new AlertDialog.Builder(errorFragment.requireContext())
                        .setTitle("\u2705 Good News!")
                        .setMessage(errorFragment.getString(2131820892) + "\n\n" + errorFragment.getString(2131820925))
                        .setPositiveButton("OK", null)
                        .show();
                break;
            case 4:
                ErrorOverviewFragment errorFragment2 = this.fragment;
                NestedScrollView scrollView2 = errorFragment2.scrollView;
                if (scrollView2 != null) {
                    scrollView2.fullScroll(130);
                }
                break;
            case 0:
                ErrorOverviewFragment errorFragment3 = this.fragment;
                View container = errorFragment3.scanStatusContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanStatusContainer");
                }
                container.setVisibility(View.GONE);
                break;
            case 2:
                ErrorOverviewFragment errorFragment4 = this.fragment;
                TextView stats = errorFragment4.statsTextView;
                if (stats == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statsTextView");
                }
                stats.setText(errorFragment4.getString(2131820572));
                break;
            default:
                ErrorOverviewFragment errorFragment5 = this.fragment;
                NestedScrollView scrollView3 = errorFragment5.scrollView;
                if (scrollView3 != null) {
                    scrollView3.fullScroll(130);
                }
                break;
        }
    }
    public ErrorOverviewTask(ErrorOverviewFragment errorFragment, int action) {
        this.action = action;
        this.fragment = errorFragment;
    }
}
