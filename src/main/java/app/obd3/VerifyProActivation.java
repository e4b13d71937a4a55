/*
 * Coroutine body that re-checks PRO activation for this device and returns
 * ProActivationManager.isActivationValid. The device id is posted to /api/verify. A true valid
 * field sets is_pro_activated in the pro_activation preferences, while false or missing leaves the
 * stored state untouched. On any exception the error is logged and the local check is returned, so
 * a device without a connection keeps its stored status.
 */
package app.obd3;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.Pair;

public final class VerifyProActivation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public VerifyProActivation(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((VerifyProActivation)this.create(((CoroutineScope)obj), ((Continuation)obj1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VerifyProActivation(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            List serverUrls = ProActivationManager.INSTANCE.getServerUrls();
            String deviceId = ProActivationManager.INSTANCE.getDeviceId(this.context);
            JSONObject requestBody = new JSONObject();
            requestBody.put("deviceId", deviceId);
            Pair result = ProActivationManager.INSTANCE.postActivationRequest("/api/verify", requestBody);
            ((Number)result.getFirst()).intValue();
            String s2 = (String)result.getSecond();
            JSONObject json = new JSONObject(s2);
            boolean stillValid = json.optBoolean("valid", false);
            if(stillValid) {
                // Only a positive reply writes, and no branch here clears the flag. Mode 0 is
                // Context.MODE_PRIVATE.
                this.context.getSharedPreferences("pro_activation", 0).edit().putBoolean("is_pro_activated", true).apply();
            }
            Log.d("ProActivationManager", "PRO status verified: " + stillValid);
            // The result comes from the local check after any write above, not directly from the
            // server's valid field.
            return ProActivationManager.INSTANCE.isActivationValid(this.context);
        }
        catch(Exception e) {
            Log.e("ProActivationManager", "Verification error", e);
            List serverUrls2 = ProActivationManager.INSTANCE.getServerUrls();
            return ProActivationManager.INSTANCE.isActivationValid(this.context);
        }
    }

}
