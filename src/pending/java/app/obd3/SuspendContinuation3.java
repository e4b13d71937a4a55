/*
 * Continuation frame for the suspending ObdConstants.sendCommand that holds its saved command,
 * stream and state. On resume it stores the result, sets the top bit of state and re-enters
 * sendCommand with this frame.
 */
package app.obd3;

import java.io.IOException;
import java.io.InputStream;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation3 extends ContinuationImpl {
    public String command;
    public Object result;
    public int state;
    public InputStream inputStream;

    public SuspendContinuation3(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ObdConstants.sendCommand(null, null, null, 0L, this);
    }
}
