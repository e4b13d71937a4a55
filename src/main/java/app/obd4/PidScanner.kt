package app.obd4

import com.google.android.gms.internal.ads.Eg
import com.google.android.gms.internal.ads.tk
import java.util.concurrent.atomic.AtomicBoolean

/** Finds the PIDs a vehicle supports, over [owner]'s link, naming them from the table [helper]; [state] set = cancel. */
class PidScanner(@JvmField val owner: Eg, @JvmField val helper: tk) {
    @JvmField
    val state = AtomicBoolean(false)

    /** The support bitmap service 01 gives for the PIDs after [range] ("00", "20" …); null without an answer. */
    suspend fun requestBitmap(range: String): Int? {
        val (ok, raw) = sendDiagnosticCommand(this, "01", range)
        val hex = raw.uppercase().filter { it in '0'..'9' || it in 'A'..'F' }
        val at = hex.indexOf("41$range")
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
            return Pair(hex.contains("%02X".format(mode.toInt(16) + 0x40) + pid.uppercase()), raw)
        }
    }
}
