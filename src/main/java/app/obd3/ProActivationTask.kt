/*
 * Sends an activation code and the device id to the server, then turns the HTTP status and JSON
 * reply into an ActivationResult. When a 200 reply has success true, or says the code was already
 * used and verifyProActivation confirms it, the task stores the normalized code, a token from
 * ProActivationManager.hmacToken and an activated flag in the pro_activation preferences, and
 * returns DefaultSensor.INSTANCE. Any exception becomes an ErrorResult instead of being thrown.
 */
package app.obd3

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

internal class ProActivationTask(
    private val context: Context,
    private val activationCode: String
) {
    suspend fun run(): ActivationResult = try {
        val deviceId = ProActivationManager.getDeviceId(context)
        val requestBody = JSONObject().apply {
            // The code is trimmed and upper-cased with Locale.ROOT, so " ab12 " is sent as "AB12"
            // whatever the device locale; the same normalization is repeated wherever the code is
            // stored.
            put("code", activationCode.trim().uppercase(Locale.ROOT))
            put("deviceId", deviceId)
        }

        val (code, body) = ProActivationManager.postActivationRequest("/api/activate", requestBody)

        Log.d("ProActivationManager", "Activation response: code=$code, body=$body")

        // A body that is not JSON throws here and lands in the catch, even for statuses whose
        // branch would never read it.
        val json = JSONObject(body)

        when (code) {
            200 -> {
                // A 200 status alone is not success; the body's success flag must be true, and it
                // counts as false when absent.
                val success = json.optBoolean("success", false)
                if (success) {
                    val prefs = context.getSharedPreferences("pro_activation", Context.MODE_PRIVATE)
                    val codeUpper = activationCode.trim().uppercase(Locale.ROOT)
                    val offlineToken = ProActivationManager.hmacToken(codeUpper, deviceId)
                    prefs.edit {
                        putBoolean("is_pro_activated", true)
                            .putString("activation_code", codeUpper)
                            .putString("offline_token", offlineToken)
                    }
                    Log.i("ProActivationManager", "PRO activated successfully + offline token saved")
                    DefaultSensor.INSTANCE
                } else {
                    val errorMsg = json.optString("error", "Unknown error")
                    // The match is a case-insensitive substring search, so an error like "Code
                    // Already Used" takes the restore path; a Russian keyword is checked too.
                    if (errorMsg.lowercase(Locale.ROOT).let { lower ->
                            lower.contains("already") || lower.contains("used") || lower.contains("уже") || lower.contains("activated")
                        }) {
                        // verifyProActivation runs on Dispatchers.IO; if it returns false, the
                        // user gets the message that the code is in use on another device.
                        val backedUp = withContext(Dispatchers.IO) { verifyProActivation(context) }
                        if (backedUp) {
                            val codeUpper = activationCode.trim().uppercase(Locale.ROOT)
                            val offlineToken = ProActivationManager.hmacToken(codeUpper, deviceId)
                            context.getSharedPreferences("pro_activation", Context.MODE_PRIVATE).edit {
                                putBoolean("is_pro_activated", true)
                                    .putString("activation_code", codeUpper)
                                    .putString("offline_token", offlineToken)
                            }
                            Log.i("ProActivationManager", "PRO restored for this device + offline token saved")
                            DefaultSensor.INSTANCE
                        } else {
                            ErrorResult("Код уже использован на другом устройстве")
                        }
                    } else {
                        ErrorResult(errorMsg)
                    }
                }
            }
            404 -> ErrorResult("Код активации не найден")
            409 -> {
                // A 409 goes through the same verification as the "already used" 200 reply, but
                // this branch writes only activation_code.
                val backedUp = withContext(Dispatchers.IO) { verifyProActivation(context) }
                if (backedUp) {
                    val editor = context.getSharedPreferences("pro_activation", Context.MODE_PRIVATE).edit()
                    val codeUpper = activationCode.trim().uppercase(Locale.ROOT)
                    editor.putString("activation_code", codeUpper).apply()
                    DefaultSensor.INSTANCE
                } else {
                    ErrorResult("Код уже использован на другом устройстве")
                }
            }
            400 -> ErrorResult(json.optString("error", "Invalid request"))
            else -> ErrorResult("Server error: $code")
        }
    } catch (e: Exception) {
        // Any exception, such as a failed request or malformed JSON, is logged and mapped to a
        // connection error message rather than passed on.
        Log.e("ProActivationManager", "Activation error", e)
        ErrorResult("Ошибка подключения к серверу. Проверьте интернет-соединение.")
    }
}
