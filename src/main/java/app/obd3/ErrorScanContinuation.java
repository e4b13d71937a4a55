/*
 * Keeps the locals of detectPeugeot307 (iterator, current request and index) together with the
 * last result and label, so that method can be re-entered after it suspends; invokeSuspend saves
 * the incoming value and calls it again with this object.
 */
package app.obd3;

import java.util.Iterator;
import obd.AtCommandRequest;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Suspended state of ManufacturerDetector.detectPeugeot307.
public final class ErrorScanContinuation extends ContinuationImpl {

    public Iterator iterator;

    public AtCommandRequest request;

    public int index;

    public Object result;

    public int label;

    public final ManufacturerDetector owner;

    public ErrorScanContinuation(ManufacturerDetector manufacturerDetector, Continuation continuationImpl) {
        super(continuationImpl);
        this.owner = manufacturerDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit marks the resume and leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.detectPeugeot307(this);
    }
}
