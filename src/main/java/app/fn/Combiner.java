/*
 * Two-argument function type returning an Object, extending kotlin.Function.
 */
package app.fn;

public interface Combiner extends kotlin.Function {
    Object combine(Object f1, Object f2);
}
