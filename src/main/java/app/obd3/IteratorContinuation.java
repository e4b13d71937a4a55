/*
 * Holds the locals of detectPeugeot508 (iterator, current request, index) across a suspension.
 * When resumed it stores the result and calls the detector again with itself, so the detector can
 * continue where it stopped.
 */
package app.obd3;

import java.util.Iterator;

import obd.AtCommandRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {

    public Iterator iterator;
    public AtCommandRequest collector;
    public int index;
    public final ManufacturerDetector owner;
    public Object result;
    public int labelBits;

    public IteratorContinuation(ManufacturerDetector manufacturerDetector,
                               Continuation continuation) {
        super(continuation);
        this.owner = manufacturerDetector;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the highest bit of labelBits while the lower bits are kept, before re-entering the
        // detector.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.detectPeugeot508(this);
    }
}
