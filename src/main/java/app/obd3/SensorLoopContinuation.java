/*
 * Saves the suspended state of MercedesAClassDetector.probeW177 between suspension points: a
 * request, an iterator, an int, the last resumed result and the state label. invokeSuspend stores
 * the result, sets the label's sign bit and calls probeW177 again with this object.
 */
package app.obd3;

import obd.AtCommandRequest;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SensorLoopContinuation extends ContinuationImpl {
    public AtCommandRequest L$1;
    public Iterator L$2;
    public int I$0;
    public Object result;
    public final MercedesAClassDetector this$0;
    public int label;

    public SensorLoopContinuation(MercedesAClassDetector mercedesAClassDetector, Continuation continuationBase) {
        super(continuationBase);
        this.this$0 = mercedesAClassDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probeW177(this);
    }
}
