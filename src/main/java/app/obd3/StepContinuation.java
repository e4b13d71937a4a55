/*
 * Resumes AiDiagnosticService.chat: the resumed value goes into result, the sign bit of flags is
 * set, and chat is called again with a null first argument and this continuation.
 */
package app.obd3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StepContinuation extends ContinuationImpl {
    public final AiDiagnosticService owner;
    public Object result;
    public int flags;

    public StepContinuation(AiDiagnosticService openRouterClient, Continuation completion) {
        super(completion);
        this.owner = openRouterClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.chat(null, this);
    }
}
