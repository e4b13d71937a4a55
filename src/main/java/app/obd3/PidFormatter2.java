/*
 * Turns a raw ObdResponse into a display string, with formatIndex choosing among thirty decoders:
 * indexes 0 to 28 each have their own case, and any other value falls to the default. Most
 * decoders ask HexFrameParser for the payload that follows a fixed four-character hex marker,
 * parse it as an int, byte, word or long, then scale and format it. Two decoders instead read
 * bytes at fixed positions of the cleaned frame. Every null and every swallowed exception along
 * the way ends in "N/A", so once the input is a non-null ObdResponse the caller always gets a
 * string. Decimals are formatted with the default locale, so the separator follows the device
 * settings.
 */
package app.obd3;

import java.util.Arrays;

import parser.HexFrameParser;
import obd.ObdResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

public final class PidFormatter2 implements Function1 {
    /**
     * Fixed at construction and read on every invoke call, so one instance always formats one kind
     * of value.
     */
    public final int formatIndex;

    public PidFormatter2(int formatIndex) {
        this.formatIndex = formatIndex;
    }

    @Override
    public final Object invoke(Object toTransform) {
        // Every case repeats the same steps: cast, null check, extract, parse, scale and fall
        // back. The cases differ only in marker, parser, scale and format.
        switch (formatIndex) {
            case 0: {
                ObdResponse response = (ObdResponse) toTransform;
                // The cast and the null check sit outside the try, so a null or non-ObdResponse
                // argument throws instead of yielding "N/A".
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    // A null from extractPayload skips the parse and leaves result null.
                    // Exceptions thrown by the parser calls are swallowed below with the same
                    // outcome.
                    String data = HexFrameParser.extractPayload(response.getRaw(), "0334");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexInt(data);
                        if (value != null) {
                            // Divides by 64 in floating point. For example, 320 gives 5.0 and
                            // prints "5.0", and 100 gives 1.5625, which prints "1.6".
                            double scaled = value.intValue() / 64.0;
                            // Rounds to one decimal place using the default locale, so some
                            // locales print a comma, as in "5,0".
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                // Reached with null when the payload or parse was missing or an exception was
                // swallowed; the fallback text is the same in every branch.
                return result != null ? result : "N/A";
            }
            case 1: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "4194");
                    if (data != null) {
                        // A signed parse keeps negative readings, so -25 divided by 10 prints
                        // "-2.5".
                        Integer value = HexFrameParser.parseSignedHex(data);
                        if (value != null) {
                            double scaled = value.intValue() / 10.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 2: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "F42F");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexInt(data);
                        if (value != null) {
                            // Maps 255 to "100.0" and 128 to "50.2" (50.196 rounded). Nothing
                            // clamps the value, so a parse above 255 prints above 100.
                            double scaled = value.intValue() * 100.0 / 255.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 3: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1E12");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexInt(data);
                        // The parsed value is shown unscaled as a decimal integer; a null parse
                        // leaves result null and ends in "N/A".
                        result = value != null ? String.valueOf(value.intValue()) : null;
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 4: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1E23");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexInt(data);
                        if (value != null) {
                            int gear = value;
                            // Five known codes map to letters, for example 46 to "D" and 70 to
                            // "P". Any other value, such as 30, is shown as its decimal number, so
                            // this branch never yields "N/A" once a value is parsed.
                            switch (gear) {
                                case 10:
                                    result = "M";
                                    break;
                                case 46:
                                    result = "D";
                                    break;
                                case 50:
                                    result = "N";
                                    break;
                                case 60:
                                    result = "R";
                                    break;
                                case 70:
                                    result = "P";
                                    break;
                                default:
                                    result = String.valueOf(gear);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 5: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "F4A6");
                    if (data != null) {
                        Long value;
                        // Four bytes, that is eight hex characters, are required. A shorter
                        // payload ends in "N/A", and characters after the eighth are ignored.
                        if (data.length() < 8) {
                            value = null;
                        } else {
                            String firstFourBytes = data.substring(0, 8);
                            // Parsed as a long because four unsigned bytes can exceed
                            // Integer.MAX_VALUE; FFFFFFFF is 4294967295. A non-hex character gives
                            // null rather than an exception.
                            value = StringsKt.toLongOrNull(firstFourBytes, 16);
                        }

                        if (value != null) {
                            // Example: "000004D2" is 1234, which prints "123.4".
                            double scaled = value.longValue() / 10.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 6: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "404C");
                    // At least six hex characters, meaning three bytes, are needed. Anything
                    // shorter keeps result null, and extra characters are ignored.
                    if (data != null && data.length() >= 6) {
                        // Three bytes, big-endian
                        Integer high = StringsKt.toIntOrNull(data.substring(0, 2), 16);
                        // Each byte pair is parsed on its own, and a non-hex pair at any position
                        // stops the decode with "N/A".
                        if (high != null) {
                            Integer middle = StringsKt.toIntOrNull(data.substring(2, 4), 16);
                            if (middle != null) {
                                Integer low = StringsKt.toIntOrNull(data.substring(4, 6), 16);
                                if (low != null) {
                                    // Example: "01E240" splits into 0x01, 0xE2 and 0x40, which
                                    // combine to 65536 + 57856 + 64 = 123456 and print "12345.6".
                                    double scaled = (low.intValue() | (high.intValue() << 16 | middle.intValue() << 8)) / 10.0;
                                    result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 7: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "054B");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexInt(data);
                        // Shown unscaled, like the integer branches before it.
                        result = value != null ? String.valueOf(value.intValue()) : null;
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 8: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1E1A");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexInt(data);
                        // The value is doubled before printing, so 45 prints "90".
                        result = value != null ? String.valueOf(value.intValue() * 2) : null;
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 9: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "0462");
                    if (data != null) {
                        Integer value = HexFrameParser.parseSignedHex(data);
                        if (value != null) {
                            // Scales a signed value by 100/32768, so 16384 prints "50.0", -32768
                            // prints "-100.0" and 32767 prints "100.0".
                            double scaled = value.intValue() * 100.0 / 32768.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 10: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "2B06");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexInt(data);
                        result = value != null ? String.valueOf(value.intValue()) : null;
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 11: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    // Reads from the whole cleaned frame rather than from a payload after a
                    // marker, so the position below counts from the start of the frame as byteAt
                    // defines it.
                    String data = HexFrameParser.clean(response.getRaw());
                    if (data != null) {
                        Integer value = HexFrameParser.byteAt(data, 22);
                        if (value != null) {
                            // Example: a byte of 100 gives 100 × 0.75 − 40 = 35, which prints
                            // "35.0"; a byte of 0 prints "-40.0".
                            double scaled = value.intValue() * 0.75 - 40.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 12: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.clean(response.getRaw());
                    if (data != null) {
                        // Both bytes come from fixed positions of the cleaned frame, and each must
                        // be present, or the result stays "N/A".
                        Integer high = HexFrameParser.byteAt(data, 37);
                        if (high != null) {
                            int highValue = high;
                            Integer low = HexFrameParser.byteAt(data, 38);
                            if (low != null) {
                                // The high byte is combined before the low one, so 0x12 and 0x34
                                // give 18 × 256 + 52 = 4660.
                                result = String.valueOf(highValue * 256 + low.intValue());
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 13: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1100");
                    if (data != null) {
                        // Only the byte at offset 0 of the payload is read; later bytes do not
                        // affect the result.
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // Subtracts an offset of 40, so 90 prints "50" and 0 prints "-40".
                            result = String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 14: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1014");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // Example: 125 prints "12.5".
                            double scaled = value.intValue() / 10.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 15: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "436C");
                    if (data != null) {
                        Integer raw = HexFrameParser.parseHexWord(data, 0);
                        // Interpret the 16-bit word as signed
                        Integer signed = raw != null ? (raw > 32767 ? raw - 65536 : raw) : null;
                        if (signed != null) {
                            // Example: raw 65516 becomes -20, and -20 / 20 prints "-1.00". This
                            // branch alone keeps two decimals.
                            double scaled = signed.intValue() / 20.0;
                            result = String.format("%.2f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 16: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "436B");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexWord(data, 0);
                        if (value != null) {
                            // Example: 301 halves to 150.5 and prints "150.5".
                            double scaled = value.intValue() / 2.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 17: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "434F");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // The same offset of 40 as the earlier byte branch, applied to a
                            // different marker.
                            result = String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 18: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "43AF");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexWord(data, 0);
                        if (value != null) {
                            // The full 16-bit range maps to a percentage, so 65535 prints "100.0"
                            // and 32768 prints "50.0" (50.0008 rounded).
                            double scaled = value.intValue() * 100.0 / 65535.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 19: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "8334");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // The same 0..255 percentage scale as the integer branch above, but
                            // read from the first payload byte only; 51 prints "20.0".
                            double scaled = value.intValue() * 100.0 / 255.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 20: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1025");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexWord(data, 0);
                        if (value != null) {
                            // Rounding to one place drops precision the scale provides: 1234 gives
                            // 12.34 and prints "12.3".
                            double scaled = value.intValue() / 100.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 21: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1001");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // Offset of 40 again, as in the other byte branches.
                            result = String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 22: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1101");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            int gear = value;
                            // Only 0 changes the text, to "P/N". Codes 1 to 10 print the same
                            // digits the default would, so every parsed byte still yields a
                            // string.
                            switch (gear) {
                                case 0:
                                    result = "P/N";
                                    break;
                                case 1:
                                    result = "1";
                                    break;
                                case 2:
                                    result = "2";
                                    break;
                                case 3:
                                    result = "3";
                                    break;
                                case 4:
                                    result = "4";
                                    break;
                                case 5:
                                    result = "5";
                                    break;
                                case 6:
                                    result = "6";
                                    break;
                                case 7:
                                    result = "7";
                                    break;
                                case 8:
                                    result = "8";
                                    break;
                                case 9:
                                    result = "9";
                                    break;
                                case 10:
                                    result = "10";
                                    break;
                                default:
                                    result = String.valueOf(gear);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 23: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1007");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // Offset of 40 once more, on a different marker.
                            result = String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 24: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1005");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexWord(data, 0);
                        if (value != null) {
                            double scaled = value.intValue() / 4.0;
                            // Formatted with no decimals, and Java's formatter rounds half up:
                            // 3000 prints "750", 3001 prints "750", and 3002 (750.5) prints "751".
                            result = String.format("%.0f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 25: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1020");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // Percentage of 255 on the first byte, so 51 prints "20.0".
                            double scaled = value.intValue() * 100.0 / 255.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 26: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "100A");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // Offset of 40 on yet another marker.
                            result = String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 27: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "1018");
                    if (data != null) {
                        Long value = HexFrameParser.parseHexLong(data);
                        if (value != null) {
                            long amount = value;
                            // Values above one million are integer-divided by 1000, so 123456789
                            // prints "123456" while exactly 1000000 prints unchanged. Both
                            // magnitudes then share one output, which callers cannot tell apart.
                            if (amount > 1000000L) {
                                amount /= 1000L;
                            }
                            result = String.valueOf(amount);
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            case 28: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    String data = HexFrameParser.extractPayload(response.getRaw(), "100C");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            // The same percentage scale as the other byte branches.
                            double scaled = value.intValue() * 100.0 / 255.0;
                            result = String.format("%.1f", Arrays.copyOf(new Object[]{scaled}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
            default: {
                ObdResponse response = (ObdResponse) toTransform;
                Intrinsics.checkNotNullParameter(response, "it");

                String result = null;
                try {
                    // Default branch for every index outside 0..28, including negatives. It prints
                    // the first payload byte unscaled.
                    String data = HexFrameParser.extractPayload(response.getRaw(), "000D");
                    if (data != null) {
                        Integer value = HexFrameParser.parseHexByte(data, 0);
                        if (value != null) {
                            result = String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }

                return result != null ? result : "N/A";
            }
        }
    }
}
