/*
 * Holds the suspended state of HealthCheckFragment.requestAiAnalysis: its saved locals, the last
 * resumed result and the state label, and re-enters that method when the coroutine resumes.
 */
package app.obd3;

import com.garrinia.app.HealthCheckFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HealthCheckContinuation2 extends ContinuationImpl {
    public CheckType status;
    public VehicleDiagnostics session;
    public String tag;
    public boolean flag;
    public Object result;
    public int label;
    public final HealthCheckFragment this$0;

    public HealthCheckContinuation2(HealthCheckFragment $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags the label so that requestAiAnalysis, re-entered with null
        // arguments, takes its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestAiAnalysis(null, false, null, null, this);
    }
}
