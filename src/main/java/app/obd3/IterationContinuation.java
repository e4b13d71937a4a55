/*
 * Carries the suspended state of VehicleDetector.probeBmwCommands between suspensions. The public
 * fields hold that method's values, and invokeSuspend re-enters the method with this object.
 */
package app.obd3;

import java.util.Iterator;

import obd.AtCommandRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Продолжение приостанавливаемого метода {@link VehicleDetector#probeBmwCommands}.
 */
public final class IterationContinuation extends ContinuationImpl {
    public AtCommandRequest converter;
    public int index;
    public String key;
    public Iterator iterator;
    public final VehicleDetector owner;
    public String value;
    public Object result;
    public int label;

    public IterationContinuation(VehicleDetector detector, Continuation continuation) {
        super(continuation);
        this.owner = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resume result and sets the sign bit of label. It then calls probeBmwCommands
        // with null for its three ordinary arguments and this continuation last.
        this.label |= 0x80000000;
        return this.owner.probeBmwCommands(null, null, null, this);
    }
}
