/*
 * Holds the state of PidScanner.initKwpSession while it is suspended. iterator, command and step
 * keep that method's progress between suspensions, and invokeSuspend calls the method again with
 * this object so that it continues at label.
 */
package app.obd3;

import java.util.Iterator;

import app.obd4.PidScanner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPidsContinuation extends ContinuationImpl {
    public Iterator iterator;
    public String command;
    public int step;
    public Object result;
    public int label;
    public final PidScanner scanner;

    public LoadPidsContinuation(PidScanner pidScanner, Continuation continuation) {
        super(continuation);
        this.scanner = pidScanner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // initKwpSession reads the resumed value from here after re-entry.
        this.result = result;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return PidScanner.initKwpSession(this.scanner, this);
    }
}
