package app.fn;

/**
 * Marker interface with no methods, extending kotlin.Function.
 */
public interface SuspendBlockMarker extends kotlin.Function {
}
