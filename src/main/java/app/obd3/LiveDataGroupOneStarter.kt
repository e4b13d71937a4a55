/*
 * Collects the tempPlaceholder flow into a LiveDataUiUpdater built with index 1, suspending while
 * collection runs.
 */
package app.obd3

import com.garrinia.app.LiveDataFragment

class LiveDataGroupOneStarter(
    private val fragment: LiveDataFragment
) {
    suspend fun run() {
        DisplayPlaceholders.tempPlaceholder.collect(LiveDataUiUpdater(fragment, 1))
    }
}
