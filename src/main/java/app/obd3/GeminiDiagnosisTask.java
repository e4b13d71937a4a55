/*
 * Sends one generateContent request to the Gemini REST API for a single OBD2 code, through a fresh
 * OkHttpClient, and returns the model's text with code fences removed. The prompt asks for a fixed
 * JSON shape, and every step is written to DataLogger. Errors come back as hand-built JSON strings
 * of that shape, all with severity 1, chosen by cause: an error object in a 2xx body, a bad key or
 * status 400, another status, no host, a timeout, or any other exception. invoke and create only
 * copy the three fields into a new instance for each run.
 */
package app.obd3;

import android.util.Log;


import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Asks Gemini to describe an OBD2 error code; every failure yields a fallback JSON answer.
public final class GeminiDiagnosisTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Put into the prompt and into the errorCode field of every fallback answer.
     */
    public final String errorCode;
    /**
     * Only its modelId and resolveBaseUrl are used here.
     */
    public final AiDiagnosticService client;
    /**
     * Sent as the key query parameter of the request URL.
     */
    public final String apiKey;

    public GeminiDiagnosisTask(String str, AiDiagnosticService openRouterClient, String str2, Continuation continuation) {
        super(2, continuation);
        this.errorCode = str;
        this.client = openRouterClient;
        this.apiKey = str2;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // create binds a fresh copy to the given continuation, and invokeSuspend never suspends,
        // so the value returned is the answer string itself.
        return ((GeminiDiagnosisTask) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GeminiDiagnosisTask(this.errorCode, this.client, this.apiKey, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AiDiagnosticService openRouterClient = this.client;
        final String str = this.errorCode;
        // This sits outside the try, so a failed resume result is rethrown instead of turning into
        // fallback JSON.
        ResultKt.throwOnFailure(obj);
        try {
            ArrayList arrayList = DataLogger.logEntries;
            DataLogger.log("Gemini API: Starting request for code " + str);
            // A new client for each call, allowing 30 seconds to connect and 60 to read the
            // response.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(30L, unit);
            clientBuilder.readTimeout(60L, unit);
            OkHttpClient httpClient = clientBuilder.build();
            String str2 = "You are an expert mechanic. Given OBD2 error code '" + str + "', provide a JSON response with the following structure:\n{\n  \"errorCode\": \"" + str + "\",\n  \"severity\": 0-2 (0=Low, 1=Medium, 2=High),\n  \"title\": \"Short title (max 60 chars)\",\n  \"detail\": \"Detailed description (~300 chars)\",\n  \"implications\": \"What this means for the vehicle (~300 chars)\",\n  \"suggestedActions\": [\"Action 1\", \"Action 2\", \"Action 3\"]\n}\n\nProvide ONLY the JSON, no additional text.";
            // The nesting gives {"contents":[{"parts":[{"text":prompt}]}]}, plus a
            // generationConfig with temperature 0.7 and at most 1000 output tokens.
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject2 = new JSONObject();
            JSONArray jSONArray2 = new JSONArray();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("text", str2);
            jSONArray2.put(jSONObject3);
            jSONObject2.put("parts", jSONArray2);
            jSONArray.put(jSONObject2);
            jSONObject.put("contents", jSONArray);
            JSONObject jSONObject4 = new JSONObject();
            jSONObject4.put("temperature", 0.7d);
            jSONObject4.put("maxOutputTokens", 1000);
            jSONObject.put("generationConfig", jSONObject4);
            DataLogger.log("Gemini API: Sending request with model " + openRouterClient.modelId);
            // The public host is passed to resolveBaseUrl, and the base it returns is used, so the
            // path added below must fit that base.
            String strResolveBaseUrl = openRouterClient.resolveBaseUrl("https://generativelanguage.googleapis.com");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(strResolveBaseUrl + "/v1beta/models/" + openRouterClient.modelId + ":generateContent?key=" + this.apiKey);
            requestBuilder.header("content-type", "application/json");
            String string = jSONObject.toString();
            requestBuilder.post(RequestBody.create(string, MediaType.get("application/json")));
            // execute() blocks the calling thread. It runs before the inner try, so a connect
            // failure or timeout here reaches the outer catches; the inner catches cover reading
            // and parsing the body.
            Response httpResponse = httpClient.newCall(requestBuilder.build()).execute();
            int i = httpResponse.code();
            try {
                ResponseBody resourceHolder = httpResponse.body();
                String strF;
                // A missing body is read as {}. On a 2xx that object has no candidates, so
                // getJSONArray below throws and the generic inner catch returns the
                // could-not-connect answer.
                if (resourceHolder == null || (strF = resourceHolder.string()) == null) {
                    strF = "{}";
                }
                DataLogger.log("Gemini API: Response code " + i);
                if (httpResponse.isSuccessful()) {
                    JSONObject jSONObject5 = new JSONObject(strF);
                    // A 2xx body can still hold an error object; its message, or Unknown error
                    // when it has none, goes into detail as it stands.
                    if (jSONObject5.has("error")) {
                        String strOptString = jSONObject5.getJSONObject("error").optString("message", "Unknown error");
                        Log.e("AIService", "Gemini API error: " + strOptString);
                        DataLogger.log("Gemini API: Error - " + strOptString);
                        return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"" + strOptString + "\",\"implications\":\"Check your API configuration\",\"suggestedActions\":[\"Verify API key\",\"Check quota limits\",\"Contact support if issue persists\"]}";
                    }
                    DataLogger.log("Gemini API: Request successful for code " + str);
                    // Takes the text of the first part of the first candidate; a missing key or an
                    // empty array throws JSONException, which the generic inner catch turns into
                    // fallback JSON.
                    String string2 = jSONObject5.getJSONArray("candidates").getJSONObject(0).getJSONObject("content").getJSONArray("parts").getJSONObject(0).getString("text");
                    // Strip markdown code fences around the generated JSON.
                    String string3 = StringsKt.trim((CharSequence) StringsKt.replace(StringsKt.replace(string2, "```json", "", false), "```", "", false)).toString();
                    DataLogger.log("Gemini API: Parsed response successfully");
                    return string3;
                }
                Log.e("AIService", "Gemini API error: " + i + " - " + strF);
                DataLogger.log("Gemini API: Error " + i + " - " + strF);
                // The API_KEY_INVALID match is case-sensitive. Either test alone picks the key
                // error answer, so a 400 with any other body lands here, and so does a 403
                // carrying that text.
                if (StringsKt.contains(strF, "API_KEY_INVALID", false) || i == 400) {
                    return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"API Key Error\",\"detail\":\"Invalid Gemini API key\",\"implications\":\"Check your API key configuration\",\"suggestedActions\":[\"Verify API key at aistudio.google.com\",\"Create new API key if needed\",\"Check key restrictions\"]}";
                }
                // Any other status, such as 500, gets the generic answer with only the code in
                // detail; the body appears only in the logs above.
                return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"Gemini API returned error: " + i + "\",\"implications\":\"Check your API configuration\",\"suggestedActions\":[\"Verify Gemini API key\",\"Check internet connection\",\"Try again later\"]}";
            } catch (UnknownHostException e) {
                Log.e("AIService", "Gemini API: No internet connection", e);
                ArrayList arrayList2 = DataLogger.logEntries;
                DataLogger.log("Gemini API: No internet connection - " + e.getMessage());
                return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"Connection Error\",\"detail\":\"No internet connection available\",\"implications\":\"Internet connection required for AI diagnostics\",\"suggestedActions\":[\"Check your internet connection\",\"Enable mobile data or WiFi\",\"Try again when connected\"]}";
            } catch (SocketTimeoutException e2) {
                Log.e("AIService", "Gemini API: Request timeout", e2);
                ArrayList arrayList3 = DataLogger.logEntries;
                DataLogger.log("Gemini API: Request timeout - " + e2.getMessage());
                return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"Timeout Error\",\"detail\":\"Request took too long to complete\",\"implications\":\"Server may be slow or overloaded\",\"suggestedActions\":[\"Try again in a few moments\",\"Check your internet speed\",\"Contact support if issue persists\"]}";
            } catch (Exception e3) {
                Log.e("AIService", "Gemini API error", e3);
                ArrayList arrayList4 = DataLogger.logEntries;
                DataLogger.log("Gemini API: Exception - " + e3.getClass().getSimpleName() + ": " + e3.getMessage());
                String message = e3.getMessage();
                // getMessage() can be null; detail then ends with Unknown error.
                if (message == null) {
                    message = "Unknown error";
                }
                return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"Could not connect to Gemini API: " + message + "\",\"implications\":\"Check your internet connection and API key\",\"suggestedActions\":[\"Verify Gemini API key at aistudio.google.com\",\"Check internet connection\",\"Try different model\",\"Check logs for details\"]}";
            }
        } catch (UnknownHostException e4) {
            Log.e("AIService", "Gemini API: No internet connection", e4);
            ArrayList arrayList5 = DataLogger.logEntries;
            DataLogger.log("Gemini API: No internet connection - " + e4.getMessage());
            return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"Connection Error\",\"detail\":\"No internet connection available\",\"implications\":\"Internet connection required for AI diagnostics\",\"suggestedActions\":[\"Check your internet connection\",\"Enable mobile data or WiFi\",\"Try again when connected\"]}";
        } catch (SocketTimeoutException e5) {
            Log.e("AIService", "Gemini API: Request timeout", e5);
            ArrayList arrayList6 = DataLogger.logEntries;
            DataLogger.log("Gemini API: Request timeout - " + e5.getMessage());
            return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"Timeout Error\",\"detail\":\"Request took too long to complete\",\"implications\":\"Server may be slow or overloaded\",\"suggestedActions\":[\"Try again in a few moments\",\"Check your internet speed\",\"Contact support if issue persists\"]}";
        } catch (Exception e6) {
            Log.e("AIService", "Gemini API error", e6);
            ArrayList arrayList7 = DataLogger.logEntries;
            DataLogger.log("Gemini API: Exception - " + e6.getClass().getSimpleName() + ": " + e6.getMessage());
            String message = e6.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"Could not connect to Gemini API: " + message + "\",\"implications\":\"Check your internet connection and API key\",\"suggestedActions\":[\"Verify Gemini API key at aistudio.google.com\",\"Check internet connection\",\"Try different model\",\"Check logs for details\"]}";
        }
    }
}
