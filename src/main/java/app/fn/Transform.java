/*
 * One-argument function type that maps an Object to an Object.
 */
package app.fn;

public interface Transform extends kotlin.Function {
    Object transform(Object obj);
}
