package app.obd3

import com.garrinia.app.MileageCheckFragment
import command.OdometerResult

suspend fun MileageCheckFragment.mileageCheckCoroutine(): String? {
    val parsed = obdHelper.m(ObdParameterSpec(0x03)) as OdometerResult
    val str = parsed.rawResponse

    // "N/A" or a response starting with "7F" yields null.
    return if (str == "N/A" || str.startsWith("7F")) null else str
}
