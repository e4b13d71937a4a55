/*
 * Sends the permanent-DTC command through ObdHelper and returns the response value as a string. If
 * the command fails or the cast to ObdResponse2 fails, it returns an empty string and logs only
 * the exception class name.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

class PermanentDtcReader(private val obdHelper: ObdHelper) {

    suspend fun read(): String {
        val rawResponse = try {
            obdHelper.m(obd.PermanentDtcCommand())
        } catch (e: Exception) {
            DataLogger.log("Library error parsing Permanent DTCs: ${e.javaClass.simpleName}")
            return ""
        }

        val list = try {
            (rawResponse as obd.ObdResponse2).value
        } catch (e: Exception) {
            DataLogger.log("Library error parsing Permanent DTCs: ${e.javaClass.simpleName}")
            ""
        }
        return list
    }
}
