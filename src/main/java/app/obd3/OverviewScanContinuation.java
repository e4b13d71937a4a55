/*
 * Carries the iterator, request, index, resume value and label of detectPeugeot308 across a
 * suspension; invokeSuspend records the value it is resumed with and calls that method again with
 * this object.
 */
package app.obd3;

import java.util.Iterator;
import obd.AtCommandRequest;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of ManufacturerDetector.detectPeugeot308.
public final class OverviewScanContinuation extends ContinuationImpl {

    public Iterator iterator;

    public AtCommandRequest request;

    public int index;

    public Object result;

    public int label;

    public final ManufacturerDetector owner;

    public OverviewScanContinuation(ManufacturerDetector manufacturerDetector, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = manufacturerDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the other bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.detectPeugeot308(this);
    }
}
