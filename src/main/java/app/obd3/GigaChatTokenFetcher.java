/*
 * Gets an OAuth access token for the GigaChat API as a coroutine body and returns it as a string.
 * invokeSuspend posts a form request asking for scope GIGACHAT_API_PERS, with the stored key as
 * Basic credentials and a new random RqUID, and waits on the given OkHttp client. On success it
 * returns the access_token field. A non-success status, an exception, or a missing field all give
 * an empty string instead of an error, and each step is written to DataLogger.
 */
package app.obd3;

import android.util.Log;


import java.util.UUID;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class GigaChatTokenFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This value is placed after "Basic " as it is, so it must already be in the encoded form the
     * Basic scheme expects.
     */
    public final String authKey;
    public final OkHttpClient httpClient;

    public GigaChatTokenFetcher(String str, OkHttpClient httpClient, Continuation continuation) {
        // Arity 2 matches Function2 (scope, continuation).
        super(2, continuation);
        this.authKey = str;
        this.httpClient = httpClient;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Each invocation runs on a new instance built by create, with Unit as the first resume
        // value.
        final GigaChatTokenFetcher gigaChatTokenFetcher = (GigaChatTokenFetcher) create((CoroutineScope) obj, (Continuation) obj2);
        final Unit instance = Unit.INSTANCE;
        return gigaChatTokenFetcher.invokeSuspend(instance);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new GigaChatTokenFetcher(this.authKey, this.httpClient, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // This sits outside the try, so a failed resume result is thrown and not turned into an
        // empty string.
        ResultKt.throwOnFailure(o);
        String s;
        try {
            DataLogger.log("GigaChat OAuth: Requesting access token");
            final RequestBody requestBody = RequestBody.create("scope=GIGACHAT_API_PERS", MediaType.parse("application/x-www-form-urlencoded"));
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://ngw.devices.sberbank.ru:9443/api/v2/oauth");
            requestBuilder.addHeader("Authorization", "Basic " + this.authKey);
            requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.addHeader("Accept", "application/json");
            // A new UUID is made for every request, so two token requests never share an RqUID.
            final String string = UUID.randomUUID().toString();
            requestBuilder.addHeader("RqUID", string);
            requestBuilder.post(requestBody);
            final Request request = requestBuilder.build();
            final OkHttpClient httpClient = this.httpClient;
            // A blocking call; the coroutine's thread waits here until the server answers or the
            // call fails.
            final Response execute = httpClient.newCall(request).execute();
            final int code = execute.code();
            final ResponseBody body = execute.body();
            // A missing body or a null string falls back to "{}". On a success status that parses
            // to an object with no token, so the method returns "".
            if (body != null) {
                s = body.string();
                if (s == null) {
                    s = "{}";
                }
            }
            else {
                s = "{}";
            }
            DataLogger.log("GigaChat OAuth: Response code " + code);
            // A non-2xx status is logged with its body and returns "". Callers can tell failure
            // only by the empty result.
            if (!execute.isSuccessful()) {
                Log.e("AIService", "GigaChat OAuth error: " + code + " - " + s);
                DataLogger.log("GigaChat OAuth: Error " + code + " - " + s);
                return "";
            }
            final JSONObject jsonObject = new JSONObject(s);
            // A reply without access_token also gives "".
            final String optString = jsonObject.optString("access_token", "");
            // expires_at is read only for this log line, with 1800 when it is absent; the value is
            // not returned.
            DataLogger.log("GigaChat OAuth: Access token received, expires in " + jsonObject.optInt("expires_at", 1800) + " seconds");
            return optString;
        }
        catch (final Exception ex) {
            Log.e("AIService", "GigaChat OAuth error", (Throwable)ex);
            DataLogger.log("GigaChat OAuth: Exception - " + ex.getClass().getSimpleName() + ": " + ex.getMessage());
            s = "";
            return s;
        }
    }
}
