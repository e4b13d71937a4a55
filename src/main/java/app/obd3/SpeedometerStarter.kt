/*
 * Collects the rpmPlaceholder flow into an RpmGaugeCollector for the given gauge and fragment,
 * suspending until collection ends.
 */
package app.obd3

import com.github.anastr.speedviewlib.PointerSpeedometer
import com.garrinia.app.LiveDataFragment

class SpeedometerStarter(
    private val speedometer: PointerSpeedometer,
    private val fragment: LiveDataFragment
) {
    suspend fun run() {
        DisplayPlaceholders.rpmPlaceholder.collect(RpmGaugeCollector(speedometer, fragment))
    }
}
