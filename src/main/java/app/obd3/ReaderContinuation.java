package app.obd3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for AiDiagnosticService.execute that saves the result and re-enters execute.
 */
public final class ReaderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AiDiagnosticService reader;

    public ReaderContinuation(AiDiagnosticService reader, Continuation continuationBase) {
        super(continuationBase);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ReaderContinuation continuation = this;
        continuation.result = result;
        // flag the state machine as resumed
        continuation.label |= Integer.MIN_VALUE;
        return this.reader.execute(continuation);
    }
}
