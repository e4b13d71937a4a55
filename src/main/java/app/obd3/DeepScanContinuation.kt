/*
 * Runs a deep scan for the fragment on the IO dispatcher, either loading PID ranges or scanning
 * the standard service IDs across the CAN addresses. Progress and per-module results go back
 * through the fragment's updateProgress and addModuleResult.
 */
package app.obd3

import com.garrinia.app.DeepScanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeepScanFragment.runDeepScan(peugeotScan: Boolean) {
        // Any exception ends the scan without reaching the caller, including coroutine
        // cancellation, since that is also an Exception.
        try {
            if (peugeotScan) {
                withContext(Dispatchers.IO) {
                    DeepScanner.loadPidRanges(
                        obdHelper,
                        ::updateProgress,
                        ::addModuleResult
                    )
                }
            } else {
                withContext(Dispatchers.IO) {
                    DeepScanner.scanModules(
                        obdHelper,
                        DeepScanner.obdServiceIds,
                        DeepScanner.canAddresses,
                        ::updateProgress,
                        ::addModuleResult
                    )
                }
            }
        } catch (e: Exception) {
            // A failed scan ends quietly; the state is reset below
        } finally {
            // Runs whether the scan finishes, throws or is cancelled.
            resetScanState()
        }
    }
