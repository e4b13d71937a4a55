package app.obd3;

import obd.AtCommandRequest;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of probeW176 between suspension points: the current request, the
 * iterator position and an integer counter.
 */
public final class ReadingPollContinuation extends ContinuationImpl {
    public AtCommandRequest L$1;
    public Iterator L$2;
    public int I$0;
    public Object result;
    public final MercedesAClassDetector this$0;
    public int label;

    public ReadingPollContinuation(MercedesAClassDetector mercedesAClassDetector, Continuation continuationBase) {
        super(continuationBase);
        this.this$0 = mercedesAClassDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells probeW176 that this is a resumption, so it reuses this object
        // instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probeW176(this);
    }
}
