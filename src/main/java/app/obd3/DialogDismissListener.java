/*
 * Clears a fragment's references to a dialog and to the views inflated into it once that dialog is
 * dismissed, so the fragment no longer holds them after it closes. The kind field decides how the
 * owner is cast. ErrorDetailClickHandler registers it with kind 0 when it opens its chat dialog.
 */
package app.obd3;

import android.content.DialogInterface;

import com.garrinia.app.ErrorDetailFragment;
import com.garrinia.app.ErrorOverviewFragment;

import androidx.fragment.app.Fragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    // 0: owner is an ErrorDetailFragment, otherwise an ErrorOverviewFragment
    public final int kind;
    public final Fragment owner;

    public DialogDismissListener(int i, Fragment fragmentHolder) {
        this.kind = i;
        this.owner = fragmentHolder;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The cast in each branch throws ClassCastException if kind does not match the owner's
        // real type, so kind and owner must be chosen together.
        switch (this.kind) {
            case 0:
                ErrorDetailFragment errorDetailFragment = (ErrorDetailFragment) this.owner;
                // These are the dialog references that the chat-dialog setup stores on the
                // fragment. Nulling pendingPhoto also drops any photo that was picked inside the
                // dialog but not sent.
                errorDetailFragment.dialog = null;
                errorDetailFragment.secondaryInput = null;
                errorDetailFragment.pendingPhotoLayout = null;
                errorDetailFragment.pendingPhotoView = null;
                errorDetailFragment.loadingLayout = null;
                errorDetailFragment.secondaryChatContainer = null;
                errorDetailFragment.chatScrollView = null;
                errorDetailFragment.pendingPhoto = null;
                return;
            default:
                // Any kind other than 0 lands here.
                ErrorOverviewFragment errorOverviewFragment = (ErrorOverviewFragment) this.owner;
                errorOverviewFragment.dialog = null;
                errorOverviewFragment.inputField = null;
                errorOverviewFragment.messageContainer = null;
                errorOverviewFragment.previewImage = null;
                errorOverviewFragment.resultContainer = null;
                errorOverviewFragment.footerContainer = null;
                errorOverviewFragment.scrollView = null;
                errorOverviewFragment.screenshot = null;
                return;
        }
    }
}
