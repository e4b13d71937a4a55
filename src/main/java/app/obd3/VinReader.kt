/*
 * Reads the vehicle identification number through the helper's command method. It sets a header,
 * waits 60 ms, sends 0902, then decodes the hex after the first 4902 marker as printable ASCII.
 * Any failure or unusable reply yields null, and cancellation is rethrown at every step.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.delay
import parser.HexFrameParser
import kotlinx.coroutines.CancellationException

internal class VinReader(private val obdHelper: ObdHelper) {

    suspend fun read(): String? {
        return try {
            try { obdHelper.n("ATSH8210F1", 200L) } catch (e: CancellationException) { throw e } catch (_: Exception) { return null }
            try { delay(60L) } catch (e: CancellationException) { throw e } catch (_: Exception) { return null }
            val raw = try { obdHelper.n("0902", 1500L) } catch (e: CancellationException) { throw e } catch (_: Exception) { return null }
            if (raw == null) return null
            if (!raw.contains("4902")) return null
            // The data after the first "4902", each line's CAN id and frame byte (or "0:" marker) dropped.
            val data = Regex("[^0-9A-Fa-f]").replace(HexFrameParser.clean(raw).substringAfter("4902"), "")
            val vin = buildString {
                var i = 0
                // Stopping at length - 1 drops a trailing odd hex digit.
                while (i < data.length - 1) {
                    val code = data.substring(i, i + 2).toInt(16)
                    // Bytes outside 32..126 are skipped, so 0x57 adds 'W' while 0x01 adds nothing.
                    if (code in 32..126) append(code.toChar())
                    i += 2
                }
            }.trim().take(17) // a K-line reply ends in its checksum byte, which may be printable
            // A result shorter than 11 characters is rejected as null.
            if (vin.length in 11..17) vin else null
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }
}
