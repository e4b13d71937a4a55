package app.engine.core;

import io.ktor.client.HttpClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption frame for owner.execute; result and label hold the state between suspensions.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final HttpClient owner;

    public SuspendContinuation(HttpClient pipelineContext, Continuation continuationBase) {
        super(continuationBase);
        this.owner = pipelineContext;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed before re-entering owner.execute.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute$ktor_client_core(null, this);
    }
}
