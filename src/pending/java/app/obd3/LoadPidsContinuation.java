package app.obd3;

import java.util.Iterator;

import app.obd4.PidScanner;

/**
 * Resume point for initKwpSession. iterator, command and step keep loop progress between
 * resumptions.
 */
public final class LoadPidsContinuation extends X3.c_2 {
    public Iterator iterator;
    public String command;
    public int step;
    public Object result;
    public int label;
    public final PidScanner scanner;

    public LoadPidsContinuation(PidScanner pidScanner, X3.c_2 continuation) {
        super(continuation);
        this.scanner = pidScanner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes only the scanner; all other state comes back from this continuation.
        return PidScanner.initKwpSession(this.scanner, this);
    }
}
