package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import app.obd4.PidScanner

class ConnectionProbe(
    private val context: PidScanner,
    private val command: PidDefinition3
) {
    suspend fun run(): Any? {
        // The owner must be an ObdHelper; any other type throws ClassCastException here.
        val result = (context.owner as ObdHelper).m(command)
        return result
    }
}
