/*
 * Continuation object that holds VehicleDetector.probeKiaHyundai's progress across suspensions.
 * Besides the result and state, it keeps an iterator, the current AtCommandRequest entry, an index
 * and a label, so the probe can continue where it stopped.
 */
package app.obd3;

import obd.AtCommandRequest;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendScanState extends ContinuationImpl {
    public AtCommandRequest                              entry;
    public String                                        label;
    public Object                                        result;
    public int                                           state;
    public Iterator                                      iterator;
    public final VehicleDetector                         researcher;
    public int                                           index;

    public SuspendScanState(VehicleDetector vehicleDetector, Continuation continuationBase) {
        super(continuationBase);
        this.researcher = vehicleDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as resumed from this continuation
        this.state |= Integer.MIN_VALUE;
        // Resumes by calling probeKiaHyundai again with a null first argument and this object,
        // from which the method restores its position.
        return this.researcher.probeKiaHyundai(null, this);
    }
}
