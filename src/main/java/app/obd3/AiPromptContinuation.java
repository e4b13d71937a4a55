/*
 * Holds the saved locals of a suspended ManufacturerDetector.testCommands call (iterator, index,
 * prompt, sensor, text) between suspensions. On resume it calls testCommands again with null
 * arguments, so that call picks up from these fields instead of from its parameters.
 */
package app.obd3;

import java.util.Iterator;

import obd.AtCommandRequest;

public final class AiPromptContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int index;
    public Iterator iterator;
    public final ManufacturerDetector owner;
    public String prompt;
    public AtCommandRequest sensor;
    public String text;
    public Object result;
    public int state;

    public AiPromptContinuation(ManufacturerDetector manufacturerDetector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = manufacturerDetector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result and flag the state as resumed before re-entering the suspended call
        this.result = obj;
        // OR sets only the sign bit and leaves the lower bits of state as they were.
        this.state |= Integer.MIN_VALUE;
        return this.owner.testCommands(null, null, null, this);
    }
}
