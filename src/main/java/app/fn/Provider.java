/*
 * No-argument function type that supplies an Object on each call.
 */
package app.fn;

public interface Provider extends kotlin.Function {
    Object get();
}
