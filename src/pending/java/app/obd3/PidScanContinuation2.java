package app.obd3;

import X3.c_2;

/**
 * Resumption frame for gigaChatHealthCheck, keeping the key across suspension.
 */
public final class PidScanContinuation2 extends c_2 {
    public String key;
    public Object result;
    public int state;
    public final AiDiagnosticService repository;

    public PidScanContinuation2(AiDiagnosticService repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // The sign bit marks the call as a resume of the suspended check.
        this.state |= Integer.MIN_VALUE;
        return repository.gigaChatHealthCheck(null, this);
    }
}
