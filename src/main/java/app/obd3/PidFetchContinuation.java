/*
 * Keeps the resume value for ManufacturerDetector.testPid. When resumed it stores the result, sets
 * the sign bit of state and calls testPid again with a null first argument and this continuation.
 */
package app.obd3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PidFetchContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ManufacturerDetector owner;

    public PidFetchContinuation(ManufacturerDetector detector, Continuation continuation) {
        super(continuation);
        this.owner = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.testPid(null, this);
    }
}
