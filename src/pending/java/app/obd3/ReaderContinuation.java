package app.obd3;

/**
 * Continuation for OpenRouterClient.execute that saves the result and re-enters execute.
 */
public final class ReaderContinuation extends X3.c_2 {
    public Object result;
    public int label;
    public final OpenRouterClient reader;

    public ReaderContinuation(OpenRouterClient reader, X3.c_2 continuationBase) {
        super(continuationBase);
        this.reader = reader;
    }

    @Override
    public final Object m(Object result) {
        ReaderContinuation continuation = this;
        continuation.result = result;
        // flag the state machine as resumed
        continuation.label |= Integer.MIN_VALUE;
        return this.reader.execute(continuation);
    }
}
