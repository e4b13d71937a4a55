package app.fn;

/**
 * Function type that takes two arguments.
 */
public interface Combiner extends R3.c_2 {
    Object combine(Object f1, Object f2);
}
