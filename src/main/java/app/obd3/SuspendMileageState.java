/*
 * Continuation object that MileageCheckFragment.requestWithTimeout uses to keep its label, result
 * and state while suspended, and through which it is resumed.
 */
package app.obd3;

import com.garrinia.app.MileageCheckFragment;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendMileageState extends ContinuationImpl {
    public String                label;
    public Object                result;
    public int                   state;
    public final MileageCheckFragment fragment;

    public SuspendMileageState(MileageCheckFragment mileageCheckFragment, Continuation continuationBase) {
        super(continuationBase);
        this.fragment = mileageCheckFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as resumed from this continuation
        this.state |= Integer.MIN_VALUE;
        // Resumption re-enters requestWithTimeout with null arguments, and the method works from
        // the values stored in this object instead.
        return this.fragment.requestWithTimeout(null, null, this);
    }
}
