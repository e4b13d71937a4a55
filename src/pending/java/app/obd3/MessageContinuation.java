package app.obd3;

import app.obd4.PidScanner;

/**
 * Continuation for PidScanner.sendDiagnosticCommand that stores each resumed result and calls back
 * into that method.
 */
public final class MessageContinuation extends X3.c_2 {
    public Object result;
    public int label;
    public final PidScanner owner;

    public MessageContinuation(PidScanner this$0, X3.c_2 continuationBase) {
        super(continuationBase);
        this.owner = this$0;
    }

    @Override
    public final Object m(Object result) {
        MessageContinuation continuation = this;
        continuation.result = result;
        // flag the state machine as resumed
        continuation.label |= Integer.MIN_VALUE;
        return PidScanner.sendDiagnosticCommand(this.owner, null, null, continuation);
    }
}
