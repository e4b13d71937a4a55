/*
 * Picks a vehicle make by sending make-specific diagnostic requests through the wrapped
 * ManufacturerDetector and seeing which makes answer. detectManufacturer walks a fixed, ordered
 * table of make to request list and asks detector.testPid about each request until one succeeds.
 * Each make with a positive answer scores one point. MERCEDES is bracketed by extra header
 * commands on detector.transport, and failures in them are ignored. The highest score wins, and
 * STANDARD_OBD2 is returned when no make answered; coroutine cancellation is rethrown at every
 * catch so it is never swallowed.
 */
package app.obd3
import kotlinx.coroutines.CancellationException

class ManufacturerDetector2(
    private val detector: ManufacturerDetector
) {

    /**
     * Every responding make scores exactly 1, so the result is decided by table order, not by how
     * many requests a make answered.
     */
    suspend fun detectManufacturer(): VehicleMake {
        DataLogger.log("ManufacturerDetector: Starting manufacturer detection")

        // mutableMapOf keeps insertion order, which here follows the order makes are tested.
        val testResults = mutableMapOf<VehicleMake, Int>()

        // mapOf keeps this declaration order, so earlier entries win ties. KIA and HYUNDAI send
        // the same request, as do OPEL and GM, so if both of a pair answer, the earlier one (KIA,
        // OPEL) is returned. The MERCEDES list passes AT-style entries to testPid the same way as
        // its 22 request.
        val testSequences = mapOf(
            VehicleMake.PEUGEOT to listOf(
                PidDefinition("22", "4000", "Peugeot Gearbox Status"),
                PidDefinition("22", "B020", "Peugeot Dynamic Values"),
                PidDefinition("22", "0000", "Peugeot Software Version")
            ),
            VehicleMake.CITROEN to listOf(
                PidDefinition("22", "0001", "Citroën BCM Message"),
                PidDefinition("22", "0004", "Citroën BCM Bitfields"),
                PidDefinition("22", "0005", "Citroën BCM Info")
            ),
            VehicleMake.VAG to listOf(
                PidDefinition("22", "F40D", "Coding Counter"),
                PidDefinition("22", "F415", "Workshop Code Digits 5-6"),
                PidDefinition("22", "F419", "Programming Date"),
                PidDefinition("1A", "9B", "Software Coding")
            ),
            VehicleMake.BMW to listOf(
                PidDefinition("22", "2502", "BMW Engine Control EGS")
            ),
            VehicleMake.MERCEDES to listOf(
                PidDefinition("ATSH", "7E0", "Set ECU header"),
                PidDefinition("ATCRA", "7E8", "Set response filter"),
                PidDefinition("22", "2003", "Mercedes Engine Data I"),
                PidDefinition("ATSH", "7DF", "Reset to functional")
            ),
            VehicleMake.TOYOTA to listOf(
                PidDefinition("22", "1C28", "Toyota Server VIN")
            ),
            VehicleMake.NISSAN to listOf(
                PidDefinition("22", "0100", "VIN via UDS")
            ),
            VehicleMake.HONDA to listOf(
                PidDefinition("22", "4003", "Honda Calibration")
            ),
            VehicleMake.RENAULT to listOf(
                PidDefinition("22", "F10F", "Dashboard Fuel Level")
            ),
            VehicleMake.MAZDA to listOf(
                PidDefinition("22", "1801", "Mazda Outlet Air Temp")
            ),
            VehicleMake.FORD to listOf(
                PidDefinition("22", "DE00", "Ford Odometer")
            ),
            VehicleMake.KIA to listOf(
                PidDefinition("22", "010C", "VIN Request")
            ),
            VehicleMake.HYUNDAI to listOf(
                PidDefinition("22", "010C", "VIN Request")
            ),
            VehicleMake.OPEL to listOf(
                PidDefinition("21", "FE", "Electrical Battery Information")
            ),
            VehicleMake.GM to listOf(
                PidDefinition("21", "FE", "Electrical Battery Information")
            ),
            VehicleMake.GEELY to listOf(
                PidDefinition("22", "3EEF", "Battery State and Voltage")
            ),
            VehicleMake.CHERY to listOf(
                PidDefinition("22", "0101", "Soc Total and ADC Info")
            ),
            VehicleMake.BYD to listOf(
                PidDefinition("22", "223A", "Battery Information")
            ),
            VehicleMake.VAZ to listOf(
                PidDefinition("22", "1112", "VAZ Battery Voltage"),
                PidDefinition("22", "1792", "VAZ Major/Minor Software Revision Info"),
                PidDefinition("22", "111A", "VAZ Cooling Fan Info")
            ),
            VehicleMake.GAZ to listOf(
                PidDefinition("22", "2708", "GAZ Engine Startup Information")
            ),
            VehicleMake.UAZ to listOf(
                PidDefinition("22", "193B", "UAZ Mode Info"),
                PidDefinition("22", "0100", "VIN via UAZ")
            ),
            VehicleMake.ZAZ to listOf(
                PidDefinition("1A", "99", "Access Code Count Info"),
                PidDefinition("1A", "87", "VIN via UDS")
            )
        )

        // An exception while testing one make is logged and the loop moves on to the next make.
        for ((manufacturer, pidList) in testSequences) {
            try {
                DataLogger.log("ManufacturerDetector: Testing $manufacturer")

                if (manufacturer == VehicleMake.MERCEDES) {
                    // Setup failures are ignored; the PIDs are tested anyway
                    try {
                        // Selects a protocol and a request header through transport.n, then pauses
                        // 100 ms before the MERCEDES requests are sent.
                        detector.transport.n("ATSP6", 300L)
                        detector.transport.n("ATSH7E0", 300L)
                        kotlinx.coroutines.delay(100)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                    }
                }

                // Stays 0 or becomes 1, because the loop breaks on the first supported request.
                var manufacturerScore = 0
                for (pid in pidList) {
                    // Requests are tried in list order, and the remaining ones are skipped once
                    // one is supported.
                    val isSupported = detector.testPid(pid)
                    if (isSupported) {
                        manufacturerScore++
                        break
                    }
                }

                if (manufacturer == VehicleMake.MERCEDES) {
                    try {
                        // Sends ATSH7DF after the MERCEDES requests, whether or not one of them
                        // answered.
                        detector.transport.n("ATSH7DF", 200L)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                    }
                }

                if (manufacturerScore > 0) {
                    // Each make occurs once in the table, so this always stores 1.
                    testResults[manufacturer] = testResults.getOrDefault(manufacturer, 0) + 1
                    DataLogger.log("ManufacturerDetector: $manufacturer PID responded successfully")
                    continue
                } else {
                    DataLogger.log("ManufacturerDetector: $manufacturer PID did not respond")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DataLogger.log("ManufacturerDetector: $manufacturer test failed: ${e.message}")
            }
        }

        // maxByOrNull returns the first entry with the largest value. If PEUGEOT and VAG both
        // scored 1, PEUGEOT is returned because it was inserted first.
        val detectedManufacturer = testResults.maxByOrNull { it.value }?.key

        if (detectedManufacturer != null) {
            DataLogger.log("ManufacturerDetector: Detected manufacturer: $detectedManufacturer")
            return detectedManufacturer
        } else {
            DataLogger.log("ManufacturerDetector: No manufacturer detected, using STANDARD_OBD2")
            // Reached only when testResults is empty, meaning no make got a positive answer.
            return VehicleMake.STANDARD_OBD2
        }
    }
}
