/*
 * Connects to a Wi-Fi OBD2 adapter in four stages: connect, initialize, check supported PIDs, then
 * set the state to CONNECTED and navigate to the engine info screen. The status text shows each
 * stage as n/4. Only the PID check runs on Dispatchers.IO. The view changes between stages run on
 * the caller's context, which must be the main thread.
 */
package app.obd3

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.material.button.MaterialButton
import com.garrinia.app.ConnectFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

// Задача для WiFi подключения
class WifiConnectTask(
    private val connectButton: View,
    private val statusText: TextView,
    private val hiddenButton: Button,
    private val fragment: ConnectFragment,
    private val rootView: View
) {
    suspend fun run() {
        try {
            // Блокировка кнопки и показ статуса подключения
            (connectButton as MaterialButton).isEnabled = false
            connectButton.text = "Подключение..."
            statusText.text = "(1/4) Подключение к Wi-Fi OBD2..."
            hiddenButton.visibility = View.GONE

            // Этап 1: Подключение
            // Подключение к ELM327 адаптеру
            fragment.obdHelper.p()
            
            // Этап 2: Инициализация OBD
            statusText.text = "(2/4) Инициализация OBD..."
            fragment.obdHelper.f()

            // Этап 3: Проверка параметров
            statusText.text = "(3/4) Проверка параметров..."
            // Get PID checker
            val pidChecker = PidSupportChecker(fragment.obdHelper)
            // Only the PID check is moved off the caller's dispatcher. p() and f() above run where
            // run() was called.
            withContext(Dispatchers.IO) { pidChecker.check() }

            // Этап 4: Завершение
            statusText.text = "(4/4) Готово!"
            // Keeps the (4/4) status visible for half a second before navigation replaces the
            // screen.
            kotlinx.coroutines.delay(500)

            // Update connection state
            ConnectionStateHolder.update(ConnectionState.CONNECTED, "Wi-Fi OBD2")

            // Переход на следующий шаг
            val navController = fragment.findNavController()
            navController.navigate(com.garrinia.app.R.id.action_connectFragment_to_engineInfoFragment, null)

        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being
            // reported as a failed connection with an error dialog.
            throw e
        } catch (e: Exception) {
            // Any other failure, including the MaterialButton cast above, sets the state to ERROR
            // with an empty label and posts the error display to the UI thread.
            Log.e("ConnectFragment", "WiFi connection failed", e)
            ConnectionStateHolder.update(ConnectionState.ERROR, "")

            // Показываем ошибку
            fragment.activity?.runOnUiThread(
                ConnectErrorRunnable(fragment, e, rootView, statusText, 0)
            )
        }
    }
}
