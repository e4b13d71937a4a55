/*
 * Turns an ObdResponse into display text for one reading, chosen by the index given at
 * construction. Each invoke call runs one branch. Most branches use HexFrameParser to cut the
 * payload that follows a fixed marker out of the cleaned response, then read one byte, a two-byte
 * word or three bytes at the position charIndex computes, and scale the result. Indices 14 to 19
 * instead read bytes from the raw response with spaces removed. Any failure while parsing inside a
 * branch is caught and returned as "N/A".
 */
package app.obd3;


import java.util.Arrays;

import parser.HexFrameParser;
import obd.ObdResponse;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PidDecoder implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case; any other value, negative
     * ones included, falls to the default branch.
     */
    public final int index;

    public PidDecoder(int index) {
        this.index = index;
    }

    // Combines the three hex bytes at bit offset 48 of the B002 payload into one 24-bit value.
    private final Object decodeTriple$lambda$0(Object obj) {
        // Same three-byte read as case 10, at a different position in the B002 payload. For
        // example, bytes 01 02 03 give 1<<16 | 2<<8 | 3 = 66051. The length check returns "N/A"
        // when the payload ends before the third byte, and a non-hex piece leaves value null.
        ObdResponse response = (ObdResponse) obj;
        try {
            String payload = HexFrameParser.extractPayload(response.cleaned(), "B002");
            if (payload != null) {
                int start = HexFrameParser.charIndex(48);
                int end = start + 6;
                Integer value = null;
                if (payload.length() >= end) {
                    int middleStart = start + 2;
                    Integer high = StringsKt.toIntOrNull(payload.substring(start, middleStart), 16);
                    if (high != null) {
                        int lowStart = start + 4;
                        Integer middle = StringsKt.toIntOrNull(payload.substring(middleStart, lowStart), 16);
                        if (middle != null) {
                            Integer low = StringsKt.toIntOrNull(payload.substring(lowStart, end), 16);
                            if (low != null) {
                                value = low.intValue() | (high.intValue() << 16 | middle.intValue() << 8);
                            }
                        }
                    }
                }
                if (value != null) {
                    return String.valueOf(value.intValue());
                }
            }
        } catch (Exception ignored) {
        }
        return "N/A";
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be an ObdResponse. Each branch casts it before its try block, so another type
        // throws ClassCastException to the caller instead of yielding "N/A". A null obj gets past
        // the cast and fails inside the try, which gives "N/A".
        switch (this.index) {
            case 0: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    // Reads one byte at the position charIndex gives for 400 and prints it
                    // unscaled; for example, 0x3C gives "60".
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2615");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(400));
                        if (value != null) {
                            return String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                // Reached when the marker is not found, parseHexByte returns null, or anything in
                // the try throws.
                return "N/A";
            }
            case 1: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2611");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(64));
                        if (value != null) {
                            // Scales the word linearly onto 0 to 29.4: 0xFFFF gives 29.400 and
                            // 0x8000 gives 14.700. String.format without a Locale uses the default
                            // locale, so the decimal separator can be a comma here and in the
                            // other formatted cases.
                            return String.format("%.3f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() * 29.4 / 65535.0)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 2: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2201");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(208));
                        if (value != null) {
                            // Subtracts 40, so raw 0 shows as -40; for example, 0x5A (90) gives
                            // "50".
                            return String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 3: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "4005");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(56));
                        if (value != null) {
                            // Word minus 25; for example, 0x0100 (256) gives "231".
                            return String.valueOf(value.intValue() - 25);
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 4: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "202C");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(1608));
                        if (value != null) {
                            int rawValue = value.intValue();
                            // Interpret as a signed 16-bit value.
                            if (rawValue > 32767) {
                                value = Integer.valueOf(rawValue - 65536);
                            }
                            // Prints value / 10 - 40 with one decimal. For example, 0xFFF6 (65526)
                            // becomes -10 above, then -1.0 - 40 = -41.0, while 0x0190 (400) gives
                            // 0.0.
                            return String.format("%.1f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() / 10.0 - 40.0)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 5: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "7029");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(96));
                        if (value != null) {
                            // Two decimals of value / 100; for example, 0x04D2 (1234) gives 12.34.
                            return String.format("%.2f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() / 100.0)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 6: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2221");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(184));
                        if (value != null) {
                            // Only 0 gets a label. 1 to 8 and any larger byte print as the plain
                            // number, so for every value except 0 the if-chain gives the same text
                            // as String.valueOf.
                            int gear = value.intValue();
                            if (gear == 0) {
                                return "P/N";
                            }
                            if (gear == 1) {
                                return "1";
                            }
                            if (gear == 2) {
                                return "2";
                            }
                            if (gear == 3) {
                                return "3";
                            }
                            if (gear == 4) {
                                return "4";
                            }
                            if (gear == 5) {
                                return "5";
                            }
                            if (gear == 6) {
                                return "6";
                            }
                            if (gear == 7) {
                                return "7";
                            }
                            if (gear == 8) {
                                return "8";
                            }
                            return String.valueOf(gear);
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 7: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "202A");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(400));
                        if (value != null) {
                            // Same position as case 0 but in the 202A payload. The byte is printed
                            // unscaled.
                            return String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 8: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "7060");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(112));
                        if (value != null) {
                            // Word printed as an unsigned integer; for example, 0x1388 gives
                            // "5000".
                            return String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 9: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2663");
                    if (payload != null) {
                        // Only the first word is required. A missing second, third or fourth word
                        // prints as 0, so words 10 and 20 with nothing after them give
                        // "10/20/0/0".
                        Integer first = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(272));
                        if (first != null) {
                            int firstValue = first.intValue();
                            Integer second = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(288));
                            int secondValue = second != null ? second.intValue() : 0;
                            Integer third = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(304));
                            int thirdValue = third != null ? third.intValue() : 0;
                            Integer fourth = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(320));
                            return firstValue + "/" + secondValue + "/" + thirdValue + "/"
                                    + (fourth != null ? fourth.intValue() : 0);
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 10: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2660");
                    if (payload != null) {
                        // Reads three consecutive bytes starting at charIndex(344), high byte
                        // first. end lies six hex characters on, and a payload shorter than that
                        // yields "N/A" without reaching substring.
                        int start = HexFrameParser.charIndex(344);
                        int end = start + 6;
                        Integer value = null;
                        if (payload.length() >= end) {
                            int middleStart = start + 2;
                            Integer high = StringsKt.toIntOrNull(payload.substring(start, middleStart), 16);
                            if (high != null) {
                                int lowStart = start + 4;
                                Integer middle = StringsKt.toIntOrNull(payload.substring(middleStart, lowStart), 16);
                                if (middle != null) {
                                    Integer low = StringsKt.toIntOrNull(payload.substring(lowStart, end), 16);
                                    if (low != null) {
                                        // Packs the three bytes as high << 16 | middle << 8 | low;
                                        // for example, AB CD EF gives 0xABCDEF = 11259375.
                                        value = low.intValue() | (high.intValue() << 16 | middle.intValue() << 8);
                                    }
                                }
                            }
                        }
                        // value stays null if any of the three two-character pieces is not hex, so
                        // one bad byte turns the whole reading into "N/A".
                        if (value != null) {
                            return String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 11: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "7028");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(136));
                        if (value != null) {
                            // Byte minus 40, the same offset as cases 2 and 20; for example, 0x28
                            // gives "0".
                            return String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 12: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2662");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(224));
                        if (value != null) {
                            // Scales 0 to 255 onto 0 to 100 with one decimal: 255 gives 100.0 and
                            // 128 gives 50.2.
                            return String.format("%.1f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() * 100.0 / 255.0)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 13: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "2612");
                    if (payload != null) {
                        // Only bit 0 of the byte decides the result: 0x01 or 0xFF give "ON", and
                        // 0x00 or 0xFE give "OFF".
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(175));
                        if (value != null) {
                            return (value.intValue() & 1) != 0 ? "ON" : "OFF";
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 14: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    // Unlike the cases above, this uses raw with spaces removed and does no marker
                    // search. Characters 4 to 6 are the third byte, so "41 0C 02" gives 2 and "AWD
                    // Sport". Fewer than six characters returns "N/A".
                    String hex = StringsKt.replace(response.raw, " ", "", false);
                    if (hex.length() >= 6) {
                        int status = Integer.parseInt(hex.substring(4, 6), 16);
                        // Codes without a label print as "Status n"; for example, 7 gives "Status
                        // 7".
                        switch (status) {
                            case 0:
                                return "RWD";
                            case 1:
                                return "AWD Auto";
                            case 2:
                                return "AWD Sport";
                            default:
                                return "Status " + status;
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 15: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String hex = StringsKt.replace(response.raw, " ", "", false);
                    if (hex.length() >= 6) {
                        Object[] args = new Object[1];
                        // Third byte times 0.1 with one decimal; for example, 0x7B (123) gives
                        // 12.3.
                        args[0] = Double.valueOf(Integer.parseInt(hex.substring(4, 6), 16) * 0.1);
                        return String.format("%.1f", Arrays.copyOf(args, 1));
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 16: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String hex = StringsKt.replace(response.raw, " ", "", false);
                    if (hex.length() >= 8) {
                        // The third and fourth bytes form a big-endian word, divided by 4 with
                        // integer division. 1A F8 gives 6904 / 4 = 1726. The remainder is dropped,
                        // so 1A FB also gives 1726.
                        int high = Integer.parseInt(hex.substring(4, 6), 16) * 256;
                        return String.valueOf((high + Integer.parseInt(hex.substring(6, 8), 16)) / 4);
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 17: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String hex = StringsKt.replace(response.raw, " ", "", false);
                    if (hex.length() >= 8) {
                        Object[] args = new Object[1];
                        int high = Integer.parseInt(hex.substring(4, 6), 16) * 256;
                        // Same word as case 16, but multiplied by 0.25 as a double, so the
                        // fraction survives: 1A FB gives 1726.75, printed as 1726.8 after
                        // one-decimal rounding.
                        args[0] = Double.valueOf((high + Integer.parseInt(hex.substring(6, 8), 16)) * 0.25);
                        return String.format("%.1f", Arrays.copyOf(args, 1));
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 18: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String hex = StringsKt.replace(response.raw, " ", "", false);
                    if (hex.length() >= 6) {
                        // Modes 0 to 4 have labels; any other byte prints as "Mode n", for example
                        // "Mode 9".
                        int mode = Integer.parseInt(hex.substring(4, 6), 16);
                        switch (mode) {
                            case 0:
                                return "Standard";
                            case 1:
                                return "Sport";
                            case 2:
                                return "Sport+";
                            case 3:
                                return "Snow";
                            case 4:
                                return "Eco";
                            default:
                                return "Mode " + mode;
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 19: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String hex = StringsKt.replace(response.raw, " ", "", false);
                    if (hex.length() >= 6) {
                        // Third byte minus 40; for example, 0x5A gives "50". Fewer than six
                        // characters returns "N/A".
                        return String.valueOf(Integer.parseInt(hex.substring(4, 6), 16) - 40);
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 20: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "A0");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(104));
                        if (value != null) {
                            // Byte minus 40, like case 2. Here the marker searched for is the
                            // two-character "A0".
                            return String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 21: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "E004");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(320));
                        if (value != null) {
                            // Byte printed unscaled.
                            return String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 22: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "B002");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(40));
                        if (value != null) {
                            // Scales 0 to 255 onto 0 to 18 with one decimal; for example, 0x80
                            // (128) gives 9.0 and 255 gives 18.0.
                            return String.format("%.1f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() * 18.0 / 255.0)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 23: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "01A4");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(188));
                        if (value != null) {
                            // Keeps only the high nibble, so results run from 0 to 15; for
                            // example, 0xA7 gives "10".
                            return String.valueOf(value.intValue() >> 4 & 0xf);
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 24: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "E001");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(272));
                        if (value != null) {
                            // Computes value * 0.75 - 48: 0x80 (128) gives 48.0 and 0 gives -48.0.
                            return String.format("%.1f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() * 3.0 / 4.0 - 48.0)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 25: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "B002");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(32));
                        if (value != null) {
                            // Same B002 payload as cases 22 and 28, read at another position and
                            // printed unscaled.
                            return String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 26: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "0101");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(32));
                        if (value != null) {
                            // Halves the byte with one decimal; for example, 0x64 (100) gives
                            // 50.0.
                            return String.format("%.1f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() * 0.5)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 27: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "0105");
                    if (payload != null) {
                        Integer value = HexFrameParser.parseHexWord(payload, HexFrameParser.charIndex(200));
                        if (value != null) {
                            // Word divided by 10 with one decimal; for example, 0x0123 (291) gives
                            // 29.1.
                            return String.format("%.1f",
                                    Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() / 10.0)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
            case 28:
                // Case 28 uses decodeTriple$lambda$0, which reads three bytes from the B002
                // payload.
                return decodeTriple$lambda$0(obj);
            default: {
                ObdResponse response = (ObdResponse) obj;
                try {
                    String payload = HexFrameParser.extractPayload(response.cleaned(), "01");
                    if (payload != null) {
                        Integer low = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(56));
                        if (low != null) {
                            int lowValue = low.intValue();
                            // The byte at the computed position is the low byte and the next one
                            // is the high byte, so the word is little-endian here. For example, 10
                            // 27 gives 0x2710 = 10000, times 0.25 = 2500, printed with no
                            // decimals.
                            Integer high = HexFrameParser.parseHexByte(payload, HexFrameParser.charIndex(56) + 2);
                            if (high != null) {
                                return String.format("%.0f",
                                        Arrays.copyOf(new Object[]{Double.valueOf((high.intValue() << 8
                                                | lowValue) * 0.25)}, 1));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            }
        }
    }
}
