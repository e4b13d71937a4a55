package app.obd3

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** The AI client (OpenRouter, Gemini, GigaChat, …); built with the AI settings saved in app_prefs, it asks the saved provider through that provider's code. */
class AiDiagnosticService(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmField val provider: String = prefs.getString("ai_provider", "openrouter") ?: "openrouter"
    @JvmField val apiKey: String = prefs.getString("ai_api_key", "") ?: ""
    @JvmField val modelId: String = prefs.getString("ai_model_id", "google/gemini-3.7-flash") ?: ""
    @JvmField val customEndpoint: String = prefs.getString("ai_custom_endpoint", "") ?: ""
    @JvmField val proxyMode: Int = prefs.getInt("ai_proxy_mode", 0)
    @JvmField val httpClient = OkHttpClient()

    /** The saved endpoint where Settings save (custom, gemini) and show it (proxy mode 2) when it is set, else [defaultUrl]. */
    fun resolveBaseUrl(defaultUrl: String): String =
        if (proxyMode == 2 && (provider == "custom" || provider == "gemini")) customEndpoint.ifBlank { defaultUrl } else defaultUrl

    /** No DTC database is bundled, so no code is found here; callers show a placeholder until [analyzeDtcCode] answers. */
    fun loadDtcFromDatabase(code: String): ListItem? = null

    /** One trouble code explained by the provider's own request (Gemini's or the chat-completions one); its JSON answer as a ListItem. */
    suspend fun analyzeDtcCode(code: String): ListItem {
        val job = if (provider == "gemini") GeminiDiagnosisTask(code, this, apiKey, null) else AiDiagnosisJob(code, this, apiKey, null)
        val answer = withContext(Dispatchers.IO, job as suspend CoroutineScope.() -> String)
        // An answer without a JSON object is a failed analysis, shown as the provider jobs show theirs (an "API Error" record).
        val start = answer.indexOf('{')
        val json = if (start >= 0) JSONObject(answer.substring(start, answer.lastIndexOf('}') + 1))
            else JSONObject().put("errorCode", code).put("title", "API Error").put("detail", "The AI answer holds no JSON object: $answer")
        val actions = json.optJSONArray("suggestedActions") ?: JSONArray()
        return ListItem(json.optString("errorCode", code), PriorityLevel.values()[json.optInt("severity", 1).coerceIn(0, 2)], json.optString("title"),
            json.optString("detail"), json.optString("implications"), List(actions.length()) { actions.getString(it) })
    }

    /**
     * Ways to decode [pid]'s reply data bytes [data] (hex, shown now as [value]) on a [make] [model], as the saved provider
     * suggests them: value = raw * scale + offset, raw by formulaType (PidEncoding); each a PidAnalysisVariant.
     */
    suspend fun analyzePid(pid: SupportedPid, data: String, value: String, make: String, model: String): PidAnalysisResult {
        val answer = chat("PID ${pid.compositeKey()} (${pid.name}) of a $make $model: data bytes $data, shown as $value ${pid.unit}. " +
            "Suggest formulas value = raw * scale + offset as JSON {\"variants\":[{\"name\",\"formulaType\" (one of " +
            PidEncoding.values().joinToString() + "),\"offset\",\"scale\",\"unit\",\"result\",\"confidence\"}]}.")
        val variants = JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1)).getJSONArray("variants")
        return PidAnalysisResult(List(variants.length()) {
            val v = variants.getJSONObject(it)
            PidAnalysisVariant(v.getString("name"), PidEncoding.valueOf(v.getString("formulaType")), v.getDouble("offset"),
                v.getDouble("scale"), v.optString("unit"), v.optString("result"), v.optInt("confidence"))
        })
    }

    /** Settings connection test: true when the provider answers the test request with the OK it asks for. */
    suspend fun checkConnection(): Boolean = runCatching { execute().contains("OK") }.getOrDefault(false)

    /** The connection test request, sent to the saved provider. */
    suspend fun execute(): String = chat("Reply OK")

    /** One text message to the saved provider; returns the answer text. */
    suspend fun chat(prompt: String): String = when (provider) {
        "gemini" -> withContext(Dispatchers.IO, GeminiResponseFetcher(this, geminiRequest(JSONArray().put(JSONObject().put("text", prompt))), null)
            as suspend CoroutineScope.() -> String)
        "gigachat" -> gigaChatHealthCheck(prompt)
        else -> requestOpenAiAnalysis(prompt)
    }

    /** The prompt and, when given, the photo as a JPEG to the saved provider (GigaChat's request carries text only); returns the answer text. */
    suspend fun analyzeImage(prompt: String, photo: Bitmap?): String {
        val jpeg = photo?.let { ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 85, out) }.toByteArray() }
        val base64 = jpeg?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        return when (provider) {
            "gemini" -> {
                val parts = JSONArray().put(JSONObject().put("text", prompt))
                if (base64 != null) parts.put(JSONObject().put("inline_data", JSONObject().put("mime_type", "image/jpeg").put("data", base64)))
                withContext(Dispatchers.IO, GeminiResponseParser(this, geminiRequest(parts), null) as suspend CoroutineScope.() -> String)
            }
            "gigachat" -> gigaChatHealthCheck(prompt)
            else -> {
                val content = JSONArray().put(JSONObject().put("type", "text").put("text", prompt))
                if (base64 != null) content.put(JSONObject().put("type", "image_url").put("image_url", JSONObject().put("url", "data:image/jpeg;base64,$base64")))
                requestOpenAiAnalysis(content)
            }
        }
    }

    /** One user message (a text or a content array) in the chat-completions shape; returns the first choice's text. */
    suspend fun requestOpenAiAnalysis(content: Any): String = withContext(Dispatchers.IO,
        OpenRouterChatCall(this, chatRequest(resolveBaseUrl("https://openrouter.ai/api/v1/chat/completions"), apiKey, content), null)
            as suspend CoroutineScope.() -> String)

    /** GigaChat: an access token for the saved authorization key, then the prompt in the chat-completions shape with that token. */
    suspend fun gigaChatHealthCheck(prompt: String): String {
        val token = withContext(Dispatchers.IO, GigaChatTokenFetcher(apiKey, httpClient, null) as suspend CoroutineScope.() -> String)
        if (token.isEmpty()) throw IOException("GigaChat: no access token")
        // The code names no GigaChat chat address and Settings save no endpoint for GigaChat: the request has none and fails for the caller to report.
        return withContext(Dispatchers.IO, GigaChatHealthCheck(this, chatRequest(resolveBaseUrl(""), token, prompt), null)
            as suspend CoroutineScope.() -> String)
    }

    private fun chatRequest(url: String, key: String, content: Any): Request {
        val body = JSONObject().put("model", modelId).put("messages", JSONArray().put(JSONObject().put("role", "user").put("content", content)))
        return Request.Builder().url(url).header("Authorization", "Bearer $key")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
    }

    private fun geminiRequest(parts: JSONArray): Request {
        val body = JSONObject().put("contents", JSONArray().put(JSONObject().put("parts", parts)))
        return Request.Builder().url(resolveBaseUrl("https://generativelanguage.googleapis.com") + "/v1beta/models/$modelId:generateContent?key=$apiKey")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
    }
}
