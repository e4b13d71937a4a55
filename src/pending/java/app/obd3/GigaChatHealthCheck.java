package app.obd3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import L4.r_2;
import L4.x_2;
import L4.z_2;
import O1.o_2;
import V3.c_2;
import app.fn.p_2;
import q4.B_2;

/**
 * Coroutine body for the GigaChat check: sends one request and returns the first choice's message
 * text.
 */
public final class GigaChatHealthCheck extends X3.i implements p_2 {
    public final AiDiagnosticService service;
    public final o_2 client;

    public GigaChatHealthCheck(AiDiagnosticService service, o_2 client, c_2 continuation) {
        super(2, continuation);
        this.service = service;
        this.client = client;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        B_2 coroutineScope = (B_2) scope;
        return ((GigaChatHealthCheck) k((c_2) continuation, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final c_2 k(c_2 continuation, Object value) {
        // Each start gets a fresh instance, so one run's state never leaks into another.
        return new GigaChatHealthCheck(service, client, continuation);
    }

    @Override
    public final Object m(Object result) {
        try {
            // Rethrows any failure passed in on resume before any network work.
            R3.a_2.e(result);
            // Blocking call; it runs inside the coroutine and so off the caller's suspension.
            x_2 response = ((r_2) service.httpClient.getValue()).a(client).d();
            z_2 responseBody = response.o;
            if (responseBody != null) {
                String body = responseBody.f();
                if (body != null) {
                    ArrayList entries = AppLog.entries;
                    int code = response.l;
                    AppLog.log("GigaChat Health Check: Response code " + code);
                    if (!response.w) {
                        AppLog.log("GigaChat Health Check: Error response - ".concat(body));
                        // A non-success status throws and carries the code and body, so callers
                        // see the server text.
                        throw new Exception("GigaChat API error: " + (code + " - " + body));
                    } else {
                        AppLog.log("GigaChat Health Check: Parsing response");
                        JSONArray choices = (new JSONObject(body)).optJSONArray("choices");
                        // Fallback text is returned when choices or message is missing, instead of
                        // throwing.
                        String content = "Ошибка парсинга ответа";
                        if (choices != null) {
                           // Throws on an empty choices array, which is caught and rethrown below.
                           JSONObject choice = choices.getJSONObject(0);
                           if (choice != null) {
                              JSONObject message = choice.optJSONObject("message");
                              if (message != null) {
                                 String text = message.optString("content");
                                 if (text != null) {
                                    content = text;
                                 }
                              }
                           }
                        }
                        AppLog.log("GigaChat Health Check: Response parsed successfully, length: " + content.length());
                        return content;
                    }
                } else {
                    throw new Exception("Empty response");
                }
            } else {
                throw new Exception("Empty response");
            }
        } catch (Throwable thrown) {
            // Rethrown unchanged so the coroutine caller sees the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
