/*
 * Passes every value of the percent placeholder flow to a LiveDataUiUpdater for the fragment,
 * tagged 3.
 */
package app.obd3

import com.garrinia.app.LiveDataFragment

internal suspend fun startLiveData(fragment: LiveDataFragment) {
        DisplayPlaceholders.percentPlaceholder.collect(
                LiveDataUiUpdater(fragment, 3)
        )
}
