/*
 * Keeps the working state of HealthCheckFragment.collectExtendedData between suspensions as a
 * Kotlin coroutine continuation. Its public fields hold that method's timings, iterator, lists,
 * set, map and counters, and state records where execution stopped. On resume, invokeSuspend
 * stores the incoming value, flags state and calls collectExtendedData again with this object as
 * its last argument.
 */
package app.obd3;

import com.garrinia.app.HealthCheckFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class HealthCheckContinuation extends ContinuationImpl {
    public long endMillis;
    public CheckType source;
    public Iterator iterator;
    public VehicleProfile session;
    public List itemsA;
    public List itemsB;
    public List itemsC;
    public Set keys;
    public List itemsD;
    public Map values;
    public VehicleDiagnostics processor;
    public final HealthCheckFragment fragment;
    public SupportedPid target;
    public boolean done;
    public int indexA;
    public int indexB;
    public int count;
    public Object result;
    public int state;
    public long startMillis;

    public HealthCheckContinuation(HealthCheckFragment fragment, Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Stored before re-entry so the resumed method can read what the suspended call delivered,
        // which may be a failure.
        result = value;
        // Sign bit marks this continuation as being resumed
        state |= Integer.MIN_VALUE;
        return fragment.collectExtendedData(null, 0, false, this);
    }
}
