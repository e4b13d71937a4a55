/*
 * Coroutine body that asks the activation server to send a trial one-time code to an email
 * address. The email is trimmed and lower-cased, then paired with the device id in a JSON body and
 * posted to /api/trial-otp through ProActivationManager. The reply's success flag picks between
 * DefaultSensor.INSTANCE and an ErrorResult. Any exception is logged and turned into an
 * ErrorResult with a fixed message, so callers receive a value instead of a throw.
 */
package app.obd3;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class RequestTrialOtp extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String email;

    public RequestTrialOtp(Context context, String s, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.email = s;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Builds a fresh copy bound to the given continuation and runs it at once with Unit as the
        // resume value. The scope argument is only cast.
        return ((RequestTrialOtp)create(((CoroutineScope)obj), ((Continuation)obj1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RequestTrialOtp(this.context, this.email, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            List serverUrls = ProActivationManager.INSTANCE.getServerUrls();
            String deviceId = ProActivationManager.INSTANCE.getDeviceId(this.context);
            JSONObject requestBody = new JSONObject();
            String cleanEmail = StringsKt.trim(this.email).toString().toLowerCase(Locale.ROOT);
            requestBody.put("email", cleanEmail);
            requestBody.put("deviceId", deviceId);
            Pair result = ProActivationManager.INSTANCE.postActivationRequest("/api/trial-otp", requestBody);
            ((Number)result.getFirst()).intValue();
            // Only the response body is read. Text that is not a JSON object makes the constructor
            // throw, which ends in the catch block.
            String s2 = (String)result.getSecond();
            JSONObject json = new JSONObject(s2);
            boolean success = json.optBoolean("success", false);
            // A missing success key counts as failure, and a missing error key falls back to the
            // built-in message.
            String error = json.optString("error", "\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043E\u0442\u043F\u0440\u0430\u0432\u0438\u0442\u044C \u043A\u043E\u0434 \u043F\u043E\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043D\u0438\u044F");
            if(success) {
                return DefaultSensor.INSTANCE;
            }
            return new ErrorResult(error);
        }
        catch(Exception e) {
            Log.e("ProActivationManager", "Trial OTP request error", e);
            return new ErrorResult("\u041E\u0448\u0438\u0431\u043A\u0430 \u043F\u043E\u0434\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u044F \u043A \u0441\u0435\u0440\u0432\u0435\u0440\u0443. \u041F\u0440\u043E\u0432\u0435\u0440\u044C\u0442\u0435 \u0438\u043D\u0442\u0435\u0440\u043D\u0435\u0442-\u0441\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435.");
        }
    }

}
