/*
 * Scans three lists of diagnostic trouble codes on the IO dispatcher, logs each list, and merges
 * them. If any codes are found, it resolves them to list items, shows them and queues them in
 * DisplayPlaceholders, then starts descriptions in the caller's scope. If none are found, it shows
 * an empty result. DisplayPlaceholders.enabledFlag is true only while this runs.
 */
package app.obd3

import android.util.Log
import com.garrinia.app.ErrorOverviewFragment
import com.garrinia.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun dtcAnalysisCoroutine(frag: ErrorOverviewFragment, args: CoroutineScope) {
    try {
        // The flag is cleared in the finally block, so it falls back to false even when the scan
        // throws.
        DisplayPlaceholders.enabledFlag.set(true)
        DataLogger.log("=== DTC Analysis Started ===")

        // The three reads run one after another, not in parallel, so each one uses the shared
        // helper by itself.
        val currentCodes = withContext(Dispatchers.IO) { ObdInitSequence(frag.obdHelper).run() }
        val pendingCodes = withContext(Dispatchers.IO) { initObd(frag.obdHelper) }
        val permanentCodes = withContext(Dispatchers.IO) { ObdInitializer(frag.obdHelper).run() }

        DataLogger.log("=== DTC Scan Results ===")
        DataLogger.log("Current DTCs (after filtering): ${currentCodes.size} - $currentCodes")
        DataLogger.log("Pending DTCs (after filtering): ${pendingCodes.size} - $pendingCodes")
        DataLogger.log("Permanent DTCs (after filtering): ${permanentCodes.size} - $permanentCodes")

        // distinct() drops repeats across the lists. For example, current [P0300] plus pending
        // [P0300, P0171] gives [P0300, P0171].
        val allCodes = (currentCodes + pendingCodes + permanentCodes).distinct()

        if (allCodes.isNotEmpty()) {
            DataLogger.log("Total unique DTCs: ${allCodes.size}")
            DataLogger.log("Starting AI analysis...")
            val activeCodes = withContext(Dispatchers.IO, ResolveCodesCoroutine(allCodes, frag, null) as suspend CoroutineScope.() -> List<ListItem>)
            DisplayPlaceholders.pendingQueue = activeCodes.toMutableList()
            ErrorOverviewFragment.showErrors(frag, activeCodes)
            frag.addErrorItem(ErrorSeverity.ERRORS_FOUND, activeCodes.size)
            // Launched in the passed scope, so this function returns without waiting for the
            // descriptions. They finish later and are not covered by this try block.
            args.launch(Dispatchers.IO) {
                dtcDescribeCoroutine(allCodes, frag)
            }
        } else {
            DataLogger.log("No valid DTCs found (all filtered as false positives)")
            ErrorOverviewFragment.showErrors(frag, emptyList())
            frag.addErrorItem(ErrorSeverity.NO_ERRORS, 0)
        }
    } catch (e: Exception) {
        Log.e("ErrorOverviewFragment", "Error loading/assessing codes", e)
        DataLogger.log("Error during DTC scan: ${e.message}\n${Log.getStackTraceString(e)}")
        frag.showErrorDialog(frag.getString(R.string.obd_generic_fail, e.message))
        ErrorOverviewFragment.showErrors(frag, emptyList())
        // The empty list shown here replaces any partial results from a scan that failed.
        frag.updateSummary()
    } finally {
        DisplayPlaceholders.enabledFlag.set(false)
        DataLogger.log("=== DTC Analysis Completed ===")
    }
}
