/*
 * Reads one two-byte value from an OBD connection: it sends a fixed header command, then
 * pidCommand, and looks for expectedPrefix in the cleaned reply. It returns the value as a decimal
 * string, or null when there is no reply, no prefix, too few digits or any error other than
 * cancellation.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException

class PsaOdometerProbe(private val connection: ObdHelper, private val pidCommand: String, private val expectedPrefix: String) {
    suspend fun probe(): String? {
        try {
            connection.n("ATSH8210F1", 200L);       delay(60)
            val response = connection.n(pidCommand, 1200L) as String?
            if (response != null) {
                // Spaces, line breaks and '>' are removed and letters upper-cased, so the prefix
                // can be matched in one hex string.
                val cleanHex = response.replace(" ", "").replace("\r", "").replace("\n", "").replace(">", "").uppercase(
                    Locale.ROOT)
                val idx = cleanHex.indexOf(expectedPrefix)
                // The two hex bytes after the prefix form the value (high byte first)
                if (idx != -1 && cleanHex.length >= idx + expectedPrefix.length + 4) {
                    val b = cleanHex.substring(idx + expectedPrefix.length, idx + expectedPrefix.length + 2).toInt(16)
                    val c = cleanHex.substring(idx + expectedPrefix.length + 2, idx + expectedPrefix.length + 4).toInt(16)
                    // For example, digits "01F4" after the prefix give 1*256+244 = 500.
                    return (b * 256 + c).toString()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can stop; every other exception falls
            // through to null.
            throw e
        } catch (e: Exception) { }
        return null
    }
}
