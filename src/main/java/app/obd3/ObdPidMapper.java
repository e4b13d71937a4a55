/*
 * Turns an ObdResponse into display text for one reading, chosen once by the pidIndex given to the
 * constructor. invoke is the Function1 entry point and switches on that index. Cases 0 to 2 cut
 * the payload with extractPayload and a four-character key, cases 3 to 15 use
 * extractPayloadForMode with "01", and cases 16 to 28 use extractPayload without a key. Any other
 * index decodes a 17-character VIN from the raw response. Each numeric branch reads one or two
 * values, scales them and formats them, and a null at any step or an exception inside the try
 * gives "N/A".
 */
package app.obd3;

import android.util.Log;


import obd.ObdResponse;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import parser.HexFrameParser;

import java.util.Arrays;
import kotlin.text.StringsKt;

/**
 * Implements the raw Function1 interface, so invoke takes and returns Object. Callers pass an
 * ObdResponse and get back a String; any other argument type fails the cast in invoke with a
 * ClassCastException.
 */
public final class ObdPidMapper implements Function1 {
    /**
     * Selects the branch taken by invoke. Values 0 to 28 each have their own decoding, and every
     * other value, negative ones included, falls to the VIN branch. The field is final, so one
     * mapper always decodes the same reading and can be reused for every response.
     */
    public final int pidIndex;

    public ObdPidMapper(int n) {
        this.pidIndex = n;
    }

    /**
     * Used only by case 28 of invoke. Reads the value parseByteAt returns for index 1 of the
     * unkeyed payload and scales it by 0.1, so a read of 57 becomes "5.7". A null payload, a null
     * value or any exception gives "N/A".
     */
    private final Object formatSensorValue(ObdResponse response) {
        // Runs before the try, so a null response throws here instead of being turned into "N/A".
        Intrinsics.checkNotNullParameter(response, "it");
        try {
            String extractPayload = HexFrameParser.extractPayload(response.payload());
            if (extractPayload != null) {
                Integer parseByteAt = HexFrameParser.parseByteAt(extractPayload, 1);
                if (parseByteAt != null) {
                    // String.format without a Locale uses the default locale, so the decimal
                    // separator may be a comma, as in "5,7". Arrays.copyOf with the same length
                    // only passes the one-element array on to the varargs parameter; every branch
                    // below builds its arguments the same way.
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(parseByteAt * 0.1d)}, 1));
                }
                return "N/A";
            }
            return "N/A";
        } catch (Exception ignored) {
            return "N/A";
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every case ends in a return, so no case falls through into the next one.
        switch (this.pidIndex) {
            case 0:
                // The cast and the null check sit outside the try, so a wrong type or a null
                // argument throws to the caller instead of giving "N/A". The same holds in every
                // case below.
                ObdResponse response = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response, "it");
                try {
                    // The key "1801" is passed to extractPayload together with the payload. Cases
                    // 1 and 2 differ from this case only in that key.
                    String findValue = HexFrameParser.extractPayload(response.payload(), "1801");
                    if (findValue != null) {
                        // Uses byteAt rather than parseByteAt to read position 0 of the extracted
                        // string. A null from it, or from extractPayload, gives "N/A".
                        Integer parseFirstByte = HexFrameParser.byteAt(findValue, 0);
                        if (parseFirstByte != null) {
                            // Dividing by the double 10.0 keeps the fraction instead of
                            // truncating: a read of 235 gives 23.5, printed as "23.5".
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(parseFirstByte / 10.0d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 1:
                ObdResponse response2 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response2, "it");
                try {
                    // Same decoding as case 0, with the key "1802".
                    String findValue2 = HexFrameParser.extractPayload(response2.payload(), "1802");
                    if (findValue2 != null) {
                        Integer parseFirstByte2 = HexFrameParser.byteAt(findValue2, 0);
                        if (parseFirstByte2 != null) {
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(parseFirstByte2 / 10.0d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 2:
                ObdResponse response3 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response3, "it");
                try {
                    // Same decoding as case 0, with the key "1803"; a read of 7 prints as "0.7".
                    String findValue3 = HexFrameParser.extractPayload(response3.payload(), "1803");
                    if (findValue3 != null) {
                        Integer parseFirstByte3 = HexFrameParser.byteAt(findValue3, 0);
                        if (parseFirstByte3 != null) {
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(parseFirstByte3 / 10.0d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 3:
                ObdResponse input = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input, "it");
                try {
                    // Cases 3 to 15 all cut the payload with extractPayloadForMode and "01". They
                    // differ only in the index read, the scaling and the number of decimals.
                    String extractPayloadForMode = HexFrameParser.extractPayloadForMode(input.payload(), "01");
                    if (extractPayloadForMode != null) {
                        // Reads index 3. Case 4 applies the same formula to index 2.
                        Integer parseByteAt = HexFrameParser.parseByteAt(extractPayloadForMode, 3);
                        if (parseByteAt != null) {
                            // Scales by 191.25/255 and then subtracts 48. A read of 100 gives 100
                            // × 191.25 / 255 = 75, minus 48 = 27.0, and a read of 0 gives -48.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt * 191.25d) / 255.0d) - 48)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 4:
                ObdResponse response4 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response4, "it");
                try {
                    String extractPayloadForMode2 = HexFrameParser.extractPayloadForMode(response4.payload(), "01");
                    if (extractPayloadForMode2 != null) {
                        Integer parseByteAt2 = HexFrameParser.parseByteAt(extractPayloadForMode2, 2);
                        if (parseByteAt2 != null) {
                            // A read of 255 gives 191.25 - 48 = 143.25, which Java's formatter
                            // rounds half up to "143.3".
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt2 * 191.25d) / 255.0d) - 48)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 5:
                ObdResponse input2 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input2, "it");
                try {
                    String extractPayloadForMode3 = HexFrameParser.extractPayloadForMode(input2.payload(), "01");
                    if (extractPayloadForMode3 != null) {
                        // Reads index 16 of the mode-01 payload.
                        Integer parseByteAt3 = HexFrameParser.parseByteAt(extractPayloadForMode3, 16);
                        if (parseByteAt3 != null) {
                            // Scales to tenths but prints two decimals, so a read of 45 gives 4.5,
                            // shown as "4.50".
                            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(parseByteAt3 * 0.1d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 6:
                ObdResponse response5 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response5, "it");
                try {
                    String extractPayloadForMode4 = HexFrameParser.extractPayloadForMode(response5.payload(), "01");
                    if (extractPayloadForMode4 != null) {
                        Integer parseByteAt4 = HexFrameParser.parseByteAt(extractPayloadForMode4, 13);
                        // Returns the value unscaled as its decimal string, so 88 becomes "88". No
                        // String.format is involved, so the locale plays no part.
                        return parseByteAt4 != null ? String.valueOf(parseByteAt4.intValue()) : "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 7:
                ObdResponse input3 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input3, "it");
                try {
                    String extractPayloadForMode5 = HexFrameParser.extractPayloadForMode(input3.payload(), "01");
                    if (extractPayloadForMode5 != null) {
                        // Both reads must succeed. The second is attempted only after the first is
                        // non-null, and a null from either gives "N/A".
                        Integer parseByteAt5 = HexFrameParser.parseByteAt(extractPayloadForMode5, 10);
                        if (parseByteAt5 != null) {
                            Integer parseByteAt6 = HexFrameParser.parseByteAt(extractPayloadForMode5, 11);
                            if (parseByteAt6 != null) {
                                // Index 10 is the high byte and index 11 the low byte. Reads of 1
                                // and 44 give 1 × 256 + 44 = 300, and 300 × 0.005 = 1.5, printed
                                // as "1.50".
                                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt5.intValue() * 256) + parseByteAt6.intValue()) * 0.005d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 8:
                ObdResponse input4 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input4, "it");
                try {
                    String extractPayloadForMode6 = HexFrameParser.extractPayloadForMode(input4.payload(), "01");
                    if (extractPayloadForMode6 != null) {
                        Integer parseByteAt7 = HexFrameParser.parseByteAt(extractPayloadForMode6, 15);
                        if (parseByteAt7 != null) {
                            // Divides by 128.0, so 64 prints as "0.500" and 192 as "1.500".
                            return String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(parseByteAt7.intValue() / 128.0d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 9:
                ObdResponse response6 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response6, "it");
                try {
                    String extractPayloadForMode7 = HexFrameParser.extractPayloadForMode(response6.payload(), "01");
                    if (extractPayloadForMode7 != null) {
                        Integer parseByteAt8 = HexFrameParser.parseByteAt(extractPayloadForMode7, 8);
                        if (parseByteAt8 != null) {
                            Integer parseByteAt9 = HexFrameParser.parseByteAt(extractPayloadForMode7, 9);
                            if (parseByteAt9 != null) {
                                // Index 8 is the high byte and index 9 the low byte. Reads of 3
                                // and 232 give 1000, and 1000 × 0.1 = 100.0.
                                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((parseByteAt8.intValue() * 256 + parseByteAt9.intValue()) * 0.1d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 10:
                ObdResponse input5 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input5, "it");
                try {
                    String extractPayloadForMode8 = HexFrameParser.extractPayloadForMode(input5.payload(), "01");
                    if (extractPayloadForMode8 != null) {
                        Integer parseByteAt10 = HexFrameParser.parseByteAt(extractPayloadForMode8, 14);
                        if (parseByteAt10 != null) {
                            // Multiplies by 0.00488 and keeps four decimals, so a read of 100
                            // prints as "0.4880".
                            return String.format("%.4f", Arrays.copyOf(new Object[]{Double.valueOf(parseByteAt10.intValue() * 0.00488d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 11:
                ObdResponse input6 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input6, "it");
                try {
                    String extractPayloadForMode9 = HexFrameParser.extractPayloadForMode(input6.payload(), "01");
                    if (extractPayloadForMode9 != null) {
                        Integer parseByteAt11 = HexFrameParser.parseByteAt(extractPayloadForMode9, 7);
                        if (parseByteAt11 != null) {
                            // Scales so that a read of 255 maps to 10200. A read of 100 gives 100
                            // × 10200 / 255 = 4000, printed with no decimals as "4000".
                            return String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf((parseByteAt11.intValue() * 10200.0d) / 255.0d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 12:
                ObdResponse response7 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response7, "it");
                try {
                    String extractPayloadForMode10 = HexFrameParser.extractPayloadForMode(response7.payload(), "01");
                    if (extractPayloadForMode10 != null) {
                        Integer parseByteAt12 = HexFrameParser.parseByteAt(extractPayloadForMode10, 5);
                        // Returns the value at index 5 unscaled, as case 6 does for index 13.
                        return parseByteAt12 != null ? String.valueOf(parseByteAt12.intValue()) : "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 13:
                ObdResponse input7 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input7, "it");
                try {
                    String extractPayloadForMode11 = HexFrameParser.extractPayloadForMode(input7.payload(), "01");
                    if (extractPayloadForMode11 != null) {
                        Integer parseByteAt13 = HexFrameParser.parseByteAt(extractPayloadForMode11, 6);
                        if (parseByteAt13 != null) {
                            // Expresses the read as a percentage of 255: 51 gives "20.0" and 255
                            // gives "100.0".
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((parseByteAt13.intValue() * 100.0d) / 255.0d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 14:
                ObdResponse input8 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input8, "it");
                try {
                    String extractPayloadForMode12 = HexFrameParser.extractPayloadForMode(input8.payload(), "01");
                    if (extractPayloadForMode12 != null) {
                        Integer parseByteAt14 = HexFrameParser.parseByteAt(extractPayloadForMode12, 12);
                        if (parseByteAt14 != null) {
                            // Subtracting 128 before halving puts the zero point at 128. So 128
                            // gives 0.0, 120 gives -4.0 and 140 gives 6.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((parseByteAt14.intValue() - 128) * 0.5d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 15:
                ObdResponse response8 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response8, "it");
                try {
                    String extractPayloadForMode13 = HexFrameParser.extractPayloadForMode(response8.payload(), "01");
                    if (extractPayloadForMode13 != null) {
                        Integer parseByteAt15 = HexFrameParser.parseByteAt(extractPayloadForMode13, 4);
                        if (parseByteAt15 != null) {
                            // Scales so that 255 maps to 18.79. A read of 100 gives 100 × 18.79 /
                            // 255 ≈ 7.3686, printed as "7.37".
                            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((parseByteAt15.intValue() * 18.79d) / 255.0d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 16:
                ObdResponse input9 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input9, "it");
                try {
                    // Cases 16 to 27 call extractPayload without a key, the same call that
                    // formatSensorValue uses.
                    String extractPayload = HexFrameParser.extractPayload(input9.payload());
                    if (extractPayload != null) {
                        Integer parseByteAt16 = HexFrameParser.parseByteAt(extractPayload, 17);
                        if (parseByteAt16 != null) {
                            Integer parseByteAt17 = HexFrameParser.parseByteAt(extractPayload, 18);
                            if (parseByteAt17 != null) {
                                // Takes a two-byte value from indexes 17 and 18, multiplies it by
                                // 0.75 and subtracts 48. Reads of 0 and 100 give 100 × 0.75 - 48 =
                                // 27.0, and 1 and 0 give 256 × 0.75 - 48 = 144.0.
                                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((parseByteAt16.intValue() * 256) + parseByteAt17.intValue()) * 0.75d) - 48)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 17:
                ObdResponse input10 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input10, "it");
                try {
                    String extractPayload2 = HexFrameParser.extractPayload(input10.payload());
                    if (extractPayload2 != null) {
                        // Same formula as case 16, applied to the pair at indexes 2 and 3.
                        Integer parseByteAt18 = HexFrameParser.parseByteAt(extractPayload2, 2);
                        if (parseByteAt18 != null) {
                            Integer parseByteAt19 = HexFrameParser.parseByteAt(extractPayload2, 3);
                            if (parseByteAt19 != null) {
                                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((parseByteAt18.intValue() * 256) + parseByteAt19.intValue()) * 0.75d) - 48)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 18:
                ObdResponse input11 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input11, "it");
                try {
                    String extractPayload3 = HexFrameParser.extractPayload(input11.payload());
                    if (extractPayload3 != null) {
                        Integer parseByteAt20 = HexFrameParser.parseByteAt(extractPayload3, 15);
                        if (parseByteAt20 != null) {
                            Integer parseByteAt21 = HexFrameParser.parseByteAt(extractPayload3, 16);
                            if (parseByteAt21 != null) {
                                // Scales the two-byte value at indexes 15 and 16 to hundredths: 4
                                // and 210 give 1234, printed as "12.34".
                                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt20.intValue() * 256) + parseByteAt21.intValue()) * 0.01d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 19:
                ObdResponse input12 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input12, "it");
                try {
                    String extractPayload4 = HexFrameParser.extractPayload(input12.payload());
                    if (extractPayload4 != null) {
                        Integer parseByteAt22 = HexFrameParser.parseByteAt(extractPayload4, 11);
                        if (parseByteAt22 != null) {
                            Integer parseByteAt23 = HexFrameParser.parseByteAt(extractPayload4, 12);
                            if (parseByteAt23 != null) {
                                // Scales to thousandths but prints only two decimals, so 4 and 210
                                // give 1.234, shown as "1.23".
                                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt22.intValue() * 256) + parseByteAt23.intValue()) * 0.001d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 20:
                ObdResponse response9 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response9, "it");
                try {
                    String extractPayload5 = HexFrameParser.extractPayload(response9.payload());
                    if (extractPayload5 != null) {
                        Integer parseByteAt24 = HexFrameParser.parseByteAt(extractPayload5, 21);
                        if (parseByteAt24 != null) {
                            // Multiplies the value at index 21 by 0.0078 and keeps three decimals,
                            // so a read of 100 prints as "0.780".
                            return String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(parseByteAt24.intValue() * 0.0078d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 21:
                ObdResponse response10 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response10, "it");
                try {
                    String extractPayload6 = HexFrameParser.extractPayload(response10.payload());
                    if (extractPayload6 != null) {
                        Integer parseByteAt25 = HexFrameParser.parseByteAt(extractPayload6, 13);
                        if (parseByteAt25 != null) {
                            Integer parseByteAt26 = HexFrameParser.parseByteAt(extractPayload6, 14);
                            if (parseByteAt26 != null) {
                                // Indexes 13 and 14 form the high and low byte, scaled by 0.1.
                                // Reads of 2 and 0 give 512 × 0.1 = 51.2.
                                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt25.intValue() * 256) + parseByteAt26.intValue()) * 0.1d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 22:
                ObdResponse response11 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response11, "it");
                try {
                    String extractPayload7 = HexFrameParser.extractPayload(response11.payload());
                    if (extractPayload7 != null) {
                        Integer parseByteAt27 = HexFrameParser.parseByteAt(extractPayload7, 19);
                        if (parseByteAt27 != null) {
                            // Cases 22 and 23 share this formula and differ only in reading index
                            // 19 or index 20. A read of 100 gives 0.52, printed as "0.5200".
                            return String.format("%.4f", Arrays.copyOf(new Object[]{Double.valueOf(parseByteAt27.intValue() * 0.0052d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 23:
                ObdResponse response12 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response12, "it");
                try {
                    String extractPayload8 = HexFrameParser.extractPayload(response12.payload());
                    if (extractPayload8 != null) {
                        Integer parseByteAt28 = HexFrameParser.parseByteAt(extractPayload8, 20);
                        if (parseByteAt28 != null) {
                            return String.format("%.4f", Arrays.copyOf(new Object[]{Double.valueOf(parseByteAt28.intValue() * 0.0052d)}, 1));
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 24:
                ObdResponse input13 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input13, "it");
                try {
                    String extractPayload9 = HexFrameParser.extractPayload(input13.payload());
                    if (extractPayload9 != null) {
                        Integer parseByteAt29 = HexFrameParser.parseByteAt(extractPayload9, 4);
                        if (parseByteAt29 != null) {
                            Integer parseByteAt30 = HexFrameParser.parseByteAt(extractPayload9, 5);
                            if (parseByteAt30 != null) {
                                // Scales to quarters but prints a whole number: 12 and 128 give
                                // 3200 × 0.25 = 800, shown as "800".
                                return String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt29.intValue() * 256) + parseByteAt30.intValue()) * 0.25d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 25:
                ObdResponse input14 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input14, "it");
                try {
                    String extractPayload10 = HexFrameParser.extractPayload(input14.payload());
                    if (extractPayload10 != null) {
                        Integer parseByteAt31 = HexFrameParser.parseByteAt(extractPayload10, 6);
                        // Returns the value at index 6 unscaled, like cases 6 and 12.
                        return parseByteAt31 != null ? String.valueOf(parseByteAt31.intValue()) : "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 26:
                ObdResponse input15 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input15, "it");
                try {
                    String extractPayload11 = HexFrameParser.extractPayload(input15.payload());
                    if (extractPayload11 != null) {
                        Integer parseByteAt32 = HexFrameParser.parseByteAt(extractPayload11, 7);
                        if (parseByteAt32 != null) {
                            Integer parseByteAt33 = HexFrameParser.parseByteAt(extractPayload11, 8);
                            if (parseByteAt33 != null) {
                                // Scales to hundredths but prints only one decimal, so 4 and 210
                                // give 12.34, shown as "12.3".
                                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((parseByteAt32.intValue() * 256) + parseByteAt33.intValue()) * 0.01d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 27:
                ObdResponse input16 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(input16, "it");
                try {
                    String extractPayload12 = HexFrameParser.extractPayload(input16.payload());
                    if (extractPayload12 != null) {
                        Integer parseByteAt34 = HexFrameParser.parseByteAt(extractPayload12, 9);
                        if (parseByteAt34 != null) {
                            Integer parseByteAt35 = HexFrameParser.parseByteAt(extractPayload12, 10);
                            if (parseByteAt35 != null) {
                                // Subtracting 32768 makes 128 and 0 the zero point. Reads of 127
                                // and 156 give 32668 - 32768 = -100, times 0.01 = -1.0, and 129
                                // and 44 give 300 × 0.01 = 3.0.
                                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((parseByteAt34.intValue() * 256) + parseByteAt35.intValue()) - 32768) * 0.01d)}, 1));
                            }
                            return "N/A";
                        }
                        return "N/A";
                    }
                    return "N/A";
                } catch (Exception ignored) {
                    return "N/A";
                }
            case 28:
                // The cast happens here, before the call, so a non-ObdResponse argument throws.
                // The helper then applies the same null check and try as the other cases.
                return formatSensorValue((ObdResponse) obj);
            default:
                // Reached for every pidIndex outside 0 to 28. Unlike the other cases, it works on
                // getRaw() rather than payload().
                ObdResponse response13 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(response13, "it");
                // Frame by frame: the CAN id and frame byte of each line (ATH1), or its "0:" marker, go first.
                String payload = HexFrameParser.clean(response13.getRaw());
                // clean and this log call run before the try, so an exception from either reaches
                // the caller instead of becoming "N/A".
                Log.d("VinCommand", "Raw response: " + payload);
                try {
                    // Removes every space so that the marker search and the fixed offsets below
                    // count hex digits only. The false flag keeps the match case-sensitive.
                    String replaceText = StringsKt.replace(payload, " ", "", false);
                    // Finds the first "4902" from position 0. A result of -1 means it is absent,
                    // which logs a warning and returns "N/A".
                    int indexOfText = StringsKt.indexOf(replaceText, "4902", 0, false);
                    if (indexOfText != -1) {
                        // Skip the "4902" header and one more byte, then read 17 hex-encoded characters
                        int i = indexOfText + 6;
                        // 34 hex digits are 17 two-digit pairs. A marker found at position 0 puts
                        // i at 6, so the cleaned text needs at least 40 characters; a shorter one
                        // is rejected before substring could throw.
                        if (replaceText.length() >= i + 34) {
                            String substring = replaceText.substring(i, i + 34);
                            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                            StringBuilder sb = new StringBuilder();
                            // Gives the last even start index within 0 to length-1. For the
                            // 34-character substring this is 32, so the loop visits 0, 2, …, 32,
                            // which is exactly 17 pairs.
                            int progressionLastElement = ProgressionUtilKt.getProgressionLastElement(0, substring.length() - 1, 2);
                            if (progressionLastElement >= 0) {
                                int i2 = 0;
                                while (true) {
                                    int i3 = i2 + 2;
                                    String substring2 = substring.substring(i2, i3);
                                    Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                                    // Each pair is parsed as base 16. A pair that is not hex
                                    // throws NumberFormatException, which the catch below turns
                                    // into "N/A".
                                    int parseInt = Integer.parseInt(substring2, 16);
                                    // Keeps only printable ASCII from 32 to 126. A pair such as
                                    // "31" becomes '1', and a pair such as "00" is dropped, which
                                    // shortens the result.
                                    if (32 <= parseInt && parseInt < 127) {
                                        sb.append((char) parseInt);
                                    }
                                    // Ends the loop only after the pair at the last start index
                                    // has been appended.
                                    if (i2 == progressionLastElement) {
                                        break;
                                    }
                                    i2 = i3;
                                }
                            }
                            String decoded = sb.toString();
                            Intrinsics.checkNotNullExpressionValue(decoded, "toString(...)");
                            // Trimming removes whitespace at both ends only. Spaces inside the
                            // text are printable, so they stay and count toward the length.
                            String vin = StringsKt.trim((CharSequence) decoded).toString();
                            Log.d("VinCommand", "Parsed VIN: " + vin);
                            // Only a result of exactly 17 characters is returned. A dropped pair
                            // or trimmed padding makes it shorter and leads to "N/A" with the
                            // length logged.
                            if (vin.length() == 17) {
                                return vin;
                            }
                            Log.w("VinCommand", "Invalid VIN length: " + vin.length());
                            return "N/A";
                        }
                        Log.w("VinCommand", "Insufficient data for VIN");
                        return "N/A";
                    }
                    Log.w("VinCommand", "VIN identifier not found");
                    return "N/A";
                } catch (Exception e) {
                    // Any exception during decoding is logged with its stack trace and becomes
                    // "N/A".
                    Log.e("VinCommand", "Failed to parse VIN", e);
                    return "N/A";
                }
        }
    }
}
