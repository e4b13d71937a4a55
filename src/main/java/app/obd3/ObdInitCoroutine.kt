/*
 * Sends a fixed AT setup sequence over the helper's output stream. After each command it waits a
 * fixed time and drains whatever bytes have arrived, then drains once more after a last 200 ms
 * pause. Replies are only logged, so their content never changes the outcome. It then publishes
 * CONNECTED with an empty address and, when deviceAddress and vin are both non-null, loads or
 * creates a vehicle profile on the IO dispatcher.
 */
package app.obd3

import android.util.Log
import com.google.android.gms.internal.ads.ObdHelper
import com.garrinia.app.MainActivity
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

suspend fun ObdHelper.initialize() {
    // Both casts accept null, so a missing stream fails with an IOException before any command is
    // sent.
    val os = m as OutputStream? ?: throw IOException("Output stream is not available.")
    val ins = l as InputStream? ?: throw IOException("Input stream is not available.")

    // Функция для отправки команды с задержкой и чтением ответа
    suspend fun sendCommand(command: String, delay: Long) {
        Log.d("ObdHelper", "Sending command: $command")
        // Each command ends with a carriage return; toByteArray encodes as UTF-8.
        os.write("$command\r".toByteArray())
        os.flush()
        // The wait stands in for reading up to a prompt: bytes arriving later stay in the stream
        // for the next drain or the final one.
        delay(delay)
        if (ins.available() > 0) {
            val buffer = ByteArray(ins.available())
            // Only the len bytes that read reports are decoded, which may be fewer than the buffer
            // holds.
            val len = ins.read(buffer)
            val response = String(buffer, 0, len).trim()
            Log.d("ObdHelper", "Response to $command: $response")
        }
    }

    // 1. Сброс адаптера.
    sendCommand("ATZ", 600)

    // 2. Базовые настройки для получения чистых данных
    sendCommand("ATE0", 150) // Выключить эхо
    sendCommand("ATL0", 100) // Отключить символы перевода строки
    sendCommand("ATS0", 100) // Отключить пробелы в ответе

    // 3. Включить заголовки в ответах.
    sendCommand("ATH1", 150)

    // 4. Настраиваем протокол.
    sendCommand("ATSP0", 250) // Авто-выбор протокола

    // 5. Пробный запрос 0100 (поддерживаемые PID).
    sendCommand("0100", 400)

    // Финальная очистка буфера после всех команд.
    delay(200)
    if (ins.available() > 0) {
        val buffer = ByteArray(ins.available())
        val len = ins.read(buffer)
        Log.d("ObdHelper", "Final buffer cleared. Read: ${String(buffer, 0, len)}")
    }

    Log.d("ObdHelper", "OBD initialization completed")
    DataLogger.log("OBD initialization completed successfully")

    // Set connection state after successful initialization
    ConnectionStateHolder.update(ConnectionState.CONNECTED, "")
    
    // Automatically handle vehicle profile
    val deviceAddress = this.i_2
    val vin = this.o as String?
    if (deviceAddress != null && vin != null) {
        try {
            DataLogger.log("ObdHelper: Starting automatic profile handling...")
            // A non-MainActivity k throws here; it is caught below and only logged, and the
            // CONNECTED state set above remains.
            val profile = withContext(Dispatchers.IO) { vehicleProfileCoroutine(k as MainActivity, deviceAddress, vin) }
            if (profile != null) {
                DataLogger.log("ObdHelper: Profile loaded/created: ${profile.name} with ${profile.supportedPids.size} PIDs")
            } else {
                DataLogger.log("ObdHelper: Failed to load/create profile")
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            DataLogger.log("ObdHelper: Profile handling failed: ${e.message}")
            Log.e("ObdHelper", "Failed to handle vehicle profile", e)
        }
    }
    
}
