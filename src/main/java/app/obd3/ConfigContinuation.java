/*
 * Holds the suspended state of an ObdHelper call between suspensions: a mutex, an AT command
 * request and an int mask. On resumption it stores the result, sets the sign bit of state and
 * calls owner.m again with a null first argument and this object as the continuation.
 */
package app.obd3;

import com.google.android.gms.internal.ads.ObdHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import obd.AtCommandRequest;

public final class ConfigContinuation extends ContinuationImpl {
    public Mutex config;
    public Object result;
    public AtCommandRequest session;
    public int mask;
    public int state;
    public final ObdHelper owner;

    public ConfigContinuation(ObdHelper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return owner.m(null, this);
    }
}
