package app.obd3;

import X3.c_2;
import app.obd4.PidScanner;

/**
 * Resumption frame for queryKwp21Pid, keeping the key and name across suspension.
 */
public final class DeviceContinuation extends c_2 {
    public String key;
    public String name;
    public Object result;
    public int state;
    public final PidScanner owner;

    public DeviceContinuation(PidScanner pidScanner, c_2 continuation) {
        super(continuation);
        this.owner = pidScanner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // The sign bit marks a resume of the suspended query.
        this.state |= Integer.MIN_VALUE;
        return PidScanner.queryKwp21Pid(owner, null, this);
    }
}
