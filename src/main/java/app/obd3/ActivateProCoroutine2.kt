/*
 * Runs TrialOtpVerifier with the fragment's context, email and key on Dispatchers.IO, then handles
 * the result by its type on the caller's dispatcher. A DefaultSensor shows success, refreshes the
 * status and sets the MainActivity badge; an ErrorResult shows its message as an error.
 */
package app.obd3

import android.graphics.Color
import android.widget.TextView
import android.widget.Toast
import com.garrinia.app.MainActivity
import com.garrinia.app.ProActivationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend функция активации демо-периода PRO.
 */
suspend fun ProActivationFragment.activateProCoroutine2(email: String, key: String) {
    val context = requireContext()
    val result = withContext(Dispatchers.IO, TrialOtpVerifier(null, context, email, key) as suspend CoroutineScope.() -> Any?)
    
    // Runs before the branch, so the busy state is cleared for either result type and also for a
    // result that matches neither.
    setBusy(false)
    
    when (result) {
        is DefaultSensor -> {
            showMessage("Демо-период на 7 дней успешно активирован!", false)
            Toast.makeText(requireContext(), "PRO активирован!", Toast.LENGTH_LONG).show()
            refreshStatus()
            // Обновляем статус в MainActivity
            (activity as? MainActivity)?.let { mainActivity ->
                val tvProStatus = mainActivity.findViewById<TextView>(com.garrinia.app.R.id.pro_status_badge)
                tvProStatus?.apply {
                    text = "PRO"
                    setTextColor(Color.parseColor("#FFD700"))
                }
            }
        }
        is ErrorResult -> {
            showMessage(result.message, true)
        }
    }
}
