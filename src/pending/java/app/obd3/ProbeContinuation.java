/*
 * Keeps two strings, the resumed result and the state label for PidScanner.sendServiceRequest. On
 * resumption it sets the label's sign bit and re-enters that static method with the scanner, two
 * null arguments and itself.
 */
package app.obd3;

import app.obd4.PidScanner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeContinuation extends ContinuationImpl {
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final PidScanner this$0;

    public ProbeContinuation(PidScanner pidScanner, Continuation completion) {
        super(completion);
        this.this$0 = pidScanner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PidScanner.sendServiceRequest(this.this$0, null, null, this);
    }
}
