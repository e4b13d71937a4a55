/*
 * Builds "21" + args + "8001" (for example, "0A" gives "210A8001") and passes it to helper.n with
 * 2000L.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

suspend fun obdCommandCoroutine(helper: ObdHelper, args: String): Any? {
    val cmd = "21${args}8001"
    return helper.n(cmd, 2000L)
}
