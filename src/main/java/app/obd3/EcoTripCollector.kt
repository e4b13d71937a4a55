package app.obd3

import com.garrinia.app.EcoTripFragment

internal class EcoTripCollector(private val fragment: EcoTripFragment) {

    // Collects trip duration updates into the fragment; never returns.
    suspend fun collect() {
        // collect on this flow suspends the caller for as long as the flow keeps emitting.
        val flow = TripManager.tripDurationFlow
        flow.collect(TripDisplayUpdater(fragment, 3))
    }
}
