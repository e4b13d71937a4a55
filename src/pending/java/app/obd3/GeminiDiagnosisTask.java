package app.obd3;

import android.util.Log;

import com.google.android.gms.internal.ads.YJ;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

// Asks Gemini to describe an OBD2 error code; every failure yields a fallback JSON answer.
public final class GeminiDiagnosisTask extends X3.i implements f4.p_2 {
    public final String errorCode;
    public final OpenRouterClient client;
    public final String apiKey;

    public GeminiDiagnosisTask(String str, OpenRouterClient openRouterClient, String str2, V3.c_2 continuation) {
        super(2, continuation);
        this.errorCode = str;
        this.client = openRouterClient;
        this.apiKey = str2;
    }

    @Override
    public final Object e(Object obj, Object continuation) {
        q4.B_2 coroutineScope = (q4.B_2) obj;
        return ((GeminiDiagnosisTask) k((V3.c_2) continuation, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new GeminiDiagnosisTask(this.errorCode, this.client, this.apiKey, continuation);
    }

    /**
     * Builds a fresh HTTP client (30 s and 60 s timeouts) per call and always returns a JSON
     * string; failures become a fallback object with severity 1.
     */
    @Override
    public final Object m(Object obj) {
        OpenRouterClient openRouterClient = this.client;
        final String str = this.errorCode;
        R3.a_2.e(obj);
        try {
            ArrayList arrayList = DataLogger.logEntries;
            DataLogger.log("Gemini API: Starting request for code " + str);
            L4.q_2 clientBuilder = new L4.q_2();
            TimeUnit unit = TimeUnit.SECONDS;
            clientBuilder.a(30L, unit);
            clientBuilder.b(60L, unit);
            L4.r_2 httpClient = new L4.r_2(clientBuilder);
            // The error code is inserted into the prompt and the fallback JSON without escaping,
            // so a quote in it produces invalid JSON.
            String str2 = "You are an expert mechanic. Given OBD2 error code '" + str + "', provide a JSON response with the following structure:\n{\n  \"errorCode\": \"" + str + "\",\n  \"severity\": 0-2 (0=Low, 1=Medium, 2=High),\n  \"title\": \"Short title (max 60 chars)\",\n  \"detail\": \"Detailed description (~300 chars)\",\n  \"implications\": \"What this means for the vehicle (~300 chars)\",\n  \"suggestedActions\": [\"Action 1\", \"Action 2\", \"Action 3\"]\n}\n\nProvide ONLY the JSON, no additional text.";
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
            DataLogger.log("Gemini API: Sending request with model " + openRouterClient.model);
            String strResolveBaseUrl = openRouterClient.resolveBaseUrl("https://generativelanguage.googleapis.com");
            L4.t_2 requestBuilder = new L4.t_2(0);
            // The API key travels as a query parameter, so the full URL must not be logged.
            requestBuilder.k(strResolveBaseUrl + "/v1beta/models/" + openRouterClient.model + ":generateContent?key=" + this.apiKey);
            requestBuilder.a("content-type", "application/json");
            String string = jSONObject.toString();
            requestBuilder.h(g5.h_2.T(string, d5.b_2.p("application/json")));
            L4.x_2 httpResponse = httpClient.a(new O1.o_2(requestBuilder)).d();
            int i = httpResponse.l;
            try {
                L4.z_2 resourceHolder = httpResponse.o;
                String strF;
                // A missing body is treated as "{}", which on a success status leads to a
                // JSONException on "candidates" and the generic fallback.
                if (resourceHolder == null || (strF = resourceHolder.f()) == null) {
                    strF = "{}";
                }
                DataLogger.log("Gemini API: Response code " + i);
                if (httpResponse.w) {
                    JSONObject jSONObject5 = new JSONObject(strF);
                    // Some successful responses still carry an error object; its message goes into
                    // "detail" unescaped.
                    if (jSONObject5.has("error")) {
                        String strOptString = jSONObject5.getJSONObject("error").optString("message", "Unknown error");
                        Log.e("AIService", "Gemini API error: " + strOptString);
                        DataLogger.log("Gemini API: Error - " + strOptString);
                        return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"" + strOptString + "\",\"implications\":\"Check your API configuration\",\"suggestedActions\":[\"Verify API key\",\"Check quota limits\",\"Contact support if issue persists\"]}";
                    }
                    DataLogger.log("Gemini API: Request successful for code " + str);
                    // Strict getters throw on any missing level, landing in the generic Exception
                    // branch below.
                    String string2 = jSONObject5.getJSONArray("candidates").getJSONObject(0).getJSONObject("content").getJSONArray("parts").getJSONObject(0).getString("text");
                    // Strip markdown code fences around the generated JSON.
                    String string3 = n4.o_2.A1(n4.v_2.P0(n4.v_2.P0(string2, "```json", ""), "```", "")).toString();
                    DataLogger.log("Gemini API: Parsed response successfully");
                    return string3;
                }
                Log.e("AIService", "Gemini API error: " + i + " - " + strF);
                DataLogger.log("Gemini API: Error " + i + " - " + strF);
                // Any 400 is reported as a key error, even when the body has no API_KEY_INVALID.
                if (n4.o_2.Y0(strF, "API_KEY_INVALID", false) || i == 400) {
                    return "{\"errorCode\":\"" + str + "\",\"severity\":1,\"title\":\"API Key Error\",\"detail\":\"Invalid Gemini API key\",\"implications\":\"Check your API key configuration\",\"suggestedActions\":[\"Verify API key at aistudio.google.com\",\"Create new API key if needed\",\"Check key restrictions\"]}";
                }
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
                if (message == null) {
                    message = "Unknown error";
                }
                return YJ.o("{\"errorCode\":\"", str, "\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"Could not connect to Gemini API: ", message, "\",\"implications\":\"Check your internet connection and API key\",\"suggestedActions\":[\"Verify Gemini API key at aistudio.google.com\",\"Check internet connection\",\"Try different model\",\"Check logs for details\"]}");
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
            return YJ.o("{\"errorCode\":\"", str, "\",\"severity\":1,\"title\":\"API Error\",\"detail\":\"Could not connect to Gemini API: ", message, "\",\"implications\":\"Check your internet connection and API key\",\"suggestedActions\":[\"Verify Gemini API key at aistudio.google.com\",\"Check internet connection\",\"Try different model\",\"Check logs for details\"]}");
        }
    }
}
