/*
 * Passes ParameterSpec(8) to the fragment's obdHelper and returns the reply value, or null if
 * blank or "N/A".
 */
package app.obd3

import com.garrinia.app.MileageCheckFragment

class MileageFetcher(private val fragment: MileageCheckFragment) {

    suspend fun fetch(): String? {
        val resp = fragment.obdHelper.m(ParameterSpec(8))
        val data = resp.value
        return if (data.isBlank() || data == "N/A") null else data
    }
}
