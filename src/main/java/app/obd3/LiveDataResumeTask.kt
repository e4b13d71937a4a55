/*
 * Resumes live-data monitoring by first waiting while a shared flag is set, then calling
 * obdHelper.q(). Coroutine cancellation passes straight through. Any other exception sets the
 * shared connection state to ERROR and shows a long toast with the exception message.
 */
package app.obd3

import app.util.showToast
import com.garrinia.app.LiveDataFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun LiveDataFragment.resumeMonitoring() {
    try {
        // Ждём завершения анализа DTC
        if (DisplayPlaceholders.enabledFlag.get()) {
            android.util.Log.d("LiveDataFragment", "Waiting for DTC analysis to complete...")
            DataLogger.log("Live Data Resume: Waiting for DTC analysis to complete")
            showToast("Waiting for DTC analysis to complete...", 0)

            // Ждём завершения анализа (макс 30 секунд)
            var waitTime = 0
            // Polls every 500 ms, so the wait ends within about half a second of the flag
            // clearing, or after 60 polls (30000 ms) if it never clears.
            while (DisplayPlaceholders.enabledFlag.get() && waitTime < 30000) {
                delay(500)
                waitTime += 500
            }

            // A flag that is still set here means the timeout ran out; this is only logged, and
            // monitoring starts anyway.
            if (DisplayPlaceholders.enabledFlag.get()) {
                android.util.Log.w("LiveDataFragment", "DTC analysis still in progress after 30s")
                DataLogger.log("Live Data Resume: DTC analysis timeout")
            } else {
                android.util.Log.d("LiveDataFragment", "DTC analysis completed")
                DataLogger.log("Live Data Resume: DTC analysis completed")
            }
        }

        obdHelper.q()

    } catch (e: CancellationException) {
        throw e // the screen was left: not an error
    } catch (e: Exception) {
        android.util.Log.e("LiveDataFragment", "Failed to resume monitoring", e)
        ConnectionStateHolder.update(ConnectionState.ERROR, "")
        showToast("Failed to start monitoring: ${e.message}", 1)
    }
}
