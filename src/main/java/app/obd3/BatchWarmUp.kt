/*
 * Reads a list of blocks from a module and returns the payload found for each one, keyed by block
 * name. run first sends a fixed warm-up sequence through connection.n. It returns an empty map if
 * the reply to 010C is missing, blank, or reports STOPPED or ERROR. Otherwise, for each block it
 * tries up to four headers in order until one yields data. Cancellation is always rethrown; other
 * failures are logged, and any block that no header answers is left out of the map.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale
import kotlinx.coroutines.CancellationException

/**
 * Each entry in blocks is appended to 21 to form its read command, and 61 followed by the same
 * entry is the marker searched for in the reply.
 */
class BatchWarmUp(private val blocks: List<String>, private val connection: ObdHelper) {
    suspend fun run(): Map<String, String> {
        // LinkedHashMap keeps insertion order, so results follow the order of blocks; a duplicate
        // block name overwrites its earlier value.
        val results = LinkedHashMap<String, String>()
        // Empty input returns before any command is sent, so the warm-up is skipped.
        if (blocks.isEmpty()) return results
        val currentBlock = "8210F1"
        // Every block restarts from the first header in this list.
        val headers = listOf("8224F1", "82A4F1", "827EF1", "8233F1")
        try {
            DataLogger.log("AL4 batch: ME744 warm-up sequence...")
            connection.n("ATSP5", 500L)
            delay(150L)
            connection.n("ATSH${currentBlock}", 200L)
            delay(80L)
            val canOn = connection.n("010C", 1500L) as String?
            DataLogger.log("AL4 batch: bus init: $canOn")
            // The check is case-insensitive, so a reply containing "error" in any case also aborts
            // the run before any block is tried.
            if (canOn == null || canOn.isBlank() || canOn.uppercase(Locale.ROOT).contains("STOPPED") || canOn.uppercase(Locale.ROOT).contains("ERROR")) {
                DataLogger.log("AL4 batch: bus init failed, aborting")
                return results
            }
            delay(200L)
            // The replies to these warm-up commands are not checked; the header is switched to
            // 8410F1 only for 21C58001 and then restored to currentBlock.
            connection.n("21FE", 800L)
            delay(200L)
            connection.n("21A0", 800L)
            delay(200L)
            connection.n("21B0", 800L)
            delay(200L)
            connection.n("ATSH8410F1", 200L)
            delay(80L)
            connection.n("21C58001", 700L)
            delay(200L)
            connection.n("ATSH${currentBlock}", 200L)
            delay(100L)
            DataLogger.log("AL4 batch: ME744 warm-up complete")
            for (block in blocks) {
                var blockSuccess = false
                for (targetHeader in headers) {
                    try {
                        val atfiResponse = connection.n("ATFI", 1500L) as String?
                        val busInit = atfiResponse != null && atfiResponse.uppercase(Locale.ROOT).contains("BUS INIT") && !atfiResponse.uppercase(Locale.ROOT).contains("ERROR")
                        // A failed fast init is only logged; the header is still tried
                        if (!busInit) {
                            DataLogger.log("AL4 batch: ATFI failed for $block on $targetHeader: $atfiResponse")
                        }
                        delay(200L)
                        val atshResponse = connection.n("ATSH${targetHeader}", 300L) as String?
                        delay(200L)
                        // Only a reply containing OK lets this header go on; otherwise the next
                        // header is tried without reading the block.
                        if (atshResponse == null || atshResponse.isBlank() || !atshResponse.uppercase(Locale.ROOT).contains("OK")) {
                            DataLogger.log("AL4 batch: ATSH$targetHeader failed")
                            continue
                        }
                        // Probe block C3 to see whether the module answers on this header
                        val c3Mini = (connection.n("21C3", 2000L) as String?)
                        // Spaces are stripped and case is normalised so that a reply such as "61
                        // c3 ..." still matches; a null probe becomes an empty string.
                        val c3Clean = (if (c3Mini != null) c3Mini.replace(" ", "").uppercase(Locale.ROOT) else "")
                        val responsive = if (c3Clean.contains("61C3")) {
                            true
                        } else {
                            // Without the 61C3 marker, any non-null reply longer than four
                            // characters before spaces are removed, and free of NODATA and ERROR,
                            // counts as responsive. This only changes what is logged, because the
                            // block read below runs either way.
                            c3Mini != null && !c3Clean.contains("NODATA") && !c3Clean.contains("ERROR") && c3Mini.length > 4
                        }
                        if (responsive) {
                            DataLogger.log("AL4 batch: \u2713 AL4 responsive on $targetHeader")
                            // The probe already carries the data when C3 is the requested block
                            if (block == "C3" && c3Clean.contains("61C3")) {
                                val idx = c3Clean.indexOf("61C3")
                                // At least one character must follow the marker; a reply of just
                                // "61C3" falls through to the normal read below.
                                if (idx != -1 && c3Clean.length > idx + 4) {
                                    results.put("C3", c3Clean.substring(idx + 4))
                                    DataLogger.log("AL4 batch: C3 from warm-up probe")
                                    blockSuccess = true
                                    break
                                }
                            }
                        } else {
                            DataLogger.log("AL4 batch: warm-up no response on $targetHeader, trying anyway")
                        }
                        delay(150L)
                        // Read the block; null when it does not answer in time
                        val resp = withTimeoutOrNull(4000L) {
                            connection.n("21$block", 4000L) as String?
                        }
                        if (resp != null) {
                            val clean = resp.replace(" ", "").uppercase(Locale.ROOT)
                            val valKey = "61$block"
                            val idx = clean.indexOf(valKey)
                            // For example, block "A0" with the reply "61 A0 12 34" cleans to
                            // "61A01234"; the key sits at index 0, so "1234" is stored.
                            if (idx != -1 && clean.length > idx + valKey.length) {
                                results.put(block, clean.substring(idx + valKey.length))
                                DataLogger.log("AL4 batch: block $block OK on $targetHeader")
                                blockSuccess = true
                                break
                            }
                            DataLogger.log("AL4 batch: block $block no data on $targetHeader")
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        DataLogger.log("AL4 batch: block $block error on $targetHeader: ${e.message}")
                    }
                }
                if (!blockSuccess) {
                    DataLogger.log("AL4 batch: block $block failed on all headers")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DataLogger.log("AL4 batch: init error: " + e.message)
        }
        DataLogger.log("AL4 batch: done, got ${results.size}/${blocks.size} blocks")
        return results
    }
}
