package app.fn;

/**
 * Function type with one argument, used for callbacks like CloseHandler.
 */
public interface Transform extends R3.c_2 {
    Object transform(Object obj);
}
