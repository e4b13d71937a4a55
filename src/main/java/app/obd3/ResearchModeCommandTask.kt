/*
 * Forwards the stored arguments to the fragment's runScan; a null startValue or endValue throws
 * NullPointerException at the !! calls.
 */
package app.obd3

import com.garrinia.app.ResearchModeFragment

class ResearchModeCommandTask(
    private val fragment: ResearchModeFragment,
    private val modeName: String,
    private val extraArg: String,
    private val detailArg: String,
    private val startValue: Int?,
    private val endValue: Int?
) {
    suspend fun run() {
        fragment.runScan(modeName, extraArg, detailArg, startValue!!, endValue!!)
    }
}
