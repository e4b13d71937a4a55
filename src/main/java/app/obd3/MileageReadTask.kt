/*
 * Sends the given AtCommandRequest through the fragment's obdHelper and returns the reply text, or
 * null for "N/A" or a case-sensitive "7F" prefix.
 */
package app.obd3

import com.garrinia.app.MileageCheckFragment
import obd.AtCommandRequest
import obd.ObdResponse2

class MileageReadTask(
    private val fragment: MileageCheckFragment,
    private val request: AtCommandRequest
) {
    suspend fun fetch(): String? {
        val response: ObdResponse2 = fragment.obdHelper.m(request)
        val rawText = response.value
        return if (rawText != "N/A" && !rawText.startsWith("7F", false)) rawText else null
    }
}
