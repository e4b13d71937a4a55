/*
 * Holds the suspended state of the owning detector's probeW169: the current probe, the remaining
 * variants iterator and a phase. On resumption it stores the result, sets the sign bit of flags
 * and calls probeW169 again with itself.
 */
package app.obd3;

import obd.AtCommandRequest;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class IteratorContinuation2 extends ContinuationImpl {
    public final MercedesAClassDetector owner;
    public AtCommandRequest probe;
    public Iterator variants;
    public int phase;
    public Object result;
    public int flags;

    public IteratorContinuation2(MercedesAClassDetector mercedesDetector, Continuation completion) {
        super(completion);
        this.owner = mercedesDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.probeW169(this);
    }
}
