package app.obd3;

import com.google.android.gms.internal.ads.Eg;

import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Resume point for Eg.c. The lists, iterator and current item keep scan progress between
 * resumptions.
 */
public final class ScanContinuation extends ContinuationImpl {
    public List collected;
    public List remaining;
    public Iterator iterator;
    public String current;
    public Object result;
    public int label;
    public final Eg target;

    public ScanContinuation(Eg eg, Continuation continuation) {
        super(continuation);
        this.target = eg;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // All loop state is read back from this continuation.
        return Eg.c(this.target, this);
    }
}
