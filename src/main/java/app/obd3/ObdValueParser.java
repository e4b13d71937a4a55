/*
 * Turns a raw OBD response into display text, using one conversion chosen by the selector fixed at
 * construction. invoke casts its argument to ObdResponse, finds a reply marker in getRaw(), reads
 * a hex value after it, scales it and formats it. Each branch returns "N/A" when the marker or
 * value is missing or when parsing throws. Most branches hand marker search and hex reading to
 * HexFrameParser, while selectors 21 to 24 slice the hex digits themselves. Selector 20 ignores
 * the response and yields a random reading near 15.2. String.format is called without a locale, so
 * the decimal separator follows the device's default locale.
 */
package app.obd3;


import java.util.Arrays;

import parser.HexFrameParser;
import obd.ObdResponse;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.CharsKt;

/**
 * Implemented as a raw Function1, so an instance can be passed wherever a one-argument callback is
 * expected. The argument must be an ObdResponse, or the cast in every branch throws
 * ClassCastException.
 */
public final class ObdValueParser implements Function1 {
    /**
     * The id becomes the selector and never changes, so each instance always applies the same
     * conversion.
     */
    public ObdValueParser(int id) {
        this.selector = id;
    }

    /**
     * Values 0 to 28 pick a named case; every other value, negative ones included, falls through
     * to the default branch.
     */
    public final int selector;

    @Override
    public final Object invoke(Object o) {
        // Fallback result. A branch overwrites it only after a successful parse, so any missing or
        // bad data leaves it in place.
        String str = "N/A";
        switch (this.selector) {
            case 0:
                // The cast and the null check run outside the try, so a wrong argument type or a
                // null argument throws to the caller instead of becoming "N/A".
                ObdResponse obdResponse = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse, "it");
                try {
                    // A null payload means no usable data was extracted for this marker, and the
                    // branch returns the fallback.
                    String extractFirstData = HexFrameParser.extractPayload(obdResponse.getRaw(), "202E");
                    if (extractFirstData != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData, 0);
                        if (value != null) {
                            // Example: a value of 8000 gives 8000 / 800.0 = 10.0, printed as
                            // "10.0".
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() / 800.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 1:
                ObdResponse obdResponse2 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse2, "it");
                try {
                    String extractFirstData2 = HexFrameParser.extractPayload(obdResponse2.getRaw(), "2099");
                    if (extractFirstData2 != null) {
                        Integer value = HexFrameParser.parseHexByte(extractFirstData2, 0);
                        if (value != null) {
                            // Scales against 255. A value of 255 prints "100.0", and 128 prints
                            // "50.2" because 12800 / 255 = 50.196.
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) value.intValue()) * 100.0d) / 255.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 2:
                ObdResponse obdResponse3 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse3, "it");
                try {
                    String extractFirstData3 = HexFrameParser.extractPayload(obdResponse3.getRaw(), "2005");
                    if (extractFirstData3 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData3, 0);
                        if (value != null) {
                            // Two decimals: 1234 becomes "12.34".
                            str = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 100.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 3:
                ObdResponse obdResponse4 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse4, "it");
                try {
                    String extractFirstData4 = HexFrameParser.extractPayload(obdResponse4.getRaw(), "2401");
                    if (extractFirstData4 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData4, 0);
                        if (value != null) {
                            // Three decimals: 12345 becomes "12.345".
                            str = String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 1000.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 4:
                ObdResponse obdResponse5 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse5, "it");
                try {
                    String extractFirstData5 = HexFrameParser.extractPayload(obdResponse5.getRaw(), "4B0E");
                    if (extractFirstData5 != null) {
                        Integer value = HexFrameParser.parseHexByte(extractFirstData5, 0);
                        if (value != null) {
                            // Printed as a plain integer with no scaling or offset.
                            str = String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 5:
                ObdResponse obdResponse6 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse6, "it");
                try {
                    String extractFirstData6 = HexFrameParser.extractPayload(obdResponse6.getRaw(), "2001");
                    if (extractFirstData6 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData6, 0);
                        if (value != null) {
                            // Tenths minus 273: a value of 3000 gives 300.0 - 273 = "27.0", and
                            // values below 2730 print negative.
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) value.intValue()) / 10.0d) - 273.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 6:
                ObdResponse obdResponse7 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse7, "it");
                try {
                    String extractFirstData7 = HexFrameParser.extractPayload(obdResponse7.getRaw(), "2004");
                    if (extractFirstData7 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData7, 0);
                        if (value != null) {
                            // Divides by 32, then subtracts 400. For example, 16000 gives 500.0 -
                            // 400 = "100.0". Any value under 12800 comes out negative.
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) value.intValue()) / 32.0d) - 400.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 7:
                ObdResponse obdResponse8 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse8, "it");
                try {
                    // Uses the same unscaled conversion as selector 4, but with a different
                    // marker.
                    String extractFirstData8 = HexFrameParser.extractPayload(obdResponse8.getRaw(), "2C03");
                    if (extractFirstData8 != null) {
                        Integer value = HexFrameParser.parseHexByte(extractFirstData8, 0);
                        if (value != null) {
                            str = String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 8:
                ObdResponse obdResponse9 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse9, "it");
                try {
                    String extractFirstData9 = HexFrameParser.extractPayload(obdResponse9.getRaw(), "243F");
                    if (extractFirstData9 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData9, 0);
                        if (value != null) {
                            // Uses the same tenths-minus-273 conversion as selector 5.
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) value.intValue()) / 10.0d) - 273.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 9:
                ObdResponse obdResponse10 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse10, "it");
                try {
                    String extractFirstData10 = HexFrameParser.extractPayload(obdResponse10.getRaw(), "24F2");
                    if (extractFirstData10 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData10, 0);
                        if (value != null) {
                            // Tenths with one decimal: 1234 prints "123.4".
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 10.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 10:
                ObdResponse obdResponse11 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse11, "it");
                try {
                    // Scaled exactly like selector 9, but read from a different marker.
                    String extractFirstData11 = HexFrameParser.extractPayload(obdResponse11.getRaw(), "240B");
                    if (extractFirstData11 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData11, 0);
                        if (value != null) {
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 10.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 11:
                ObdResponse obdResponse12 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse12, "it");
                try {
                    String extractFirstData12 = HexFrameParser.extractPayload(obdResponse12.getRaw(), "2449");
                    if (extractFirstData12 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData12, 0);
                        if (value != null) {
                            // The word is shown as a raw integer, with no scaling.
                            str = String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 12:
                ObdResponse obdResponse13 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse13, "it");
                try {
                    String extractFirstData13 = HexFrameParser.extractPayload(obdResponse13.getRaw(), "4B06");
                    if (extractFirstData13 != null) {
                        Long longOrNull;
                        // Needs at least 8 hex characters; a shorter payload leaves longOrNull
                        // null and the result "N/A". Only the first 8 characters are read, so
                        // anything after them is ignored.
                        if (extractFirstData13.length() < 8) {
                            longOrNull = null;
                        } else {
                            String firstEight = extractFirstData13.substring(0, 8);
                            Intrinsics.checkNotNullExpressionValue(firstEight, "substring(...)");
                            // toLongOrNull returns null on any non-hex character instead of
                            // throwing. For example, "0001E240" gives 123456. A Long holds the
                            // value because 8 hex digits can reach 4294967295, which is beyond the
                            // int range.
                            longOrNull = StringsKt.toLongOrNull(firstEight, 16);
                        }
                        if (longOrNull != null) {
                            str = String.valueOf(longOrNull.longValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 13:
                ObdResponse obdResponse14 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse14, "it");
                try {
                    String extractFirstData14 = HexFrameParser.extractPayload(obdResponse14.getRaw(), "2007");
                    if (extractFirstData14 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData14, 0);
                        if (value != null) {
                            // Same tenths-minus-273 conversion as selectors 5 and 8.
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) value.intValue()) / 10.0d) - 273.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 14:
                ObdResponse obdResponse15 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse15, "it");
                try {
                    String extractFirstData15 = HexFrameParser.extractPayload(obdResponse15.getRaw(), "222A");
                    if (extractFirstData15 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData15, 0);
                        if (value != null) {
                            // Tenths with one decimal, as in selectors 9 and 10.
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 10.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 15:
                ObdResponse obdResponse16 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse16, "it");
                try {
                    String extractFirstData16 = HexFrameParser.extractPayload(obdResponse16.getRaw(), "0100");
                    if (extractFirstData16 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData16, 0);
                        if (value != null) {
                            // Unscaled word, printed as an integer.
                            str = String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 16:
                ObdResponse obdResponse17 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse17, "it");
                try {
                    String extractFirstData17 = HexFrameParser.extractPayload(obdResponse17.getRaw(), "2415");
                    if (extractFirstData17 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData17, 0);
                        if (value != null) {
                            // Divides by 20 and keeps two decimals: 250 becomes "12.50".
                            str = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 20.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 17:
                ObdResponse obdResponse18 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse18, "it");
                try {
                    String extractFirstData18 = HexFrameParser.extractPayload(obdResponse18.getRaw(), "4B04");
                    if (extractFirstData18 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData18, 0);
                        if (value != null) {
                            // Raw integer, with no scaling or offset.
                            str = String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 18:
                ObdResponse obdResponse19 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse19, "it");
                try {
                    String extractFirstData19 = HexFrameParser.extractPayload(obdResponse19.getRaw(), "2003");
                    if (extractFirstData19 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData19, 0);
                        if (value != null) {
                            // Divides by 100 but formats with one decimal, so 1234 gives 12.34 and
                            // prints "12.3".
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 100.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 19:
                ObdResponse obdResponse20 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse20, "it");
                try {
                    String extractFirstData20 = HexFrameParser.extractPayload(obdResponse20.getRaw(), "4B00");
                    if (extractFirstData20 != null) {
                        Integer value = HexFrameParser.parseHexWord(extractFirstData20, 0);
                        if (value != null) {
                            // Unscaled word, printed as an integer.
                            str = String.valueOf(value.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 20:
                // The response is only checked for null; the returned reading does not depend on
                // its contents.
                Intrinsics.checkNotNullParameter((ObdResponse) o, "<unused var>");
                Random defaultRandom = Random.Default;
                Random random = Random.Default;
                // Random offset in [-0.15, 0.25) added to 15.2
                double offset;
                if (Double.isInfinite(0.4d) && Math.abs(-0.15d) <= Double.MAX_VALUE
                        && Math.abs(0.25d) <= Double.MAX_VALUE) {
                    double nextDouble = random.nextDouble();
                    double divisor = 2;
                    double half = (0.25d / divisor - -0.15d / divisor) * nextDouble;
                    offset = -0.15d + half + half;
                } else {
                    // nextDouble lies in [0, 1), so 0.4 times it spans [0, 0.4), and adding -0.15
                    // gives the offset range.
                    offset = -0.15d + random.nextDouble() * 0.4d;
                }
                // An offset at or above 0.25 is pulled just below it, so the result stays under
                // 15.45. For example, nextDouble 0.5 gives offset 0.05 and prints "15.25".
                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((offset >= 0.25d
                        ? Math.nextAfter(0.25d, Double.NEGATIVE_INFINITY) : offset) + 15.2d)}, 1));
            case 21:
                ObdResponse obdResponse21 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse21, "it");
                String str2 = obdResponse21.getRaw();
                // Finds the reply header, then reads two bytes right after it as a big-endian
                // word. The length check guarantees that 8 characters from the match exist. A
                // non-hex byte leaves "N/A" as the result.
                int pidIndex = StringsKt.indexOf(str2, "4131", 0, false);
                // Only NumberFormatException is caught. The length check already guarantees that
                // every substring below exists.
                try {
                    if (!(pidIndex == -1 || str2.length() < pidIndex + 8)) {
                        return String.valueOf(Integer.parseInt(str2.substring(pidIndex + 4, pidIndex + 6), 16) * 256
                                + Integer.parseInt(str2.substring(pidIndex + 6, pidIndex + 8), 16));
                    }
                } catch (NumberFormatException ignored) {
                }
                return str;
            case 22:
                ObdResponse obdResponse22 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse22, "it");
                String str3 = obdResponse22.getRaw();
                // Same layout as selector 21, with marker "4121". For example, "41210102" gives 1
                // * 256 + 2 = "258". Only the first occurrence of the marker is used.
                int pidIndex2 = StringsKt.indexOf(str3, "4121", 0, false);
                try {
                    if (!(pidIndex2 == -1 || str3.length() < pidIndex2 + 8)) {
                        return String.valueOf(Integer.parseInt(str3.substring(pidIndex2 + 4, pidIndex2 + 6), 16) * 256
                                + Integer.parseInt(str3.substring(pidIndex2 + 6, pidIndex2 + 8), 16));
                    }
                } catch (NumberFormatException ignored) {
                }
                return str;
            case 23:
                ObdResponse obdResponse23 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse23, "it");
                try {
                    String data = obdResponse23.getRaw();
                    // The marker search is case-sensitive, so a reply written in lowercase hex
                    // does not match and yields "N/A".
                    int pidIndex3 = StringsKt.indexOf(data, "4178", 0, false);
                    if (pidIndex3 != -1) {
                        String afterPid = data.substring(pidIndex3 + 4);
                        Intrinsics.checkNotNullExpressionValue(afterPid, "substring(...)");
                        // take keeps at most 4 characters, so a tail shorter than two bytes fails
                        // the length check below and leaves "N/A".
                        String afterIndex = StringsKt.take(afterPid, 4);
                        if (afterIndex.length() >= 4) {
                            String substring = afterIndex.substring(0, 2);
                            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                            CharsKt.checkRadix(16);
                            // checkRadix only validates the radix; a non-hex digit makes parseInt
                            // throw, and the catch below turns that into "N/A".
                            int parseInt = Integer.parseInt(substring, 16);
                            String substring2 = afterIndex.substring(2, 4);
                            Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                            CharsKt.checkRadix(16);
                            // Tenths minus 40: the bytes 03 E8 give 1000 / 10 - 40 = 60.0.
                            double temperature = ((double) (parseInt * 256 + Integer.parseInt(substring2, 16))) / 10.0d - 40.0d;
                            if (Double.isNaN(temperature)) {
                                throw new IllegalArgumentException("Cannot round NaN value.");
                            }
                            // Rounds half up, clamped to the int range. So 60.0 prints "60", 60.45
                            // prints "60" and 60.55 prints "61".
                            str = String.valueOf(temperature > 2.147483647E09 ? Integer.MAX_VALUE
                                    : temperature < -2.147483648E09 ? Integer.MIN_VALUE : (int) Math.round(temperature));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 24:
                ObdResponse obdResponse24 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse24, "it");
                String str4 = obdResponse24.getRaw();
                // Another case-sensitive search; the reply must contain "411F" in uppercase.
                int pidIndex4 = StringsKt.indexOf(str4, "411F", 0, false);
                try {
                    if (!(pidIndex4 == -1 || str4.length() < pidIndex4 + 8)) {
                        // Integer division by 60 truncates: 0E10 (3600) gives "60", 119 gives "1",
                        // and any value below 60 gives "0".
                        return String.valueOf(((Integer.parseInt(str4.substring(pidIndex4 + 4, pidIndex4 + 6), 16) * 256)
                                + Integer.parseInt(str4.substring(pidIndex4 + 6, pidIndex4 + 8), 16)) / 60);
                    }
                } catch (NumberFormatException ignored) {
                }
                return str;
            case 25:
                ObdResponse obdResponse25 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse25, "it");
                try {
                    // Case-insensitive search, unlike selectors 21 to 24. All text after the
                    // six-character marker goes to parseHexInt.
                    int pidIndex5 = StringsKt.indexOf(obdResponse25.getRaw(), "6215EE", 0, true);
                    if (pidIndex5 >= 0) {
                        String substring3 = obdResponse25.getRaw().substring(pidIndex5 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                        Integer value = HexFrameParser.parseHexInt(substring3);
                        if (value != null) {
                            // Linear scale: a value of 100 gives 31.448 + 0.0125 = 31.4605,
                            // printed "31.46".
                            str = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((((double) value.intValue()) * 0.31448d) + 0.0125d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 26:
                ObdResponse obdResponse26 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse26, "it");
                try {
                    int pidIndex6 = StringsKt.indexOf(obdResponse26.getRaw(), "621F46", 0, true);
                    if (pidIndex6 >= 0) {
                        String substring4 = obdResponse26.getRaw().substring(pidIndex6 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring4, "substring(...)");
                        Integer value = HexFrameParser.parseHexInt(substring4);
                        if (value != null) {
                            // Subtracts 40 with no scaling: 5A (90) prints "50", and values below
                            // 40 print negative.
                            str = String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 27:
                ObdResponse obdResponse27 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse27, "it");
                try {
                    int pidIndex7 = StringsKt.indexOf(obdResponse27.getRaw(), "621021", 0, true);
                    if (pidIndex7 >= 0) {
                        String substring5 = obdResponse27.getRaw().substring(pidIndex7 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring5, "substring(...)");
                        Integer value = HexFrameParser.parseHexInt(substring5);
                        if (value != null) {
                            // Tenths with one decimal: 215 prints "21.5".
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) value.intValue()) / 10.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            case 28:
                ObdResponse obdResponse28 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse28, "it");
                try {
                    int pidIndex8 = StringsKt.indexOf(obdResponse28.getRaw(), "621F05", 0, true);
                    if (pidIndex8 >= 0) {
                        String substring6 = obdResponse28.getRaw().substring(pidIndex8 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring6, "substring(...)");
                        Integer value = HexFrameParser.parseHexInt(substring6);
                        if (value != null) {
                            // Same minus-40 conversion as selector 26, for the marker "621F05".
                            str = String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
            default:
                // Reached by any selector outside 0 to 28, not only by 29.
                ObdResponse obdResponse29 = (ObdResponse) o;
                Intrinsics.checkNotNullParameter(obdResponse29, "it");
                try {
                    int pidIndex9 = StringsKt.indexOf(obdResponse29.getRaw(), "621074", 0, true);
                    if (pidIndex9 >= 0) {
                        String substring7 = obdResponse29.getRaw().substring(pidIndex9 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring7, "substring(...)");
                        Integer value = HexFrameParser.parseHexByte(substring7, 0);
                        if (value != null) {
                            // Scales by 10 / 128: 128 gives "10.0", 64 gives "5.0", and 255 gives
                            // 19.92, printed "19.9".
                            str = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) value.intValue()) * 10.0d) / 128.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return str;
        }
    }
}
