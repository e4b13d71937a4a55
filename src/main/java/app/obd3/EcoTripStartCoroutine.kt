package app.obd3

import com.garrinia.app.EcoTripFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Trip screen: shows each trip distance value (TripDisplayUpdater kind 0). */
class EcoTripStartCoroutine(private val fragment: EcoTripFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TripManager.tripDistanceFlow.collect(TripDisplayUpdater(fragment, 0))
    }
}
