/*
 * Three-argument function type returning an Object, extending kotlin.Function.
 */
package app.fn;

public interface Combiner3 extends kotlin.Function {
    Object combine3(Object f1, Object f2, Object f3);
}
