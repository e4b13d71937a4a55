/*
 * Converts one OBD response into a display string, choosing among twenty-nine fixed conversions
 * plus a fallback by the index given at construction. invoke switches on index and hands the
 * response to one private converter. Each converter reads the response payload and finds its data
 * either by searching for a six-character hex header or through a HexFrameParser payload or frame
 * lookup. It then turns one or two hex bytes into a number with a fixed scale and offset. Results
 * come back as integer or fixed-decimal strings, with "N/A" when the header, frame or data is
 * missing.
 */
package app.obd3;

import android.util.Log;


import parser.HexFrameParser;
import obd.ObdResponse;

import java.util.Arrays;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

// Turns a raw OBD response into a display string; the index selects the conversion.
public final class ObdValueMapper implements Function1 {
    /**
     * Chooses the conversion that invoke runs: 0 to 28 each run one converter, and any other
     * value, negative ones included, runs the inline 621944 parse. It is final, so an instance
     * keeps one conversion for its whole life.
     */
    public final int index;

    public ObdValueMapper(int index) {
        this.index = index;
    }

    /**
     * Each branch casts the argument to ObdResponse, so any other type fails with
     * ClassCastException; case 28 does its cast inside the converter. Most converters catch their
     * own exceptions and return "N/A", but the two that log their raw input have no try block, so
     * parse errors there reach the caller.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return parseTemperatureFrom51((ObdResponse) obj);
            case 1:
                return parseVolumeFrom29((ObdResponse) obj);
            case 2:
                return parseHundredthsFrom621022((ObdResponse) obj);
            case 3:
                return parseValueFrom85((ObdResponse) obj);
            case 4:
                return parsePercentFrom621F5B((ObdResponse) obj);
            case 5:
                return parseScaledFrom621F9A((ObdResponse) obj);
            case 6:
                return parseTemperatureFrom6210B2((ObdResponse) obj);
            case 7:
                return parseOffsetFrom6210A1((ObdResponse) obj);
            case 8:
                return parseByteFrom28((ObdResponse) obj);
            case 9:
                return parseByteFrom620103((ObdResponse) obj);
            case 10:
                return parseSignedFrom47((ObdResponse) obj);
            case 11:
                return parseBoostFrom82((ObdResponse) obj);
            case 12:
                return parseScaledFrom621043((ObdResponse) obj);
            case 13:
                return parseScaledFrom03((ObdResponse) obj);
            case 14:
                return parseToyotaTransTemperature((ObdResponse) obj);
            case 15:
                return parseFrameByte8Temperature((ObdResponse) obj);
            case 16:
                return parseFrameByte7Temperature((ObdResponse) obj);
            case 17:
                return parseFrameWord9((ObdResponse) obj);
            case 18:
                return parseFrameWord4((ObdResponse) obj);
            case 19:
                return parseFrameBytes0And1((ObdResponse) obj);
            case 20:
                return parseFrameByte2((ObdResponse) obj);
            case 21:
                return parseFrameByte3Percent((ObdResponse) obj);
            case 22:
                return parseFrameByte11((ObdResponse) obj);
            case 23:
                return parseFrameByte6((ObdResponse) obj);
            case 24:
                return parseFrame1CTemperature((ObdResponse) obj);
            case 25:
                return parseFrameWord0Quarter((ObdResponse) obj);
            case 26:
                return parseTemperatureFrom621946((ObdResponse) obj);
            case 27:
                return parseTemperatureFrom621947((ObdResponse) obj);
            case 28:
                return parseRawTemperature(obj);
            default:
                ObdResponse resp_ = (ObdResponse) obj;
                try {
                    String resp = resp_.getPayload();
                    // The header match ignores case, and ten characters from the header start are
                    // needed: six of header, then two hex bytes joined first-byte-high. The value
                    // times 0.25 is truncated by the int cast, e.g. bytes 0F A3 give 4003 × 0.25 =
                    // 1000.75, shown as "1000".
                    int i = StringsKt.indexOf(resp, "621944", 0, true);
                    if (i >= 0) {
                        if (resp.length() >= i + 10) {
                            String substring = resp.substring(i + 6, i + 8);
                            // checkRadix only validates the radix argument, which passes for 16.
                            // Parsing is left to Integer.parseInt, whose NumberFormatException on
                            // non-hex text is caught below.
                            CharsKt.checkRadix(16);
                            int substring_ = Integer.parseInt(substring, 16);
                            String substring2 = resp.substring(i + 8, i + 10);
                            CharsKt.checkRadix(16);
                            int substring2_ = Integer.parseInt(substring2, 16);
                            return String.valueOf((int) ((substring_ * 256 + substring2_) * 0.25));
                        }
                    }
                } catch (Exception e) {
                }
                // Reached when the header is absent, fewer than ten characters follow its start,
                // or parsing threw.
                return "N/A";
        }
    }

    /**
     * Reads the two bytes after the 621943 header as one value, first byte high, multiplies by 0.1
     * and subtracts 273.15, logging the raw payload and the result. Example: bytes 0B B8 give 3000
     * × 0.1 − 273.15 ≈ 26.85. The header search is case-sensitive, and a non-hex byte pair makes
     * Integer.parseInt throw to the caller.
     */
    private final Object parseRawTemperature(Object v) {
        ObdResponse vv = (ObdResponse) v;
        String resp = vv.getPayload();
        Log.d("VAGDSGClutchTemp", "Raw response: " + resp);

        String sigHex = "621943";
        int i = StringsKt.indexOf(resp, sigHex, 0, false);
        if (i == -1 || resp.length() < i + 10) {
            Log.w("VAGDSGClutchTemp", "Identifier not found or insufficient data");
            return "N/A";
        }

        String hh = resp.substring(i + 6, i + 8);
        int parseInt = Integer.parseInt(hh, 16);
        String ll = resp.substring(i + 8, i + 10);
        double raw = ((double) ((parseInt * 256) + Integer.parseInt(ll, 16))) * 0.1d;
        double temp = raw - 273.15d;
        Log.d("VAGDSGClutchTemp", "Parsed temp: " + temp + "°C");
        // String.format without a Locale uses the default locale, so the decimal separator can be
        // a comma; this holds for every formatted result in this class.
        return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(temp)}, 1));
    }

    /**
     * Divides the value parseHexWord reads at offset 0 of the text after the case-insensitive
     * 621022 header by 100, so a raw 1234 gives "12.34".
     */
    private final Object parseHundredthsFrom621022(ObdResponse r) {
        try {
            String payload = r.getPayload();

            String sigHex = "621022";
            int sig_index = StringsKt.indexOf(payload, sigHex, 0, true);
            if (sig_index < 0) {
                return "N/A";
            }

            // Data follows the six-character response header.
            String data = payload.substring(sig_index + 6);

            Integer raw = HexFrameParser.parseHexWord(data, 0);
            if (raw == null) {
                return "N/A";
            }
            double v = raw.intValue() / 100.0;
            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(v)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Scales byte 6 of the frame found for "01" linearly onto 0 to 18.79: 255 gives "18.79" and
     * 128 gives "9.43".
     */
    private final Object parseFrameByte6(ObdResponse r) {
        try {
            String fb = HexFrameParser.findFrame(r.getPayload(), "01");
            if (fb == null) {
                return "N/A";
            }
            Integer pid_1_A = HexFrameParser.readByte(fb, 6);
            if (pid_1_A == null) {
                return "N/A";
            }
            double v = ((((double) pid_1_A.intValue()) * 18.79d) / 255.0d);
            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(v)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Joins readByte positions 4 and 5 of the "01" frame into one value, first byte high, and
     * scales by 0.1, e.g. 01 00 = 256 gives "25.6".
     */
    private final Object parseFrameWord4(ObdResponse r) {
        try {
            String frame = HexFrameParser.findFrame(r.getPayload(), "01");
            if (frame == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(frame, 4);
            if (A == null) {
                return "N/A";
            }
            int aValue = A.intValue();
            Integer B = HexFrameParser.readByte(frame, 5);
            if (B == null) {
                return "N/A";
            }
            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) ((aValue * 256) + B.intValue())) * 0.1d)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Uses the same layout and formula as the 621943 reader: two bytes after the header, times
     * 0.1, minus 273.15. Here the header search ignores case, and any failure returns "N/A"
     * instead of throwing.
     */
    private final Object parseTemperatureFrom621946(ObdResponse r) {
        try {
            String resp = r.getPayload();
            int i = StringsKt.indexOf(resp, "621946", 0, true);
            if (i >= 0 && resp.length() >= i + 10) {
                String substring = resp.substring(i + 6, i + 8);
                CharsKt.checkRadix(16);
                int parseInt = Integer.parseInt(substring, 16);
                String substring2 = resp.substring(i + 8, i + 10);
                CharsKt.checkRadix(16);
                double temp = (parseInt * 256 + Integer.parseInt(substring2, 16)) * 0.1 - 273.15;
                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(temp)}, 1));
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Identical to the 621946 reader except for the 621947 header, so a change to the scale or the
     * length check belongs in both.
     */
    private final Object parseTemperatureFrom621947(ObdResponse r) {
        try {
            String resp = r.getPayload();
            int i = StringsKt.indexOf(resp, "621947", 0, true);
            if (i >= 0 && resp.length() >= i + 10) {
                String substring = resp.substring(i + 6, i + 8);
                CharsKt.checkRadix(16);
                int parseInt = Integer.parseInt(substring, 16);
                String substring2 = resp.substring(i + 8, i + 10);
                CharsKt.checkRadix(16);
                double temp = (parseInt * 256 + Integer.parseInt(substring2, 16)) * 0.1 - 273.15;
                return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(temp)}, 1));
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Multiplies the value parsed from the "03" payload by 256/200, that is 1.28, so 100 gives
     * "128.0".
     */
    private final Object parseScaledFrom03(ObdResponse u) {
        try {
            String payload = HexFrameParser.extractPayload(u.getPayload(), "03");

            if (payload != null) {
                Integer value = HexFrameParser.parseHexInt(payload);
                if (value != null) {
                    double ret = value.intValue() * 256.0 / 200.0;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(ret)}, 1));
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    private final Object parseVolumeFrom29(ObdResponse u) {
        try {
            String payload = HexFrameParser.extractPayload(u.getPayload(), "29");
            if (payload != null) {
                Integer parseHexInt = HexFrameParser.parseHexInt(payload);
                if (parseHexInt != null) {

                    // Multiplying by 500/3785 and then by 3.785 below cancels to half the raw
                    // value, within floating-point rounding: 100 gives 13.21… here and "50.0" once
                    // formatted.
                    double ret = (parseHexInt.intValue() * 500.0) / 3785.0;

                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(ret * 3.785)}, 1));
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Returns the value parsed from the "85" payload as a plain integer with no scaling; a null
     * payload or value gives "N/A".
     */
    private final Object parseValueFrom85(ObdResponse r) {
        try {
            String payload = HexFrameParser.extractPayload(r.getPayload(), "85");
            if (payload != null) {
                Integer value = HexFrameParser.parseHexInt(payload);
                if (value != null) {
                    return String.valueOf(value.intValue());
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Reads the byte at offset 0 of the "28" payload and returns it unscaled as a decimal integer.
     */
    private final Object parseByteFrom28(ObdResponse r) {
        try {
            String frame = HexFrameParser.extractPayload(r.getPayload(), "28");
            if (frame == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.parseHexByte(frame, 0);
            if (A == null) {
                return "N/A";
            }
            return String.valueOf(A.intValue());
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Needs at least 16 characters in the "51" payload. It reads characters 14 and 15 as one hex
     * byte and subtracts 40: "5A" = 90 gives "50" and "00" gives "-40".
     */
    private final Object parseTemperatureFrom51(ObdResponse r) {
        try {
            String payload = HexFrameParser.extractPayload(r.getPayload(), "51");

            if (payload == null) {
                return "N/A";
            }
            if (payload.length() < 16) {
                return "N/A";
            }
            String substring = payload.substring(
                    14,
                    16
            );
            // toIntOrNull gives null for unparseable text, which is mapped to "N/A".
            Integer parseIntRadix = StringsKt.toIntOrNull(substring, 16);
            if (parseIntRadix == null) {
                return "N/A";
            }

            return String.valueOf(parseIntRadix.intValue() - 40);
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Divides the value parseHexWord reads at offset 0 of the "82" payload by 256 and subtracts
     * 40, so 0x2800 = 10240 gives "0.0" and 0x0000 gives "-40.0".
     */
    private final Object parseBoostFrom82(ObdResponse u) {
        try {
            String payload = HexFrameParser.extractPayload(u.getPayload(), "82");
            if (payload != null) {
                Integer parseHexWord = HexFrameParser.parseHexWord(payload, 0);
                if (parseHexWord != null) {

                    double ret = (((double) parseHexWord.intValue()) / 256.0) - 40.0;

                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(ret)}, 1));
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    private final Object parseSignedFrom47(ObdResponse u) {
        try {
            String payload = HexFrameParser.extractPayload(u.getPayload(), "47");

            if (payload != null) {
                // The value is read at offset 6 of the "47" payload, not at its start.
                Integer parseHexWord = HexFrameParser.parseHexWord(payload, 6);
                if (parseHexWord != null) {
                    // The 3276.8 offset is subtracted from the unsigned word; e.g. a raw 0x0000
                    // gives -3276.8 and 0xFFFF gives 3276.7.
                    double dv = (((double) parseHexWord.intValue()) / 10.0d) - 3276.8d;

                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(dv)}, 1));
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Finds 620103 case-insensitively and returns, unscaled, the byte parseHexByte reads at offset
     * 2 of the text that follows the header.
     */
    private final Object parseByteFrom620103(ObdResponse r) {
        try {
            String sig = "620103";
            int i = StringsKt.indexOf(r.getPayload(), sig, 0, true);
            if (i < 0) {
                return "N/A";
            }
            String substring_ = r.getPayload().substring(i + sig.length());
            Integer A = HexFrameParser.parseHexByte(substring_, 2);

            if (A != null) {
                return String.valueOf(A.intValue());
            }
            return "N/A";
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Subtracts 40 from byte 0 of the frame found for "1C", so 0x5A gives "50" and 0x00 gives
     * "-40".
     */
    private final Object parseFrame1CTemperature(ObdResponse r) {
        try {
            String fb = HexFrameParser.findFrame(r.getPayload(), "1C");
            if (fb == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(fb, 0);
            if (A == null) {
                return "N/A";
            }
            return String.valueOf(A.intValue() - 40);
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Combines bytes 0 and 1 of the "01" frame, first byte high, and divides by 4: 1A F8 = 6904
     * gives "1726.00".
     */
    private final Object parseFrameWord0Quarter(ObdResponse r) {
        try {
            String fb = HexFrameParser.findFrame(r.getPayload(), "01");
            if (fb == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(fb, 0);
            if (A == null) {
                return "N/A";
            }
            int aValue = A.intValue();
            Integer B = HexFrameParser.readByte(fb, 1);
            if (B == null) {
                return "N/A";
            }
            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((aValue * 256) + B.intValue()) / 4.0)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    private final Object parseFrameBytes0And1(ObdResponse r) {
        try {
            String fb = HexFrameParser.findFrame(r.getPayload(), "01");
            if (fb == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(fb, 0);
            if (A == null) {
                return "N/A";
            }
            int aValue = A.intValue();
            Integer B = HexFrameParser.readByte(fb, 1);
            if (B == null) {
                return "N/A";
            }
            // Because 16320 is 64 × 255, the two terms reduce to 64 × byte0 + 64 × byte1 / 255,
            // e.g. bytes 01 FF give 64 + 64 = "128". %.0f rounds to a whole number.
            return String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(B.intValue() * 64.0 / 255.0 + aValue * 16320.0 / 255.0)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Returns byte 2 of the "01" frame unscaled.
     */
    private final Object parseFrameByte2(ObdResponse r) {
        try {
            String fb = HexFrameParser.findFrame(r.getPayload(), "01");
            if (fb == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(fb, 2);
            if (A == null) {
                return "N/A";
            }
            return String.valueOf(A.intValue());
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Reads one byte right after the 620167 header and subtracts 40, e.g. 5A = 90 gives "50". The
     * search is case-sensitive, and with no try block a non-hex pair throws NumberFormatException
     * to the caller instead of giving "N/A".
     */
    private final Object parseToyotaTransTemperature(ObdResponse r) {
        String raw = r.getPayload();

        Log.d("ToyotaTransTemp", "Raw response: " + raw);
        String str = "620167";
        int i = StringsKt.indexOf(raw, str, 0, false);
        if (i == -1) {
            Log.w("ToyotaTransTemp", "Identifier not found or insufficient data");
            return "N/A";
        }
        // Counts the characters left after the six-character header; fewer than two means no whole
        // byte, logged with the same warning as a missing header.
        if ((raw.length() - (i + 6)) < 2) {
            Log.w("ToyotaTransTemp", "Identifier not found or insufficient data");
            return "N/A";
        }

        String substring = raw.substring(i + 6, (i + 6) + 2);
        int temp = Integer.parseInt(substring, 16) - 40;
        Log.d("ToyotaTransTemp", "Parsed temp: " + temp + "°C");

        return String.valueOf(temp);
    }

    /**
     * Maps byte 3 of the "01" frame onto 0 to 100: 255 gives "100.0" and 128 gives "50.2".
     */
    private final Object parseFrameByte3Percent(ObdResponse r) {
        try {
            String frame = HexFrameParser.findFrame(r.getPayload(), "01");
            if (frame == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(frame, 3);
            if (A == null) {
                return "N/A";
            }
            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((((double) A.intValue()) * 100.0d) / 255.0d)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Centres byte 11 of the "01" frame on 128 in half steps: 0x80 gives "0.0", 0x00 gives "-64.0"
     * and 0xFF gives "63.5".
     */
    private final Object parseFrameByte11(ObdResponse r) {
        try {
            String frame = HexFrameParser.findFrame(r.getPayload(), "01");
            if (frame == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(frame, 11);
            if (A == null) {
                return "N/A";
            }
            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((A.intValue() - 128) * 0.5)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Subtracts 32768 from the value read after the case-insensitive 6210A1 header, so 0x8000
     * gives "0" and 0x0000 gives "-32768".
     */
    private final Object parseOffsetFrom6210A1(ObdResponse u) {
        try {
            String sig = "6210A1";
            int i = StringsKt.indexOf(u.getPayload(), sig, 0, true);
            if (i >= 0) {
                String substring_ = u.getPayload().substring(i + sig.length());
                Integer raw = HexFrameParser.parseHexWord(substring_, 0);
                if (raw != null) {
                    return String.valueOf(raw.intValue() - 32768);
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Subtracts 40 from the value parseHexInt reads from the text after the case-insensitive
     * 6210B2 header, so a value of 90 gives "50".
     */
    private final Object parseTemperatureFrom6210B2(ObdResponse u) {
        try {
            String sig = "6210B2";
            int i = StringsKt.indexOf(u.getPayload(), sig, 0, true);
            if (i >= 0) {
                String substring_ = u.getPayload().substring(i + sig.length());
                Integer raw = HexFrameParser.parseHexInt(substring_);
                if (raw != null) {
                    return String.valueOf(raw.intValue() - 40);
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Scales the value after the 621F5B header by 100/255, so 255 gives "100.0" and 64 gives
     * "25.1".
     */
    private final Object parsePercentFrom621F5B(ObdResponse u) {
        try {
            String sig = "621F5B";
            int i = StringsKt.indexOf(u.getPayload(), sig, 0, true);
            if (i >= 0) {
                String substring_ = u.getPayload().substring(i + sig.length());
                Integer raw = HexFrameParser.parseHexInt(substring_);
                if (raw != null) {
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(raw.intValue() * 100.0 / 255.0)}, 1));
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Multiplies the value after the 621043 header by 25 in int arithmetic, so 40 gives "1000".
     */
    private final Object parseScaledFrom621043(ObdResponse u) {
        try {
            String sig = "621043";
            int i = StringsKt.indexOf(u.getPayload(), sig, 0, true);
            if (i >= 0) {
                String substring_ = u.getPayload().substring(i + sig.length());
                Integer raw = HexFrameParser.parseHexInt(substring_);
                if (raw != null) {
                    return String.valueOf(raw.intValue() * 25);
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    private final Object parseScaledFrom621F9A(ObdResponse u) {
        try {
            String sig = "621F9A";
            int i = StringsKt.indexOf(u.getPayload(), sig, 0, true);
            if (i >= 0) {
                String substring_ = u.getPayload().substring(i + sig.length());
                Integer raw = HexFrameParser.parseHexWord(substring_, 4);
                if (raw != null) {
                    int v = raw.intValue();
                    // 156.25 / 10000 equals 1/64, so the value read at offset 4 after the 621F9A
                    // header is divided by 64: 6400 gives "100.00".
                    double v2 = v * 156.25 / 10000.0;
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(v2)}, 1));
                }
            }
        } catch (Exception e) {
        }
        return "N/A";
    }

    /**
     * Maps byte 8 of the "01" frame linearly onto -48.0 to 143.3: 0 gives "-48.0" and 255 gives
     * 191.3 − 48 = "143.3".
     */
    private final Object parseFrameByte8Temperature(ObdResponse r) {
        try {
            String frame = HexFrameParser.findFrame(r.getPayload(), "01");
            if (frame == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(frame, 8);
            if (A == null) {
                return "N/A";
            }
            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((((double) A.intValue()) * 191.3d) / 255.0d) - 48.0d)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Applies the byte-8 formula to byte 7, so 128 gives 96.03 − 48 = "48.0".
     */
    private final Object parseFrameByte7Temperature(ObdResponse r) {
        try {
            String frame = HexFrameParser.findFrame(r.getPayload(), "01");
            if (frame == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(frame, 7);
            if (A == null) {
                return "N/A";
            }
            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((((double) A.intValue()) * 191.3d) / 255.0d) - 48.0d)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Combines bytes 9 and 10 of the "01" frame, first byte high, and scales by 0.005: 80 00 =
     * 32768 gives "163.84".
     */
    private final Object parseFrameWord9(ObdResponse r) {
        try {
            String frame = HexFrameParser.findFrame(r.getPayload(), "01");
            if (frame == null) {
                return "N/A";
            }
            Integer A = HexFrameParser.readByte(frame, 9);
            if (A == null) {
                return "N/A";
            }
            int aValue = A.intValue();
            Integer B = HexFrameParser.readByte(frame, 10);
            if (B == null) {
                return "N/A";
            }
            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) ((aValue * 256) + B.intValue())) * 0.005d)}, 1));
        } catch (Exception e) {
            return "N/A";
        }
    }
}
