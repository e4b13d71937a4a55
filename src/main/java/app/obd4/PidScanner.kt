/*
 * Probes which diagnostic PIDs a vehicle answers. Every request goes through
 * sendDiagnosticCommand: it writes mode + pid on the owner's link and counts a reply as positive
 * when its hex digits contain the mode plus 0x40 followed by the PID. requestBitmap reads service
 * 01 support bitmaps. For KWP, initKwpSession and switchKwpHeader set protocol and header on the
 * adapter, and queryKwp21Pid then probes service 21 local ids under them, so they must come first.
 */
package app.obd4

import app.obd3.DataLogger
import app.obd3.SupportedPid
import app.obd3.SystemCategory
import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.gms.internal.ads.StandardPidTable
import java.util.concurrent.atomic.AtomicBoolean

/** Finds the PIDs a vehicle supports, over [owner]'s link, naming them from the table [helper]; [state] set = cancel. */
class PidScanner(@JvmField val owner: ObdHelper, @JvmField val helper: StandardPidTable) {
    @JvmField
    val state = AtomicBoolean(false)

    /** The support bitmap service 01 gives for the PIDs after [range] ("00", "20" …); null without an answer. */
    suspend fun requestBitmap(range: String): Int? {
        val (ok, raw) = sendDiagnosticCommand(this, "01", range)
        // Dropping spaces and other non-hex characters lets "41 00 …" and "4100…" match alike.
        val hex = raw.uppercase().filter { it in '0'..'9' || it in 'A'..'F' }
        val at = hex.indexOf("41$range")
        // ok already means "41" + range was found in this same filtered text. For example, "41 00
        // BE 3F A8 13" filters to "4100BE3FA813", at is 0, and the eight digits "BE3FA813" become
        // the bitmap. toInt keeps the 32 bits, so a set top bit gives a negative Int.
        return if (ok && hex.length >= at + 12) hex.substring(at + 4, at + 12).toLong(16).toInt() else null
    }

    /** true when the vehicle answers [mode] [pid]. */
    suspend fun sendServiceRequest(mode: String, pid: String): Boolean = sendDiagnosticCommand(this, mode, pid).first

    companion object {
        /** Sends [mode] + [pid] over [scanner]'s link: (positive answer, raw reply). */
        @JvmStatic
        suspend fun sendDiagnosticCommand(scanner: PidScanner, mode: String, pid: String): Pair<Boolean, String> {
            val raw = scanner.owner.n(mode + pid, 1000L) ?: ""
            val hex = raw.uppercase().filter { it in '0'..'9' || it in 'A'..'F' }
            // For example, mode "21" with pid "05" gives 0x21 + 0x40 = 0x61, so the reply must
            // contain "6105". A null reply becomes "" and is negative.
            return Pair(hex.contains("%02X".format(mode.toInt(16) + 0x40) + pid.uppercase()), raw)
        }

        /** Opens a KWP2000 session (ISO 14230, fast init) on [scanner]'s adapter; false when a step is refused. */
        @JvmStatic
        suspend fun initKwpSession(scanner: PidScanner): Boolean {
            var step = 0
            // Protocol 5 is selected before fast init, in that order; the first reply holding "?"
            // or "ERROR" stops the sequence.
            for (command in listOf("ATSP5", "ATFI")) {
                val reply = scanner.owner.n(command, 2000L) ?: ""
                // Counted before the check, so the log names the failing step from 1.
                step++
                if (reply.contains("?") || reply.contains("ERROR")) {
                    DataLogger.log("PidScanner: KWP init step $step ($command) failed: $reply")
                    return false
                }
            }
            return true
        }

        /** Addresses the KWP requests that follow to header [key] ("8210F1": tester F1 to the engine ECU 10). */
        @JvmStatic
        suspend fun switchKwpHeader(scanner: PidScanner, key: String): Boolean {
            val label = "PidScanner: KWP header $key"
            // A null reply counts as refused, as does any reply without OK.
            val ok = (scanner.owner.n("ATSH$key", 1000L) ?: "").contains("OK")
            DataLogger.log(if (ok) label else "$label refused")
            return ok
        }

        /** The KWP local id [key] (service 21) as a PID when the ECU answers it positively ("61" + [key]); else null. */
        @JvmStatic
        suspend fun queryKwp21Pid(scanner: PidScanner, key: String): SupportedPid? {
            val name = "KWP 21$key"
            if (!sendDiagnosticCommand(scanner, "21", key).first) return null
            DataLogger.log("PidScanner: Found KWP PID $name")
            // A found id is listed under SystemCategory.OTHER with an empty unit.
            return SupportedPid("21", key, name, "", SystemCategory.OTHER, null, false, 96)
        }
    }
}
