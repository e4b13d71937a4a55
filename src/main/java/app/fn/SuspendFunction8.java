/*
 * Declares no methods and only ties implementors to kotlin.Function.
 */
package app.fn;

public interface SuspendFunction8 extends kotlin.Function {
}
