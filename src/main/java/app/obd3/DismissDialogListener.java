/*
 * Dialog button listener that closes the dialog whichever button was clicked, ignoring its index.
 */
package app.obd3;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
	public DismissDialogListener() { }
	
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		dialogInterface.dismiss();
	}
}
