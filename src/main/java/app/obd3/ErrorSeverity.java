/*
 * Three ascending outcome levels for a fault query: none, some, or critical.
 */
package app.obd3;

public enum ErrorSeverity {
    NO_ERRORS,
    ERRORS_FOUND,
    CRITICAL_ERRORS
}
