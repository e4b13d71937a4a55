/*
 * Runs a trouble-code command through the connection and returns its value, or logs the exception
 * class and returns an empty string.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import obd.DtcCommand

class DtcParseTask(
    private val connection: ObdHelper,
) {
    suspend fun run(): Any =
        try {
            connection.m(DtcCommand()).value
        } catch (e: java.lang.Exception) {
            DataLogger.log("Library error parsing DTCs: ${e.javaClass.simpleName}")
            ""
        }
}
