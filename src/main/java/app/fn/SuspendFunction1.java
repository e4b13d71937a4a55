package app.fn;

/**
 * Marker interface with no methods, extending kotlin.Function.
 */
public interface SuspendFunction1 extends kotlin.Function {
}
