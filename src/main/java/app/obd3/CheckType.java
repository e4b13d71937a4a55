package app.obd3;

/** The system a health check reads: the engine or the transmission (also written HeaderSpec / obd.CheckType in the decompiled callers). */
public enum CheckType {
    ENGINE,
    TRANSMISSION
}
