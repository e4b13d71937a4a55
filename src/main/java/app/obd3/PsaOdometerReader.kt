/*
 * Searches for an odometer value by trying a fixed list of headers and, under each one, a fixed
 * list of commands. The first acceptable reply is handed to MileageCheckFragment.parseMileage.
 * Before the search it sends setup commands, and it sends ATFI when the 010C check reply is null
 * or has neither expected marker. The first non-null parse is returned; otherwise the result is
 * null.
 */
package app.obd3

import android.util.Log
import com.google.android.gms.internal.ads.ObdHelper
import com.garrinia.app.MileageCheckFragment
import kotlinx.coroutines.delay
import parser.HexFrameParser
import kotlinx.coroutines.CancellationException

class PsaOdometerReader(
    private val obdConnection: ObdHelper,
    private val fragment: MileageCheckFragment
) {
    suspend fun readPsaOdometer(): String? {
        return try {
            obdConnection.n("ATSP5", 800L);      delay(100)
            obdConnection.n("ATSW00", 200L);    delay(60)
            obdConnection.n("ATSH8210F1", 200L); delay(60)

            val probe = obdConnection.n("010C", 2500L) as String?
            if (probe == null || (!probe.contains("410C") && !probe.contains("BUS INIT: OK"))) {
                obdConnection.n("ATFI", 2500L)
            }

            val headers = listOf("8060F1", "8260F1", "8011F1", "8028F1", "8228F1", "8128F1", "8210F1", "8410F1")
            val commands = listOf("2180", "2100", "21F0", "2101", "2128")

            for (headerVal in headers) {
                obdConnection.n("ATSH$headerVal", 200L); delay(60)
                // These two headers skip the extra 10C0 request that every other header gets
                // before its command loop.
                if (headerVal != "8210F1" && headerVal != "8410F1") {
                     obdConnection.n("10C0", 400L); delay(60)
                }

                for (cmd in commands) {
                    val resp = obdConnection.n(cmd, 1200L) as String?
                    if (resp != null && !resp.contains("NO DATA") && !resp.contains("ERROR") && !HexFrameParser.clean(resp).chunked(2).contains("7F")) {
                        val parsed = fragment.parseMileage(resp, cmd)
                        if (parsed != null) {
                            Log.d("MileageCheck", "Found PSA odometer: $parsed km on header $headerVal cmd $cmd (raw=$resp)")
                            // The header is set back to ATSH8210F1 on both the found and the
                            // not-found exits, but not when an exception is caught.
                            obdConnection.n("ATSH8210F1", 200L)
                            return parsed
                        }
                    }
                }
            }
            obdConnection.n("ATSH8210F1", 200L)
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MileageCheck", "readPsaOdometer error: ${e.message}")
            null
        }
    }
}
