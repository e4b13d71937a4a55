/*
 * Sends a clear request over the connection's streams and judges success from whatever reply is
 * buffered a second later. A matching vehicle profile gets an extra command sent before the clear.
 * Any failure is logged and yields false, but coroutine cancellation is passed through.
 */
package app.obd3

import android.util.Log
import com.google.android.gms.internal.ads.ObdHelper
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException

class ObdClearCodesTask(
    private val connection: ObdHelper,
) {
    suspend fun run(): Boolean {
        return try {
            // Each of these three checks throws IOException, which the general catch below turns
            // into a false result.
            if (connection.n == null) {
                throw IOException("OBD connection not established.")
            }
            val input =
                connection.l as InputStream?
                    ?: throw IOException("Input stream is not available.")
            val output =
                connection.m as OutputStream?
                    ?: throw IOException("Output stream is not available.")

            // Drop any stale bytes before sending the command
            if (input.available() > 0) {
                val ignored = ByteArray(input.available())
                input.read(ignored)
            }

            val vehicle = CarInfoHolder.currentProfile.value
            // True when the profile name contains the text in any case or the manufacturer
            // matches; a null profile gives false.
            val isPeugeot307 =
                vehicle?.name?.contains("Peugeot 307", ignoreCase = true) == true ||
                    vehicle?.manufacturer == VehicleMake.PEUGEOT

            Log.d("ObdHelper", "Sending clear codes command: 04")
            DataLogger.log("Clearing diagnostic trouble codes...")

            if (isPeugeot307) {
                output.write("14 FF 00\r".toByteArray())
                output.flush()
                delay(1000)
            }

            output.write("04\r".toByteArray())
            output.flush()
            // The reply is read once after this fixed wait, so bytes arriving later stay in the
            // stream.
            delay(1000)

            return if (input.available() > 0) {
                val buffer = ByteArray(input.available())
                val bytesRead = input.read(buffer)
                val response =
                    String(
                        buffer,
                        0,
                        bytesRead,
                    ).trim()

                Log.d("ObdHelper", "Clear codes response: $response")
                DataLogger.log("Clear codes response: $response")

                // Evaluated as 44 or OK or (no ERROR and no ?), with ERROR matched
                // case-sensitively; for example "NO DATA" counts as success and "?" as failure.
                val success =
                    response.contains("44") ||
                        response.contains("OK", ignoreCase = true) ||
                        !response.contains("ERROR") &&
                        !response.contains("?")

                if (success) {
                    DataLogger.log("Codes cleared successfully")
                } else {
                    DataLogger.log("Clear codes may have failed: $response")
                }
                success
            } else {
                DataLogger.log("No response, assuming success")
                true
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ObdHelper", "Failed to clear codes", e)
            DataLogger.log("Failed to clear codes: ${e.message}")
            false
        }
    }
}
