/*
 * Runs a manual rescan of the vehicle's supported parameters for the parameters screen. It
 * disables the scan button and cancels the fragment's reading job, then checks that the helper has
 * both a device address and a protocol. If it does, it builds a fresh profile on the IO dispatcher
 * and reloads the screen from that profile. The finally block restores the button whether the scan
 * succeeds, fails, returns early or throws.
 */
package app.obd3

import com.garrinia.app.AvailableParametersFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

internal class ParameterScanTask(private val fragment: AvailableParametersFragment) {

    suspend fun scan() {
        try {
            fragment.buttonScanParameters.isEnabled = false
            // Suspends until the cancelled reading job has finished, before any scan request is
            // sent; a null job is skipped.
            fragment.reading?.cancelAndJoin()
            fragment.buttonScanParameters.text = "\u0421\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435..."

            DataLogger.log("AvailableParameters: Starting manual PID scan")

            val context = fragment.requireContext()
            val obdHelper = fragment.obdHelper

            val deviceAddress = obdHelper.i_2
            // A non-String value here throws ClassCastException, which the catch block reports.
            val protocol = obdHelper.o as String?

            if (deviceAddress == null || protocol == null) {
                DataLogger.log("AvailableParameters: Not connected to device")
                fragment.textViewProfileInfo.text = "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e \u043a \u0430\u0434\u0430\u043f\u0442\u0435\u0440\u0443"
                return
            }

            CarInfoHolder.selectDevice(deviceAddress)
            // A null profile is treated as a failed scan below.
            val profile = withContext(Dispatchers.IO) {
                vehicleProfileCoroutine(context, deviceAddress, protocol, rescan = true)
            }

            if (profile != null) {
                DataLogger.log("AvailableParameters: Scan completed with ${profile.supportedPids.size} PIDs")
                fragment.loadProfile()
            } else {
                DataLogger.log("AvailableParameters: Scan failed")
                fragment.textViewProfileInfo.text = "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f"
            }
        } catch (e: Exception) {
            DataLogger.log("AvailableParameters: Scan error: ${e.message}")
            fragment.textViewProfileInfo.text = "\u041e\u0448\u0438\u0431\u043a\u0430: ${e.message}"
        } finally {
            fragment.buttonScanParameters.isEnabled = true
            fragment.buttonScanParameters.text = "\u0421\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b"
        }
    }
}
