package app.fn;

/**
 * Function type with no arguments that returns a value through get.
 */
public interface Provider extends R3.c_2 {
    Object get();
}
