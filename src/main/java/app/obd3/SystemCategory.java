/*
 * Fixed set of seven system categories, ordered as declared.
 */
package app.obd3;

public enum SystemCategory {
    ENGINE,
    TRANSMISSION,
    FUEL_SYSTEM,
    EMISSIONS,
    ABS,
    SRS,
    OTHER
}
