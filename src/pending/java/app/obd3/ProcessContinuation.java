package app.obd3;

import app.obd4.PidScanner;

/**
 * Resume point for requestBitmap. command holds the request across suspension.
 */
public final class ProcessContinuation extends X3.c_2 {
    public String command;
    public Object result;
    public int label;
    public final PidScanner scanner;

    public ProcessContinuation(PidScanner pidScanner, X3.c_2 continuation) {
        super(continuation);
        this.scanner = pidScanner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sign bit flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // The null argument is a placeholder; the state comes from this continuation.
        return PidScanner.requestBitmap(this.scanner, null, this);
    }
}
