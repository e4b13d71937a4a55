package app.obd3

import com.garrinia.app.LiveDataFragment

/**
 * Helper to start live data update loop
 */
class LiveDataStarter(private val fragment: LiveDataFragment) {
    
    suspend fun run() {
        // The 5 is passed unchanged to LiveDataUiUpdater.
        DisplayPlaceholders.litersPer100kmPlaceholder.collect(LiveDataUiUpdater(fragment, 5))
    }
}
