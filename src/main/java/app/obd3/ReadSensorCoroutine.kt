/*
 * Calls n with a setup sequence under ATSH8224F1 and then 21CB. It repeats the sequence once under
 * ATSH82A4F1 when the reply is null, contains NO DATA or ERROR, or lacks 61CB. The four hex digits
 * after 61CB in the cleaned reply become a decimal string; otherwise the result is null.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException

/**
 * Suspend функция чтения значения по запросу 21CB.
 */
suspend fun ObdHelper.readSensor(): String? {
    var response: String? = null
    
    try {
        // Вариант 1 — заголовок 82 24 F1
        n("ATSH8224F1", 300L)
        delay(80)
        n("ATFI", 2000L)
        delay(80)
        
        n("10C0", 1200L)
        delay(80)
        
        // Запрос 21CB
        var afmResponse = n("21CB", 1200L)
        
        // Проверяем ответ
        if (afmResponse == null || afmResponse.contains("NO DATA") || 
            afmResponse.contains("ERROR") || !afmResponse.replace(" ", "").uppercase().contains("61CB")) {
            // Пробуем другой заголовок (82 A4 F1)
            n("ATSH82A4F1", 300L)
            delay(80)
            n("ATFI", 2000L)
            delay(80)
            
            n("10C0", 1200L)
            delay(80)
            
            afmResponse = n("21CB", 1200L)
        }
        
        // Парсим ответ
        if (afmResponse != null) {
            val cleaned = afmResponse
                .replace(" ", "")
                .replace("\r", "")
                .replace("\n", "")
                .replace(">", "")
                .uppercase()
            
            val idx = cleaned.indexOf("61CB")
            // Needs both hex bytes after the 4-character marker; a shorter reply leaves the result
            // null.
            if (idx != -1 && cleaned.length >= idx + 8) {
                val hiStr = cleaned.substring(idx + 4, idx + 6)
                val loStr = cleaned.substring(idx + 6, idx + 8)
                val hi = hiStr.toInt(16)
                val lo = loStr.toInt(16)
                // Combined big-endian: for example, "61CB01F4" gives hi 1 and lo 244, so 1*256+244
                // = "500".
                val position = (hi * 256 + lo).toString()
                response = position
            }
        }
        
    } catch (e: CancellationException) {
        // Rethrown so that cancellation reaches the caller instead of being swallowed by the
        // generic catch below. That catch turns any other failure, such as non-hex characters
        // reaching toInt(16), into null.
        throw e
    } catch (e: Exception) {
        // При любой ошибке возвращаем null
    }
    
    return response
}
