package app.obd3

import com.google.android.gms.internal.ads.Eg
import t1.e_2

class DtcParseTask(
    private val connection: Eg,
) {
    /**
     * On a library exception returns an empty string, which callers read as no codes.
     */
    suspend fun run(): Any =
        try {
            connection.m(e_2()).c
        } catch (e: java.lang.Exception) {
            AppLog.log("Library error parsing DTCs: ${e.javaClass.simpleName}")
            ""
        }
}
