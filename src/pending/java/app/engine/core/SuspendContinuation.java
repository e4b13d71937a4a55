package app.engine.core;

import X3.c_2;

import app.engine.core.e_2;

/**
 * Resumption frame for owner.c; result and label hold the state between suspensions.
 */
public final class SuspendContinuation extends c_2 {
    public int label;
    public Object result;
    public final e_2 owner;

    public SuspendContinuation(e_2 pipelineContext, c_2 continuationBase) {
        super(continuationBase);
        this.owner = pipelineContext;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed before re-entering owner.c.
        this.label |= Integer.MIN_VALUE;
        return this.owner.c(null, this);
    }
}
