/*
 * Drives the connection screen through four reported steps: open the link (WIFI or named-device
 * path), call the helper's setup, check supported PIDs on the IO dispatcher, then publish
 * CONNECTED and navigate to the home menu. Status text is written as "message (step/total)".
 * Failures other than cancellation set the shared state to ERROR and open a dialog whose retry and
 * cancel actions re-enable the device button.
 */
package app.obd3

import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.garrinia.app.ConnectFragment
import com.garrinia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

fun ConnectFragment.showStatus(statusText: TextView, totalSteps: Int, step: Int, message: String) {
    // activity is null once the fragment is detached, and then the update is simply dropped.
    activity?.runOnUiThread {
        statusText.text = "$message ($step/$totalSteps)"
    }
}

suspend fun ConnectFragment.runConnection(deviceName: Button, statusText: TextView) {
        try {
            // Only the error dialog's callbacks re-enable the button; on success it stays disabled
            // while the screen navigates away.
            deviceName.isEnabled = false
            deviceName.text = getString(R.string.connecting)
            
            // Шаг 1: Подключение к устройству
            showStatus(statusText, 4, 1, "Подключение к устройству...")
            
            // A missing or non-String tag falls back to "Unknown Device", which is then passed on
            // and stored as the connection address.
            val deviceAddress = deviceName.tag as? String ?: "Unknown Device"
            
            // Check if this is WiFi connection
            val deviceList = this.deviceName
            // This reads the fragment's deviceName property, not the Button parameter of the same
            // name, and takes the WIFI branch only on an exact match.
            if (deviceList == "WIFI") {
                obdHelper.p()
            } else {
                obdHelper.o(this.deviceName, deviceAddress)
            }
            
            // Шаг 2: Инициализация OBD
            showStatus(statusText, 4, 2, "Инициализация OBD...")
            this.obdHelper.f()
            
            // Шаг 3: Проверка поддерживаемых PID
            showStatus(statusText, 4, 3, "Проверка поддерживаемых параметров...")
            withContext(Dispatchers.IO) { PidSupportChecker(obdHelper).check() }
            
            // Шаг 4: Завершение
            showStatus(statusText, 4, 4, "Готово!")
            
            delay(500) // Пауза для показа результата
            
            // Update connection state
            ConnectionStateHolder.update(ConnectionState.CONNECTED, deviceAddress)
            
            val navController = findNavController()
            navController.navigate(R.id.menu_home, null)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled attempt stops instead of being reported as a
            // failed connection.
            throw e
        } catch (e: Exception) {
            Log.e("ConnectFragment", "Connection failed", e)
            
            // Update connection state for error
            ConnectionStateHolder.update(ConnectionState.ERROR, "")
            
            // ERROR is already published here, even if the fragment is detached and no dialog
            // appears.
            activity?.runOnUiThread {
                showError(e, deviceName, statusText)
            }
        }
    }
    
/**
 * By default getLocalizedMessage returns message, so the fallback text appears only when both are
 * null.
 */
private fun ConnectFragment.showError(e: Exception, deviceName: Button, statusText: TextView) {
    // Get detailed error message
    val errorMessage = e.getLocalizedMessage() ?: e.message ?: "Неизвестная ошибка"
    
    // Show detailed error for debugging
    ErrorDialog.showError(
        context = this@showError,
        title = getString(R.string.connection_failed),
        message = errorMessage,
        exception = e,
        onRetry = {
            // Retry connection
            deviceName.isEnabled = true
            deviceName.text = getString(R.string.retry)
            obdHelper.d()
        },
        onCancel = {
            // Cancel connection
            deviceName.isEnabled = true
            deviceName.text = getString(R.string.retry)
            statusText.text = getString(R.string.connection_failed)
        }
    )
}
