/*
 * Holds the suspended state of ParameterAdapter.lookupPid, namely the PID, VIN, vehicle ID and
 * make it saves across suspension, plus the resumed result and state label, and re-enters
 * lookupPid on resume.
 */
package app.obd3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PidLookupContinuation2 extends ContinuationImpl {
    public SupportedPid pid;
    public String vin;
    public String vehicleId;
    public String make;
    public Object result;
    public int label;
    public final ParameterAdapter this$0;

    public PidLookupContinuation2(ParameterAdapter $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so lookupPid ignores its null arguments and reads its
        // state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lookupPid(null, null, null, null, this);
    }
}
