/*
 * Writes the command plus a carriage return to m, then polls l every 10 ms until ">" arrives or
 * timeoutMs passes. It returns the trimmed reply with ">" removed, or null.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CancellationException

suspend fun ObdHelper.sendRawCommand(command: String, timeoutMs: Long): String? {
        return try {
            // Null m or l returns null; any other non-stream value throws ClassCastException,
            // which is caught below.
            val out = m as OutputStream? ?: return null
            val ins = l as InputStream? ?: return null

            // Drain stale bytes
            if (ins.available() > 0) ins.read(ByteArray(ins.available()))

            DataLogger.log("ObdHelper: sendRawToStream → $command")
            out.write((command + "\r").toByteArray())
            out.flush()

            val sb = StringBuilder()
            val deadline = System.currentTimeMillis() + timeoutMs
            // On timeout the partial text read so far is still returned.
            while (System.currentTimeMillis() < deadline) {
                if (ins.available() > 0) {
                    val buf = ByteArray(ins.available())
                    val n = ins.read(buf)
                    if (n > 0) {
                        sb.append(String(buf, 0, n))
                        // Bytes after ">" in the same read are kept.
                        if (sb.contains(">")) break
                    }
                }
                kotlinx.coroutines.delay(10)
            }
            val cleaned = sb.toString().trim().replace(">", "").trim()
            DataLogger.log("ObdHelper: sendRawToStream ← $cleaned")
            // An empty reply gives null, like an error.
            cleaned.ifEmpty { null }
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the caller rather than becoming null.
            throw e
        } catch (e: Exception) {
            DataLogger.log("ObdHelper: sendRawToStream error: ${e.message}")
            null
        }
    }
