package app.obd3;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class RequestTrialOtp extends X3.i implements f4.p_2 {
    public final Context context;
    public final String email;

    public RequestTrialOtp(Context context, String s, V3.c_2 continuation) {
        this.context = context;
        this.email = s;
        super(2, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj1) {
        return ((RequestTrialOtp)this.k(((V3.c_2)obj1), ((q4.B_2)obj))).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new RequestTrialOtp(this.context, this.email, continuation);
    }

    @Override
    public final Object m(Object obj) {
        R3.a_2.e(obj);
        try {
            List serverUrls = ProActivationManager.serverUrls;
            String deviceId = ProActivationManager.getDeviceId(this.context);
            JSONObject requestBody = new JSONObject();
            // The email is trimmed and lowercased with the root locale so the request does not
            // depend on the device language.
            String cleanEmail = n4.o_2.A1(this.email).toString().toLowerCase(Locale.ROOT);
            requestBody.put("email", cleanEmail);
            requestBody.put("deviceId", deviceId);
            R3.f_2 result = ProActivationManager.postActivationRequest("/api/trial-otp", requestBody);
            ((Number)result.i).intValue();
            String s2 = (String)result.j;
            JSONObject json = new JSONObject(s2);
            // A missing or non-boolean success field counts as failure, returning the server error
            // or the fallback message.
            boolean success = json.optBoolean("success", false);
            String error = json.optString("error", "\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043E\u0442\u043F\u0440\u0430\u0432\u0438\u0442\u044C \u043A\u043E\u0434 \u043F\u043E\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043D\u0438\u044F");
            if(success) {
                return SuccessResult.INSTANCE;
            }
            return new ErrorResult(error);
        }
        catch(Exception e) {
            Log.e("ProActivationManager", "Trial OTP request error", e);
            return new ErrorResult("\u041E\u0448\u0438\u0431\u043A\u0430 \u043F\u043E\u0434\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u044F \u043A \u0441\u0435\u0440\u0432\u0435\u0440\u0443. \u041F\u0440\u043E\u0432\u0435\u0440\u044C\u0442\u0435 \u0438\u043D\u0442\u0435\u0440\u043D\u0435\u0442-\u0441\u043E\u0435\u0434\u0438\u043D\u0435\u043D\u0438\u0435.");
        }
    }

}
