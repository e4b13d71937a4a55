/*
 * Keeps a device-bound license state in private shared preferences and sends activation requests
 * to a list of servers. Activating stores a code together with an HMAC-SHA256 token over the
 * upper-cased code and the device ID. Validity is later re-derived by recomputing that token from
 * the stored code and the current Android ID and comparing it with the stored one. The stored
 * boolean flag acts as a cache that isActivationValid clears when a trial expires and sets again
 * when the token matches. getSubscriptionTier first calls isActivationValid, then sorts the code
 * into a tier by its prefix.
 */
package app.obd3

import android.content.Context
import android.provider.Settings
import android.util.Base64
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object ProActivationManager {

    private const val PREFS_NAME = "pro_activation"
    private const val KEY_IS_ACTIVATED = "is_pro_activated"
    private const val KEY_CODE = "activation_code"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_TOKEN = "offline_token"
    private const val KEY_TRIAL_EXPIRY_TIME = "trial_expiry_time"

    /**
     * hmacToken signs every token with this key, so changing it makes all stored tokens stop
     * matching and existing activations read as invalid.
     */
    private const val HMAC_KEY = "HMAC_KEY_PLACEHOLDER"

    // Служебный метод для генерации/проверки токена
    fun hmacToken(code: String, deviceId: String): String {
        // Any exception yields an empty string, and isActivationValid rejects an empty expected
        // token, so a failed computation cannot count as a match.
        return try {
            val secretKeySpec = SecretKeySpec(HMAC_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(secretKeySpec)
            
            // Обязательная нормализация: верхний регистр и конкатенация через |
            val normalizedCode = code.uppercase()
            // Only the code is upper-cased; for example, code "trial-x1" and device "d9" give the
            // message "TRIAL-X1|d9".
            val message = "$normalizedCode|$deviceId"
            val hash = mac.doFinal(message.toByteArray(Charsets.UTF_8))
            // NO_WRAP keeps the Base64 text free of line breaks, so stored and recomputed tokens
            // compare as plain strings.
            Base64.encodeToString(hash, Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.e("ProActivationManager", "HMAC error", e)
            ""
        }
    }

    /** Получает Android ID устройства и сохраняет его в настройках */
    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Once stored, this cached ID is returned on every later call without reading Settings
        // again.
        var deviceId = prefs.getString(KEY_DEVICE_ID, null)
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply()
        }
        return deviceId!!
    }

    /** Активирует Trial автономно, без доступа к API */
    fun activateTrial(context: Context, code: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        
        // Срок действия Trial: 7 дней от текущего времени устройства
        val now = System.currentTimeMillis()
        // Seven days is 604,800,000 ms, added to the device clock at activation time.
        val trialUntilMs = now + (7L * 24 * 3600 * 1000)
        val deviceId = getDeviceId(context)
        // No prefix is checked here; the seven-day expiry is enforced only in isActivationValid,
        // and only for codes starting with "TRIAL-".
        val token = hmacToken(code, deviceId)

        prefs.edit().apply {
            putBoolean(KEY_IS_ACTIVATED, true)
            putString(KEY_CODE, code)
            putString(KEY_TOKEN, token)
            putLong(KEY_TRIAL_EXPIRY_TIME, trialUntilMs)
            apply()
        }
        
        Log.i("ProActivationManager", "Trial activated successfully until $trialUntilMs")
    }

    fun isActivationValid(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        
        // The flag is read before the token check so that a matching token with a false flag can
        // be restored below.
        val wasActivated = prefs.getBoolean(KEY_IS_ACTIVATED, false)
        
        // Offline token check
        val storedToken = prefs.getString(KEY_TOKEN, null) ?: return false
        val code = prefs.getString(KEY_CODE, null) ?: return false
        // The ID is read fresh from Settings rather than through getDeviceId, so the token is
        // compared against the current Android ID.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: return false
        
        val expectedToken = hmacToken(code, deviceId)
        val isValid = expectedToken.isNotEmpty() && expectedToken == storedToken
        
        if (isValid && code.startsWith("TRIAL-")) {
            // Проверка просрочки Trial
            val expiryTime = prefs.getLong(KEY_TRIAL_EXPIRY_TIME, 0L)
            // A missing expiry defaults to 0, so a "TRIAL-" code with no stored expiry counts as
            // expired.
            if (System.currentTimeMillis() > expiryTime) {
                // Trial истек!
                prefs.edit().putBoolean(KEY_IS_ACTIVATED, false).apply()
                return false
            }
        }
        
        if (isValid && !wasActivated) {
            // Восстановить состояние быстрой проверки
            prefs.edit().putBoolean(KEY_IS_ACTIVATED, true).apply()
            Log.i("ProActivationManager", "PRO restored from offline token")
        }
        
        return isValid
    }

    fun getActivationCode(context: Context): String? {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CODE, null)
    }

    fun getSubscriptionTier(context: Context): LicenseTier {
        if (!isActivationValid(context)) return LicenseTier.FREE
        val code = getActivationCode(context)?.uppercase() ?: ""
        // Example: "plus-7" becomes "PLUS-7" and gives PRO_PLUS, while "ABC-1" gives PRO; any code
        // containing "PLUS" anywhere also qualifies.
        return if (code.startsWith("AI-") || code.startsWith("SUB-") || code.startsWith("PRO+") || code.startsWith("PLUS-") || code.startsWith("TRIAL-") || code.contains("PLUS")) {
            LicenseTier.PRO_PLUS
        } else {
            LicenseTier.PRO
        }
    }

    private const val MAIN_API = "https://primary.example"
    private const val FALLBACK_API = "https://backup.example"

    val serverUrls = listOf(MAIN_API, FALLBACK_API)

    fun postActivationRequest(path: String, body: JSONObject): Pair<Int, String> {
        var lastException: Exception? = null
        
        // Servers are tried in list order, and the first response not classed as down is returned.
        for (server in serverUrls) {
            try {
                val url = URL("$server$path")
                val connection = url.openConnection() as HttpURLConnection
                connection.apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Accept", "application/json")
                    doOutput = true
                    doInput = true
                    connectTimeout = 8000
                    readTimeout = 8000
                }

                OutputStreamWriter(connection.outputStream).use { writer ->
                    writer.write(body.toString())
                    writer.flush()
                }

                val responseCode = connection.responseCode
                val responseStream = if (responseCode == 200) {
                    connection.inputStream
                } else {
                    // Non-200 bodies come from the error stream, falling back to the input stream
                    // when the error stream is null.
                    connection.errorStream ?: connection.inputStream
                }
                val responseText = BufferedReader(InputStreamReader(responseStream)).use { it.readText() }

                // If the server is down (404, missing deployment or 5xx) -> try next server
                val isServerDown = responseCode == 404 || responseText.contains("deployment could not be found") || responseCode >= 500
                if (isServerDown) {
                    Log.w("ProActivationManager", "Server $server returned $responseCode ($responseText), trying next...")
                    continue
                }

                return Pair(responseCode, responseText)
            } catch (e: Exception) {
                lastException = e
                Log.w("ProActivationManager", "API POST failed for $server$path: ${e.message}")
            }
        }

        // The last caught exception is rethrown; if none was caught because every server answered
        // but was classed as down, a generic IOException is thrown instead.
        throw lastException ?: IOException("Cannot connect to activation server")
    }

}
