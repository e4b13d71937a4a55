/*
 * Frame for the suspend function ParameterAdapter.process. It keeps that function's progress
 * (label, index, flag, pending) and the resumed value across suspensions.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public int label;
    public ObdHelper pending;
    public final ParameterAdapter owner;
    public boolean flag;
    public int index;
    public Object result;

    public OwnerContinuation(ParameterAdapter parameterAdapter, Continuation continuationBase) {
        super(continuationBase);
        this.owner = parameterAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters process with this frame as its continuation
        // and null, null and false as the other arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, false, this);
    }
}
