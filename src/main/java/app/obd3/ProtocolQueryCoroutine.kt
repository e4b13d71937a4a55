/*
 * Passes "ATDP" and 500L to the owner ObdHelper's n and returns the string result, or an empty
 * string when it is null.
 */
package app.obd3

import app.obd4.PidScanner
import com.google.android.gms.internal.ads.ObdHelper

suspend fun protocolQueryCoroutine(helper: PidScanner): String {
    val protocol = (helper.owner as ObdHelper).n("ATDP", 500L) as String?
    return protocol ?: ""
}
