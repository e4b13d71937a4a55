/*
 * Clears stored trouble codes from the error overview fragment, running the clear task on the IO
 * dispatcher. On success it empties the pending display queue, redraws an empty list, refreshes
 * the summary and hides the clear button. A false result or a caught exception only shows a toast,
 * and the finally block always turns loading off.
 */
package app.obd3

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.garrinia.app.ErrorOverviewFragment
import com.garrinia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ErrorOverviewFragment.clearCodes() {
        try {
            // Only run() leaves the calling dispatcher; the toasts and view changes that follow
            // assume clearCodes is launched from the UI thread.
            val success = withContext(Dispatchers.IO) { ObdClearCodesTask(obdHelper).run() }

            if (success) {
                Toast.makeText(requireContext(), R.string.error_codes_cleared, Toast.LENGTH_LONG).show()
                
                // Очистим очередь отображения и перерисуем список
                DisplayPlaceholders.pendingQueue.clear()
                // The queue is emptied first, so nothing queued before the clear is left waiting
                // once the list is redrawn empty.
                ErrorOverviewFragment.showErrors(this, emptyList())
                
                updateSummary()
                view?.findViewById<Button>(R.id.clearCodesButton)?.visibility = View.GONE
            } else {
                Toast.makeText(
                    requireContext(), getString(R.string.error_codes_not_cleared, "Unknown error"),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            val errMsg = "Failed to clear codes"
            Log.e("ErrorOverviewFragment", errMsg, e)
            Toast.makeText(requireContext(), getString(R.string.error_codes_not_cleared, e.message), Toast.LENGTH_LONG).show()
        } finally {
            setLoading(false)
        }
    }
