package app.fn;

/**
 * Marker interface with no methods, extending kotlin.Function.
 */
public interface SuspendFunction10 extends kotlin.Function {
}
