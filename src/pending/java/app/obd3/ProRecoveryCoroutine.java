package app.obd3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Recovers a Pro activation for the current device. It returns SuccessResult or ErrorResult and
 * never throws.
 */
public final class ProRecoveryCoroutine extends X3.i implements f4.p_2 {
    public final Context $context;
    public final String $code;
    public final String $email;

    public ProRecoveryCoroutine(V3.c_2 $completion, Context $context, String $code, String $email) {
        super(2, $completion);
        this.$context = $context;
        this.$code = $code;
        this.$email = $email;
    }

    @Override
    public final Object e(Object p1, Object p2) {
        return ((ProRecoveryCoroutine) k((V3.c_2) p2, (q4.B_2) p1)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new ProRecoveryCoroutine(continuation, this.$context, this.$code, this.$email);
    }

    @Override
    public final Object m(Object $result) {
        Context context = this.$context;
        String code = this.$code;
        // Rethrows if the previous step delivered a failure, before any work starts.
        R3.a_2.e($result);
        try {
            String deviceId = ProActivationManager.getDeviceId(context);
            JSONObject requestObject = new JSONObject();
            // The code is trimmed and upper-cased with Locale.ROOT so that its case does not
            // depend on the device locale.
            requestObject.put("code", n4.o_2.A1(code).toString().toUpperCase(Locale.ROOT));
            requestObject.put("email", n4.o_2.A1(this.$email).toString());
            requestObject.put("newDeviceId", deviceId);
            R3.f_2 response = ProActivationManager.postActivationRequest("/api/recover", requestObject);
            int statusCode = ((Number) response.i).intValue();
            String body = (String) response.j;
            if (statusCode == 200) {
                JSONObject json = new JSONObject(body);
                // Prefers the code returned by the server and falls back to the normalized input,
                // so the stored token matches what the server holds.
                String safeCode = json.optString("code", n4.o_2.A1(code).toString().toUpperCase(Locale.ROOT));
                g4.h_2.b(safeCode);
                // The token is tied to this device's id, so restored preferences from another
                // device do not carry over.
                String expectedToken = ProActivationManager.hmacToken(safeCode, deviceId);
                SharedPreferences.Editor editor = context.getSharedPreferences("pro_activation", 0).edit();
                editor.putBoolean("is_pro_activated", true);
                editor.putString("activation_code", safeCode);
                editor.putString("offline_token", expectedToken);
                // apply writes in the background; the success result can come back before the
                // write reaches disk.
                editor.apply();
                return SuccessResult.INSTANCE;
            }
            // Any non-200 status takes the server's error text, or a message with the status code.
            // A body that is not JSON throws and is handled below.
            String errorMessage = new JSONObject(body).optString("error", "Ошибка восстановления (" + statusCode + ")");
            g4.h_2.d(errorMessage, "optString(...)");
            return new ErrorResult(errorMessage);
        } catch (Exception e) {
            Log.e("ProActivationManager", "Recovery error", e);
            String failureMessage = B.i.l("Recovery failed: ", e.getMessage());
            return new ErrorResult(failureMessage);
        }
    }
}
