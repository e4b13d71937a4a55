/*
 * Holds the saved state of ManufacturerDetector.detectPeugeot407 while it is suspended: its loop
 * index, iterator, current Peugeot407InitPid and last result, kept between resumes.
 */
package app.obd3;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation2 extends ContinuationImpl {
    public int index;
    public Object result;
    public Iterator iterator;
    public Peugeot407InitPid block;
    public int stateFlags;
    public final ManufacturerDetector owner;
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of stateFlags before calling detectPeugeot407 again with this object.
        this.stateFlags |= Integer.MIN_VALUE;
        return owner.detectPeugeot407(this);
    }
    public SuspendContinuation2(ManufacturerDetector manufacturerDetector, Continuation continuation) {
        super(continuation);
        owner = manufacturerDetector;
    }
}
