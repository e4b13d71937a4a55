/*
 * Polls a fixed list of PIDs through the scan source's raw command method and feeds the decoded
 * values to the graph adapter. Each round sends one request per PID off the main thread, skips any
 * PID with no reply or no data bytes, and then waits 500 ms. The loop runs until its scope is
 * cancelled.
 */
package diagnostics

import app.obd3.SupportedPid
import com.garrinia.app.GraphFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** The graph screen's polling loop: reads the selected PIDs in turn and appends each value to its chart. */
class GraphLoadTask(private val pids: List<SupportedPid>, private val fragment: GraphFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a scan source the task ends at once.
        val eg = GraphFragment.getScanSource(fragment) ?: return
        while (scope.isActive) {
            for (pid in pids) {
                val reply = withContext(Dispatchers.IO) { eg.n(pid.mode + pid.pid, 1500L) } ?: continue
                val value = decode(pid, reply) ?: continue
                GraphFragment.getAdapter(fragment)?.appendValue(pid.compositeKey(), value)
            }
            delay(500L)
        }
    }

    private fun decode(pid: SupportedPid, reply: String): String? =
        dataBytes(pid, reply)?.let { "%.1f %s".format(standardValue(pid, it), pid.unit) }

    companion object {
        /** The reply's data bytes A, B after "<mode+40><pid>", or null when there are none. */
        fun dataBytes(pid: SupportedPid, reply: String): List<Int>? {
            val hex = reply.replace(" ", "").uppercase()
            // Mode '01' and PID '0c' give the header '410C'.
            val header = "%02X".format(pid.mode.toInt(16) + 0x40) + pid.pid.uppercase()
            val at = hex.indexOf(header)
            if (at < 0) return null
            return hex.substring(at + header.length).chunked(2).mapNotNull { it.toIntOrNull(16) }.ifEmpty { null }
        }

        /** The data bytes [b] scaled by the usual service 01 formula for the PID's unit. */
        fun standardValue(pid: SupportedPid, b: List<Int>): Double {
            // dataBytes never returns an empty list, so b[0] exists. Example: the reply '41 05 80'
            // gives [128] with unit '°C', which is 88.0, and decode formats it in the default
            // locale as '88.0 °C' or '88,0 °C'. Fuel trims 06 to 09 are signed around 128, so
            // A=0x80 gives 0 %.
            val word = if (b.size > 1) b[0] * 256 + b[1] else b[0]
            return when (pid.unit) {
                "%" -> if (pid.pid.uppercase() in listOf("06", "07", "08", "09")) (b[0] - 128) * 100 / 128.0 else b[0] * 100 / 255.0
                "°C" -> b[0] - 40.0
                "rpm" -> word / 4.0
                "g/s" -> word / 100.0
                "V" -> if (b.size > 1 && pid.pid.uppercase() !in listOf("14", "15", "16", "17", "18", "19", "1A", "1B")) word / 1000.0 else b[0] / 200.0
                "km", "s" -> word.toDouble()
                else -> b[0].toDouble()
            }
        }
    }
}
