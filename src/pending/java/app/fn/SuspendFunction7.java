package app.fn;

/**
 * Marker interface with no methods, extending R3.c_2.
 */
public interface SuspendFunction7 extends R3.c_2 {
}
