package app.fn;

/**
 * Marker interface with no methods, extending R3.c_2.
 */
public interface SuspendFunction3 extends R3.c_2 {
}
