/*
 * Resumption state for DataSource.fetch: invokeSuspend saves the resumed value in result, sets the
 * sign bit of flags and calls fetch again with two null arguments and this continuation.
 */
package app.obd3;

import com.google.android.gms.internal.ads.DataSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SourceContinuation extends ContinuationImpl {
    public final DataSource owner;
    public Object result;
    public int flags;

    public SourceContinuation(DataSource source, Continuation completion) {
        super(completion);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, this);
    }
}
