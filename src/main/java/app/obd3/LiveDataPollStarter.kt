/*
 * Collects the speedPlaceholder flow into a LiveDataUiUpdater built with index 0, suspending while
 * collection runs.
 */
package app.obd3

import com.garrinia.app.LiveDataFragment

class LiveDataPollStarter(
    private val fragment: LiveDataFragment
) {
    suspend fun run() {
        DisplayPlaceholders.speedPlaceholder.collect(LiveDataUiUpdater(fragment, 0))
    }
}
