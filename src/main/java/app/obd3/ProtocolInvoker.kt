package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

import app.obd4.PidScanner

// Delegates the call to the scanner's owner
suspend fun PidScanner.invokeProtocol(protocol: PidDefinition3): Any? {
    // Throws ClassCastException when owner is not an ObdHelper.
    return (owner as ObdHelper).m(protocol)
}
