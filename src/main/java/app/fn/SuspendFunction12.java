package app.fn;

/**
 * Marker interface with no methods, extending kotlin.Function.
 */
public interface SuspendFunction12 extends kotlin.Function {
}
