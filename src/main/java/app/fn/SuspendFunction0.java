package app.fn;

/**
 * Marker interface with no methods, extending kotlin.Function.
 */
public interface SuspendFunction0 extends kotlin.Function {
}
