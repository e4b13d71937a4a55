/*
 * Runs the given suspending block and returns its result unchanged.
 */
package app.obd3

suspend fun suspendRun(body: suspend () -> Any?): Any? = body()
