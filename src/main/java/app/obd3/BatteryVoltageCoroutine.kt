/*
 * Polls the vehicle every three seconds while the coroutine stays active. Each cycle reads two
 * make-specific values and one value for each entry in fragment.blocks. It then computes the
 * spread between the parsed block voltages and a percentage rating from that spread. Everything is
 * handed to HybridBatteryUpdate on the main dispatcher. A non-cancellation failure goes to
 * HybridBatteryErrorUpdate instead, and polling continues.
 */
package app.obd3

import com.garrinia.app.HybridBatteryFragment
import obd.AtCommandRequest
import obd.ObdResponse2
import obd.ObdResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

suspend fun CoroutineScope.batteryVoltageCoroutine(fragment: HybridBatteryFragment) {
    // The make is resolved once per call, so a change in VehicleSettings applies only when this
    // coroutine is started again.
    val isToyota = VehicleSettings.resolveManufacturer() == VehicleMake.TOYOTA

    val primaryCommand: AtCommandRequest
    val secondaryCommand: AtCommandRequest

    // Toyota vehicles read parameters 0x0D and 0x0E; other makes send PidDefinition3(0) for both
    // readings.
    if (isToyota) {
        primaryCommand = ObdParameterSpec(0x0D)
        secondaryCommand = ObdParameterSpec(0x0E)
    } else {
        primaryCommand = PidDefinition3(0)
        secondaryCommand = PidDefinition3(0)
    }

    while (isActive) {
        try {
            // g() is checked again before every request, so one cycle can mix helper readings with
            // fixed or simulated ones.
            val primaryReading = if (fragment.obdHelper.g()) {
                // A result that isn't an ObdResponse2 throws here and ends the cycle through the
                // error branch below.
                val parsed = fragment.obdHelper.m(primaryCommand) as ObdResponse2
                parsed.formattedValue
            } else "60"

            val secondaryReading = if (fragment.obdHelper.g()) {
                val parsed = fragment.obdHelper.m(secondaryCommand) as ObdResponse2
                parsed.formattedValue
            } else "212.0"

            val blockReadings = mutableListOf<String>()
            val blockVoltages = mutableListOf<Double>()

            for (h in fragment.blocks) {
                val v = if (fragment.obdHelper.g()) {
                    val b = fragment.obdHelper.m(h) as ObdResponse2
                    b.formattedValue
                } else {
                    // Not connected: use the block's simulated reading
                    h.converter(ObdResponse("SIM", h))
                }
                blockReadings.add(v)

                // Commas become dots, so "15,21V" reads 15.21.
                // Readings that still fail to parse after dropping "V" are shown but left out of
                // the spread, so blockVoltages can be shorter than blockReadings.
                val cleanStr = v.replace(",", ".").replace("V", "").trim()
                val dRaw1 = cleanStr.toDoubleOrNull()
                if (dRaw1 != null) {
                    blockVoltages.add(dRaw1)
                }
            }

            var voltageSpread = "N/A"
            var health = "N/A"
            var delta = 0.0
            // With no parsable voltage, spread and health stay "N/A" and delta stays 0.0.
            if (!blockVoltages.isEmpty()) {
                val max = blockVoltages.maxOrNull() ?: 0.0
                val min = blockVoltages.minOrNull() ?: 0.0
                delta = max - min
                // Example: block voltages 15.21, 15.30 and 15.56 give a delta of 0.35, shown as
                // "0.35 V" and rated 80%.
                voltageSpread = String.format("%.2f V", delta)
                // A smaller spread between block voltages gives a higher rating
                health = "${
                    when {
                        delta < 0.2 -> 100
                        delta < 0.3 -> 95
                        delta < 0.45 -> 80
                        delta < 0.7 -> 60
                        delta < 1.0 -> 40
                        else -> 20
                    }
                }%"
            }

            // The loop waits for this main-thread update to finish before its delay.
            withContext(Dispatchers.Main, HybridBatteryUpdate(
                    fragment,
                    primaryReading,
                    secondaryReading,
                    Ref.ObjectRef<Any?>().apply { element = voltageSpread },
                    Ref.ObjectRef<Any?>().apply { element = health },
                    blockReadings,
                    blockVoltages,
                    Ref.DoubleRef().apply { element = delta },
                    null
                ) as suspend CoroutineScope.() -> Any?)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation ends the coroutine instead of being reported as an
            // error.
            throw e
        } catch (e: Exception) {
            // After reporting the error, the loop continues with the same delay.
            withContext(Dispatchers.Main, HybridBatteryErrorUpdate(fragment, e, null) as suspend CoroutineScope.() -> Any?)
        }

        // The pause in milliseconds between polling cycles.
        delay(3000)
    }
}
