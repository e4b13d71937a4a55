/*
 * Runs one chat-completion HTTP request as a coroutine body and returns the reply text. invoke
 * builds a fresh copy through create and runs invokeSuspend. That method executes the request on
 * the client's httpClient and throws on a non-success status, putting the body in the message.
 * Otherwise it reads choices[0].message.content from the JSON.
 */
package app.obd3;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OpenRouterChatCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AiDiagnosticService client;
    public final Request request;

    public OpenRouterChatCall(AiDiagnosticService openRouterClient, Request chatRequest, Continuation continuation) {
        super(2, continuation);
        this.client = openRouterClient;
        this.request = chatRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((OpenRouterChatCall) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenRouterChatCall(this.client, this.request, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // execute blocks the calling thread until the response arrives. The body has no
            // suspension point, so it finishes within a single invokeSuspend call.
            Response response = this.client.httpClient.newCall(this.request).execute();
            ResponseBody body = response.body();

            if (body != null) {
                String json = body.string();
                if (json != null) {
                    if (!response.isSuccessful()) {
                        throw new Exception("OpenRouter API error: " + response.code() + " - " + json);
                    }
                    JSONArray choices = new JSONObject(json).optJSONArray("choices");
                    if (choices != null) {
                        // getJSONObject throws JSONException on an empty choices array, which goes
                        // to the catch below rather than to the fallback text.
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
                    // Returned as ordinary text, not thrown, when choices or message is absent.
                    return "Ошибка парсинга ответа";
                }
            }
            throw new Exception("Empty response");
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unwrapped, so callers see the same exception type,
            // checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
