package app.obd3

import com.google.android.gms.internal.ads.Eg
import obd.AtCommandRequest

/**
 * Forwards the request unchanged to m and returns its untyped result; callers must cast it.
 */
suspend fun Eg.sendCommand(command: AtCommandRequest): Any? = m(command)
