package app.obd3

import android.app.AlertDialog
import android.util.Log
import androidx.fragment.app.Fragment
import com.garrinia.app.R

/** The connection error dialog: the message with a retry and a cancel button. */
object ErrorDialog {
    fun showError(context: Fragment, title: String, message: String, exception: Exception, onRetry: () -> Unit, onCancel: () -> Unit) {
        Log.e("ErrorDialog", message, exception)
        AlertDialog.Builder(context.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
