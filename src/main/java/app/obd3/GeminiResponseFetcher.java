/*
 * Runs one Gemini request as a coroutine body and turns the JSON reply into plain text. invoke
 * builds a fresh copy through create and starts it with Unit. invokeSuspend then runs the request
 * on the service's HTTP client, waits for the reply, and reads the first candidate's first text
 * part. Any error, including a non-success HTTP status, is rethrown to whoever runs the coroutine.
 */
package app.obd3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeminiResponseFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AiDiagnosticService client;
    public final Request request;

    public GeminiResponseFetcher(AiDiagnosticService openRouterClient, Request request, Continuation continuation) {
        // The arity of 2 matches Function2, whose arguments are the coroutine scope and the
        // continuation.
        super(2, continuation);
        this.client = openRouterClient;
        this.request = request;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Each call works on a new instance made by create, so repeated invocations never share
        // state. Unit is the first value the coroutine resumes with.
        final GeminiResponseFetcher geminiResponseFetcher = (GeminiResponseFetcher) create((CoroutineScope) obj, (Continuation) obj2);
        return geminiResponseFetcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new GeminiResponseFetcher(this.client, this.request, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            // On the first resume this gets Unit, so it passes; it throws only if the resumed
            // result carries a failure.
            ResultKt.throwOnFailure(o);
            // execute() is synchronous and blocks the current thread until the response or an I/O
            // error arrives.
            final Response execute = this.client.httpClient.newCall(this.request).execute();
            final ResponseBody body = execute.body();
            if (body != null) {
                // string() reads the whole body into memory and closes it, so the body can be read
                // only once.
                final String string = body.string();
                if (string != null) {
                    // The status is checked after the body is read, so the thrown message includes
                    // the server's error text, for example "Gemini API error: 429 - {...}".
                    if (!execute.isSuccessful()) {
                        throw new Exception("Gemini API error: " + execute.code() + " - " + string);
                    }
                    final JSONArray optJSONArray = new JSONObject(string).optJSONArray("candidates");
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        // Only the first candidate is used; any others are ignored.
                        final JSONObject optJSONObject = optJSONArray.getJSONObject(0).optJSONObject("content");
                        String optString;
                        if (optJSONObject != null) {
                            final JSONArray optJSONArray2 = optJSONObject.optJSONArray("parts");
                            if (optJSONArray2 != null) {
                                // If "parts" is an empty array, getJSONObject(0) throws a
                                // JSONException, which goes out through the catch below.
                                final JSONObject jsonObject = optJSONArray2.getJSONObject(0);
                                if (jsonObject != null) {
                                    optString = jsonObject.optString("text");
                                    if (optString != null) {
                                        // Removes every "```" and then every "**", matching case
                                        // exactly; for example "**Oil** ```low```" becomes "Oil
                                        // low".
                                        return StringsKt.replace(StringsKt.replace(optString, "```", "", false), "**", "", false);
                                    }
                                    return "Ошибка парсинга ответа";
                                }
                            }
                        }
                        return "Ошибка парсинга ответа";
                    }
                    // A missing or empty "candidates" array gives a fixed message instead of an
                    // exception.
                    return "Нет ответа от Gemini";
                }
            }
            // A null body ends up here.
            throw new Exception("Empty response");
        } catch (Throwable thrown) {
            // Passes each Throwable on unchanged, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
