/*
 * Three license levels, with ordinals FREE 0, PRO 1 and PRO_PLUS 2.
 */
package app.obd3;

public enum LicenseTier {
    FREE,
    PRO,
    PRO_PLUS
}
