package parser;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * The app's hex helpers for adapter replies: finds the data after a positive reply header
 * ("61" + a one-byte local id for service 21, "62" + a two-byte id for service 22) and reads
 * bytes, words and whole values from hex text. Every read gives null, not an exception, when
 * the text is too short or not hex.
 */
public final class HexFrameParser {
    private HexFrameParser() {
    }

    /**
     * The reply as one hex string: no white space or prompt, no "0:"/"1:" frame numbers, upper case.
     * With headers on (ATH1) each line of an 11-bit CAN reply has an odd length: its CAN id (3 digits) and
     * frame byte ("10 14" for a first frame) go; so does the length line ("014") of a multi-frame reply.
     */
    public static String clean(String raw) {
        StringBuilder data = new StringBuilder();
        for (String line : raw.split("[\\r\\n>]+")) {
            // Drops a leading one-digit frame number such as "0:" and all white space before the
            // length check below.
            String hex = line.replaceAll("^\\s*[0-9A-Fa-f]:|\\s", "").toUpperCase(Locale.ROOT);
            // Only an odd-length line of pure hex is taken as headed. An even-length line passes
            // through unchanged.
            if (hex.length() % 2 == 1 && hex.matches("[0-9A-F]+")) {
                // E.g. "7E8 10 14 62 18 01" keeps "621801", "7E8 21 …" loses "7E821", and "014" is
                // under 5 digits, so it goes whole.
                hex = hex.length() < 5 ? "" : hex.substring(Math.min(hex.length(), hex.charAt(3) == '1' ? 7 : 5));
            }
            data.append(hex);
        }
        return data.toString();
    }

    /** The data after the reply header for {@code key}, e.g. "01" finds "6101", "1801" finds "621801". */
    public static String extractPayload(String raw, String key) {
        String text = clean(raw);
        // A two-character key is a service 21 local id. Any other length is taken as a service 22
        // id.
        String header = (key.length() == 2 ? "61" : "62") + key.toUpperCase(Locale.ROOT);
        int index = text.indexOf(header);
        // Only the first match counts, and the payload runs to the end of the text, later frames
        // included.
        return index < 0 ? null : text.substring(index + header.length());
    }

    /** The data after the first service 22 reply header, whatever its two-byte id. */
    public static String extractPayload(String raw) {
        String text = clean(raw);
        int index = text.indexOf("62");
        // Uses the first "62" anywhere in the text and skips it plus four id digits. Null when
        // those digits are missing.
        return index < 0 || text.length() < index + 6 ? null : text.substring(index + 6);
    }

    public static String extractPayloadForMode(String raw, String mode) {
        return extractPayload(raw, mode);
    }

    public static String findFrame(String raw, String key) {
        return extractPayload(raw, key);
    }

    /** Byte number {@code index} of the data (two hex characters each). */
    public static Integer byteAt(String data, int index) {
        return parseHexByte(data, index * 2);
    }

    public static Integer parseByteAt(String data, int index) {
        return byteAt(data, index);
    }

    public static Integer readByte(String data, int index) {
        return byteAt(data, index);
    }

    /** The character position of a bit offset in hex text (four bits per character). */
    public static int charIndex(int bit) {
        // Rounds down, e.g. bits 0..3 are character 0 and bit 9 is character 2.
        return bit / 4;
    }

    /** The byte whose two hex characters start at character {@code pos}. */
    public static Integer parseHexByte(String data, int pos) {
        // E.g. ("0A1F", 2) gives 0x1F = 31. A position past the text gives null.
        return pos < 0 || data.length() < pos + 2 ? null : StringsKt.toIntOrNull(data.substring(pos, pos + 2), 16);
    }

    /** The big-endian word whose four hex characters start at character {@code pos}. */
    public static Integer parseHexWord(String data, int pos) {
        return pos < 0 || data.length() < pos + 4 ? null : StringsKt.toIntOrNull(data.substring(pos, pos + 4), 16);
    }

    /** The first eight hex characters as one unsigned 32-bit value. */
    public static Long parseHexLong(String data) {
        // Up to FFFFFFFF, which an Integer could not hold.
        return data.length() < 8 ? null : StringsKt.toLongOrNull(data.substring(0, 8), 16);
    }

    /** The whole text as one unsigned hex value. */
    public static Integer parseHexInt(String data) {
        // Empty text, non-hex text or a value above 7FFFFFFF gives null.
        return StringsKt.toIntOrNull(data, 16);
    }

    /** The whole text as one two's-complement value as wide as the text, e.g. "FF" gives -1. */
    public static Integer parseSignedHex(String data) {
        Integer value = parseHexInt(data);
        int bits = data.length() * 4;
        // Null, empty text and widths of 32 bits or more are returned as parsed.
        if (value == null || bits < 1 || bits > 31) {
            return value;
        }
        // E.g. "FF" is 8 bits and 255 ≥ 128, so 255 − 256 = −1. "7F" stays 127.
        return value >= 1 << (bits - 1) ? value - (1 << bits) : value;
    }
}
