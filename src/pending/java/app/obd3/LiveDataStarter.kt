package app.obd3

import com.garrinia.app.LiveDataFragment

/**
 * Helper to start live data update loop
 */
class LiveDataStarter(private val fragment: LiveDataFragment) {
    
    suspend fun run() {
        // The 5 is passed unchanged to LiveDataUiUpdater.
        DisplayPlaceholders.liveDataUpdates.a(LiveDataUiUpdater(fragment, 5))
    }
}
