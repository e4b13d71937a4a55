/*
 * Four connection states published through ConnectionStateHolder, whose reset() posts ERROR.
 */
package app.obd3;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    ERROR
}
