/*
 * Coroutine continuation for ManufacturerDetector.testCommands: its public fields hold values for
 * the owner between suspensions, and resuming re-enters testCommands with this object.
 */
package app.obd3;

import obd.AtCommandRequest;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {

    public String key;
    public String value;
    public Iterator iterator;
    public AtCommandRequest source;
    public int index;
    public Object result;
    public int label;
    public final ManufacturerDetector owner;

    public ResumableContinuation(ManufacturerDetector aiService, Continuation continuation) {
        super(continuation);
        this.owner = aiService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the label so the owner knows it is being resumed
        this.label |= 0x80000000;
        // The first three arguments are passed as null, and the owner receives this continuation
        // with result already stored.
        return this.owner.testCommands(null, null, null, this);
    }
}
