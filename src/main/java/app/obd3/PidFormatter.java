/*
 * Converts a diagnostic reply, a USB device or a list entry into display text, with the kind set
 * at construction picking one conversion in invoke. Most reply kinds get a payload from the
 * cleaned reply through HexFrameParser, then read one or two bytes and scale them. Kinds 11 and 12
 * find their header themselves, and kinds 13 to 20 read hex pairs straight from the space-stripped
 * raw text. A reply-based kind returns "N/A" when the payload or a byte is missing or when its try
 * block throws. Kinds 21 to 23 take other argument types and have no such fallback.
 */
package app.obd3;

import android.hardware.usb.UsbDevice;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import obd.ObdResponse;
import parser.HexFrameParser;

import java.util.Arrays;
import kotlin.text.StringsKt;

// Turns a response (or a device or list entry) into display text; each kind is one conversion.
public final class PidFormatter implements Function1 {

    /**
     * Fixed per instance. 0 to 28 have their own branches, and any other value, including a
     * negative one, uses the default branch.
     */
    public final int kind;

    public PidFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Result when a reply-based branch finds no payload or byte and breaks out of the switch.
        // An exception inside a try returns the same text directly.
        String str = "N/A";
        switch (this.kind) {
            case 0:
                // The cast and the null check sit outside the try, so a wrong-typed or null
                // argument throws instead of giving N/A. The same holds in every reply-based
                // branch below.
                ObdResponse obdResponse = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse, "it");
                try {
                    String raw = obdResponse.getCleaned();
                    // Kinds 0 to 10 all call extractPayload with "01" and differ only in the byte
                    // index they read and the scale they apply. A null payload or a null byte ends
                    // in N/A.
                    String dataOnly = HexFrameParser.extractPayload(raw, "01");
                    if (dataOnly != null) {
                        Integer intValue = HexFrameParser.byteAt(dataOnly, 10);
                        if (intValue != null) {
                            // Offset scaling: byte 100 gives 100 × 0.75 − 48 = 27.0. String.format
                            // with no Locale uses the default one, so the decimal separator
                            // follows it. Arrays.copyOf only builds the one-element varargs array.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) intValue.intValue()) * 0.75d) - 48)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    // Any exception inside the try, from the parser calls or the formatting, lands
                    // here.
                    return "N/A";
                }
                break;
            case 1:
                ObdResponse obdResponse2 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse2, "it");
                try {
                    String raw2 = obdResponse2.getCleaned();
                    String dataOnly2 = HexFrameParser.extractPayload(raw2, "01");
                    if (dataOnly2 != null) {
                        // Bytes 18 and 19 form one big-endian 16-bit value, and both must be
                        // present or the result is N/A.
                        Integer valueA = HexFrameParser.byteAt(dataOnly2, 18);
                        if (valueA != null) {
                            int intValue2 = valueA.intValue();
                            Integer valueB = HexFrameParser.byteAt(dataOnly2, 19);
                            if (valueB != null) {
                                // 0x01, 0x00 gives (1 × 256 + 0) × 0.005 = 1.28, printed with two
                                // decimals.
                                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) ((intValue2 * 256) + valueB.intValue())) * 0.005d)}, 1));
                            }
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 2:
                ObdResponse obdResponse3 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse3, "it");
                try {
                    String raw3 = obdResponse3.getCleaned();
                    String dataOnly3 = HexFrameParser.extractPayload(raw3, "01");
                    if (dataOnly3 != null) {
                        Integer intValue3 = HexFrameParser.byteAt(dataOnly3, 27);
                        if (intValue3 != null) {
                            // Byte 128 gives 0.9984, shown as "0.998" because of the three-decimal
                            // format.
                            return String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(((double) intValue3.intValue()) * 0.0078d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 3:
                ObdResponse obdResponse4 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse4, "it");
                try {
                    String raw4 = obdResponse4.getCleaned();
                    String dataOnly4 = HexFrameParser.extractPayload(raw4, "01");
                    if (dataOnly4 != null) {
                        // Same two-byte pattern as kind 1, at indexes 16 and 17.
                        Integer valueA2 = HexFrameParser.byteAt(dataOnly4, 16);
                        if (valueA2 != null) {
                            int intValue4 = valueA2.intValue();
                            Integer valueB2 = HexFrameParser.byteAt(dataOnly4, 17);
                            if (valueB2 != null) {
                                // 0x0F, 0xA0 gives 4000 × 0.1 = 400.0.
                                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) ((intValue4 * 256) + valueB2.intValue())) * 0.1d)}, 1));
                            }
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 4:
                ObdResponse obdResponse5 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse5, "it");
                try {
                    String raw5 = obdResponse5.getCleaned();
                    String dataOnly5 = HexFrameParser.extractPayload(raw5, "01");
                    if (dataOnly5 != null) {
                        Integer intValue5 = HexFrameParser.byteAt(dataOnly5, 25);
                        if (intValue5 != null) {
                            // Kinds 4 and 5 share the 0.0044 factor and four-decimal format and
                            // differ only in the byte index, 25 or 26. Byte 255 gives 1.1220.
                            return String.format("%.4f", Arrays.copyOf(new Object[]{Double.valueOf(((double) intValue5.intValue()) * 0.0044d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 5:
                ObdResponse obdResponse6 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse6, "it");
                try {
                    String raw6 = obdResponse6.getCleaned();
                    String dataOnly6 = HexFrameParser.extractPayload(raw6, "01");
                    if (dataOnly6 != null) {
                        Integer intValue6 = HexFrameParser.byteAt(dataOnly6, 26);
                        if (intValue6 != null) {
                            return String.format("%.4f", Arrays.copyOf(new Object[]{Double.valueOf(((double) intValue6.intValue()) * 0.0044d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 6:
                ObdResponse obdResponse7 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse7, "it");
                try {
                    String raw7 = obdResponse7.getCleaned();
                    String dataOnly7 = HexFrameParser.extractPayload(raw7, "01");
                    if (dataOnly7 != null) {
                        Integer intValue7 = HexFrameParser.byteAt(dataOnly7, 15);
                        if (intValue7 != null) {
                            // Integer result with no decimal part: byte 50 gives "2000".
                            return String.valueOf(intValue7.intValue() * 40);
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 7:
                ObdResponse obdResponse8 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse8, "it");
                try {
                    String raw8 = obdResponse8.getCleaned();
                    String dataOnly8 = HexFrameParser.extractPayload(raw8, "01");
                    if (dataOnly8 != null) {
                        Integer intValue8 = HexFrameParser.byteAt(dataOnly8, 12);
                        if (intValue8 != null) {
                            // Byte 12 is returned as its plain decimal value with no scaling.
                            return String.valueOf(intValue8.intValue());
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 8:
                ObdResponse obdResponse9 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse9, "it");
                try {
                    String raw9 = obdResponse9.getCleaned();
                    String dataOnly9 = HexFrameParser.extractPayload(raw9, "01");
                    if (dataOnly9 != null) {
                        Integer intValue9 = HexFrameParser.byteAt(dataOnly9, 13);
                        if (intValue9 != null) {
                            // Percent of full scale: 255 gives 100.0, and 128 gives 50.196, shown
                            // as 50.2.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) intValue9.intValue()) * 100.0d) / 255.0d}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 9:
                ObdResponse obdResponse10 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse10, "it");
                try {
                    String raw10 = obdResponse10.getCleaned();
                    String dataOnly10 = HexFrameParser.extractPayload(raw10, "01");
                    if (dataOnly10 != null) {
                        Integer intValue10 = HexFrameParser.byteAt(dataOnly10, 14);
                        if (intValue10 != null) {
                            // Signed around 128 in half steps: 128 gives 0.0, 100 gives −14.0, and
                            // 255 gives 63.5.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) (intValue10.intValue() - 128)) * 0.5d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 10:
                ObdResponse obdResponse11 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse11, "it");
                try {
                    String raw11 = obdResponse11.getCleaned();
                    String dataOnly11 = HexFrameParser.extractPayload(raw11, "01");
                    if (dataOnly11 != null) {
                        Integer intValue11 = HexFrameParser.byteAt(dataOnly11, 9);
                        if (intValue11 != null) {
                            // Single byte at index 9 times 0.0942: 100 gives 9.42.
                            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) intValue11.intValue()) * 0.0942d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 11:
                ObdResponse obdResponse12 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse12, "it");
                try {
                    String raw12 = obdResponse12.getCleaned();
                    // Cases 11 and 12 find the "6101" header themselves rather than going through
                    // HexFrameParser.extractPayload. They read bytes with byteAt, counted from just after that
                    // 4-character header.
                    int headerIndex = StringsKt.indexOf(raw12, "6101", 0, true);
                    String dataOnly12;
                    // A reply without the header leaves the payload null, which ends in N/A. The
                    // header search ignores case.
                    if (headerIndex < 0) {
                        dataOnly12 = null;
                    } else {
                        dataOnly12 = raw12.substring(headerIndex + 4);
                        Intrinsics.checkNotNullExpressionValue(dataOnly12, "substring(...)");
                    }
                    if (dataOnly12 != null) {
                        Integer it = HexFrameParser.byteAt(dataOnly12, 12);
                        if (it != null) {
                            // Maps 0–255 onto −40 to 111: 255 gives 151 − 40 = 111.0, and 0 gives
                            // −40.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) it.intValue()) * 151.0d) / 255.0d - 40.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 12:
                ObdResponse obdResponse13 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse13, "it");
                try {
                    String raw13 = obdResponse13.getCleaned();
                    int headerIndex2 = StringsKt.indexOf(raw13, "6101", 0, true);
                    String dataOnly13;
                    if (headerIndex2 < 0) {
                        dataOnly13 = null;
                    } else {
                        dataOnly13 = raw13.substring(headerIndex2 + 4);
                        Intrinsics.checkNotNullExpressionValue(dataOnly13, "substring(...)");
                    }
                    if (dataOnly13 != null) {
                        Integer valueA3 = HexFrameParser.byteAt(dataOnly13, 24);
                        if (valueA3 != null) {
                            int intValue12 = valueA3.intValue();
                            Integer valueB3 = HexFrameParser.byteAt(dataOnly13, 25);
                            if (valueB3 != null) {
                                // Two-byte big-endian count at indexes 24 and 25, returned as an
                                // integer: 0x01, 0x2C gives 300.
                                return String.valueOf((intValue12 * 256) + valueB3.intValue());
                            }
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 13:
                ObdResponse obdResponse14 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse14, "it");
                try {
                    // Kinds 13 to 20 read the raw field with spaces removed, not the cleaned text.
                    // They skip the first hex pair and use the second, at characters 2 to 4.
                    String cleanValue = StringsKt.replace(obdResponse14.raw, " ", "", false);
                    // Fewer than four characters skips to N/A. A non-hex pair makes parseInt
                    // throw, which also returns N/A.
                    if (cleanValue.length() >= 4) {
                        String substring = cleanValue.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        // "41 64" becomes "4164", and pair "64" is 100, shown as 10.0.
                        return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) Integer.parseInt(substring, 16)) * 0.1d)}, 1));
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 14:
                ObdResponse obdResponse15 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse15, "it");
                try {
                    String cleanValue2 = StringsKt.replace(obdResponse15.raw, " ", "", false);
                    if (cleanValue2.length() >= 4) {
                        String substring2 = cleanValue2.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                        // Offset of 40: pair "50" is 80, giving "40". Pair "00" gives "-40".
                        return String.valueOf(Integer.parseInt(substring2, 16) - 40);
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 15:
                ObdResponse obdResponse16 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse16, "it");
                try {
                    String cleanValue3 = StringsKt.replace(obdResponse16.raw, " ", "", false);
                    // Needs six characters, because the second and third pairs form the value.
                    if (cleanValue3.length() >= 6) {
                        String substring3 = cleanValue3.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                        int firstByte = Integer.parseInt(substring3, 16) * 256;
                        String substring4 = cleanValue3.substring(4, 6);
                        Intrinsics.checkNotNullExpressionValue(substring4, "substring(...)");
                        // Integer division truncates: pairs "0F" and "A1" give 4001 / 4 = 1000.
                        return String.valueOf((firstByte + Integer.parseInt(substring4, 16)) / 4);
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 16:
                ObdResponse obdResponse17 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse17, "it");
                try {
                    String cleanValue4 = StringsKt.replace(obdResponse17.raw, " ", "", false);
                    if (cleanValue4.length() >= 6) {
                        String substring5 = cleanValue4.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring5, "substring(...)");
                        int highByte = Integer.parseInt(substring5, 16) * 256;
                        String substring6 = cleanValue4.substring(4, 6);
                        Intrinsics.checkNotNullExpressionValue(substring6, "substring(...)");
                        // Same value as kind 15 but in floating point, rounded half-up by "%.0f".
                        // 4002 × 0.25 = 1000.5 prints "1001", where kind 15 gives 1000.
                        return String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(((double) (highByte + Integer.parseInt(substring6, 16))) * 0.25d)}, 1));
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 17:
                ObdResponse obdResponse18 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse18, "it");
                try {
                    String cleanValue5 = StringsKt.replace(obdResponse18.raw, " ", "", false);
                    if (cleanValue5.length() >= 4) {
                        String substring7 = cleanValue5.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring7, "substring(...)");
                        // Kinds 17 and 18 repeat kind 13's one-pair × 0.1 conversion exactly.
                        return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) Integer.parseInt(substring7, 16)) * 0.1d)}, 1));
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 18:
                ObdResponse obdResponse19 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse19, "it");
                try {
                    String cleanValue6 = StringsKt.replace(obdResponse19.raw, " ", "", false);
                    if (cleanValue6.length() >= 4) {
                        String substring8 = cleanValue6.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring8, "substring(...)");
                        return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) Integer.parseInt(substring8, 16)) * 0.1d)}, 1));
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 19:
                ObdResponse obdResponse20 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse20, "it");
                try {
                    String cleanValue7 = StringsKt.replace(obdResponse20.raw, " ", "", false);
                    if (cleanValue7.length() >= 4) {
                        String substring9 = cleanValue7.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring9, "substring(...)");
                        int gear = Integer.parseInt(substring9, 16);
                        // Values 0 to 6 map to the labels below, and any other value is returned
                        // as its decimal number, so 7 gives "7".
                        switch (gear) {
                            case 0:
                                return "P";
                            case 1:
                                return "R";
                            case 2:
                                return "N";
                            case 3:
                                return "D1";
                            case 4:
                                return "D2";
                            case 5:
                                return "D3";
                            case 6:
                                return "D4";
                        }
                        return String.valueOf(gear);
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 20:
                ObdResponse obdResponse21 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse21, "it");
                try {
                    String cleanValue8 = StringsKt.replace(obdResponse21.raw, " ", "", false);
                    if (cleanValue8.length() >= 4) {
                        String substring10 = cleanValue8.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(substring10, "substring(...)");
                        // Same −40 offset as kind 14.
                        return String.valueOf(Integer.parseInt(substring10, 16) - 40);
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 21:
                // Cast without a null check and outside any try, so a null or a different type
                // throws.
                UsbDevice device = (UsbDevice) obj;
                // toHexString gives lowercase digits with no leading zeros, so vendor id 1027
                // becomes "0x403".
                String vId = Integer.toHexString(device.getVendorId());
                String pId = Integer.toHexString(device.getProductId());
                String name = device.getDeviceName();
                return "VID: 0x" + vId + " PID: 0x" + pId + " (" + name + ")";
            case 22:
                ListItem listItem = (ListItem) obj;
                Intrinsics.checkNotNullParameter(listItem, "it");
                // Returns the error code alone. Kind 23 adds the detail in parentheses.
                return listItem.errorCode;
            case 23:
                ListItem item = (ListItem) obj;
                // No null check here. A null detail is appended as the text "null" by string
                // concatenation.
                return item.errorCode + " (" + item.detail + ")";
            case 24:
                ObdResponse obdResponse22 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse22, "it");
                try {
                    String raw14 = obdResponse22.getCleaned();
                    // Kinds 24 to 28 and the default each pass their own four-character marker to
                    // extractPayload and read from index 0 of what it returns.
                    String dataOnly14 = HexFrameParser.extractPayload(raw14, "032B");
                    if (dataOnly14 != null) {
                        Integer it2 = HexFrameParser.parseHexByte(dataOnly14, 0);
                        if (it2 != null) {
                            // Halves the byte: 0x64 is 100, giving 50.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) it2.intValue()) / 2.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 25:
                ObdResponse obdResponse23 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse23, "it");
                try {
                    String raw15 = obdResponse23.getCleaned();
                    String dataOnly15 = HexFrameParser.extractPayload(raw15, "4028");
                    if (dataOnly15 != null) {
                        Integer it3 = HexFrameParser.parseHexByte(dataOnly15, 0);
                        if (it3 != null) {
                            // Percent of full scale, as in kind 8: 255 gives 100.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) it3.intValue()) * 100.0d) / 255.0d}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 26:
                ObdResponse obdResponse24 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse24, "it");
                try {
                    String raw16 = obdResponse24.getCleaned();
                    String dataOnly16 = HexFrameParser.extractPayload(raw16, "4029");
                    if (dataOnly16 != null) {
                        Integer it4 = HexFrameParser.parseHexByte(dataOnly16, 0);
                        if (it4 != null) {
                            // −40 offset: 0x50 gives 40.
                            return String.valueOf(it4.intValue() - 40);
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 27:
                ObdResponse obdResponse25 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse25, "it");
                try {
                    String raw17 = obdResponse25.getCleaned();
                    String dataOnly17 = HexFrameParser.extractPayload(raw17, "2B0D");
                    if (dataOnly17 != null) {
                        Integer it5 = HexFrameParser.parseHexByte(dataOnly17, 0);
                        if (it5 != null) {
                            // The byte is returned unscaled as a decimal number.
                            return String.valueOf(it5.intValue());
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            case 28:
                ObdResponse obdResponse26 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse26, "it");
                try {
                    String raw18 = obdResponse26.getCleaned();
                    String dataOnly18 = HexFrameParser.extractPayload(raw18, "0461");
                    if (dataOnly18 != null) {
                        // parseHexWord is used here instead of parseHexByte, so a missing word
                        // gives N/A.
                        Integer it6 = HexFrameParser.parseHexWord(dataOnly18, 0);
                        if (it6 != null) {
                            // Divides by 64, then subtracts 40: 0x0A00 is 2560, giving 40 − 40 =
                            // 0.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) it6.intValue()) / 64.0d) - 40.0d}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
                break;
            default:
                ObdResponse obdResponse27 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse27, "it");
                try {
                    String raw19 = obdResponse27.getCleaned();
                    String dataOnly19 = HexFrameParser.extractPayload(raw19, "038F");
                    if (dataOnly19 != null) {
                        Integer it7 = HexFrameParser.parseHexWord(dataOnly19, 0);
                        if (it7 != null) {
                            // Same 1/64 scale without the offset: 2560 gives 40.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) it7.intValue()) / 64.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                    return "N/A";
                }
        }
        // Reached only when a reply-based branch found nothing to convert, and str is still "N/A"
        // at that point.
        return str;
    }
}
