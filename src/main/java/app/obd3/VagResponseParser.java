/*
 * Turns the cleaned hex text of an ObdResponse into a display string, using a numeric selector
 * fixed at construction to pick one decoding routine. Some routines search directly for a
 * six-character marker such as "621949" and read the hex pairs that follow it. Others pass a
 * four-character identifier to HexFrameParser.extractPayload and read a byte or word from the
 * returned payload. Each routine then scales, offsets or maps the number and formats it. The
 * selector is the only state, so one instance can decode any number of responses, and selectors
 * outside 0 to 28 use the default routine.
 */
package app.obd3;

import android.util.Log;


import kotlin.jvm.functions.Function1;
import parser.HexFrameParser;
import obd.ObdResponse;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Turns a raw diagnostic response into a display value; {@code type} selects which value is read.
 * Every parser yields "N/A" when the value is missing or cannot be parsed.
 */
public final class VagResponseParser implements Function1 {
    /**
     * Read only by the switch in invoke: 0 to 28 select a specific routine, and any other value,
     * including a negative one, takes the default branch.
     */
    public final int type;

    /**
     * Stores the selector without checking its range, so an unknown type is not rejected here and
     * simply decodes as the default case.
     */
    public VagResponseParser(int type) {
        this.type = type;
    }

    // PID 2605: unsigned value scaled by 0.2.
    private final Object formatFifthScaled(Object obj) {
        // The cast and the null check run before the try, so a null or non-ObdResponse argument
        // throws instead of producing "N/A".
        ObdResponse obdResponse = (ObdResponse) obj;
        Intrinsics.checkNotNullParameter(obdResponse, "it");
        try {
            // A null payload, meaning identifier 2605 was not found, falls through to the "N/A"
            // return.
            String data = HexFrameParser.extractPayload(obdResponse.getCleaned(), "2605");
            if (data != null) {
                // Reads the byte at offset 0 of the payload; a null from the parser also ends in
                // "N/A".
                Integer value = HexFrameParser.parseHexByte(data, 0);
                if (value != null) {
                    Object[] args = new Object[1];
                    // Unsigned steps of 0.2. For example, byte 0x64 = 100 gives 20.0 and prints
                    // "20.0"; the full range is 0.0 for 0x00 up to 51.0 for 0xFF.
                    args[0] = Double.valueOf(((double) value.intValue()) * 0.2d);
                    // The copied array still holds the single argument. String.format with no
                    // Locale uses the device default, so the decimal separator may be a comma.
                    return String.format("%.1f", Arrays.copyOf(args, args.length));
                }
            }
            return "N/A";
        } catch (Exception e) {
            return "N/A";
        }
    }

    // PID 112C: signed 16-bit value scaled by 0.01.
    private final Object formatSignedHundredths(Object obj) {
        // Same entry rules as the helper above: a wrong argument type or null throws before the
        // try is reached.
        ObdResponse obdResponse = (ObdResponse) obj;
        Intrinsics.checkNotNullParameter(obdResponse, "it");
        try {
            // The payload for identifier 112C is read as a 16-bit word at offset 0, which is then
            // treated as signed.
            String data = HexFrameParser.extractPayload(obdResponse.getCleaned(), "112C");
            if (data != null) {
                Integer value = HexFrameParser.parseHexWord(data, 0);
                if (value != null) {
                    int unsigned = value;
                    // Two's-complement reinterpretation. For example, 0xFF38 = 65336 exceeds
                    // 32767, so it becomes 65336 - 65536 = -200; 0 to 32767 stay as they are.
                    if (unsigned > 32767) {
                        value = unsigned - 65536;
                    }
                } else {
                    value = null;
                }
                if (value != null) {
                    Object[] args = new Object[1];
                    // Hundredths of the signed value: -200 gives -2.00. The output range is
                    // -327.68 to 327.67, always with two decimals.
                    args[0] = Double.valueOf(((double) value.intValue()) * 0.01d);
                    return String.format("%.2f", Arrays.copyOf(args, args.length));
                }
            }
            return "N/A";
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Dispatches on type to one decoder. In each branch, casting obj and the null check happen
     * before any try block, so callers must pass a non-null ObdResponse; otherwise an exception
     * escapes rather than "N/A".
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ObdResponse obdResponse = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse, "it");
                try {
                    String raw = obdResponse.getCleaned();
                    // The search ignores case because the last argument is true, so lowercase hex
                    // also matches. Only the first occurrence from index 0 is used.
                    int indexOf = StringsKt.indexOf(raw, "621949", 0, true);
                    // Requires the six marker characters plus four data characters. A shorter tail
                    // returns "N/A" here instead of letting substring throw.
                    if (indexOf >= 0 && raw.length() >= indexOf + 10) {
                        // The high byte is the two characters right after the marker (offsets 6 to
                        // 7), and the low byte follows at 8 to 9.
                        String substring = raw.substring(indexOf + 6, indexOf + 8);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        // Only validates the radix argument, which is always 16 here, so it never
                        // throws in these branches.
                        CharsKt.checkRadix(16);
                        int parseInt = Integer.parseInt(substring, 16);
                        String substring2 = raw.substring(indexOf + 8, indexOf + 10);
                        Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                        CharsKt.checkRadix(16);
                        // A big-endian word in tenths, minus 273.15. For example, 0x0B 0xB8 = 3000
                        // gives 300.0 - 273.15, about 26.85, before it is rounded to one decimal.
                        double parseInt2 = ((double) ((Integer.parseInt(substring2, 16) + (parseInt * 256)) * 0.1)) - 273.15d;
                        Object[] args = new Object[1];
                        args[0] = Double.valueOf(parseInt2);
                        return String.format("%.1f", Arrays.copyOf(args, args.length));
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 1:
                ObdResponse obdResponse2 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse2, "it");
                try {
                    String raw2 = obdResponse2.getCleaned();
                    // Uses the same case-insensitive search and four-character bounds check as
                    // case 0, with marker 621948.
                    int indexOf2 = StringsKt.indexOf(raw2, "621948", 0, true);
                    if (indexOf2 >= 0 && raw2.length() >= indexOf2 + 10) {
                        String substring3 = raw2.substring(indexOf2 + 6, indexOf2 + 8);
                        Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                        CharsKt.checkRadix(16);
                        int parseInt3 = Integer.parseInt(substring3, 16);
                        String substring4 = raw2.substring(indexOf2 + 8, indexOf2 + 10);
                        Intrinsics.checkNotNullExpressionValue(substring4, "substring(...)");
                        CharsKt.checkRadix(16);
                        // Tenths with no offset: 0x01 0xF4 = 500 gives 50.0, which the two-decimal
                        // format prints as "50.00".
                        double parseInt4 = ((double) (Integer.parseInt(substring4, 16) + (parseInt3 * 256))) * 0.1d;
                        Object[] args2 = Arrays.copyOf(new Object[]{Double.valueOf(parseInt4)}, 1);
                        return String.format("%.2f", Arrays.copyOf(args2, args2.length));
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 2:
                ObdResponse obdResponse3 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse3, "it");
                try {
                    String raw3 = obdResponse3.getCleaned();
                    // Uses the same marker layout and bounds as case 0, with marker 621945.
                    int indexOf3 = StringsKt.indexOf(raw3, "621945", 0, true);
                    if (indexOf3 >= 0 && raw3.length() >= indexOf3 + 10) {
                        String substring5 = raw3.substring(indexOf3 + 6, indexOf3 + 8);
                        Intrinsics.checkNotNullExpressionValue(substring5, "substring(...)");
                        CharsKt.checkRadix(16);
                        int parseInt5 = Integer.parseInt(substring5, 16);
                        String substring6 = raw3.substring(indexOf3 + 8, indexOf3 + 10);
                        Intrinsics.checkNotNullExpressionValue(substring6, "substring(...)");
                        CharsKt.checkRadix(16);
                        // Quarter units truncated toward zero by the int cast. For example, 0x0C
                        // 0x35 = 3125 gives 781.25 and returns "781", with no decimals.
                        return String.valueOf((int) (((double) (Integer.parseInt(substring6, 16) + (parseInt5 * 256))) * 0.25d));
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 3:
                ObdResponse obdResponse4 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse4, "it");
                String raw4 = obdResponse4.getCleaned();
                Log.d("VAGGearPosition", "Raw response: " + raw4);
                // This branch and the next two have no try block; a malformed hex pair here is
                // turned into "N/A" by checking the parsed value.
                int indexOf4 = StringsKt.indexOf(raw4, "621941", 0, false);
                // The search is case-sensitive here (last argument false), unlike cases 0 to 2.
                // Only one data byte (two characters after the marker) is required.
                if (indexOf4 == -1 || raw4.length() < indexOf4 + 8) {
                    Log.w("VAGGearPosition", "Identifier not found or insufficient data");
                    return "N/A";
                }
                String gear;
                // Characters 6 to 7 after the marker hold the one-byte gear code; toIntOrNull
                // returns null on non-hex input instead of throwing.
                Integer gearCode = StringsKt.toIntOrNull(raw4.substring(indexOf4 + 6, indexOf4 + 8), 16);
                if (gearCode == null) {
                    return "N/A";
                }
                // Switching on the boxed Integer unboxes it, which is safe because of the null
                // check above. Codes 0 to 10 map to labels, so code 5 gives "D2", and codes 11 to
                // 255 give "Unknown".
                switch (gearCode) {
                    case 0:
                        gear = "P";
                        break;
                    case 1:
                        gear = "R";
                        break;
                    case 2:
                        gear = "N";
                        break;
                    case 3:
                        gear = "D";
                        break;
                    case 4:
                        gear = "D1";
                        break;
                    case 5:
                        gear = "D2";
                        break;
                    case 6:
                        gear = "D3";
                        break;
                    case 7:
                        gear = "D4";
                        break;
                    case 8:
                        gear = "D5";
                        break;
                    case 9:
                        gear = "D6";
                        break;
                    case 10:
                        gear = "D7";
                        break;
                    default:
                        gear = "Unknown";
                        break;
                }
                Log.d("VAGGearPosition", "Parsed gear: ".concat(gear));
                return gear;
            case 4:
                ObdResponse obdResponse5 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse5, "it");
                String raw5 = obdResponse5.getCleaned();
                Log.d("VAGTransMode", "Raw response: " + raw5);
                // Uses the same case-sensitive search and one-byte bounds check as case 3, with
                // marker 621942.
                int indexOf5 = StringsKt.indexOf(raw5, "621942", 0, false);
                if (indexOf5 == -1 || raw5.length() < indexOf5 + 8) {
                    Log.w("VAGTransMode", "Identifier not found or insufficient data");
                    return "N/A";
                }
                Integer modeCode = StringsKt.toIntOrNull(raw5.substring(indexOf5 + 6, indexOf5 + 8), 16);
                if (modeCode == null) {
                    return "N/A";
                }
                // Unboxing is safe because modeCode has just been checked for null.
                int parseInt6 = modeCode;
                // The nested conditional acts as a lookup: 0 gives Normal, 1 Sport, 2 Tiptronic
                // and 3 Manual. Any other code is echoed, so 7 returns "Mode 7".
                String value = parseInt6 != 0 ? parseInt6 != 1 ? parseInt6 != 2 ? parseInt6 != 3 ? "Mode " + parseInt6 : "Manual" : "Tiptronic" : "Sport" : "Normal";
                Log.d("VAGTransMode", "Parsed mode: " + value);
                return value;
            case 5:
                ObdResponse obdResponse6 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse6, "it");
                String raw6 = obdResponse6.getCleaned();
                Log.d("VAGTransTemp", "Raw response: " + raw6);
                int indexOf6 = StringsKt.indexOf(raw6, "621940", 0, false);
                // Needs two data bytes, ten characters from the marker, unlike the one-byte check
                // in cases 3 and 4; the search is still case-sensitive.
                if (indexOf6 == -1 || raw6.length() < indexOf6 + 10) {
                    Log.w("VAGTransTemp", "Identifier not found or insufficient data");
                    return "N/A";
                }
                String substring9 = raw6.substring(indexOf6 + 6, indexOf6 + 8);
                Intrinsics.checkNotNullExpressionValue(substring9, "substring(...)");
                String substring10 = raw6.substring(indexOf6 + 8, indexOf6 + 10);
                Intrinsics.checkNotNullExpressionValue(substring10, "substring(...)");
                Integer tempHigh = StringsKt.toIntOrNull(substring9, 16);
                Integer tempLow = StringsKt.toIntOrNull(substring10, 16);
                // Both bytes must parse as hex; if either fails the result is "N/A", which keeps
                // this try-less branch from throwing.
                if (tempHigh == null || tempLow == null) {
                    return "N/A";
                }
                // Same formula as case 0: 0x0B 0xB8 = 3000 gives about 26.85. The debug log shows
                // the unrounded double, while the returned string has one decimal.
                double rawVal = (((double) ((tempHigh * 256) + tempLow)) * 0.1d) - 273.15d;
                Log.d("VAGTransTemp", "Parsed temp: " + rawVal + "°C");
                Object[] args3 = Arrays.copyOf(new Object[]{Double.valueOf(rawVal)}, 1);
                return String.format("%.1f", Arrays.copyOf(args3, args3.length));
            case 6:
                ObdResponse obdResponse7 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse7, "it");
                try {
                    String raw7 = obdResponse7.getCleaned();
                    // Only the marker's presence is checked first. substring(indexOf7 + 6) cannot
                    // go out of range because the marker itself fills those six characters, though
                    // the rest may be empty.
                    int indexOf7 = StringsKt.indexOf(raw7, "621150", 0, false);
                    if (indexOf7 != -1) {
                        String substring11 = raw7.substring(indexOf7 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring11, "substring(...)");
                        // take returns at most four characters, and fewer when the response is
                        // short; the length check below sends short tails to "N/A".
                        String head = StringsKt.take(substring11, 4);
                        if (head.length() >= 4) {
                            String substring12 = head.substring(0, 2);
                            Intrinsics.checkNotNullExpressionValue(substring12, "substring(...)");
                            CharsKt.checkRadix(16);
                            int parseInt7 = Integer.parseInt(substring12, 16);
                            String substring13 = head.substring(2, 4);
                            Intrinsics.checkNotNullExpressionValue(substring13, "substring(...)");
                            CharsKt.checkRadix(16);
                            // A big-endian word divided by 100: 0x04 0xD2 = 1234 gives "12.34".
                            double parseInt8 = (((double) ((Integer.parseInt(substring13, 16) + (parseInt7 * 256)))) / 100.0d);
                            Object[] args4 = new Object[1];
                            args4[0] = Double.valueOf(parseInt8);
                            return String.format("%.2f", Arrays.copyOf(args4, args4.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 7:
                ObdResponse obdResponse8 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse8, "it");
                try {
                    String raw8 = obdResponse8.getCleaned();
                    // Uses the same case-sensitive search and four-character take as case 6, with
                    // marker 621156.
                    int indexOf8 = StringsKt.indexOf(raw8, "621156", 0, false);
                    if (indexOf8 != -1) {
                        String substring14 = raw8.substring(indexOf8 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring14, "substring(...)");
                        String head2 = StringsKt.take(substring14, 4);
                        if (head2.length() >= 4) {
                            String substring15 = head2.substring(0, 2);
                            Intrinsics.checkNotNullExpressionValue(substring15, "substring(...)");
                            CharsKt.checkRadix(16);
                            int parseInt9 = Integer.parseInt(substring15, 16);
                            String substring16 = head2.substring(2, 4);
                            Intrinsics.checkNotNullExpressionValue(substring16, "substring(...)");
                            CharsKt.checkRadix(16);
                            // A raw big-endian word with no scaling: 0x1F 0x40 gives "8000", and
                            // the range is 0 to 65535.
                            return String.valueOf(Integer.parseInt(substring16, 16) + (parseInt9 * 256));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 8:
                ObdResponse obdResponse9 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse9, "it");
                try {
                    String raw9 = obdResponse9.getCleaned();
                    int indexOf9 = StringsKt.indexOf(raw9, "621151", 0, false);
                    if (indexOf9 != -1) {
                        String substring17 = raw9.substring(indexOf9 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring17, "substring(...)");
                        // Takes at most two characters, and the check below only requires one, so
                        // a lone trailing digit still parses; for example "A" gives 10.
                        String head3 = StringsKt.take(substring17, 2);
                        if (head3.length() > 0) {
                            CharsKt.checkRadix(16);
                            // Any nonzero value returns "Активна" and zero returns "Неактивна". A
                            // non-hex pair makes parseInt throw, which the catch turns into "N/A".
                            return Integer.parseInt(head3, 16) > 0 ? "Активна" : "Неактивна";
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 9:
                ObdResponse obdResponse10 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse10, "it");
                try {
                    String raw10 = obdResponse10.getCleaned();
                    // Uses the same layout and hundredths scaling as case 6, with marker 62114C:
                    // 0x27 0x10 = 10000 gives "100.00".
                    int indexOf10 = StringsKt.indexOf(raw10, "62114C", 0, false);
                    if (indexOf10 != -1) {
                        String substring18 = raw10.substring(indexOf10 + 6);
                        Intrinsics.checkNotNullExpressionValue(substring18, "substring(...)");
                        String head4 = StringsKt.take(substring18, 4);
                        if (head4.length() >= 4) {
                            String substring19 = head4.substring(0, 2);
                            Intrinsics.checkNotNullExpressionValue(substring19, "substring(...)");
                            CharsKt.checkRadix(16);
                            int parseInt10 = Integer.parseInt(substring19, 16);
                            String substring20 = head4.substring(2, 4);
                            Intrinsics.checkNotNullExpressionValue(substring20, "substring(...)");
                            CharsKt.checkRadix(16);
                            double parseInt11 = (((double) ((Integer.parseInt(substring20, 16) + (parseInt10 * 256)))) / 100.0d);
                            Object[] args5 = new Object[1];
                            args5[0] = Double.valueOf(parseInt11);
                            return String.format("%.2f", Arrays.copyOf(args5, args5.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 10:
                ObdResponse obdResponse11 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse11, "it");
                try {
                    // Identifier 2603 holds one byte, multiplied by 100 with no decimals: 0x1E =
                    // 30 gives "3000".
                    String data10 = HexFrameParser.extractPayload(obdResponse11.getCleaned(), "2603");
                    if (data10 != null) {
                        Integer value10 = HexFrameParser.parseHexByte(data10, 0);
                        if (value10 != null) {
                            return String.valueOf(value10.intValue() * 100);
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 11:
                ObdResponse obdResponse12 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse12, "it");
                try {
                    // The payload for identifier 1187 is read as a word at offset 0 and then
                    // treated as signed.
                    String data11 = HexFrameParser.extractPayload(obdResponse12.getCleaned(), "1187");
                    if (data11 != null) {
                        Integer value11 = HexFrameParser.parseHexWord(data11, 0);
                        // Reinterpret the 16-bit value as signed.
                        if (value11 != null) {
                            int unsigned11 = value11;
                            if (unsigned11 > 32767) {
                                value11 = unsigned11 - 65536;
                            }
                        } else {
                            value11 = null;
                        }
                        if (value11 != null) {
                            Object[] args6 = new Object[1];
                            // Signed thousandths. For example, 0x0190 = 400 gives "0.400", and
                            // 0xFE70 = 65136 becomes -400 and gives "-0.400".
                            args6[0] = Double.valueOf(((double) value11.intValue()) * 0.001d);
                            return String.format("%.3f", Arrays.copyOf(args6, args6.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 12:
                ObdResponse obdResponse13 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse13, "it");
                try {
                    // Identifier 1014 holds one unsigned byte.
                    String data12 = HexFrameParser.extractPayload(obdResponse13.getCleaned(), "1014");
                    if (data12 != null) {
                        Integer value12 = HexFrameParser.parseHexByte(data12, 0);
                        if (value12 != null) {
                            Object[] args7 = new Object[1];
                            // Half-unit steps offset by -50: 0x64 = 100 gives 0.0. The range is
                            // -50.0 for 0x00 to 77.5 for 0xFF.
                            args7[0] = Double.valueOf((((double) value12.intValue()) * 0.5d) - 50.0d);
                            return String.format("%.1f", Arrays.copyOf(args7, args7.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 13:
                ObdResponse obdResponse14 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse14, "it");
                try {
                    String data13 = HexFrameParser.extractPayload(obdResponse14.getCleaned(), "2299");
                    if (data13 != null) {
                        Integer value13 = HexFrameParser.parseHexWord(data13, 0);
                        if (value13 != null) {
                            // An unsigned word in tenths: 0x01F4 = 500 gives "50.0", with a
                            // maximum of 6553.5.
                            Object[] args8 = Arrays.copyOf(new Object[]{Double.valueOf(((double) value13.intValue()) / 10.0d)}, 1);
                            return String.format("%.1f", Arrays.copyOf(args8, args8.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 14:
                ObdResponse obdResponse15 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse15, "it");
                try {
                    String data14 = HexFrameParser.extractPayload(obdResponse15.getCleaned(), "2A0C");
                    if (data14 != null) {
                        Integer value14 = HexFrameParser.parseHexByte(data14, 0);
                        if (value14 != null) {
                            // The byte is returned unchanged as a decimal string, from 0 to 255.
                            return String.valueOf(value14.intValue());
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 15:
                ObdResponse obdResponse16 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse16, "it");
                try {
                    String data15 = HexFrameParser.extractPayload(obdResponse16.getCleaned(), "2A0B");
                    if (data15 != null) {
                        Integer value15 = HexFrameParser.parseHexByte(data15, 0);
                        if (value15 != null) {
                            // Offset -40: 0x5A = 90 gives "50". The range is -40 to 215.
                            return String.valueOf(value15.intValue() - 40);
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 16:
                ObdResponse obdResponse17 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse17, "it");
                try {
                    String data16 = HexFrameParser.extractPayload(obdResponse17.getCleaned(), "2A07");
                    if (data16 != null) {
                        Integer value16 = HexFrameParser.parseHexWord(data16, 0);
                        if (value16 != null) {
                            // Thousandths plus 4: 0x03E8 = 1000 gives 1.0 + 4.0, printed as
                            // "5.000". An empty word reads as 4.000, and the maximum is 69.535.
                            Object[] args9 = Arrays.copyOf(new Object[]{Double.valueOf((((double) value16.intValue()) / 1000.0d) + 4.0d)}, 1);
                            return String.format("%.3f", Arrays.copyOf(args9, args9.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 17:
                ObdResponse obdResponse18 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse18, "it");
                try {
                    String data17 = HexFrameParser.extractPayload(obdResponse18.getCleaned(), "1816");
                    // The payload must be at least six characters long, and the word is read at
                    // offset 2 rather than 0, unlike the other extractPayload cases.
                    if (data17 != null && data17.length() >= 6) {
                        Integer value17 = HexFrameParser.parseHexWord(data17, 2);
                        // Reinterpret the 16-bit value as signed.
                        if (value17 != null) {
                            int unsigned17 = value17;
                            if (unsigned17 > 32767) {
                                value17 = unsigned17 - 65536;
                            }
                        } else {
                            value17 = null;
                        }
                        if (value17 != null) {
                            // Signed hundredths: 0xFF6A = 65386 becomes -150 and gives "-1.50".
                            Object[] args10 = Arrays.copyOf(new Object[]{Double.valueOf(((double) value17.intValue()) / 100.0d)}, 1);
                            return String.format("%.2f", Arrays.copyOf(args10, args10.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 18:
                ObdResponse obdResponse19 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse19, "it");
                try {
                    // The payload for identifier 2613 is read as a word at offset 0 and
                    // reinterpreted as signed like the cases above.
                    String data18 = HexFrameParser.extractPayload(obdResponse19.getCleaned(), "2613");
                    if (data18 != null) {
                        Integer value18 = HexFrameParser.parseHexWord(data18, 0);
                        // Reinterpret the 16-bit value as signed.
                        if (value18 != null) {
                            int unsigned18 = value18;
                            if (unsigned18 > 32767) {
                                value18 = unsigned18 - 65536;
                            }
                        } else {
                            value18 = null;
                        }
                        if (value18 != null) {
                            Object[] args11 = new Object[1];
                            // Signed tenths: 0xFFF6 = 65526 becomes -10 and gives "-1.0".
                            args11[0] = Double.valueOf(((double) value18.intValue()) * 0.1d);
                            return String.format("%.1f", Arrays.copyOf(args11, args11.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 19:
                ObdResponse obdResponse20 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse20, "it");
                try {
                    String data19 = HexFrameParser.extractPayload(obdResponse20.getCleaned(), "202F");
                    if (data19 != null) {
                        Integer value19 = HexFrameParser.parseHexByte(data19, 0);
                        if (value19 != null) {
                            // Offset -58: 0x64 = 100 gives "42". The range is -58 to 197.
                            return String.valueOf(value19.intValue() - 58);
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 20:
                ObdResponse obdResponse21 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse21, "it");
                try {
                    String data20 = HexFrameParser.extractPayload(obdResponse21.getCleaned(), "113F");
                    if (data20 != null) {
                        Integer value20 = HexFrameParser.parseHexWord(data20, 0);
                        if (value20 != null) {
                            Object[] args12 = new Object[1];
                            // Unsigned hundredths, with no sign handling unlike case 28: 0x2710 =
                            // 10000 gives "100.00".
                            args12[0] = Double.valueOf(((double) value20.intValue()) / 100.0d);
                            return String.format("%.2f", Arrays.copyOf(args12, args12.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 21:
                ObdResponse obdResponse22 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse22, "it");
                try {
                    String data21 = HexFrameParser.extractPayload(obdResponse22.getCleaned(), "10E0");
                    if (data21 != null) {
                        Long value21;
                        // Needs eight hex characters, four bytes, read as one number.
                        if (data21.length() < 8) {
                            value21 = null;
                        } else {
                            String substring24 = data21.substring(0, 8);
                            Intrinsics.checkNotNullExpressionValue(substring24, "substring(...)");
                            // toLongOrNull keeps values above Int.MAX_VALUE positive, so
                            // "FFFFFFFF" gives 4294967295; non-hex text gives null and then "N/A".
                            value21 = StringsKt.toLongOrNull(substring24, 16);
                        }
                        if (value21 != null) {
                            return String.valueOf(value21.longValue());
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 22:
                ObdResponse obdResponse23 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse23, "it");
                try {
                    String data22 = HexFrameParser.extractPayload(obdResponse23.getCleaned(), "295A");
                    // Needs three bytes, six characters, at the start of the payload; each byte is
                    // parsed separately and any failure stops at "N/A".
                    if (data22 != null && data22.length() >= 6) {
                        String substring21 = data22.substring(0, 2);
                        Intrinsics.checkNotNullExpressionValue(substring21, "substring(...)");
                        Integer high = StringsKt.toIntOrNull(substring21, 16);
                        if (high != null) {
                            int intValue = high.intValue();
                            String substring22 = data22.substring(2, 4);
                            Intrinsics.checkNotNullExpressionValue(substring22, "substring(...)");
                            Integer middle = StringsKt.toIntOrNull(substring22, 16);
                            if (middle != null) {
                                int intValue2 = middle.intValue();
                                String substring23 = data22.substring(4, 6);
                                Intrinsics.checkNotNullExpressionValue(substring23, "substring(...)");
                                Integer low = StringsKt.toIntOrNull(substring23, 16);
                                if (low != null) {
                                    // The three bytes are assembled big-endian by shifting: 01 02
                                    // 03 gives 0x010203 = 66051, and the maximum is 16777215.
                                    return String.valueOf((intValue << 16) | (intValue2 << 8) | low.intValue());
                                }
                            }
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 23:
                ObdResponse obdResponse24 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse24, "it");
                try {
                    String data23 = HexFrameParser.extractPayload(obdResponse24.getCleaned(), "2203");
                    if (data23 != null) {
                        Integer value23 = HexFrameParser.parseHexWord(data23, 0);
                        if (value23 != null) {
                            // Word times 10: 0x00FA = 250 gives "2500".
                            return String.valueOf(value23.intValue() * 10);
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 24:
                ObdResponse obdResponse25 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse25, "it");
                try {
                    String data24 = HexFrameParser.extractPayload(obdResponse25.getCleaned(), "11BA");
                    if (data24 != null) {
                        Integer value24 = HexFrameParser.parseHexWord(data24, 0);
                        if (value24 != null) {
                            // Word divided by 250: 0x01F4 = 500 gives "2.000", and the maximum is
                            // 262.140.
                            Object[] args13 = Arrays.copyOf(new Object[]{Double.valueOf(((double) value24.intValue()) / 250.0d)}, 1);
                            return String.format("%.3f", Arrays.copyOf(args13, args13.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 25:
                ObdResponse obdResponse26 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse26, "it");
                try {
                    String data25 = HexFrameParser.extractPayload(obdResponse26.getCleaned(), "2609");
                    if (data25 != null) {
                        Integer value25 = HexFrameParser.parseHexByte(data25, 0);
                        if (value25 != null) {
                            int intValue3 = value25.intValue();
                            // Reinterpret the byte as signed.
                            if (intValue3 > 127) {
                                intValue3 -= 256;
                            }
                            Object[] args14 = new Object[1];
                            args14[0] = Double.valueOf(((double) intValue3) * 0.5d);
                            return String.format("%.1f", Arrays.copyOf(args14, args14.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 26:
                ObdResponse obdResponse27 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse27, "it");
                try {
                    String data26 = HexFrameParser.extractPayload(obdResponse27.getCleaned(), "2294");
                    if (data26 != null) {
                        Integer value26 = HexFrameParser.parseHexWord(data26, 0);
                        if (value26 != null) {
                            // The unsigned word is returned without scaling, from 0 to 65535.
                            return String.valueOf(value26.intValue());
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 27:
                // Cases 27 and 28 do their decoding in the private helpers above, which follow the
                // same extract, parse, scale and format steps as the inline cases.
                return formatFifthScaled(obj);
            case 28:
                return formatSignedHundredths(obj);
            default:
                // Reached for any type outside 0 to 28, including negative ones.
                ObdResponse obdResponse30 = (ObdResponse) obj;
                Intrinsics.checkNotNullParameter(obdResponse30, "it");
                try {
                    String data30 = HexFrameParser.extractPayload(obdResponse30.getCleaned(), "1800");
                    if (data30 != null) {
                        Integer value30 = HexFrameParser.parseHexWord(data30, 0);
                        if (value30 != null) {
                            Object[] args15 = new Object[1];
                            // Decodes identifier 1800 as unsigned tenths: 0x04D2 = 1234 gives
                            // "123.4".
                            args15[0] = Double.valueOf(((double) value30.intValue()) / 10.0d);
                            return String.format("%.1f", Arrays.copyOf(args15, args15.length));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
        }
    }
}
