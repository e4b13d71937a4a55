/*
 * Holds the state of PidScanner.requestBitmap while it is suspended. command keeps the request
 * between suspensions, and invokeSuspend calls requestBitmap again with a null command argument
 * and this object as the continuation.
 */
package app.obd3;

import app.obd4.PidScanner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public String command;
    public Object result;
    public int label;
    public final PidScanner scanner;

    public ProcessContinuation(PidScanner pidScanner, Continuation continuation) {
        super(continuation);
        this.scanner = pidScanner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // requestBitmap reads the resumed value from here after re-entry.
        this.result = result;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return PidScanner.requestBitmap(this.scanner, null, this);
    }
}
