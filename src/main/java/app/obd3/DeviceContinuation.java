/*
 * Carries a key, a name and the resume value for PidScanner.queryKwp21Pid. On resumption it
 * records the result, sets the sign bit of state and calls that static method again with a null
 * second argument and this continuation.
 */
package app.obd3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.obd4.PidScanner;

public final class DeviceContinuation extends ContinuationImpl {
    public String key;
    public String name;
    public Object result;
    public int state;
    public final PidScanner owner;

    public DeviceContinuation(PidScanner pidScanner, Continuation continuation) {
        super(continuation);
        this.owner = pidScanner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return PidScanner.queryKwp21Pid(owner, null, this);
    }
}
