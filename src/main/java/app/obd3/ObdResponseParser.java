/*
 * Maps a raw diagnostic response to a display string, with the constructor's kind choosing one of
 * thirty decoders. Kinds 0–10 fetch a payload for a fixed four-character header through
 * HexFrameParser, read a byte, a word or a whole integer, scale it, and turn a null or any
 * exception into "N/A". Kinds 11–28 and the default branch search the raw text for a six-character
 * identifier and read one or two hex bytes right after it. Those branches return "N/A" when the
 * identifier is absent or the text is too short. Instances hold only the final kind, so one
 * instance can serve any number of responses.
 */
package app.obd3;

import android.util.Log;


import obd.ObdResponse;
import parser.HexFrameParser;

import java.util.Arrays;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a raw diagnostic response into a display string; {@link #kind} selects the decoded value.
 */
public final class ObdResponseParser implements Function1 {
    /**
     * Read on each invoke call. Values 0–28 each have their own decoder, and any other value,
     * negative ones included, uses the default branch keyed on 620500.
     */
    public final int kind;

    public ObdResponseParser(int kind) {
        this.kind = kind;
    }

    /**
     * Casts the argument to ObdResponse and checks it non-null before any try block, so a wrong
     * type or a null fails with an exception instead of returning "N/A". Numeric output goes
     * through String.format without a Locale, so the decimal separator follows the device's
     * default format locale, for example a comma under a German locale.
     */
    @Override
    public final Object invoke(Object obj) {
        // Fallback that only kinds 11 and 22 return, when their identifier is missing or the text
        // ends too soon; every other branch returns its own "N/A" literal.
        String result = "N/A";
        switch (this.kind) {
            case 0: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    // A null payload and any exception from the parsing helpers or the formatting
                    // below both end as "N/A", so kinds 0–10 never raise an error once the
                    // argument checks have passed.
                    String data = HexFrameParser.extractPayload(response.getRaw(), "E021");
                    if (data == null) {
                        return "N/A";
                    }
                    // The word is read at the offset that HexFrameParser.charIndex(56) returns,
                    // not at payload offset 0 as in kinds 4, 5 and 10.
                    Integer value = HexFrameParser.parseHexWord(data, HexFrameParser.charIndex(56));
                    if (value == null) {
                        return "N/A";
                    }
                    // Example: a word of 2000 gives 2000 × 0.008291 = 16.582, and subtracting 12
                    // gives 4.582, printed as "4.58". Words of 1447 or less print a negative
                    // number.
                    double scaled = ((double) value.intValue()) * 0.008291d;
                    // Arrays.copyOf on a fresh one-element array yields a one-element array used
                    // as the varargs argument; every formatted branch below repeats this pattern.
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaled - 12.0d)}, 1));
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 1: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    // Kinds 1 and 2 differ only in header and offset, and both print the parsed
                    // byte as a plain decimal with no scaling.
                    String data = HexFrameParser.extractPayload(response.getRaw(), "0100");
                    if (data == null) {
                        return "N/A";
                    }
                    // The byte offset comes from charIndex(232). The parsed value is returned
                    // unscaled.
                    Integer value = HexFrameParser.parseHexByte(data, HexFrameParser.charIndex(232));
                    if (value == null) {
                        return "N/A";
                    }
                    return String.valueOf(value.intValue());
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 2: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "0104");
                    if (data == null) {
                        return "N/A";
                    }
                    // Same handling as kind 1, but for header 0104 and the offset from
                    // charIndex(88).
                    Integer value = HexFrameParser.parseHexByte(data, HexFrameParser.charIndex(88));
                    if (value == null) {
                        return "N/A";
                    }
                    return String.valueOf(value.intValue());
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 3: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1340");
                    if (data == null) {
                        return "N/A";
                    }
                    // Kinds 3, 6, 7 and 9 read their byte from payload offset 0.
                    Integer value = HexFrameParser.parseHexByte(data, 0);
                    if (value == null) {
                        return "N/A";
                    }
                    // Scales by 100/255: a value of 128 gives 12800 / 255 = 50.196, shown as
                    // "50.2", and 255 gives "100.0".
                    double scaled = (((double) value.intValue()) * 100.0d) / 255.0d;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 4: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "16E9");
                    if (data == null) {
                        return "N/A";
                    }
                    // Kinds 4, 5 and 10 read a word from payload offset 0.
                    Integer value = HexFrameParser.parseHexWord(data, 0);
                    if (value == null) {
                        return "N/A";
                    }
                    // Divides by eight: 400 prints "50.00".
                    double scaled = ((double) value.intValue()) / 8.0d;
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 5: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1310");
                    if (data == null) {
                        return "N/A";
                    }
                    Integer value = HexFrameParser.parseHexWord(data, 0);
                    if (value == null) {
                        return "N/A";
                    }
                    // Example: 7000 gives 70 − 40 = 30, printed "30.0". Any value under 4000 gives
                    // a negative result.
                    double scaled = (((double) value.intValue()) / 100.0d) - 40.0d;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 6: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "61B1");
                    if (data == null) {
                        return "N/A";
                    }
                    // Kind 6 prints the byte at offset 0 without scaling.
                    Integer value = HexFrameParser.parseHexByte(data, 0);
                    if (value == null) {
                        return "N/A";
                    }
                    return String.valueOf(value.intValue());
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 7: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1746");
                    if (data == null) {
                        return "N/A";
                    }
                    Integer value = HexFrameParser.parseHexByte(data, 0);
                    if (value == null) {
                        return "N/A";
                    }
                    // Scales by 100/284, so even 255 reaches only 89.79. A value of 142 gives
                    // exactly "50.00".
                    double scaled = (((double) value.intValue()) * 100.0d) / 284.0d;
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 8: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "0415");
                    if (data == null) {
                        return "N/A";
                    }
                    // parseHexInt takes the whole payload rather than an offset, and the result is
                    // printed unscaled.
                    Integer value = HexFrameParser.parseHexInt(data);
                    if (value == null) {
                        return "N/A";
                    }
                    return String.valueOf(value.intValue());
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 9: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "17B3");
                    if (data == null) {
                        return "N/A";
                    }
                    Integer value = HexFrameParser.parseHexByte(data, 0);
                    if (value == null) {
                        return "N/A";
                    }
                    // Chain of affine steps: 100 × 42 / 25 = 168; subtracting 57 and 32 gives 79;
                    // multiplying by 5 / 9 gives 43.89, printed "43.9".
                    double scaled = (((((double) value.intValue()) * 42.0d) / 25.0d) - 57.0d - 32.0d) * 5.0d / 9.0d;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 10: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1E1C");
                    if (data == null) {
                        return "N/A";
                    }
                    Integer value = HexFrameParser.parseHexWord(data, 0);
                    if (value == null) {
                        return "N/A";
                    }
                    // The +32 and −32 cancel, so the net effect is value × 9/80 × 5/9 = value /
                    // 16. For example, 800 gives 90, then 50, printed "50.0".
                    double scaled = (((((double) value.intValue()) * 9.0d) / 80.0d) + 32.0d - 32.0d) * 5.0d / 9.0d;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                } catch (Exception ignored) {
                    return "N/A";
                }
            }
            case 11: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                // From here on the raw text is read directly with no try block, so only the search
                // and the length check guard each branch. A non-hex pair after the identifier
                // makes Integer.parseInt throw NumberFormatException out of invoke.
                String raw = response.getRaw();
                // The whole raw text is logged at debug level on every call, before the search.
                Log.d("Mercedes7GMode", "Raw response: " + raw);
                // Case-sensitive search (ignoreCase false) for the earliest occurrence, starting
                // at position 0. Lowercase hex in the response does not match.
                int index = StringsKt.indexOf(raw, "62F192", 0, false);
                // The identifier is six characters long, so the mode byte sits at index+6 to
                // index+8. Requiring length index+8 keeps substring in range. For example, in
                // "62F19201" the pair "01" gives "Sport".
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    switch (Integer.parseInt(value, 16)) {
                        case 0:
                            result = "Comfort";
                            break;
                        case 1:
                            result = "Sport";
                            break;
                        case 2:
                            result = "Manual";
                            break;
                        case 3:
                            result = "Winter";
                            break;
                        default:
                            // Values 4 and up print their decimal number, so "0A" gives "Mode 10".
                            result = "Mode " + Integer.parseInt(value, 16);
                            break;
                    }
                    Log.d("Mercedes7GMode", "Parsed mode: " + result);
                } else {
                    Log.w("Mercedes7GMode", "Identifier not found or insufficient data");
                }
                return result;
            }
            case 12: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620900", 0, false);
                // Two bytes follow the identifier, hence the index+10 bound: the high byte is at
                // index+6..8 and the low byte at index+8..10. Example: "6209000123" gives 0x01 ×
                // 256 + 0x23 = 291, which divided by 10 prints "29.1".
                if (index != -1 && raw.length() >= index + 10) {
                    String high = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                    String low = raw.substring(index + 8, index + 10);
                    Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) ((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16))) / 10.0d)}, 1));
                }
                // Reached when 620900 is absent or fewer than four characters follow it.
                return "N/A";
            }
            case 13: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "622400", 0, false);
                if (index != -1 && raw.length() >= index + 10) {
                    String high = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                    String low = raw.substring(index + 8, index + 10);
                    Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                    // Low plus high × 256 forms a big-endian word, and subtracting 0.0 changes
                    // nothing. For example, 0x2EE0 = 12000 gives 12.0, printed "12.00".
                    double scaled = (((double) (Integer.parseInt(low, 16) + (Integer.parseInt(high, 16) * 256))) / 1000.0d) - 0.0d;
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                }
                return "N/A";
            }
            case 14: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "622600", 0, false);
                if (index != -1 && raw.length() >= index + 10) {
                    String high = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                    String low = raw.substring(index + 8, index + 10);
                    Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                    // The int product is at most 65535 × 100 = 6553500, so it cannot overflow.
                    // Dividing by 10000 nets word / 100, so 0x04D2 = 1234 prints "12.34".
                    double scaled = ((double) ((Integer.parseInt(low, 16) + (Integer.parseInt(high, 16) * 256)) * 100)) / 10000.0d;
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                }
                return "N/A";
            }
            case 15: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620200", 0, false);
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    // One byte minus 40: "5A" (90) prints "50", and "00" prints "-40".
                    return String.valueOf(Integer.parseInt(value, 16) - 40);
                }
                return "N/A";
            }
            case 16: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620A00", 0, false);
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    // Scales one byte by 100/255: "FF" gives "100.0" and "80" gives "50.2". The −
                    // 0.0 has no effect.
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) (Integer.parseInt(value, 16) * 100)) / 255.0d) - 0.0d)}, 1));
                }
                return "N/A";
            }
            case 17: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620300", 0, false);
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    // Same byte − 40 rule as kind 15, keyed on 620300.
                    return String.valueOf(Integer.parseInt(value, 16) - 40);
                }
                return "N/A";
            }
            case 18: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620400", 0, false);
                // Inverted guard: the branch returns early unless two full bytes follow the
                // identifier.
                if (index == -1 || raw.length() < index + 10) {
                    return "N/A";
                }
                String high = raw.substring(index + 6, index + 8);
                Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                String low = raw.substring(index + 8, index + 10);
                Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                // Integer division truncates: 0x0C35 = 3125 divided by 4 prints "781", dropping
                // the .25.
                return String.valueOf(((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16)) / 4);
            }
            case 19: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "622800", 0, false);
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    // Same byte − 40 rule as kind 15, keyed on 622800.
                    return String.valueOf(Integer.parseInt(value, 16) - 40);
                }
                return "N/A";
            }
            case 20: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620B00", 0, false);
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    // The offset here is 125: "7D" (125) prints "0" and "00" prints "-125".
                    return String.valueOf(Integer.parseInt(value, 16) - 125);
                }
                return "N/A";
            }
            case 21: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620F00", 0, false);
                if (index == -1 || raw.length() < index + 10) {
                    return "N/A";
                }
                String high = raw.substring(index + 6, index + 8);
                Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                String low = raw.substring(index + 8, index + 10);
                Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                // Word minus 273, in integers only: 0x0190 = 400 prints "127".
                return String.valueOf(((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16)) - 273);
            }
            case 22: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                // Logs the raw text and the parsed result like kind 11, but under its own tag.
                Log.d("MercedesGearPosition", "Raw response: " + raw);
                int index = StringsKt.indexOf(raw, "62F191", 0, false);
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    // Values 0–10 map to P, R, N, D and D1–D7, and anything higher becomes
                    // "Unknown". Result therefore stays "N/A" only when the identifier is missing
                    // or the text is too short.
                    switch (Integer.parseInt(value, 16)) {
                        case 0:
                            result = "P";
                            break;
                        case 1:
                            result = "R";
                            break;
                        case 2:
                            result = "N";
                            break;
                        case 3:
                            result = "D";
                            break;
                        case 4:
                            result = "D1";
                            break;
                        case 5:
                            result = "D2";
                            break;
                        case 6:
                            result = "D3";
                            break;
                        case 7:
                            result = "D4";
                            break;
                        case 8:
                            result = "D5";
                            break;
                        case 9:
                            result = "D6";
                            break;
                        case 10:
                            result = "D7";
                            break;
                        default:
                            result = "Unknown";
                            break;
                    }
                    Log.d("MercedesGearPosition", "Parsed gear: " + result);
                } else {
                    Log.w("MercedesGearPosition", "Identifier not found or insufficient data");
                }
                return result;
            }
            case 23: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620D00", 0, false);
                if (index == -1 || raw.length() < index + 10) {
                    return "N/A";
                }
                String high = raw.substring(index + 6, index + 8);
                Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                String low = raw.substring(index + 8, index + 10);
                Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                // Word / 1000 to two places: 0x0BB8 = 3000 prints "3.00".
                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) ((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16))) / 1000.0d)}, 1));
            }
            case 24: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "621C00", 0, false);
                if (index == -1 || raw.length() < index + 10) {
                    return "N/A";
                }
                String high = raw.substring(index + 6, index + 8);
                Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                String low = raw.substring(index + 8, index + 10);
                Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                // The word is offset by 32768 in int arithmetic before dividing by 100.0. So
                // 0x8000 prints "0.00", 0xFFFF prints "327.67" and 0x0000 prints "-327.68".
                double scaled = (((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16)) - 32768) / 100.0d;
                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaled - 0.0d)}, 1));
            }
            case 25: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620C00", 0, false);
                if (index != -1 && raw.length() >= index + 10) {
                    String high = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                    String low = raw.substring(index + 8, index + 10);
                    Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                    // Word / 100: 0x2710 = 10000 prints "100.00".
                    double scaled = ((double) ((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16))) / 100.0d;
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaled)}, 1));
                }
                return "N/A";
            }
            case 26: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620800", 0, false);
                if (index != -1 && raw.length() >= index + 8) {
                    String value = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                    // Byte − 40 as in kind 15, keyed on 620800.
                    return String.valueOf(Integer.parseInt(value, 16) - 40);
                }
                return "N/A";
            }
            case 27: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "621200", 0, false);
                if (index != -1 && raw.length() >= index + 10) {
                    String high = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                    String low = raw.substring(index + 8, index + 10);
                    Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                    // The raw 16-bit word is printed unscaled, from 0 to 65535.
                    return String.valueOf((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16));
                }
                return "N/A";
            }
            case 28: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "621100", 0, false);
                if (index != -1 && raw.length() >= index + 10) {
                    String high = raw.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                    String low = raw.substring(index + 8, index + 10);
                    Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                    // Same unscaled word as kind 27, keyed on 621100.
                    return String.valueOf((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16));
                }
                return "N/A";
            }
            // Reached for every kind outside 0–28.
            default: {
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                String raw = response.getRaw();
                int index = StringsKt.indexOf(raw, "620500", 0, false);
                if (index == -1 || raw.length() < index + 10) {
                    return "N/A";
                }
                String high = raw.substring(index + 6, index + 8);
                Intrinsics.checkNotNullExpressionValue(high, "substring(...)");
                String low = raw.substring(index + 8, index + 10);
                Intrinsics.checkNotNullExpressionValue(low, "substring(...)");
                // Word / 10 to one place, the same scaling as kind 12: 0x01F4 = 500 prints "50.0".
                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) ((Integer.parseInt(high, 16) * 256) + Integer.parseInt(low, 16))) / 10.0d)}, 1));
            }
        }
    }
}
