/*
 * Holds the saved state of probeOpelGm between Kotlin coroutine suspensions in the L$ and I$
 * fields. invokeSuspend stores the resume value, sets the sign bit of label, and calls
 * VehicleDetector.probeOpelGm again with this object.
 */
package app.obd3;

import java.util.Iterator;
import obd.AtCommandRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OpelProbeContinuation extends ContinuationImpl {
    public String L$0;
    public Iterator L$1;
    public AtCommandRequest L$2;
    public int I$0;
    public /* synthetic */ Object result;
    public int label;
    public final VehicleDetector this$0;

    public OpelProbeContinuation(VehicleDetector researchScanner, Continuation continuation) {
        super(continuation);
        this.this$0 = researchScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probeOpelGm(null, this);
    }
}
