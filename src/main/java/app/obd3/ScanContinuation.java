package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;

import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Resume point for ObdHelper.c. The lists, iterator and current item keep scan progress between
 * resumptions.
 */
public final class ScanContinuation extends ContinuationImpl {
    public List collected;
    public List remaining;
    public Iterator iterator;
    public String current;
    public Object result;
    public int label;
    public final ObdHelper target;

    public ScanContinuation(ObdHelper eg, Continuation continuation) {
        super(continuation);
        this.target = eg;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // All loop state is read back from this continuation.
        return ObdHelper.c(this.target, this);
    }
}
