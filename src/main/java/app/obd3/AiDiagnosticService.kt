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

    /** No DTC database is bundled, so no code is found here; callers show a placeholder until [analyzeDtcCode] answers. */
    fun loadDtcFromDatabase(code: String): ListItem? = null

    /** One trouble code explained by the AI (the OpenRouter request of AiDiagnosisJob); its JSON answer as a ListItem. */
    suspend fun analyzeDtcCode(code: String): ListItem {
        val answer = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, AiDiagnosisJob(code, this, apiKey, null) as suspend kotlinx.coroutines.CoroutineScope.() -> String)
        val json = org.json.JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1))
        val actions = json.optJSONArray("suggestedActions") ?: org.json.JSONArray()
        return ListItem(json.optString("errorCode", code), PriorityLevel.values()[json.optInt("severity", 1).coerceIn(0, 2)], json.optString("title"),
            json.optString("detail"), json.optString("implications"), List(actions.length()) { actions.getString(it) })
    }

    /** Settings connection test: one short chat request (OpenRouter shape) with the saved key and model; true on a 2xx answer. */
    suspend fun checkConnection(): Boolean = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            okhttp3.OkHttpClient().newCall(chatRequest("Reply OK")).execute().use { it.isSuccessful }
        }.getOrDefault(false)
    }

    /** One chat request (OpenRouter shape) with the prompt and, when given, the photo as a JPEG data URL; returns the answer text. */
    suspend fun analyzeImage(prompt: String, photo: android.graphics.Bitmap?): String = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val content = org.json.JSONArray().put(org.json.JSONObject().put("type", "text").put("text", prompt))
        if (photo != null) {
            val jpeg = java.io.ByteArrayOutputStream().also { photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
            val url = "data:image/jpeg;base64," + android.util.Base64.encodeToString(jpeg, android.util.Base64.NO_WRAP)
            content.put(org.json.JSONObject().put("type", "image_url").put("image_url", org.json.JSONObject().put("url", url)))
        }
        okhttp3.OkHttpClient().newCall(chatRequest(content)).execute().use { response ->
            val text = response.body?.string() ?: ""
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}: $text")
            org.json.JSONObject(text).getJSONArray("choices").getJSONObject(0).getJSONObject("message").getString("content")
        }
    }

    /** One user message (OpenRouter chat shape) with the saved key and model, to the custom endpoint if set. */
    private fun chatRequest(content: Any): okhttp3.Request {
        val body = org.json.JSONObject().put("model", modelId)
            .put("messages", org.json.JSONArray().put(org.json.JSONObject().put("role", "user").put("content", content)))
        return okhttp3.Request.Builder().url(resolveBaseUrl("https://openrouter.ai/api/v1/chat/completions"))
            .header("Authorization", "Bearer $apiKey").header("Content-Type", "application/json")
            .post(with(okhttp3.RequestBody.Companion) { body.toString().toRequestBody(null) }).build()
    }
}
