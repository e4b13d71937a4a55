/*
 * Runs a four-step USB OBD connection from a coroutine, updating the status text before each step.
 * It runs UsbConnectContinuation with the port and helper on the IO dispatcher, calls f() on the
 * fragment's obdHelper, runs PidSupportChecker on IO, then pauses briefly, records CONNECTED and
 * navigates to settings. The steps run in that order because each one uses the same obdHelper.
 */
package app.obd3

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.garrinia.app.ConnectFragment
import com.garrinia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

suspend fun connectUsbCoroutine(port: UsbSerialPort, button: Button, deviceName: String, statusText: TextView, frag: ConnectFragment) {
    try {
        button.visibility = View.GONE
        statusText.text = "(1/4) Подключение к $deviceName..."
        val connectHelper = frag.obdHelper
        withContext(Dispatchers.IO) {
            UsbConnectContinuation(port, connectHelper, null).invokeSuspend(Unit)
        }

        statusText.text = "(2/4) Инициализация OBD ($deviceName)..."
        frag.obdHelper.f()

        statusText.text = "(3/4) Проверка параметров..."
        val paramHelper = frag.obdHelper
        withContext(Dispatchers.IO) {
            PidSupportChecker(paramHelper).check()
        }

        statusText.text = "(4/4) Готово!"
        // The 500 ms pause keeps "(4/4)" on screen before the fragment navigates away.
        delay(500)

        ConnectionStateHolder.update(ConnectionState.CONNECTED, deviceName)
        frag.findNavController().navigate(R.id.action_connectFragment_to_settingsFragment, null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("ConnectFragment", "USB connection failed", e)
        ConnectionStateHolder.update(ConnectionState.ERROR, "")
        // If the fragment is no longer attached, getActivity() is null and no error UI is posted;
        // the ERROR state is still recorded.
        frag.getActivity()?.runOnUiThread(ConnectErrorRunnable(frag, e, port, statusText, 2))
    }
}
