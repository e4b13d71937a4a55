package app.obd3;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class TrialOtpVerifier extends X3.i implements f4.p_2 {
    public final Context $context;
    public final String $email;
    public final String $code;

    public TrialOtpVerifier(V3.c_2 completion, Context context, String email, String code) {
        super(2, completion);
        this.$context = context;
        this.$email = email;
        this.$code = code;
    }

    @Override
    public final Object e(Object scope, Object completion) {
        return ((TrialOtpVerifier) k((V3.c_2) completion, (q4.B_2) scope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 completion, Object value) {
        return new TrialOtpVerifier(completion, this.$context, this.$email, this.$code);
    }

    /**
     * Posts the trimmed email, lowercased with the ROOT locale, the trimmed code and the device id
     * to the OTP check. On success it activates the trial and returns DefaultSensor.INSTANCE;
     * otherwise it returns an ErrorResult.
     */
    @Override
    public final Object m(Object result) {
        Context context = this.$context;
        R3.a_2.e(result);
        try {
            List list = ProActivationManager.serverUrls;
            String deviceId = ProActivationManager.getDeviceId(context);
            JSONObject request = new JSONObject();
            String email = this.$email;
            String code = this.$code;
            // The ROOT locale keeps lowercasing the same under any device language, so the server
            // sees the same email text.
            String lowerCase = n4.o_2.A1(email).toString().toLowerCase(Locale.ROOT);
            request.put("email", lowerCase);
            request.put("code", n4.o_2.A1(code).toString());
            request.put("deviceId", deviceId);
            R3.f_2 response = ProActivationManager.postActivationRequest("/api/verify-trial-otp", request);
            ((Number) response.i).intValue();
            String body = (String) response.j;
            JSONObject json = new JSONObject(body);
            // A missing or false "success" counts as failure. The server's "error" text is used
            // when present, otherwise a default message.
            boolean success = json.optBoolean("success", false);
            String error = json.optString("error", "Неверный код подтверждения");
            if (success) {
                // If the server sends no trialCode, a code is made from the current time so that
                // activation still happens.
                String trialCode = json.optString("trialCode", "TRIAL-" + System.currentTimeMillis());
                ProActivationManager.activateTrial(context, trialCode);
                return DefaultSensor.INSTANCE;
            }
            return new ErrorResult(error);
        } catch (Exception e) {
            Log.e("ProActivationManager", "Trial OTP verification error", e);
            return new ErrorResult("Ошибка проверки кода. Проверьте интернет-соединение.");
        }
    }
}
