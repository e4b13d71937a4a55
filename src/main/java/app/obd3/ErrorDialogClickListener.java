/*
 * Runs one of three actions when a button in an error-overview dialog is pressed, picked by the
 * mode fixed at construction. Mode 0 clears codes and mode 1 starts a pending-code scan, and both
 * first put the fragment into loading state and then launch a coroutine in its lifecycle scope.
 * Any other mode clears the fragment's pending items and footer views on the spot. The index of
 * the pressed button is never read.
 */
package app.obd3;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garrinia.app.ErrorOverviewFragment;
import com.garrinia.app.R;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Set by the creator: 0 and 1 pick the coroutine actions, and every other value, including
     * negatives, picks the local clearing branch.
     */
    public final int mode;
    public final ErrorOverviewFragment fragment;

    public ErrorDialogClickListener(ErrorOverviewFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ErrorOverviewFragment fragment = this.fragment;
                // Loading is switched on before the launch, so the indicator is already showing
                // when the clear-codes coroutine starts.
                fragment.setLoading(true);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ClearCodesCoroutineKt.clearCodes(fragment, continuation));
                return;
            case 1:
                ErrorOverviewFragment fragment2 = this.fragment;
                // The shared connection state is read at click time. When it is not CONNECTED the
                // user gets an error dialog, and neither loading nor the scan starts.
                if (ConnectionStateHolder.connectionState.getValue() != ConnectionState.CONNECTED) {
                    String string = fragment2.getString(R.string.err_no_connection);
                    fragment2.showErrorDialog(string);
                    return;
                } else {
                    fragment2.setLoading(true);
                    // The summary is refreshed before the scan job is launched, so it updates even
                    // if the job is slow to start.
                    fragment2.updateSummary();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PendingDtcScanJob(fragment2).invoke(continuation));
                    return;
                }
            default:
                ErrorOverviewFragment fragment3 = this.fragment;
                // The pending list and the footer views are cleared together, so neither shows
                // items the other no longer has; a null footer container is skipped.
                fragment3.pendingItems.clear();
                ViewGroup viewGroup = fragment3.footerContainer;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                Toast.makeText(fragment3.getContext(), "История чата очищена", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
