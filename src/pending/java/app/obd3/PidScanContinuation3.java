/*
 * Holds the suspended state of ParameterAdapter.scanPid: the OBD client, the PID, vehicle identity
 * strings, the resumed result and the state label, and re-enters scanPid on resume.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PidScanContinuation3 extends ContinuationImpl {
    public ObdHelper client;
    public SupportedPid pid;
    public String vehicleId;
    public String vin;
    public String make;
    public String model;
    public String year;
    public Object result;
    public int label;
    public final ParameterAdapter this$0;

    public PidScanContinuation3(ParameterAdapter $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the label as a resumption, so scanPid, called here with null
        // arguments, restores its locals from these fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scanPid(null, null, null, null, this);
    }
}
