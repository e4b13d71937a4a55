/*
 * Obtains a VIN string and a kilometre count by passing fixed ELM327 AT commands and UDS requests
 * to adapter.n and inspecting the replies. The VIN search runs through up to three stages of
 * headers and identifiers. Each stage is entered only while vin is still null, and it stops at the
 * first non-null fragment.parseMileage result. A single 1208 reply is then decoded into km, and
 * header strings 7E0/7E8 are sent last.
 */
package app.obd3

import android.util.Log
import com.google.android.gms.internal.ads.ObdHelper
import com.garrinia.app.MileageCheckFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import parser.HexFrameParser

class NissanOdometerReader(
    private val adapter: ObdHelper,
    private val fragment: MileageCheckFragment
) {

    /**
     * Either element may be null. vin stays null when no reply passed the filter and parsed, and
     * km stays null when the 1208 reply was missing or too short.
     */
    suspend fun readNissanOdometer(): Pair<String?, String?> {

        var vin: String? = null

        var km: String? = null

        try {

            // Method 1: Try VIN the standard Nissan way

            adapter.n("ATSP6", 400)

            delay(80)

            adapter.n("ATSH7E0", 200)

            adapter.n("ATCRA7E8", 200)

            adapter.n("10C0", 300)

            // Try to read VIN from Nissan ECUs

            for (vinCmd in listOf("22121A", "221102", "220101", "220103")) {

                val v = adapter.n(vinCmd, 600)

                // A reply containing "7F", "NO DATA" or "ERROR" is skipped; the "7F" test matches
                // whole bytes of the cleaned reply, so data holding the byte 7F is skipped as well.
                if (v != null && !HexFrameParser.clean(v).chunked(2).contains("7F") && !v.contains("NO DATA") && !v.contains("ERROR")) {

                    vin = fragment.parseMileage(v, vinCmd)

                    if (vin != null) break

                }

            }

            // Method 2: Try VIN via other Nissan module addresses

            if (vin == null) {

                for (addr in listOf("743", "763", "715")) {

                    adapter.n("ATSH$addr", 200)

                    adapter.n("10C0", 250)

                    for (vinCmd in listOf("22121A", "220101", "22F190")) {

                        val v = adapter.n(vinCmd, 500)

                        if (v != null && !HexFrameParser.clean(v).chunked(2).contains("7F") && !v.contains("NO DATA") && !v.contains("ERROR")) {

                            vin = fragment.parseMileage(v, vinCmd)

                            if (vin != null) break

                        }

                    }

                    // The inner break leaves only the identifier loop, so this second check is
                    // what stops further addresses from being tried.
                    if (vin != null) break

                }

            }

            // Method 3: Try VIN via Nissan extended address

            if (vin == null) {

                for (addr in listOf("740", "760")) {

                    adapter.n("ATSH$addr", 200)

                    adapter.n("10C0", 250)

                    for (vinCmd in listOf("224B06", "22121A", "222001")) {

                        val v = adapter.n(vinCmd, 500)

                        if (v != null && !HexFrameParser.clean(v).chunked(2).contains("7F") && !v.contains("NO DATA") && !v.contains("ERROR")) {

                            vin = fragment.parseMileage(v, vinCmd)

                            if (vin != null) break

                        }

                    }

                    if (vin != null) break

                }

            }

            // Kilometers: 22 1208 on module 0x7E1

            adapter.n("ATSH7E1", 200)

            adapter.n("ATCRA7E9", 200)

            adapter.n("10C0", 300)

            val r2 = adapter.n("221208", 600)

            if (r2 != null && r2.contains("621208")) {

                val clean = r2.replace(" ", "").replace("\r", "").replace("\n", "").replace(">", "").uppercase()

                val idx = clean.indexOf("621208")

                // Two hex bytes must follow the six-character marker. For example, "62120801F4"
                // gives b1 = 0x01 and b2 = 0xF4, so km = 1*256 + 244 = "500".
                if (idx != -1 && clean.length >= idx + 10) {

                    val b1 = clean.substring(idx + 6, idx + 8).toInt(16)

                    val b2 = clean.substring(idx + 8, idx + 10).toInt(16)

                    km = ((b1 * 256) + b2).toString()

                }

            }

            // Reset environment to standard OBD-II

            adapter.n("ATSH7E0", 200)

            adapter.n("ATCRA7E8", 200)

            // The elvis operator sends "1001" only when the "1081" call returns null.
            adapter.n("1081", 200) ?: adapter.n("1001", 200)

        } catch (e: CancellationException) {

            // Rethrown so that coroutine cancellation, including cancellation during delay,
            // reaches the caller instead of being logged below.
            throw e

        } catch (e: Exception) {

            // Any other exception ends the sequence early, so the closing commands can be skipped
            // and vin and km keep whatever was set before the failure.
            Log.w("MileageCheck", "readNissanOdometer error: ${e.message}")

        }

        return Pair(vin, km)

    }

}
