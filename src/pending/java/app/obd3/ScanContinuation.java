package app.obd3;

import com.google.android.gms.internal.ads.Eg;

import java.util.Iterator;
import java.util.List;

/**
 * Resume point for Eg.c. The lists, iterator and current item keep scan progress between
 * resumptions.
 */
public final class ScanContinuation extends X3.c_2 {
    public List collected;
    public List remaining;
    public Iterator iterator;
    public String current;
    public Object result;
    public int label;
    public final Eg target;

    public ScanContinuation(Eg eg, X3.c_2 continuation) {
        super(continuation);
        this.target = eg;
    }

    @Override
    public final Object m(Object value) {
        this.result = value;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // All loop state is read back from this continuation.
        return Eg.c(this.target, this);
    }
}
