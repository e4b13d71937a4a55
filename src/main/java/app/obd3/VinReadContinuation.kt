/*
 * Makes one attempt to read the VIN through repository.transport, allowing 1200 ms. The reply is
 * decoded only when its formatted value has exactly 17 characters. A timeout, wrong length or
 * exception is logged and gives null.
 */
package app.obd3

import kotlinx.coroutines.withTimeoutOrNull
import obd.ObdResponse2

suspend fun readVin(
    repository: VehicleDetector,
): VinData? {
    DataLogger.log("VinReader: Starting VIN read")
    val command = ParameterSpec(8)
    try {
        val attempt = 1
        DataLogger.log("VinReader: Attempt $attempt/${1}")
        // withTimeoutOrNull is given 1200 ms; a null response becomes "N/A" below.
        val response = withTimeoutOrNull(1200L) { repository.transport.m(command) } as ObdResponse2?
        val responseText = response?.formattedValue ?: "N/A"
        // A real reply of any other length is rejected the same way as a timeout.
        if (responseText == "N/A" || responseText.length != 17) {
            DataLogger.log("VinReader: Invalid or unsupported VIN response: $responseText")
        } else {
            DataLogger.log("VinReader: Successfully read VIN: $responseText")
            return VehicleDetector.decodeVin(responseText)
        }
    } catch (e: Exception) {
        DataLogger.log("VinReader: Fast VIN attempt skipped: " + e.message)
    }
    DataLogger.log("VinReader: VIN read finished (fast mode)")
    return null
}
