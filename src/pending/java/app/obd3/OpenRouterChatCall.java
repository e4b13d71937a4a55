package app.obd3;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coroutine body that sends the prepared chat request through the client's HTTP client and resumes
 * with the reply text.
 */
public final class OpenRouterChatCall extends X3.i implements f4.p_2 {
    public final OpenRouterClient client;
    public final O1.o_2 request;

    public OpenRouterChatCall(OpenRouterClient openRouterClient, O1.o_2 chatRequest, V3.c_2 continuation) {
        super(2, continuation);
        this.client = openRouterClient;
        this.request = chatRequest;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        q4.B_2 scope = (q4.B_2) obj;
        // Makes a fresh instance bound to the given continuation and runs it straight away with
        // the unit value.
        return ((OpenRouterChatCall) k((V3.c_2) obj2, scope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new OpenRouterChatCall(this.client, this.request, continuation);
    }

    @Override
    public final Object m(Object result) {
        try {
            // Rethrows if the resume value carries a failure, so a failed resume never sends the
            // request.
            R3.a_2.e(result);
            // Blocking call made on the thread this body runs on.
            L4.x_2 response = this.client.httpClient.a(this.request).d();
            L4.z_2 body = response.o;

            if (body != null) {
                String json = body.f();
                if (json != null) {
                    // A non-success status is raised with its code and the body text, only after
                    // the body has been read.
                    if (!response.w) {
                        throw new Exception("OpenRouter API error: " + response.l + " - " + json);
                    }
                    JSONArray choices = new JSONObject(json).optJSONArray("choices");
                    if (choices != null) {
                        // Only the first choice is used; an empty array makes getJSONObject throw,
                        // which goes out to the caller and is not turned into the parse-error
                        // text.
                        JSONObject jsonObject = choices.getJSONObject(0);
                        if (jsonObject != null) {
                            JSONObject message = jsonObject.optJSONObject("message");
                            if (message != null) {
                                String content = message.optString("content");
                                if (content != null) {
                                    return content;
                                }
                            }
                        }
                    }
                    // Returned as a normal result, not thrown, when the JSON has no usable choices
                    // or message.
                    return "Ошибка парсинга ответа";
                }
            }
            throw new Exception("Empty response");
        } catch (Throwable thrown) {
            // Every failure, checked ones included, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
