/*
 * Continuation record for GraphPanel.performQuery, holding two saved strings and the result
 * between suspensions.
 */
package app.obd3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


public final class SuspendStateX extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public Object result;
    public int stateFlags;
    public final GraphPanel this$0;

    public SuspendStateX(GraphPanel graphPanel, Continuation continuationImpl) {
        super(continuationImpl);
        this.this$0 = graphPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resumption with the sign bit, then re-enters performQuery with null arguments
        // and this object as the continuation.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.performQuery(null, null, null, this);
    }
}
