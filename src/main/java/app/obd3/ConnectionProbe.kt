package app.obd3

import com.google.android.gms.internal.ads.Eg
import app.obd4.PidScanner

class ConnectionProbe(
    private val context: PidScanner,
    private val command: PidDefinition3
) {
    suspend fun run(): Any? {
        // The owner must be an Eg; any other type throws ClassCastException here.
        val result = (context.owner as Eg).m(command)
        return result
    }
}
