/*
 * Requests parameter 0x03 through m() and returns its value, or null when the reply is "N/A" or
 * starts with "7F".
 */
package app.obd3

import com.garrinia.app.MileageCheckFragment
import obd.ObdResponse2

suspend fun MileageCheckFragment.mileageCheckCoroutine(): String? {
    val parsed = obdHelper.m(ObdParameterSpec(0x03)) as ObdResponse2
    val str = parsed.value

    return if (str == "N/A" || str.startsWith("7F")) null else str
}
