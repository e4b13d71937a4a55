package app.obd3;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

public final class VerifyProActivation extends X3.i implements f4.p_2 {
    public final Context context;

    public VerifyProActivation(Context context, V3.c_2 continuation) {
        this.context = context;
        super(2, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj1) {
        return ((VerifyProActivation)this.k(((V3.c_2)obj1), ((q4.B_2)obj))).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new VerifyProActivation(this.context, continuation);
    }

    @Override
    public final Object m(Object obj) {
        R3.a_2.e(obj);
        try {
            List serverUrls = ProActivationManager.serverUrls;
            String deviceId = ProActivationManager.getDeviceId(this.context);
            JSONObject requestBody = new JSONObject();
            requestBody.put("deviceId", deviceId);
            R3.f_2 result = ProActivationManager.postActivationRequest("/api/verify", requestBody);
            ((Number)result.i).intValue();
            String s2 = (String)result.j;
            JSONObject json = new JSONObject(s2);
            // Only a true valid flag changes stored state; false never clears an existing
            // activation.
            boolean stillValid = json.optBoolean("valid", false);
            if(stillValid) {
                this.context.getSharedPreferences("pro_activation", 0).edit().putBoolean("is_pro_activated", true).apply();
            }
            Log.d("ProActivationManager", "PRO status verified: " + stillValid);
            // The result comes from local storage, not directly from the server reply.
            return ProActivationManager.isActivationValid(this.context);
        }
        catch(Exception e) {
            Log.e("ProActivationManager", "Verification error", e);
            List serverUrls2 = ProActivationManager.serverUrls;
            return ProActivationManager.isActivationValid(this.context);
        }
    }

}
