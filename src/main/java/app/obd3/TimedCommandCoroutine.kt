/*
 * Forwards the command string to n() with 2000L, returning whatever n() gives back.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

suspend fun ObdHelper.timedCommand(command: String): Any? {
    return this.n(command, 2000L)
}
