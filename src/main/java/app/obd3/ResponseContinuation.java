/*
 * Holds the resume state of PidScanner.switchKwpHeader, including a key and label kept across a
 * suspension. Resuming stores the result, sets the sign bit of flags and re-enters that static
 * method with this object.
 */
package app.obd3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.obd4.PidScanner;

public final class ResponseContinuation extends ContinuationImpl {
    public final PidScanner owner;
    public Object result;
    public String key;
    public String label;
    public int flags;

    public ResponseContinuation(PidScanner pidScanner, ContinuationImpl completion) {
        super(completion);
        this.owner = pidScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PidScanner.switchKwpHeader(this.owner, null, this);
    }
}
