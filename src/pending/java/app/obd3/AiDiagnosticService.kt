package app.obd3

import android.content.Context

/** The AI client (OpenRouter, Gemini, GigaChat, …); built with the AI settings saved in app_prefs. */
class AiDiagnosticService(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmField val provider: String = prefs.getString("ai_provider", "openrouter") ?: "openrouter"
    @JvmField val apiKey: String = prefs.getString("ai_api_key", "") ?: ""
    @JvmField val modelId: String = prefs.getString("ai_model_id", "google/gemini-3.7-flash") ?: ""
    @JvmField val customEndpoint: String = prefs.getString("ai_custom_endpoint", "") ?: ""
    @JvmField val proxyMode: Int = prefs.getInt("ai_proxy_mode", 0)

    /** The custom endpoint when one is set, else [defaultUrl]. */
    fun resolveBaseUrl(defaultUrl: String): String = customEndpoint.ifBlank { defaultUrl }

    /** Settings connection test: one short chat request (OpenRouter shape) with the saved key and model; true on a 2xx answer. */
    suspend fun checkConnection(): Boolean = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            val body = org.json.JSONObject().put("model", modelId)
                .put("messages", org.json.JSONArray().put(org.json.JSONObject().put("role", "user").put("content", "Reply OK")))
            val request = okhttp3.Request.Builder().url(resolveBaseUrl("https://openrouter.ai/api/v1/chat/completions"))
                .header("Authorization", "Bearer $apiKey").header("Content-Type", "application/json")
                .post(with(okhttp3.RequestBody.Companion) { body.toString().toRequestBody(null) }).build()
            okhttp3.OkHttpClient().newCall(request).execute().use { it.isSuccessful }
        }.getOrDefault(false)
    }
}
