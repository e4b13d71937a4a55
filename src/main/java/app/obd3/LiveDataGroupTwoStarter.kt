/*
 * Collects the voltagePlaceholder flow into a LiveDataUiUpdater built with index 2, suspending
 * while collection runs.
 */
package app.obd3

import com.garrinia.app.LiveDataFragment

class LiveDataGroupTwoStarter(
    private val fragment: LiveDataFragment
) {
    suspend fun run() {
        DisplayPlaceholders.voltagePlaceholder.collect(LiveDataUiUpdater(fragment, 2))
    }
}
