/*
 * Holds the suspended state of PidScanner.sendDiagnosticCommand. On resume, invokeSuspend stores
 * the result, sets the sign bit of label and calls sendDiagnosticCommand again with this
 * continuation, passing null for the other two arguments.
 */
package app.obd3;

import app.obd4.PidScanner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PidScanner owner;

    public MessageContinuation(PidScanner this$0, Continuation continuationBase) {
        super(continuationBase);
        this.owner = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MessageContinuation continuation = this;
        continuation.result = result;
        // flag the state machine as resumed
        continuation.label |= Integer.MIN_VALUE;
        return PidScanner.sendDiagnosticCommand(this.owner, null, null, continuation);
    }
}
