package app.obd3;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coroutine body that sends a prepared Gemini request and returns the reply text, or a fixed
 * Russian fallback message when no candidate or text part is present.
 */
public final class GeminiResponseParser extends X3.i implements f4.p_2 {
    public final OpenRouterClient client;

    public final O1.o_2 request;

    public GeminiResponseParser(OpenRouterClient openRouterClient, O1.o_2 chatRequest, V3.c_2 continuation) {
        super(2, continuation);
        this.client = openRouterClient;
        this.request = chatRequest;
    }

    @Override
    public final Object e(Object obj, Object continuation) {
        q4.B_2 coroutineScope = (q4.B_2) obj;
        return ((GeminiResponseParser) k((V3.c_2) continuation, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new GeminiResponseParser(this.client, this.request, continuation);
    }

    @Override
    public final Object m(Object obj) {
        try {
            R3.a_2.e(obj);
            L4.x_2 responseD = this.client.httpClient.a(this.request).d();
            L4.z_2 resourceHolder = responseD.o;
            String body;
            // A missing body counts as a failure before the status is checked, so an error status
            // with no body reports "Empty response" instead of the API error.
            if (resourceHolder == null || (body = resourceHolder.f()) == null) {
                throw new Exception("Empty response");
            }
            // The error message carries the status code and the raw body.
            if (!responseD.w) {
                throw new Exception("Gemini API error: " + responseD.l + " - " + body);
            }
            JSONArray jSONArrayOptJSONArray = new JSONObject(body).optJSONArray("candidates");
            // An empty or missing candidates array is returned as a message string, not thrown, so
            // callers cannot tell it from a real answer by type.
            if (jSONArrayOptJSONArray == null || jSONArrayOptJSONArray.length() <= 0) {
                return "Нет ответа от Gemini";
            }
            JSONObject content = jSONArrayOptJSONArray.getJSONObject(0).optJSONObject("content");
            JSONArray jSONArrayOptJSONArray2;
            JSONObject part;
            String text;
            // Only the first candidate and its first part are read; any further parts are ignored.
            if (content != null && (jSONArrayOptJSONArray2 = content.optJSONArray("parts")) != null
                    && (part = jSONArrayOptJSONArray2.getJSONObject(0)) != null) {
                text = part.optString("text");
            } else {
                text = null;
            }
            if (text == null) {
                return "Ошибка парсинга ответа";
            }
            // Strip markdown code fences around the generated text.
            return n4.o_2.A1(n4.v_2.P0(n4.v_2.P0(text, "```markdown", ""), "```", "")).toString();
        } catch (Throwable th) {
            // Any exception propagates to the caller unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
