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
}
