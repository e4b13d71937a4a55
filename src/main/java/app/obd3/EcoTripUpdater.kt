/*
 * Once a second, while the given scope is active, reads the speed and litres-per-hour placeholder
 * texts, turns them into numbers and passes them to a TripTotalsUpdater that runs on the main
 * dispatcher. A failed pass is logged and the loop goes on; only cancellation ends it.
 */
package app.obd3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException

class EcoTripUpdater(private val scope: CoroutineScope) {

    suspend fun run() {
         with(scope) {
             while (isActive) {
                delay(1000L)

                try {
                    val speedText = DisplayPlaceholders.speedPlaceholder.value
                    val consumptionText = DisplayPlaceholders.litersPerHourPlaceholder.value

                    // Accept decimal commas and drop any unit text before parsing
                    val speed = speedText.replace(",", ".").replace(Regex("[^0-9.]"), "").toDoubleOrNull()
                    // For example, "12,5 L/h" becomes "12.5" and then 12.5, while "N/A" strips to
                    // an empty string and gives null.
                    val consumption = consumptionText.replace(",", ".").replace(Regex("[^0-9.]"), "").toDoubleOrNull()

                    withContext(Dispatchers.Main, TripTotalsUpdater(speed, consumption, null) as suspend CoroutineScope.() -> Any?)

                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the scope stops the loop instead of being logged
                    // as an update error.
                    throw e
                } catch (e: Exception) {
                    DataLogger.log("EcoTripFragment: update error: ${e.message}")
                }
            }
         }
    }
}
