/*
 * Runs one health check for a HealthCheckFragment: it collects extended sensor data for the given
 * profile, duration and scan depth, then hands that data to the fragment's analysis, logging each
 * stage. Other failures are logged with a stack trace and shown as a toast. Whatever the outcome,
 * the finally block clears the fragment's running flag and job, and while a view exists it
 * re-enables the four check buttons and hides the progress layout.
 */
package app.obd3

import android.util.Log
import android.view.View
import android.widget.Toast
import com.garrinia.app.HealthCheckFragment
import com.garrinia.app.R
import kotlinx.coroutines.CancellationException

class HealthCheckRunner(
    private val type: String,
    private val durationSeconds: Int,
    private val fragment: HealthCheckFragment,
    private val profile: CheckType,
    private val deepScan: Boolean
) {

    suspend fun run() {
        try {
            DataLogger.log("=== Health Check Started ===")
            DataLogger.log("Type: $type (${durationSeconds}s)")

            val pidData: VehicleDiagnostics = fragment.collectExtendedData(profile, durationSeconds, deepScan)

            DataLogger.log("Sensor data collected: ${pidData.readings.size} readings")

            fragment.runAnalysisCoroutine(pidData, deepScan)

            DataLogger.log("=== Health Check Complete ===")
        } catch (e: CancellationException) {
            Log.w("HealthCheckFragment", "Health check cancelled by user")
            DataLogger.log("Health check cancelled by user")
        } catch (e: Exception) {
            Log.e("HealthCheckFragment", "Health check failed", e)
            DataLogger.log("Health check error: ${e.javaClass.simpleName}: ${e.message}")
            DataLogger.log("Stack trace: ${e.stackTraceToString()}")
            // getString and the toast need an attached fragment with a context; without this check
            // a detached fragment would throw here.
            if (fragment.isAdded && fragment.context != null) {
                Toast.makeText(fragment.context,
                    fragment.getString(R.string.err_health_check_error, e.message ?: e.javaClass.simpleName),
                    Toast.LENGTH_LONG).show()
            }
        } finally {
            // Return the screen to its idle state so a new check can start
            fragment.analysisRunning = false
            fragment.analysisJob = null
            if (fragment.view != null) {
                fragment.buttonEngineQuick.isEnabled = true
                fragment.buttonEngineDeep.isEnabled = true
                fragment.buttonTransmissionQuick.isEnabled = true
                fragment.buttonTransmissionDeep.isEnabled = true
                fragment.progressLayout.visibility = View.GONE
            }
        }
    }
}
