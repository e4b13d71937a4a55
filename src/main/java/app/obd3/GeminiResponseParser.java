/*
 * Runs one prebuilt Gemini request on the client's shared httpClient and reduces the reply to
 * plain text: the first part of the first candidate, with markdown fences removed and the ends
 * trimmed. A null body, a non-2xx status and transport errors are thrown to the awaiting coroutine
 * unchanged. A reply with no candidates or no content returns a fixed message string instead.
 */
package app.obd3;

import kotlin.text.StringsKt;
import okhttp3.Request;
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

public final class GeminiResponseParser extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AiDiagnosticService client;

    /**
     * The caller builds it complete with URL, headers and body, and it is executed as it stands.
     */
    public final Request request;

    public GeminiResponseParser(AiDiagnosticService openRouterClient, Request chatRequest, Continuation continuation) {
        super(2, continuation);
        this.client = openRouterClient;
        this.request = chatRequest;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((GeminiResponseParser) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GeminiResponseParser(this.client, this.request, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Blocks the calling thread. The status is checked only after the body has been read,
            // so the error message can carry both.
            Response responseD = this.client.httpClient.newCall(this.request).execute();
            ResponseBody resourceHolder = responseD.body();
            String body;
            if (resourceHolder == null || (body = resourceHolder.string()) == null) {
                throw new Exception("Empty response");
            }
            if (!responseD.isSuccessful()) {
                throw new Exception("Gemini API error: " + responseD.code() + " - " + body);
            }
            JSONArray jSONArrayOptJSONArray = new JSONObject(body).optJSONArray("candidates");
            // A missing or empty candidates array gives a fixed message instead of an exception.
            if (jSONArrayOptJSONArray == null || jSONArrayOptJSONArray.length() <= 0) {
                return "Нет ответа от Gemini";
            }
            JSONObject content = jSONArrayOptJSONArray.getJSONObject(0).optJSONObject("content");
            JSONArray jSONArrayOptJSONArray2;
            JSONObject part;
            String text;
            // Only a missing content or parts gives null. An empty parts array makes
            // getJSONObject(0) throw, and a part without text gives an empty string, because
            // optString defaults to "".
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
            return StringsKt.trim((CharSequence) StringsKt.replace(StringsKt.replace(text, "```markdown", "", false), "```", "", false)).toString();
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this branch
            // ends.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, passes on
        // without wrapping.
        throw (T) thrown;
    }
}
