package app.obd3;

import X3.c_2;

/**
 * Resumption frame for detectGeneration, keeping the lookup key across suspension.
 */
public final class PidLookupContinuation extends c_2 {
    public String key;
    public Object result;
    public int state;
    public final MercedesAClassDetector owner;

    public PidLookupContinuation(MercedesAClassDetector detector, c_2 continuation) {
        super(continuation);
        this.owner = detector;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // The sign bit marks a resume of the suspended detection.
        this.state |= Integer.MIN_VALUE;
        return MercedesAClassDetector.detectGeneration(owner, null, this);
    }
}
