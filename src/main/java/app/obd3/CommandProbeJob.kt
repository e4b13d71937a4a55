package app.obd3

import com.google.android.gms.internal.ads.ObdHelper

/**
 * CommandProbeJob — отправляет запрос "21" + команда + "8001" с тайм-аутом 2000 мс.
 */
class CommandProbeJob(
    private val helper: ObdHelper,
    private val command: String
) {
    suspend operator fun invoke(): String? {
        // The request is "21" + command + "8001", waiting up to 2000 ms.
        return helper.n("21${command}8001", 2000)
    }
}
