package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

/**
 * CommandProbeAltJob — отправляет запрос "21" + команда с тайм-аутом 3500 мс.
 */
class CommandProbeAltJob(
    private val helper: ObdHelper,
    private val command: String
) {
    suspend operator fun invoke(): String? {
        // Same "21" prefix as CommandProbeJob but no "8001" suffix, with a longer 3500 ms wait.
        return helper.n("21${command}", 3500)
    }
}
