/*
 * Keeps a key and the resume value for MercedesAClassDetector.detectGeneration. Resuming stores
 * the result, sets the sign bit of state and calls detectGeneration again with a null first
 * argument and this continuation.
 */
package app.obd3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PidLookupContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int state;
    public final MercedesAClassDetector owner;

    public PidLookupContinuation(MercedesAClassDetector detector, Continuation continuation) {
        super(continuation);
        this.owner = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.detectGeneration(null, this);
    }
}
