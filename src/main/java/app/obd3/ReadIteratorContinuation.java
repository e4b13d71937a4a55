/*
 * Holds the locals of detectPeugeotRcz (iterator, current request, index) across a suspension.
 * When resumed it records the result and calls that detector method again with itself.
 */
package app.obd3;

import java.util.Iterator;

import obd.AtCommandRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadIteratorContinuation extends ContinuationImpl {

    public Iterator iterator;
    public AtCommandRequest collector;
    public int index;
    public final ManufacturerDetector owner;
    public Object result;
    public int labelBits;

    public ReadIteratorContinuation(ManufacturerDetector manufacturerDetector,
                                    Continuation continuation) {
        super(continuation);
        this.owner = manufacturerDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the highest bit of labelBits while keeping the lower bits, then re-enters
        // detectPeugeotRcz.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.detectPeugeotRcz(this);
    }
}
