/*
 * Continuation record for GraphPanel.performRequest, holding its saved locals and result between
 * suspensions.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


public final class SuspendStateV extends ContinuationImpl {
    public ObdHelper sdkResult;
    public String L$1;
    public String L$2;
    public String L$3;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int stateFlags;
    public final GraphPanel this$0;

    public SuspendStateV(GraphPanel graphPanel, Continuation continuationImpl) {
        super(continuationImpl);
        this.this$0 = graphPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of stateFlags to mark a resumption, then re-enters performRequest with
        // this object as its continuation, passing null and false for the other arguments.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.performRequest(null, null, null, false, false, this);
    }
}
