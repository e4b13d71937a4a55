/*
 * Kotlin coroutine continuation frame for a suspended probeMercedesCommands call on a
 * VehicleDetector. Its fields keep the list, iterator, current command, index and strings across a
 * suspension, and label records the point at which to resume.
 */
package app.obd3;

import java.util.Iterator;
import java.util.List;

import obd.AtCommandRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Состояние приостановленного вызова ResearchScanner.probeMercedesCommands.
public final class MercedesProbeState extends ContinuationImpl {
    public List list;
    public String tag;
    public String name;
    public Iterator iterator;
    public AtCommandRequest command;
    public int index;
    public Object result;
    public int label;
    public final VehicleDetector this$0;

    public MercedesProbeState(VehicleDetector researchScanner, Continuation continuation) {
        super(continuation);
        this.this$0 = researchScanner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit of label is set before re-entering probeMercedesCommands with this frame as
        // its continuation. The method's three other arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probeMercedesCommands(null, null, null, this);
    }
}
