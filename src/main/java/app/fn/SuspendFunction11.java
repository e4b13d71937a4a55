package app.fn;

/**
 * Marker interface with no methods, extending kotlin.Function.
 */
public interface SuspendFunction11 extends kotlin.Function {
}
