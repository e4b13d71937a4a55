package app.obd3

import android.util.Log
import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

object DeepScanner {
    val obdServiceIds = listOf("10", "11", "21", "24", "29", "2C", "32", "33", "40", "41", "58", "60", "7A")
    val canAddresses = listOf("7E0", "7E1", "740", "760", "750", "752", "744", "743", "764", "714", "7A0", "7DF")

    private val moduleNames = mapOf(
        "10" to "Двигатель (Engine)",
        "11" to "Двигатель 2 (Engine 2)",
        "24" to "Трансмиссия (АКПП)",
        "29" to "ABS/ESP",
        "2C" to "Подушки безопасности (SRS)",
        "32" to "ABS/ESP",
        "33" to "OBD-II Стандарт",
        "40" to "BCM (Кузовной блок)",
        "58" to "Подушки безопасности (SRS)",
        "7E0" to "Двигатель (CAN)",
        "7E1" to "Трансмиссия / CVT (CAN)",
        "740" to "ABS / ESP (CAN)",
        "760" to "ABS / VDC (CAN)",
        "750" to "Подушки безопасности SRS (CAN)",
        "752" to "Подушки безопасности SRS 2 (CAN)",
        "744" to "BCM (Кузовной блок CAN)",
        "743" to "Панель приборов / Meter (CAN)",
        "764" to "Полный привод 4WD / AWD (CAN)",
        "714" to "Электроусилитель руля EPS (CAN)",
        "7A0" to "Климат-контроль (CAN)",
        "7DF" to "OBD-II Broadcast"
    )

    fun parseAddresses(res: String): List<String> {
        val addrList = mutableListOf<String>()
        for (line in res.split('\r', '\n')) {
            val cleanRes = line.replace(" ", "")
            // The reply byte 43 (CAN, after the 3-character ID and the length byte when headers are
            // on) or 58 (KWP, after 3 header bytes) comes first, then the number of codes; each code
            // is 2 bytes, followed on KWP by a status byte. For "7E806430203010420" the codes are
            // 0301 and 0420.
            val start = listOf(0, 5, 6).firstOrNull { cleanRes.startsWith("43", it) || cleanRes.startsWith("58", it) } ?: continue
            val size = if (cleanRes.startsWith("43", start)) 4 else 6
            val count = cleanRes.substring(start + 2).take(2).toIntOrNull(16) ?: continue
            for (i in 0 until count) {
                val code = cleanRes.drop(start + 4 + i * size).take(4).toIntOrNull(16) ?: break
                // All-zero entries are padding and are skipped.
                if (code != 0) addrList.add("PCBU"[code shr 14] + "%04X".format(code and 0x3FFF))
            }
        }
        // Callers always get a non-empty list: when nothing was parsed it holds one status text in
        // place of codes.
        if (addrList.isEmpty()) {
            return listOf("Нет ошибок (ОК)")
        }
        return addrList
    }

    suspend fun loadPidRanges(connection: ObdHelper, progress: (Int, String) -> Unit, results: (ScanResult) -> Unit) = connection.loadPidRange(progress, results)

    suspend fun scanModules(
        connection: ObdHelper,
        kwpAddresses: List<String>,
        canAddresses: List<String>,
        progress: (Int, String) -> Unit,
        results: (ScanResult) -> Unit
    ) {
        // Progress is currentModule * 100 / totalModules in integer math; with 12 CAN and 13 KWP
        // addresses, the first step reports 1 * 100 / 25 = 4. If both lists are empty the later
        // progress call divides by zero, and the outer catch takes that.
        val totalModules = canAddresses.size + kwpAddresses.size
        var currentModule = 0
        
        try {
            // --- CAN SCAN ---
            progress(0, "Инициализация CAN...")
            DataLogger.log("DeepScanner: Init CAN (AT SP 6)")
            connection.n("AT SP 6", 200L)
            delay(200L)
            
            for (addr in canAddresses) {
                currentModule++
                progress(currentModule * 100 / totalModules, "CAN: Проверка адреса $addr...")
                
                // Ошибка на одном адресе не прерывает сканирование
                try {
                    connection.n("AT SH $addr", 100L)
                    delay(50L)
                    val res = connection.n("03", 300L) ?: ""
                     
                    // A module counts as found only on a non-empty reply with neither NO DATA nor
                    // ERROR. A null reply becomes "" and is skipped.
                    if (res.isNotEmpty() && !res.contains("NO DATA") && !res.contains("ERROR")) {
                        DataLogger.log("DeepScanner: Found CAN module at $addr: $res")
                        val errCodes = parseAddresses(res)
                        results(ScanResult(addr, "CAN", errCodes))
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                }
                delay(50L)
            }
            
            // --- KWP2000 SCAN ---
            progress(currentModule * 100 / totalModules, "Инициализация KWP2000...")
            DataLogger.log("DeepScanner: Init KWP2000 (AT SP 5)")
            connection.n("AT SP 5", 200L)
            delay(200L)
            
            for (addr in kwpAddresses) { // Локальные адреса KWP
                currentModule++
                progress(currentModule * 100 / totalModules, "KWP: Проверка адреса $addr...")
                
                // Ошибка на одном адресе не прерывает сканирование
                try {
                    // The header is "81 <addr> F1", so the address is placed in the middle byte.
                    connection.n("AT SH 81 $addr F1", 100L)
                    delay(50L)
                    
                    // Попытка Fast Init
                    val initRes = connection.n("AT FI", 1000L) ?: ""
                    if (!initRes.contains("ERROR") && !initRes.contains("NO DATA")) {
                        DataLogger.log("DeepScanner: Fast Init success at KWP 81 $addr F1")
                        val res = connection.n("18 00 00 00", 500L) ?: "" // Read DTC
                        // As on CAN, a module counts as found only on a reply with neither NO DATA
                        // nor ERROR.
                        if (res.isNotEmpty() && !res.contains("NO DATA") && !res.contains("ERROR")) {
                            DataLogger.log("DeepScanner: Found KWP module at $addr: $res")
                            val errCodes = parseAddresses(res)
                            results(ScanResult(addr, "KWP2000", errCodes))
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                }
                delay(50L)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DataLogger.log("DeepScanner: Scan interrupted or failed: ${e.message}")
            Log.e("DeepScanner", "Scan interrupted or failed", e)
        } finally {
            // Restore Auto mode
            DataLogger.log("DeepScanner: Restoring AT SP 0")
            // This runs after normal end, a failure or cancellation, so the adapter always gets
            // automatic protocol selection back, with the functional header that the other
            // screens' requests need. NonCancellable: after Stop, ObdHelper.n sends nothing otherwise.
            withContext(NonCancellable) {
                connection.n("AT SH 7DF", 100L)
                connection.n("AT SP 0", 200L)
            }
        }
    }

}
