package app.obd3;

import app.obd4.PidScanner;

/**
 * Holds the suspended state of sendServiceRequest, including its two string locals.
 */
public final class ProbeContinuation extends X3.c_2 {
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final PidScanner this$0;

    public ProbeContinuation(PidScanner pidScanner, X3.c_2 completion) {
        super(completion);
        this.this$0 = pidScanner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so sendServiceRequest reuses this
        // object.
        label |= Integer.MIN_VALUE;
        return PidScanner.sendServiceRequest(this.this$0, null, null, this);
    }
}
