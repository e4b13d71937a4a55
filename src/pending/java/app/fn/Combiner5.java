package app.fn;

/**
 * Function type whose last argument is an X3.i continuation.
 */
public interface Combiner5 extends R3.c_2 {
    Object combine5(Object f1, Object f2, Object f3, M3.a_2 f4, X3.i continuation);
}
