/*
 * Runs one prepared OkHttp request through the service's client as a suspending block and turns
 * the reply into the text of the first chat choice. A non-success HTTP code becomes an exception
 * carrying the code and the body. A missing body becomes an "Empty response" exception. Each step
 * is logged through DataLogger. The call uses the blocking execute, so it occupies whichever
 * thread the coroutine runs on until the reply arrives.
 */
package app.obd3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class GigaChatHealthCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AiDiagnosticService service;
    public final Request client;

    public GigaChatHealthCheck(AiDiagnosticService service, Request client, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.client = client;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Builds a fresh instance bound to the caller's continuation and starts it at once with
        // Unit; the scope is only cast, and create ignores it.
        return ((GigaChatHealthCheck) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy shares the same service and request, so repeated invocations send the identical
        // request again.
        return new GigaChatHealthCheck(service, client, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // If the coroutine was resumed with a failure, this rethrows it before any request is
            // sent.
            ResultKt.throwOnFailure(result);
            Response response = service.httpClient.newCall(client).execute();
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String body = responseBody.string();
                if (body != null) {
                    ArrayList entries = DataLogger.logEntries;
                    int code = response.code();
                    DataLogger.log("GigaChat Health Check: Response code " + code);
                    if (!response.isSuccessful()) {
                        DataLogger.log("GigaChat Health Check: Error response - ".concat(body));
                        // Example: a 401 reply with body "unauthorized" throws "GigaChat API
                        // error: 401 - unauthorized", and the catch below passes it on unchanged.
                        throw new Exception("GigaChat API error: " + (code + " - " + body));
                    } else {
                        DataLogger.log("GigaChat Health Check: Parsing response");
                        JSONArray choices = (new JSONObject(body)).optJSONArray("choices");
                        // The fallback text is returned whenever choices, the first choice or its
                        // message is absent, instead of raising an error.
                        String content = "Ошибка парсинга ответа";
                        if (choices != null) {
                           // getJSONObject throws on an empty choices array, so an empty list
                           // surfaces as an exception rather than as the fallback text.
                           JSONObject choice = choices.getJSONObject(0);
                           if (choice != null) {
                              JSONObject message = choice.optJSONObject("message");
                              if (message != null) {
                                 // optString yields an empty string, not null, when content is
                                 // missing, so such a reply returns "" and not the fallback.
                                 String text = message.optString("content");
                                 if (text != null) {
                                    content = text;
                                 }
                              }
                           }
                        }
                        DataLogger.log("GigaChat Health Check: Response parsed successfully, length: " + content.length());
                        return content;
                    }
                } else {
                    throw new Exception("Empty response");
                }
            } else {
                throw new Exception("Empty response");
            }
        } catch (Throwable thrown) {
            // Every failure, checked or unchecked, including JSON parsing errors, leaves the block
            // as the original throwable without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
