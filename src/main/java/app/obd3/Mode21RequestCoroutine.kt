/*
 * Builds "21" plus the pid and passes it to obdHelper.n with 3500 ms.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

suspend fun requestMode21(obdHelper: ObdHelper, pid: String): String? {
    val command = "21$pid"
    val timeoutMs = 3500L
    return obdHelper.n(command, timeoutMs)
}
