/*
 * Holds the state of AiDiagnosticService.analyzePid while it is suspended. Only the resumed value
 * and label are kept. invokeSuspend calls analyzePid again with null for the five other arguments
 * and this object as the continuation.
 */
package app.obd3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ServiceCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AiDiagnosticService service;

    public ServiceCallContinuation(AiDiagnosticService aiDiagnosticService, Continuation continuation) {
        super(continuation);
        this.service = aiDiagnosticService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // analyzePid reads the resumed value from here after re-entry.
        this.result = result;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.service.analyzePid(null, null, null, null, null, this);
    }
}
