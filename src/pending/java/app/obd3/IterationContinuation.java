package app.obd3;

import java.util.Iterator;

import pid.AtCommandRequest;

/**
 * Продолжение приостанавливаемого метода {@link VehicleDetector#queryPids}.
 */
public final class IterationContinuation extends X3.c_2 {
    public AtCommandRequest converter;
    public int index;
    public String key;
    public Iterator iterator;
    public final VehicleDetector owner;
    public String value;
    public Object result;
    public int label;

    public IterationContinuation(VehicleDetector detector, V3.c_2 continuation) {
        super(continuation);
        this.owner = detector;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Flags resumption in label's top bit. The null arguments are placeholders; progress is
        // read back from these fields.
        this.label |= 0x80000000;
        return this.owner.queryPids(null, null, null, this);
    }
}
