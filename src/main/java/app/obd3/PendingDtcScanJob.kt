/*
 * Reads pending and permanent trouble codes from the fragment's OBD helper on the IO dispatcher
 * and merges them without duplicates. It sends each code to the AI service for analysis and posts
 * the results to the UI thread. A shared flag is raised for the whole scan and cleared in finally,
 * so it drops even after the early return for an empty result or after an exception.
 */
package app.obd3

import android.util.Log
import app.tasks.FragmentUpdateTask
import com.garrinia.app.ErrorOverviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PendingDtcScanJob(
    private val fragment: ErrorOverviewFragment
) {
    suspend fun invoke() {
        try {
            DisplayPlaceholders.enabledFlag.set(true)
            DataLogger.log("=== Pending DTC Analysis Started ===")
            val obdHelper = fragment.obdHelper
            val pendingDtcs = withContext(Dispatchers.IO) {
                initObd(obdHelper)
            }

            val permanentHelper = fragment.obdHelper
            val permanentDtcs = withContext(Dispatchers.IO) {
                ObdInitializer(permanentHelper).run()
            }

            DataLogger.log("=== Pending DTC Scan ===")
            DataLogger.log("Pending DTCs (after filtering): ${pendingDtcs.size} - $pendingDtcs")
            DataLogger.log("Permanent DTCs (after filtering): ${permanentDtcs.size} - $permanentDtcs")

            // Pending codes come first, and distinct drops repeats. For example, [P0300, P0171] +
            // [P0171] gives [P0300, P0171].
            val assessCodes = (pendingDtcs + permanentDtcs).distinct()
            if (assessCodes.isEmpty()) {
                DataLogger.log("No valid pending or permanent DTCs found (all filtered as false positives)")
                // Every UI update goes through activity?.runOnUiThread, so nothing is posted once
                // the fragment has no activity.
                fragment.activity?.runOnUiThread(
                    ErrorOverviewTask(fragment, 3)
                )
                return
            }

            DataLogger.log("Total pending/permanent DTCs: ${assessCodes.size}")
            DataLogger.log("Starting AI analysis for pending codes...")

            // The codes are analyzed one at a time, in order, in the caller's context rather than
            // on IO.
            val dtcCodes = assessCodes.map { code ->
                fragment.aiService.analyzeDtcCode(code)
            }

            // A mutable copy of the results is also stored in the shared pending queue.
            DisplayPlaceholders.pendingQueue = dtcCodes.toMutableList()

            fragment.activity?.runOnUiThread(ErrorStatsUpdater(fragment, dtcCodes, 1))
            DataLogger.log("AI analysis complete for pending codes")
        } catch (e: Exception) {
            Log.e("ErrorOverviewFragment", "Error loading/assessing pending codes", e)
            DataLogger.log("Error during pending DTC scan: ${e.javaClass.simpleName}: ${e.message}")
            DataLogger.log("Stack trace: ${e.stackTraceToString()}")
            fragment.activity?.runOnUiThread(
                FragmentUpdateTask(
                    fragment, 3, e
                )
            )
        } finally {
            DisplayPlaceholders.enabledFlag.set(false)
            DataLogger.log("=== Pending DTC Analysis Completed ===")
        }
    }
}
