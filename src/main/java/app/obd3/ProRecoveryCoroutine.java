/*
 * Recovers a paid activation for the current device as a coroutine body. It posts the normalized
 * code, trimmed email and this device's ID to /api/recover; on status 200 it stores the activation
 * flag, the code and an HMAC token built from the code and device ID in the pro_activation
 * preferences and returns DefaultSensor.INSTANCE. Any other status yields an ErrorResult carrying
 * the server's error text or a fallback, and any exception yields an ErrorResult too.
 */
package app.obd3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ProRecoveryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final String $code;
    public final String $email;

    public ProRecoveryCoroutine(Continuation $completion, Context $context, String $code, String $email) {
        super(2, $completion);
        this.$context = $context;
        this.$code = $code;
        this.$email = $email;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh instance through create and runs it straight away with Unit
        // as the resumed value.
        return ((ProRecoveryCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProRecoveryCoroutine(continuation, this.$context, this.$code, this.$email);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Context context = this.$context;
        String code = this.$code;
        // Rethrows if the coroutine was resumed with a failure, before any request is made.
        ResultKt.throwOnFailure($result);
        try {
            String deviceId = ProActivationManager.INSTANCE.getDeviceId(context);
            JSONObject requestObject = new JSONObject();
            // Trimming and upper-casing under Locale.ROOT gives the same result on every device
            // locale, e.g. " ab12 " becomes "AB12".
            requestObject.put("code", StringsKt.trim(code).toString().toUpperCase(Locale.ROOT));
            requestObject.put("email", StringsKt.trim(this.$email).toString());
            requestObject.put("newDeviceId", deviceId);
            Pair response = ProActivationManager.INSTANCE.postActivationRequest("/api/recover", requestObject);
            int statusCode = ((Number) response.getFirst()).intValue();
            String body = (String) response.getSecond();
            if (statusCode == 200) {
                JSONObject json = new JSONObject(body);
                // The code returned by the server is preferred; if the response lacks it, the
                // normalized input code is stored instead.
                String safeCode = json.optString("code", StringsKt.trim(code).toString().toUpperCase(Locale.ROOT));
                Intrinsics.checkNotNull(safeCode);
                // The offline token ties the stored code to this device's ID.
                String expectedToken = ProActivationManager.INSTANCE.hmacToken(safeCode, deviceId);
                // Mode 0 is private preferences, and apply writes them in the background without
                // blocking this coroutine.
                SharedPreferences.Editor editor = context.getSharedPreferences("pro_activation", 0).edit();
                editor.putBoolean("is_pro_activated", true);
                editor.putString("activation_code", safeCode);
                editor.putString("offline_token", expectedToken);
                editor.apply();
                return DefaultSensor.INSTANCE;
            }
            // A non-JSON error body throws here and is turned into the generic failure result
            // below; the fallback text includes the status, e.g. 404.
            String errorMessage = new JSONObject(body).optString("error", "Ошибка восстановления (" + statusCode + ")");
            Intrinsics.checkNotNullExpressionValue(errorMessage, "optString(...)");
            return new ErrorResult(errorMessage);
        } catch (Exception e) {
            Log.e("ProActivationManager", "Recovery error", e);
            String failureMessage = "Recovery failed: " + e.getMessage();
            return new ErrorResult(failureMessage);
        }
    }
}
