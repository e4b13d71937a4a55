/*
 * Keeps a key and the resume value for AiDiagnosticService.gigaChatHealthCheck. Resuming stores
 * the result, sets the sign bit of state and re-enters that method with a null first argument and
 * this continuation.
 */
package app.obd3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PidScanContinuation2 extends ContinuationImpl {
    public String key;
    public Object result;
    public int state;
    public final AiDiagnosticService repository;

    public PidScanContinuation2(AiDiagnosticService repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return repository.gigaChatHealthCheck(null, this);
    }
}
