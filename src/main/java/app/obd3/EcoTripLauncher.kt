/*
 * Suspends while it collects TripManager.fuelEconomyFlow into a TripDisplayUpdater built for the
 * fragment.
 */
package app.obd3

import com.garrinia.app.EcoTripFragment

class EcoTripLauncher(private val fragment: EcoTripFragment) {
    suspend fun launch() {
        val flow = TripManager.fuelEconomyFlow
        val updater = TripDisplayUpdater(fragment, 2)
        flow.collect(updater)
    }
}
