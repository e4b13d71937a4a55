/*
 * Sends a fixed sequence of command strings through the transport's n method, checks the probe and
 * warm-up replies, then requests each block ID in turn and keeps the hex text that follows "61FF".
 * Blocks that time out, fail or lack the marker are logged and left out of the map.
 * Non-cancellation exceptions end the sequence early but still return what was gathered.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import parser.HexFrameParser
import kotlinx.coroutines.CancellationException

suspend fun batchObdInit(transport: ObdHelper, blockIds: List<String>): Map<String, String> {
    val results = mutableMapOf<String, String>()
    try {
        transport.n("ATSP5", 400)
        delay(200)
        transport.n("ATSH8210F1", 200)
        delay(100)
        val probe = transport.n("010C", 1500)
        DataLogger.log("ME744 batch bus init: $probe")
        // A null probe reply, or one containing "NO DATA" or "ERROR", returns the empty map at
        // once and skips the closing header command.
        if (probe == null || probe.uppercase().let { "NO DATA" in it || "ERROR" in it }) {
            DataLogger.log("ME744 batch: bus init failed"); return results
        }
        delay(300)
        val warm = transport.n("21FE", 800)
        val warmClean = HexFrameParser.clean(warm ?: "")
        DataLogger.log("ME744 batch warm-up 21FE: $warm")
        // Pairing by two characters matches "7F" only on a byte boundary, e.g. "617F12" triggers
        // the retry but "A7F0" does not.
        if ("7F" in warmClean.chunked(2) || "NODATA" in warmClean || warmClean.isEmpty()) {
            DataLogger.log("ME744 batch: 21FE failed, retrying BUS INIT...")
            transport.n("ATSP5", 400)
            delay(200)
            transport.n("ATSH8210F1", 200)
            delay(100)
            transport.n("010C", 1500)
            delay(300)
            transport.n("21FE", 800)
            delay(150)
        }
        transport.n("21A0", 500)
        delay(100)
        transport.n("ATSH8410F1", 200)
        delay(200)
        val diag = transport.n("10C0", 500)
        DataLogger.log("ME744 batch session 10C0: $diag")
        delay(150)
        for (blockId in blockIds) {
            try {
                val cmd = CommandProbeJob(transport, blockId)
                // A block taking over 2500 ms yields null and is skipped without a log entry.
                val raw = withTimeoutOrNull(2500) { cmd() }
                if (raw == null) continue
                val clean = raw.replace(" ", "").uppercase()
                // Block data follows the positive response marker
                val searchStr = "61FF"
                val idx = clean.indexOf(searchStr)
                // At least one character must follow the marker, e.g. "61FF1A2B" stores "1A2B",
                // but a reply ending in "61FF" counts as no response.
                if (idx != -1 && clean.length > idx + searchStr.length) {
                    val dataOnly = clean.substring(idx + searchStr.length)
                    results[blockId] = dataOnly
                    DataLogger.log("ME744 batch block $blockId OK: ${results[blockId]?.take(20)}")
                } else {
                    DataLogger.log("ME744 batch block $blockId no response: ${clean.take(30)}")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DataLogger.log("ME744 batch block $blockId error: ${e.message}")
            }
            delay(100)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        DataLogger.log("ME744 batch init error: " + e.message)
    }
    try { transport.n("ATSH8210F1", 200) } catch (_: Exception) {}
    return results
}
