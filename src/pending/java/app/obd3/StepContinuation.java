package app.obd3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes chat after a suspension; the null first argument means this continuation carries the
 * state.
 */
public final class StepContinuation extends ContinuationImpl {
    public final OpenRouterClient owner;
    public Object result;
    public int flags;

    public StepContinuation(OpenRouterClient openRouterClient, ContinuationImpl completion) {
        super(completion);
        this.owner = openRouterClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so chat can tell it is resuming rather than starting fresh.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.chat(null, this);
    }
}
