/*
 * Runs a connection check through the activity's AI service and shows the result in the given
 * status view: a green success message when it passes, a red error message otherwise.
 */
package app.obd3

import android.graphics.Color
import android.widget.TextView
import com.garrinia.app.MainActivity

class ConnectionTestJob(
    private val activity: MainActivity,
    private val statusView: TextView
) {
    suspend fun run() {
        val connected = activity.aiService.checkConnection()
        if (connected) {
            statusView.text = "✅ Успех! Подключение работает. Нейросеть ответила: OK"
            statusView.setTextColor(Color.parseColor("#4CAF50"))
        } else {
            statusView.text = "❌ Ошибка подключения. Проверьте настройки и прокси."
            statusView.setTextColor(Color.RED)
        }
    }
}
