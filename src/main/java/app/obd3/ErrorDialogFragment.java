/*
 * Shows an error alert with a fixed title and a single OK button wired to DismissDialogListener;
 * the message is the "errorMessage" string from the fragment's arguments.
 */
package app.obd3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import com.garrinia.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseBundle bundle = getArguments();
        // With no arguments bundle the message is null. The built dialog is checked non-null and
        // returned to the DialogFragment, which shows it.
        AlertDialog alertDialogCreate = new AlertDialog.Builder(requireContext()).setTitle(R.string.diagnostic_error_title).setMessage(bundle != null ? bundle.getString("errorMessage") : null).setPositiveButton(R.string.diagnostic_ok, new DismissDialogListener()).create();
        Intrinsics.checkNotNullExpressionValue(alertDialogCreate, "create(...)");
        return alertDialogCreate;
    }
}
