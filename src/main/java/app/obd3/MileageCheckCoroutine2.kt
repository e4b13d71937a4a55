/*
 * Gathers mileage-related readings from the connected vehicle and turns them into a text verdict
 * for MileageCheckFragment. run resolves the vehicle make, then fetches the VIN, engine run time,
 * distance since codes were cleared and distance with the MIL on, mostly through
 * fragment.requestWithTimeout, with extra fallbacks for Peugeot and Citroën. It then reads a
 * make-specific ECU odometer and gearbox counter and checks every reading against fixed
 * thresholds. The raw values and the message go to MileageDisplayUpdater on the main thread. The
 * steps run one after another in the caller's coroutine, and the direct obdHelper reads are moved
 * to Dispatchers.IO.
 */
package app.obd3

import com.garrinia.app.MileageCheckFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MileageCheckCoroutine2(
    private val fragment: MileageCheckFragment
) {
    /**
     * Must be called from a coroutine, and each request finishes before the next starts. The make
     * is resolved first: a user choice of AUTO_DETECT falls through to the detected make, and a
     * null detected make falls through to STANDARD_OBD2.
     */
    suspend fun run() {
        // ===== Определяем марку: выбранная пользователем, иначе определённая автоматически =====
        val brand: VehicleMake = ((VehicleSettings.manufacturerSource.value as VehicleMake?)
                .takeIf { it != VehicleMake.AUTO_DETECT }
                ?: VehicleSettings.detectedSource.value as VehicleMake?
                ?: VehicleMake.STANDARD_OBD2)

        // This flag decides every fallback below, so only Peugeot and Citroën get the VinReader
        // and PsaOdometerProbe second attempts.
        val isPsa = brand == VehicleMake.PEUGEOT || brand == VehicleMake.CITROEN

        // ===== VIN =====
        val vin = run {
            val profile = CarInfoHolder.lastProfile
            // A profile VIN that is blank or "N/A" counts as missing and triggers a fresh request.
            val cached = profile?.vin?.takeIf { it.isNotBlank() && it != "N/A" }
            if (cached != null) return@run cached
            val ok = fragment.requestWithTimeout("VIN") { MileageFetcher(fragment).fetch() }
            if (ok != null) return@run ok
            // Other makes end with a null VIN when the request yields nothing.
            if (isPsa) withContext(Dispatchers.IO) { VinReader(fragment.obdHelper).read() } else null
        }

        // ===== RunTime (01 1F) =====
        val runTime = run {
            val ok = fragment.requestWithTimeout("RunTime") { fragment.mileageCheckCoroutine() }
            if (ok != null) return@run ok
            // For PSA cars a timed-out request is retried once through PsaOdometerProbe, with the
            // request PID and the expected reply prefix. The two steps below do the same.
            if (isPsa) PsaOdometerProbe(fragment.obdHelper, "011F", "411F").probe() else null
        }

        // ===== Пробег после сброса ошибок и с горящим Check Engine (01 31 / 01 21) =====
        val odometerAxis = run {
            val ok = fragment.requestWithTimeout("DistCleared") { fragment.queryMileage() }
            if (ok != null) return@run ok
            if (isPsa) PsaOdometerProbe(fragment.obdHelper, "0131", "4131").probe() else null
        }

        val clearedDistance = run {
            val ok = fragment.requestWithTimeout("DistMIL") { fragment.queryMileageAlt() }
            if (ok != null) return@run ok
            if (isPsa) PsaOdometerProbe(fragment.obdHelper, "0121", "4121").probe() else null
        }

        // ===== Пробег из ЭБУ/BSI по бренду =====
        var ecuAbs: String? = null

        // Счётчики АКПП
        var al4a12: String? = null
        var al4a7: String? = null

        // STANDARD_OBD2 skips the whole block, so ecuAbs falls back to fragment.ecuMileage and
        // both gearbox counters stay null.
        if (brand != VehicleMake.STANDARD_OBD2) {
            when (brand) {
                VehicleMake.PEUGEOT, VehicleMake.CITROEN -> {
                    // 1) Пробег из BSI
                    ecuAbs = withContext(Dispatchers.IO) { PsaOdometerReader(fragment.obdHelper, fragment).readPsaOdometer() }

                    // 2) Затем читаем счётчик старения масла АКПП AL4
                    val al4Snapshot: String? = withContext(Dispatchers.IO) { fragment.obdHelper.readSensor() }
                    al4a7  = al4Snapshot
                }

                VehicleMake.NISSAN -> {
                    // Nissan Reader возвращает пару: пробег и счётчик АКПП
                    val nm: Pair<String?, String?> = withContext(Dispatchers.IO) {
                        NissanOdometerReader(fragment.obdHelper, fragment).readNissanOdometer()
                    }
                    ecuAbs = nm.first
                    al4a12 = nm.second   // используется как счётчик АКПП NISSAN
                }

                else -> {
                    // Запрос пробега ЭБУ выбирается по порядковому номеру марки
                    val req = when (brand.ordinal) {
                        // The request is matched on the enum's ordinal position, so reordering
                        // VehicleMake entries silently changes which request each make gets.
                        2, 3   -> OpelPeugeotPidTable(29)
                        4      -> ObdSensorType(1)
                        7      -> ObdParameterSpec(17)
                        9      -> ObdParameter(29)
                        11     -> SensorSpec(22)
                        13     -> PidDefinition2(22)
                        14, 15 -> PidSpec(15)
                        16     -> OpelPeugeotPidTable(6)
                        17     -> ObdSensorSpec(14)
                        else   -> null
                    }
                    // Makes without a table entry send no ECU request at all.
                    if (req != null) {
                        ecuAbs = fragment.requestWithTimeout("EcuMileage") { MileageReadTask(fragment, req).fetch() }
                    }
                }
            }
        }

        // The ECU odometer the screen read itself stands where the make's own request found none
        if (ecuAbs == null) ecuAbs = fragment.ecuMileage

        // Счётчик АКПП: сначала al4a7, иначе al4a12
        val akppCounter: String? = al4a7 ?: al4a12

        // ===== Формирование итогового сообщения =====
        val sb = StringBuilder()
        var hasAnyData = false

        // Spaces are stripped before parsing, so "123 456" becomes 123456. Any other non-digit
        // text makes ecuKm null, and the line is skipped.
        val ecuKm = ecuAbs?.replace(" ", "")?.toIntOrNull()
        // Text that starts with "Не" is rejected even when it would parse.
        if (!ecuAbs.isNullOrBlank() && !ecuAbs.startsWith("Не") && ecuKm != null) {
            sb.append("✓ Данные пробега из ЭБУ/BSI получены: $ecuKm км.\n")
            sb.append("Сравните с одометром на приборной панели. Разница >2% — признак возможной скрутки.\n\n")
            hasAnyData = true
        }

        if (akppCounter != null) {
            // A non-numeric counter is shown as 0 and reported as within norm. The limit is
            // strict: 25000 passes, while 25001 warns.
            val km = akppCounter.toIntOrNull() ?: 0
            sb.append("ℹ Счётчик старения масла АКПП AL4: $km ед.\n")
            if (km > 25000) {
                sb.append("⚠ Значение счетчика старения масла высокое (>25000) — рекомендуется замена масла АКПП.\n\n")
            } else {
                sb.append("✓ Ресурс масла АКПП в пределах нормы.\n\n")
            }
            hasAnyData = true
        }

        if (odometerAxis != null) {
            val km = odometerAxis.toIntOrNull() ?: 0
            // A non-numeric value also parses to 0, so it warns "0 km ago". With the cutoff, 99
            // warns and 100 passes.
            if (km < 100) {
                sb.append("⚠ Внимание: ошибки сброшены всего $km км назад!\n")
                sb.append("Возможно, продавец скрыл 'Check Engine' перед осмотром.\n\n")
            } else {
                // This prints the raw string rather than the parsed km.
                sb.append("✓ Ошибки не сбрасывались давно ($odometerAxis км).\n\n")
            }
            hasAnyData = true
        }

        if (clearedDistance != null) {
            val km = clearedDistance.toIntOrNull() ?: 0
            // Only a positive parsed value warns, so non-numeric text reads as 0 km.
            if (km > 0) {
                sb.append("⚠ Автомобиль проехал $clearedDistance км с горящим Check Engine!\n\n")
            } else {
                sb.append("✓ Пробег с горящим Check Engine: 0 км.\n\n")
            }
            hasAnyData = true
        }

        if (runTime != null) {
            val minutes = runTime.toIntOrNull() ?: 0
            // Integer division means 59 minutes gives 0 hours and prints no line, yet still marks
            // data as present. 125 minutes gives "~2".
            val hours = minutes / 60
            if (hours > 0) {
                sb.append("ℹ Время работы двигателя: ~$hours часов.\n")
            }
            hasAnyData = true
        }

        // The fallback text appears only when all four checks found a null value. An unparsable
        // ECU value counts as absent here.
        val finalMessage = if (!hasAnyData) {
            """
        Автомобиль не ответил на базовые OBD2 запросы пробега.
        
        Убедитесь, что зажигание включено и сканер подключен к ЭБУ.
        """.trimIndent()
        } else {
            // Each block ends with a blank line, so trimEnd removes the trailing newlines of the
            // last one.
            sb.toString().trimEnd()
        }

        // ===== Выводим значения в UI из главного потока =====
        withContext(Dispatchers.Main) {
            (MileageDisplayUpdater(
                fragment,
                Ref.ObjectRef<Any?>().apply { element = vin },
                Ref.ObjectRef<Any?>().apply { element = runTime },
                Ref.ObjectRef<Any?>().apply { element = odometerAxis },
                Ref.ObjectRef<Any?>().apply { element = clearedDistance },
                Ref.ObjectRef<Any?>().apply { element = ecuAbs },
                Ref.ObjectRef<Any?>().apply { element = al4a12 },
                Ref.ObjectRef<Any?>().apply { element = al4a7 },
                brand,
                finalMessage, null
            ) as suspend CoroutineScope.() -> Any?)(this)
        }
    }
}
