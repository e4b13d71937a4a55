/*
 * Sends setup strings, reads trouble codes within ten seconds, and turns the raw text into a list
 * via ObdHelper.d. For a matching vehicle profile, results from ObdHelper.c are appended and
 * duplicates removed.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class ObdInitSequence(
    private val connection: ObdHelper,
) {
    suspend fun run(): List<String> {
        val obd = connection
        val vehicle = CarInfoHolder.currentProfile.value
        val isPeugeot307 =
            vehicle?.name?.contains("Peugeot 307", ignoreCase = true) == true ||
                vehicle?.manufacturer == VehicleMake.PEUGEOT

        obd.n("AT D", 200)
        obd.n("ATE0", 100)
        obd.n("ATS0", 100)
        obd.n("ATH0", 100)
        delay(100)

        // Both a timeout and a failed read leave an empty string here.
        val initialRaw =
            withTimeoutOrNull(10000L) {
                DtcParseTask(obd).run()
            } as String? ?: ""

        obd.n("ATH1", 100)
        delay(50)

        val standard = ObdHelper.d(obd, initialRaw)
        if (!isPeugeot307) return standard

        // Peugeot vehicles are additionally queried through the legacy path
        val legacy = ObdHelper.c(obd)
        // distinct keeps first occurrences in order, so [A, B] plus [B, C] gives [A, B, C].
        val mixed = (standard + legacy).distinct()
        return mixed
    }
}
