/*
 * Sends four OBD-II mode 01 support queries over ObdHelper's raw streams and turns each positive
 * reply into a fixed set of PID codes. For each group it checks that n, l and m are present,
 * drains pending input, writes the command ending in a carriage return, waits 500 ms and reads
 * whatever bytes are available. Errors are caught per group, so a failing group is logged and the
 * loop moves on to the next one. Cancellation is rethrown, and the returned set may be empty.
 */
package app.obd3

import android.util.Log
import com.google.android.gms.internal.ads.ObdHelper
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Checks which OBD PID groups are supported by the vehicle.
 */
class PidSupportChecker(private val obdHelper: ObdHelper) {

    suspend fun check(): Set<String> {
        val supportedPids = mutableSetOf<String>()

        try {
            // The codes added for a group depend only on which group answered, not on the data
            // bytes in its reply.
            val pidGroups = listOf("0100", "0120", "0140", "0160")
            for (pidGroup in pidGroups) {
                try {
                    // The checks run before every group, so a connection lost mid-scan makes each
                    // remaining group throw IOException, which the inner catch logs.
                    if (obdHelper.n == null) {
                        throw IOException("OBD connection not established.")
                    }

                    val inputStream = obdHelper.l as InputStream?
                    if (inputStream == null) {
                        throw IOException("Input stream is not available.")
                    }

                    val outputStream = obdHelper.m as OutputStream?
                    if (outputStream == null) {
                        throw IOException("Output stream is not available.")
                    }

                    // Clear any leftover data
                    if (inputStream.available() > 0) {
                        val dummyBytes = ByteArray(inputStream.available())
                        inputStream.read(dummyBytes)
                    }

                    outputStream.write("$pidGroup\r".toByteArray())
                    outputStream.flush()
                    // The reply is read only once, after this fixed pause. If nothing has arrived
                    // yet, the group adds nothing, and a late reply is drained before the next
                    // command.
                    delay(500)

                    if (inputStream.available() > 0) {
                        val responseBytes = ByteArray(inputStream.available())
                        val bytesRead = inputStream.read(responseBytes)
                        // bytesRead bounds the String in case read returns fewer bytes than were
                        // allocated.
                        val response = String(responseBytes, 0, bytesRead).trim()

                        Log.d("ObdHelper", "PID support response for $pidGroup: $response")

                        // A reply such as "41 00 BE 1F A8 13" passes. "NO DATA", or a reply
                        // without 41, adds nothing, and the set ignores duplicate codes.
                        if (response.contains("41") && !response.contains("NO DATA")) {
                            when (pidGroup) {
                                "0100" -> supportedPids.addAll(listOf("01", "04", "05", "0C", "0D", "0F", "11"))
                                "0120" -> supportedPids.addAll(listOf("21", "22", "23"))
                                "0140" -> supportedPids.addAll(listOf("42", "43", "44"))
                                "0160" -> supportedPids.addAll(listOf("5E", "5F"))
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("ObdHelper", "Failed to check PID group $pidGroup: ${e.message}")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ObdHelper", "Error checking supported PIDs", e)
        }

        // An empty set comes back when no group answered positively or every group failed.
        Log.d("ObdHelper", "Supported PIDs: $supportedPids")
        return supportedPids
    }
}
