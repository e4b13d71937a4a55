/*
 * The phases a ScanProgress reports; the enum holds only these seven constants.
 */
package app.obd3;

public enum ScanPhase {
    READING_VIN,
    DETECTING_MANUFACTURER,
    SCANNING_STANDARD_PIDS,
    SCANNING_MANUFACTURER_PIDS,
    COMPLETE,
    CANCELLED,
    ERROR
}
