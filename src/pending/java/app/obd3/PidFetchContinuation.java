package app.obd3;

import X3.c_2;

/**
 * Resumption frame for testPid; stores the pending result and re-enters the owner when resumed.
 */
public final class PidFetchContinuation extends c_2 {
    public Object result;
    public int state;
    public final ManufacturerDetector owner;

    public PidFetchContinuation(ManufacturerDetector detector, c_2 continuation) {
        super(continuation);
        this.owner = detector;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Setting the sign bit tells testPid it is being resumed rather than called afresh.
        this.state |= Integer.MIN_VALUE;
        return ManufacturerDetector.testPid(owner, null, this);
    }
}
