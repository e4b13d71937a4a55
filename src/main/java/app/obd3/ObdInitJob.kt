/*
 * Reads pending trouble codes over an open connection. The order is fixed: drain leftover input
 * bytes, pass the AT strings to n, run PendingDtcCommand through m within 10 seconds, pass "ATH1"
 * to n, then parse the reply with ObdHelper.d. For a vehicle matched by the profile, codes from
 * ObdHelper.c are merged in and duplicates are removed.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import obd.PendingDtcCommand
import java.io.InputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.CancellationException

internal suspend fun initObd(connection: ObdHelper): List<String> {
    // 1. Очистка входного буфера перед запросами (убираем остатки от предыдущих вызовов)
    val input = connection.l as InputStream?
    if (input != null) {
        // Three passes 100 ms apart, so bytes that arrive just after a drain are removed too; each
        // pass reads only what available() reports at that moment.
        for (i in 0 until 3) {
            if (input.available() > 0) {
                val buffer = ByteArray(input.available())
                // read may return fewer bytes than the buffer holds, and the log shows the actual
                // count.
                val read = input.read(buffer)
                DataLogger.log("Buffer cleared before Pending DTC read: $read bytes")
            }
            delay(100)
        }
    }

    // 2. Определяем марку для специфичных флагов
    val vehicle = CarInfoHolder.currentProfile.value
    // A null profile, name or make makes its side false through == true, so a missing profile
    // takes the plain path.
    val isPeugeot = vehicle?.name?.contains("Peugeot 307", ignoreCase = true) == true ||
                    vehicle?.manufacturer == VehicleMake.PEUGEOT

    // 3. Сброс флагов через AT-команды
    connection.n("AT D", 200)
    connection.n("ATE0", 100)
    connection.n("ATS0", 100)
    connection.n("ATH0", 100)
    delay(100)

    // A timeout gives null and a library error gives "", and orEmpty turns null into "", so
    // ObdHelper.d always receives a string.
    val result = withTimeoutOrNull(10000) {
        try {
            val response = connection.m(PendingDtcCommand())
            response.value
        } catch (e: CancellationException) {
            // Rethrown so that the timeout and any coroutine cancellation still propagate instead
            // of being logged as a parse error.
            throw e
        } catch (e: Exception) {
            DataLogger.log("Library error parsing Pending DTCs: ${e.javaClass.simpleName}")
            ""
        }
    }.orEmpty()
    
    // Возвращаем заголовки
    connection.n("ATH1", 100)
    delay(50)
    
    val baseDtcs = ObdHelper.d(connection, result)
    
    // Дополнительный опрос для Peugeot
    return if (isPeugeot) {
        val modeJ = ObdHelper.c(connection)
        (baseDtcs + modeJ).distinct()
    } else baseDtcs
}
