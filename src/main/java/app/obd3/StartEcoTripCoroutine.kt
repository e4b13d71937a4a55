package app.obd3

import com.garrinia.app.EcoTripFragment

/**
 * Suspend функция для поездки расхода.
 */
suspend fun EcoTripFragment.startEcoTrip() {
    // Suspends until the flow ends or the caller is cancelled.
    TripManager.tripFuelFlow.collect { liters ->
        TripDisplayUpdater(this, 1).emit(liters)
    }
}
