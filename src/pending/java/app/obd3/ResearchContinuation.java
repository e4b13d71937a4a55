/*
 * Carries the saved locals of a suspended ResearchModeFragment.runScan call across suspensions. On
 * resume, invokeSuspend stores the result in value, sets the sign bit of state and calls runScan
 * again with null and zero arguments. runScan then resumes from these fields rather than from its
 * parameters.
 */
package app.obd3;

import com.garrinia.app.ResearchModeFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class ResearchContinuation extends ContinuationImpl {
    /**
     * Ref.IntRef boxes let lambdas change these counters, and the changed values can still be read
     * after resuming.
     */
    public Ref.IntRef count;
    public Ref.IntRef defaultProfile;
    public String index;
    public final ResearchModeFragment label;
    public String name;
    public int profile;
    public int step;
    public String summary;
    public String title;
    public Object value;
    public String detail;
    public int position;
    public int total;
    public int state;

    public ResearchContinuation(ResearchModeFragment researchModeFragment, Continuation continuation) {
        super(continuation);
        this.label = researchModeFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result and flag the state as resumed before re-entering the suspended call
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return ResearchModeFragment.runScan(this.label, null, null, null, 0, 0, this);
    }
}
