/*
 * Holds back the call to fragment.obdHelper.q() until two shared flags in DisplayPlaceholders
 * clear. enabledFlag is checked first, every 500 ms for up to 30 s, and then cancelledFlag, every
 * second for up to 10 minutes. On a timeout the call still goes ahead after a warning is logged.
 * Each wait first shows a toast using the fragment's context. Coroutine cancellation is rethrown,
 * while any other failure is logged and reported in a long toast instead of propagating.
 */
package app.obd3

import android.util.Log
import android.widget.Toast
import com.garrinia.app.LiveDataFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import app.util.showToast

/**
 * Waits for DTC analysis & profile scan completion, then starts monitoring.
 */
class MonitorStartJob(private val fragment: LiveDataFragment) {

    suspend fun start() {
        try {
            // Wait for DTC analysis to complete
            if (DisplayPlaceholders.enabledFlag.get()) {
                Log.d("LiveDataFragment", "Waiting for DTC analysis to complete...")
                DataLogger.log("Live Data: Waiting for DTC analysis to complete")
                Toast.makeText(
                    fragment.requireContext(),
                    "Waiting for DTC analysis to complete...",
                    Toast.LENGTH_SHORT
                ).show()

                // Only the delays are counted, not the time spent reading the flag, so the loop
                // runs at most 60 times and the real wait can run slightly past 30 s.
                var timeWaited = 0
                while (DisplayPlaceholders.enabledFlag.get() && timeWaited < 30000) {
                    delay(500L)
                    timeWaited += 500
                }

                // The flag is read again after the loop to tell a timeout from completion. In both
                // cases execution continues to the next wait.
                if (DisplayPlaceholders.enabledFlag.get()) {
                    Log.w("LiveDataFragment", "DTC analysis still in progress after 30s, starting monitoring anyway")
                    DataLogger.log("Live Data: DTC analysis timeout, starting monitoring")
                } else {
                    Log.d("LiveDataFragment", "DTC analysis completed, starting monitoring")
                    DataLogger.log("Live Data: DTC analysis completed, starting monitoring")
                }
            }

            // Wait for profile scan to complete (if in progress)
            if (DisplayPlaceholders.cancelledFlag.get()) {
                Log.d("LiveDataFragment", "Waiting for profile scan to complete...")
                DataLogger.log("Live Data: Waiting for profile scan to complete")
                Toast.makeText(
                    fragment.requireContext(),
                    "Scanning vehicle profile, please wait...",
                    Toast.LENGTH_LONG
                ).show()

                // The loop allows up to 600 one-second iterations, about 10 minutes, before giving
                // up.
                var profileTimeWaited = 0
                while (DisplayPlaceholders.cancelledFlag.get() && profileTimeWaited < 600000) {
                    delay(1000L)
                    profileTimeWaited += 1000
                }

                if (DisplayPlaceholders.cancelledFlag.get()) {
                    Log.w("LiveDataFragment", "Profile scan still in progress after 10 min, starting monitoring anyway")
                    DataLogger.log("Live Data: Profile scan timeout, starting monitoring")
                } else {
                    Log.d("LiveDataFragment", "Profile scan completed, starting monitoring")
                    DataLogger.log("Live Data: Profile scan completed, starting monitoring")
                }
            }

            // This is reached after both waits, whether they completed or timed out, or at once if
            // neither flag was set.
            fragment.obdHelper.q()
        } catch (e: CancellationException) {
            throw e // the screen was left: not an error
        } catch (e: Exception) {
            // Any other exception is logged and shown to the user rather than rethrown. This
            // includes requireContext throwing IllegalStateException when the fragment is
            // detached.
            Log.e("LiveDataFragment", "Failed to start monitoring", e)
            fragment.showToast("Failed to start monitoring: ${e.message}", Toast.LENGTH_LONG)
        }
    }
}
