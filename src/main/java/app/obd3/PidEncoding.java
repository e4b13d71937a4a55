package app.obd3;

/**
 * How to decode a response.
 */
public enum PidEncoding {
    /**
     * Constants are listed by kind; the shown code does not bind any of them to a decoder.
     */
    SINGLE_BYTE_OFFSET,
    SINGLE_BYTE_SCALE,
    TWO_BYTE_BIG_ENDIAN,
    TWO_BYTE_SCALE,
    CUSTOM
}
