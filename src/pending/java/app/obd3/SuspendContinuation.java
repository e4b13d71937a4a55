/*
 * Holds the suspended state of ParameterAdapter.run: the L$ fields keep its locals across
 * suspension points, and label records where to resume. On resumption it stores the result, sets
 * the sign bit of label to mark a resumed call, and re-enters run with this object.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends ContinuationImpl {
    public ObdHelper L$0;
    public ParameterRequest L$1;
    public String L$2;
    public String L$3;
    public Object result;
    public int label;
    public final ParameterAdapter this$0;

    public SuspendContinuation(ParameterAdapter adapter, Continuation completion) {
        super(completion);
        this.this$0 = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, null, null, null, this);
    }
}
