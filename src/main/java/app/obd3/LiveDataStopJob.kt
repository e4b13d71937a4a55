/*
 * Passes every value of the liters-per-hour placeholder flow to a LiveDataUiUpdater for the
 * fragment, tagged 4.
 */
package app.obd3

import com.garrinia.app.LiveDataFragment

internal suspend fun stopLiveData(fragment: LiveDataFragment) {
        DisplayPlaceholders.litersPerHourPlaceholder.collect(
                LiveDataUiUpdater(fragment, 4)
        )
}
