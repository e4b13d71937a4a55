/*
 * Coroutine body that checks a trial one-time code with the activation server and turns the answer
 * into a result object. It trims the captured email and code, adds the device id from
 * ProActivationManager, posts them to the verify endpoint, and on a success flag stores the
 * returned trial code through activateTrial. Errors reported by the server and exceptions thrown
 * along the way both come back as an ErrorResult carrying a message, instead of propagating.
 */
package app.obd3;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class TrialOtpVerifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final String $email;
    public final String $code;

    public TrialOtpVerifier(Continuation completion, Context context, String email, String code) {
        super(2, completion);
        this.$context = context;
        this.$email = email;
        this.$code = code;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TrialOtpVerifier) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TrialOtpVerifier(completion, this.$context, this.$email, this.$code);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Context context = this.$context;
        ResultKt.throwOnFailure(result);
        try {
            List list = ProActivationManager.INSTANCE.getServerUrls();
            String deviceId = ProActivationManager.INSTANCE.getDeviceId(context);
            JSONObject request = new JSONObject();
            String email = this.$email;
            String code = this.$code;
            // Trimming and lowercasing with Locale.ROOT sends the same email text whatever the
            // device language, with surrounding spaces and capitals removed.
            String lowerCase = StringsKt.trim((CharSequence) email).toString().toLowerCase(Locale.ROOT);
            request.put("email", lowerCase);
            request.put("code", StringsKt.trim((CharSequence) code).toString());
            request.put("deviceId", deviceId);
            Pair response = ProActivationManager.INSTANCE.postActivationRequest("/api/verify-trial-otp", request);
            ((Number) response.getFirst()).intValue();
            String body = (String) response.getSecond();
            // The body is parsed whatever the HTTP status. A body that is not JSON throws and
            // lands in the catch below.
            JSONObject json = new JSONObject(body);
            boolean success = json.optBoolean("success", false);
            // A missing "success" counts as failure. This default message is used when the server
            // sends no "error" field.
            String error = json.optString("error", "Неверный код подтверждения");
            if (success) {
                // If the server omits trialCode, a code is built from the current time in
                // milliseconds, so activateTrial still receives a value.
                String trialCode = json.optString("trialCode", "TRIAL-" + System.currentTimeMillis());
                ProActivationManager.INSTANCE.activateTrial(context, trialCode);
                return DefaultSensor.INSTANCE;
            }
            return new ErrorResult(error);
        } catch (Exception e) {
            Log.e("ProActivationManager", "Trial OTP verification error", e);
            return new ErrorResult("Ошибка проверки кода. Проверьте интернет-соединение.");
        }
    }
}
