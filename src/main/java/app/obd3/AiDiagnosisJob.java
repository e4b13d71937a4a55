/*
 * Asks an AI chat service for a diagnosis of one OBD2 error code and returns the answer as a JSON
 * string. It runs as a coroutine body: invoke calls create to get a fresh instance bound to the
 * continuation, then runs invokeSuspend on it. invokeSuspend builds an OkHttp client and a chat
 * request from the service's model id and base URL and the stored key, posts it and waits for the
 * reply. On success it returns the model's message text. Each caught failure (API error object,
 * non-2xx status, timeout, unknown host or any other Exception) instead returns a hand-built JSON
 * string with the fields the system prompt asks for and severity 1, so callers get a
 * diagnosis-shaped string either way.
 */
package app.obd3;

import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Arity 2 matches Function2: the first argument is the CoroutineScope and the second is the
 * Continuation.
 */
public final class AiDiagnosisJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Raw OBD2 code such as "P0300". It is sent as the user message and copied unescaped into
     * every fallback JSON string.
     */
    public final String errorCode;
    /**
     * Supplies modelId and resolveBaseUrl for the request; nothing else on it is read here.
     */
    public final AiDiagnosticService settings;
    /**
     * Sent as a Bearer token in the authorization header.
     */
    public final String apiKey;

    public AiDiagnosisJob(String errorCode, AiDiagnosticService openRouterClient, String apiKey, Continuation continuation) {
        super(2, continuation);
        this.errorCode = errorCode;
        this.settings = openRouterClient;
        this.apiKey = apiKey;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation runs on a new instance from create, so a reused lambda never shares
        // continuation state between runs.
        return ((AiDiagnosisJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AiDiagnosticService openRouterClient = this.settings;
        String key = this.apiKey;
        return new AiDiagnosisJob(this.errorCode, openRouterClient, key, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        UnknownHostException unknownHostException;
        SocketTimeoutException socketTimeoutException;
        ArrayList arrayList;
        String detail;
        AiDiagnosticService openRouterClient = this.settings;
        String obdCode = this.errorCode;
        // Rethrows when resumed with a failed Result. It sits outside the try, so such a failure
        // propagates instead of becoming fallback JSON.
        ResultKt.throwOnFailure(result);
        try {
            arrayList = DataLogger.logEntries;
            try {
                DataLogger.log("OpenRouter API: Starting request for code " + obdCode);
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Connect timeout 30 s and read timeout 60 s; running past either raises the
                // SocketTimeoutException handled below.
                clientBuilder.connectTimeout(30L, unit);
                clientBuilder.readTimeout(60L, unit);
                OkHttpClient client = clientBuilder.build();
                JSONObject body = new JSONObject();
                // Normalizes the configured id, e.g. " gemeni-pro " trims to "gemeni-pro", is
                // rewritten to "gemini-pro" and then gets the prefix, giving "google/gemini-pro".
                // An id with any "/" is kept after the trim and rewrite.
                String modelName = StringsKt.trim((CharSequence) openRouterClient.modelId).toString();
                modelName = StringsKt.replace(modelName, "gemeni", "gemini", false);
                // Model ids without a provider prefix default to google/
                if (!StringsKt.startsWith(modelName, "google/", false) && !StringsKt.startsWith(modelName, "openai/", false) && !StringsKt.startsWith(modelName, "anthropic/", false) && !StringsKt.contains(modelName, "/", false)) {
                    modelName = "google/".concat(modelName);
                }
                body.put("model", modelName);
                org.json.JSONArray messages = new org.json.JSONArray();
                JSONObject systemMessage = new JSONObject();
                systemMessage.put("role", "system");
                systemMessage.put("content", "You are an expert mechanic. Given a plain OBD2 error code, provide a resolution in a structured JSON format with fields: 'errorCode', 'severity' (0-Low, 1-Medium, 2-High), 'title' (max 60 chars), 'detail' (~300 chars), 'implications' (~300 chars), and 'suggestedActions' (array of strings).");
                messages.put(systemMessage);
                JSONObject userMessage = new JSONObject();
                userMessage.put("role", "user");
                userMessage.put("content", obdCode);
                messages.put(userMessage);
                body.put("messages", messages);
                // Caps the reply length; the ~300-char fields in the prompt have to fit within it.
                body.put("max_tokens", 1000);
                body.put("temperature", 0.7);
                DataLogger.log("OpenRouter API: Sending request with model " + openRouterClient.modelId);
                Request.Builder builder = new Request.Builder();
                // The final URL comes from resolveBaseUrl, given the OpenRouter chat-completions
                // endpoint.
                builder.url(openRouterClient.resolveBaseUrl("https://openrouter.ai/api/v1/chat/completions"));
                builder.header("authorization", "Bearer " + this.apiKey);
                builder.header("content-type", "application/json");
                builder.header("http-referer", "https://app.example");
                builder.header("x-title", "OBD2 SCAN AI");
                String json = body.toString();
                builder.post(RequestBody.create(json, MediaType.get("application/json")));
                // A synchronous call that blocks the current thread until headers arrive or a
                // timeout fires. DNS failure here throws UnknownHostException, which passes the
                // inner catch and reaches the outer one.
                Response response = client.newCall(builder.build()).execute();
                int code = response.code();
                ResponseBody responseBody = response.body();
                String responseText = responseBody != null ? responseBody.string() : null;
                if (responseText == null) {
                    responseText = "{}";
                }
                DataLogger.log("OpenRouter API: Response code " + code);
                // True for status 200–299. Anything else skips parsing and returns the
                // status-based fallback below.
                if (response.isSuccessful()) {
                    JSONObject root = new JSONObject(responseText);
                    // Even a 2xx body is checked for an "error" object; when present, its message
                    // and code go into the fallback instead of the choices.
                    if (root.has("error")) {
                        JSONObject errObj = root.getJSONObject("error");
                        String message = errObj.optString("message", "Unknown error");
                        String apiErrorCode = errObj.optString("code", "unknown");
                        Log.e("AIService", "OpenRouter API error: " + apiErrorCode + " - " + message);
                        DataLogger.log("OpenRouter API: Error " + apiErrorCode + " - " + message);
                        // JSONObject.quote escapes the server's message so quotes or newlines in
                        // it still give valid JSON.
                        return "{\"errorCode\":\"" + obdCode + "\",\"severity\":1,\"title\":\"API Error\",\"detail\":" + JSONObject.quote(message) + ",\"implications\":\"Check your API configuration\",\"suggestedActions\":[\"Verify API key at openrouter.ai/keys\",\"Check model availability\",\"Contact support if issue persists\"]}";
                    }
                    DataLogger.log("OpenRouter API: Request successful for code " + obdCode);
                    // Follows choices[0].message.content. A missing key, an empty array or
                    // non-object content throws JSONException, handled by the generic catch.
                    return root.getJSONArray("choices").getJSONObject(0).getJSONObject("message").getString("content");
                }
                // The full response body is logged, but the returned detail carries only the
                // status, e.g. 401 gives "OpenRouter API returned error: 401".
                Log.e("AIService", "OpenRouter API error: " + code + " - " + responseText);
                DataLogger.log("OpenRouter API: Error " + code + " - " + responseText);
                StringBuilder sb = new StringBuilder("{\"errorCode\":\"");
                sb.append(obdCode);
                sb.append("\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"OpenRouter API returned error: ");
                sb.append(code);
                sb.append("\",\"implications\":\"Check your API key and quota\",\"suggestedActions\":[\"Verify OpenRouter API key\",\"Check account balance at openrouter.ai\",\"Try different model\"]}");
                return sb.toString();
            } catch (SocketTimeoutException e) {
                socketTimeoutException = e;
                Log.e("AIService", "OpenRouter API: Request timeout", socketTimeoutException);
                arrayList = DataLogger.logEntries;
                DataLogger.log("OpenRouter API: Request timeout - " + socketTimeoutException.getMessage());
                return "{\"errorCode\":\"" + obdCode + "\",\"severity\":1,\"title\":\"Timeout Error\",\"detail\":\"Request took too long to complete\",\"implications\":\"Server may be slow or overloaded\",\"suggestedActions\":[\"Try again in a few moments\",\"Check your internet speed\",\"Contact support if issue persists\"]}";
            }
        } catch (UnknownHostException e) {
            unknownHostException = e;
            Log.e("AIService", "OpenRouter API: No internet connection", unknownHostException);
            arrayList = DataLogger.logEntries;
            DataLogger.log("OpenRouter API: No internet connection - " + unknownHostException.getMessage());
            return "{\"errorCode\":\"" + obdCode + "\",\"severity\":1,\"title\":\"Connection Error\",\"detail\":\"No internet connection available\",\"implications\":\"Internet connection required for AI diagnostics\",\"suggestedActions\":[\"Check your internet connection\",\"Enable mobile data or WiFi\",\"Try again when connected\"]}";
        } catch (Exception e) {
            Log.e("AIService", "OpenRouter API error", e);
            arrayList = DataLogger.logEntries;
            DataLogger.log("OpenRouter API: Exception - " + e.getClass().getSimpleName() + ": " + e.getMessage());
            String exceptionMessage = e.getMessage();
            if (exceptionMessage != null) {
                detail = exceptionMessage;
            } else {
                detail = "Unknown error";
            }
            return "{\"errorCode\":\"" + obdCode + "\",\"severity\":1,\"title\":\"API Error\",\"detail\":" + JSONObject.quote("Could not connect to OpenRouter API: " + detail) + ",\"implications\":\"Check your internet connection and API key\",\"suggestedActions\":[\"Verify OpenRouter API key\",\"Check internet connection\",\"Try different model\",\"Check logs for details\"]}";
        }
    }
}
