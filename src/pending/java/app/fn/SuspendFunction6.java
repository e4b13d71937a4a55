package app.fn;

/**
 * Marker interface with no methods, extending R3.c_2.
 */
public interface SuspendFunction6 extends R3.c_2 {
}
