/*
 * Converts raw diagnostic-adapter replies into short display strings, with the integer `variant`
 * fixed at construction deciding which single reading a given instance extracts. `invoke` passes
 * each input to `transform`, which switches on `variant`. Most branches find a hex marker in the
 * raw response, read one or more two-character hex bytes at fixed offsets after it, scale them,
 * and format the result. Variants 25 to 28 delegate to the private `parse*` helpers, variants 18
 * to 20 format an `Integer` input as hex, and variants 21 and 22 return the raw text unchanged.
 * Failed lookups give a fallback such as "N/A", "0" or "0.0", depending on the branch.
 */
package app.obd3;

import android.util.Log;


import obd.ObdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

/**
 * Turns raw Peugeot diagnostic responses into display values; the variant selects which value is parsed.
 */
public final class PeugeotResponseParser implements Function1 {
    /**
     * Selects the branch in `transform` on every call and never changes after construction; it is
     * not range-checked, so any value outside 0 to 28, including a negative one, falls to the
     * `default` branch.
     */
    public final int variant;

    public PeugeotResponseParser(int variant) {
        this.variant = variant;
    }

    /**
     * Variant 25 path: reads the 17th byte after the "622101" marker and scales it by 0.01,
     * returning "N/A" when the marker is missing, the payload is too short, or the pair is not
     * hex.
     */
    private final Object parseThrottle(Object obj) {
        ObdResponse response = (ObdResponse) obj;
        try {
            // Spaces are removed and the text is upper-cased first, so a reply such as "62 21 01
            // ..." or one in lower case still matches the marker and the offsets count only hex
            // digits.
            String upperCase = StringsKt.replace(response.getRawResponse(), " ", "", false).toUpperCase(Locale.ROOT);
            int index = StringsKt.indexOf(upperCase, "622101", 0, false);
            if (index >= 0) {
                String payload = upperCase.substring(index + 6);
                // Byte 16 occupies characters 32 and 33 of the payload, so at least 34 characters
                // must follow the marker; with fewer, the method skips straight to "N/A".
                if (payload.length() >= 34) {
                    String hex = payload.substring(32, 34);
                    Integer value = StringsKt.toIntOrNull(hex, 16);
                    if (value != null) {
                        // Example: a pair "4B" gives 75, and 75 * 0.01 is formatted as "0.75".
                        // `String.format` without a locale uses the device default, so the decimal
                        // separator may be a comma.
                        return String.format("%.2f",
                                Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() * 0.01)}, 1));
                    }
                }
            }
        } catch (Exception e) {
            // malformed response: fall through to "N/A"
        }
        return "N/A";
    }

    /**
     * Variant 26 path: reads the first byte after "61C3" in the space-stripped, upper-cased reply
     * and maps codes 0 to 6 to a letter or digit label.
     */
    private final Object parseGearPosition(Object obj) {
        ObdResponse response = (ObdResponse) obj;
        try {
            String upperCase = StringsKt.replace(response.getRawResponse(), " ", "", false).toUpperCase(Locale.ROOT);
            int index = StringsKt.indexOf(upperCase, "61C3", 0, false);
            if (index >= 0) {
                index += 4;
                String payload = upperCase.substring(index);
                if (payload.length() >= 2) {
                    String hex = payload.substring(0, 2);
                    Integer gearCode = StringsKt.toIntOrNull(hex, 16);
                    if (gearCode != null) {
                        int intValue = gearCode;
                        // Example: "61C303..." gives code 3 and returns "D". Codes 0, 1 and 2 give
                        // "P", "R" and "N", and codes 4, 5 and 6 give "3", "2" and "1".
                        switch (intValue) {
                            case 0:
                                return "P";
                            case 1:
                                return "R";
                            case 2:
                                return "N";
                            case 3:
                                return "D";
                            case 4:
                                return "3";
                            case 5:
                                return "2";
                            case 6:
                                return "1";
                            default:
                                // Any code above 6 is returned as its decimal number, so "0A"
                                // yields "10" rather than a fallback.
                                return String.valueOf(intValue);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // malformed response: fall through to "N/A"
        }
        return "N/A";
    }

    /**
     * Variant 27 path: takes the two bytes after "61C6" as a big-endian 16-bit count and
     * multiplies it by 0.25, with no decimals in the output.
     */
    private final Object parseEngineRpm(Object obj) {
        ObdResponse response = (ObdResponse) obj;
        try {
            String upperCase = StringsKt.replace(response.getRawResponse(), " ", "", false).toUpperCase(Locale.ROOT);
            int index = StringsKt.indexOf(upperCase, "61C6", 0, false);
            if (index >= 0) {
                String payload = upperCase.substring(index + 4);
                if (payload.length() >= 4) {
                    String highHex = payload.substring(0, 2);
                    Integer high = StringsKt.toIntOrNull(highHex, 16);
                    if (high != null) {
                        int highValue = high;
                        String lowHex = payload.substring(2, 4);
                        Integer low = StringsKt.toIntOrNull(lowHex, 16);
                        if (low != null) {
                            // Example: "0C80" gives 12 * 256 + 128 = 3200, and 3200 * 0.25 is
                            // formatted as "800"; the maximum, "FFFF", gives "16384".
                            return String.format("%.0f",
                                    Arrays.copyOf(new Object[]{Double.valueOf((highValue * 256 + low.intValue())
                                    * 0.25)}, 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // malformed response: fall through to "N/A"
        }
        return "N/A";
    }

    /**
     * Variant 28 path: reads the first byte after "61CB" and scales it by 0.1 to one decimal
     * place.
     */
    private final Object parseLoadValue(Object obj) {
        ObdResponse response = (ObdResponse) obj;
        try {
            String upperCase = StringsKt.replace(response.getRawResponse(), " ", "", false).toUpperCase(Locale.ROOT);
            int index = StringsKt.indexOf(upperCase, "61CB", 0, false);
            if (index >= 0) {
                index += 4;
                String payload = upperCase.substring(index);
                if (payload.length() >= 2) {
                    String hex = payload.substring(0, 2);
                    Integer value = StringsKt.toIntOrNull(hex, 16);
                    if (value != null) {
                        // Example: "64" is 100, so the result is "10.0"; the largest byte, "FF",
                        // gives "25.5".
                        return String.format("%.1f",
                                Arrays.copyOf(new Object[]{Double.valueOf(value.intValue() * 0.1)}, 1));
                    }
                }
            }
        } catch (Exception e) {
            // malformed response: fall through to "N/A"
        }
        return "N/A";
    }

    /**
     * Only `NumberFormatException` is turned into "N/A" here. A `ClassCastException`, for instance
     * from passing an `ObdResponse` to variants 18 to 20 or an `Integer` to the others, still
     * reaches the caller.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            return transform(obj);
        } catch (NumberFormatException e) {
            // A non-hex pair in any variant's data window gives "N/A".
            return "N/A";
        }
    }

    /**
     * Branches 0 to 17 search the raw reply as given, case-sensitively and without removing
     * spaces, and parse with `Integer.parseInt`, so a bad pair throws. Branches 23, 24 and
     * `default` normalise the text and use `toIntOrNull` inside their own try/catch, as the
     * helpers do.
     */
    private Object transform(Object obj) {
        switch (variant) {
            // Variant 0: collects the 17 bytes after the 8-character marker "61C38001" and reports
            // byte 16 as a percentage of 255.
            case 0:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot307ME744C38001", "Raw response: " + raw);
                    int byteIndex = 0;
                    // Because spaces are not stripped in this branch, a reply with spaced bytes
                    // will not contain the marker, and the branch returns "N/A".
                    int index = StringsKt.indexOf(raw, "61C38001", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int dataStart = index + 8;
                        // The value 42 is 8 marker characters plus 17 bytes * 2 characters, so
                        // passing this length check means every pair the loop reads lies inside
                        // the string.
                        index += 42;
                        if (length >= index) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (; byteIndex < 17; byteIndex++) {
                                // Byte n starts 2 * n characters after the end of the marker; for
                                // example, byte 16 spans characters 32 and 33 past `dataStart`.
                                int start = byteIndex * 2 + dataStart;
                                int end = start + 2;
                                if (end <= raw.length()) {
                                    String hex = raw.substring(start, end);
                                    // A non-hex pair throws NumberFormatException, which invoke
                                    // turns into "N/A", as in variants 1 to 17.
                                    values.add(Integer.valueOf(Integer.parseInt(hex, 16)));
                                }
                            }
                            // Example: byte 16 equal to "80" (128) gives 128 * 100 / 255 =
                            // 50.19..., shown as "50.2" between the label and "%". If fewer than
                            // 17 bytes were collected, the fixed fallback string is returned
                            // instead.
                            return values.size() >= 17
                                    ? "\u0421\u043a\u0432\u0430\u0436.\u0431\u0430\u043a\u0430:" +
                                    String.format("%.1f",
                                    Arrays.copyOf(new Object[]{((Number) values.get(16)).intValue() * 100.0 / 255.0}, 1)) + "%"
                                    : "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 1: same scheme as variant 0 with marker "61C48001" and 19 bytes; byte 18 is
            // multiplied by 1.25.
            case 1:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot307ME744C48001", "Raw response: " + raw);
                    int byteIndex = 0;
                    int index = StringsKt.indexOf(raw, "61C48001", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int dataStart = index + 8;
                        // The value 46 is 8 marker characters plus 19 bytes * 2 characters.
                        index += 46;
                        if (length >= index) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (; byteIndex < 19; byteIndex++) {
                                int start = byteIndex * 2 + dataStart;
                                int end = start + 2;
                                if (end <= raw.length()) {
                                    String hex = raw.substring(start, end);
                                    values.add(Integer.valueOf(Integer.parseInt(hex, 16)));
                                }
                            }
                            // Example: byte 18 equal to "50" (80) gives 80 * 1.25 = "100.0",
                            // placed between the label and the unit suffix.
                            return values.size() >= 19
                                    ? "\u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c:" +
                                    String.format("%.1f",
                                    Arrays.copyOf(new Object[]{((Number) values.get(18)).intValue() * 1.25}, 1))
                                    + "\u043a\u043c/\u0447"
                                    : "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 2: marker "61C58001" with 9 bytes; byte 8 is reported as a percentage of
            // 255.
            case 2:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot307ME744C58001", "Raw response: " + raw);
                    int byteIndex = 0;
                    int index = StringsKt.indexOf(raw, "61C58001", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int dataStart = index + 8;
                        // The value 26 is 8 marker characters plus 9 bytes * 2 characters; "FF" in
                        // byte 8 would show "100.0".
                        index += 26;
                        if (length >= index) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (; byteIndex < 9; byteIndex++) {
                                int start = byteIndex * 2 + dataStart;
                                int end = start + 2;
                                if (end <= raw.length()) {
                                    String hex = raw.substring(start, end);
                                    values.add(Integer.valueOf(Integer.parseInt(hex, 16)));
                                }
                            }
                            return values.size() >= 9
                                    ? "\u0412\u0435\u043d\u0442\u0438\u043b\u044f\u0442\u043e\u0440:" +
                                    String.format("%.1f",
                                    Arrays.copyOf(new Object[]{((Number) values.get(8)).intValue() * 100.0 / 255.0}, 1)) + "%"
                                    : "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 3: 15 bytes after the 4-character marker "61C3" are decoded into a combined
            // gear, mode, pedal and torque line.
            case 3:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot308SL4C3", "Raw response: " + raw);
                    int byteIndex = 0;
                    int index = StringsKt.indexOf(raw, "61C3", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int dataStart = index + 4;
                        // The value 34 is 4 marker characters plus 15 bytes * 2 characters.
                        index += 34;
                        if (length >= index) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (; byteIndex < 15; byteIndex++) {
                                int start = byteIndex * 2 + dataStart;
                                int end = start + 2;
                                if (end <= raw.length()) {
                                    String hex = raw.substring(start, end);
                                    values.add(Integer.valueOf(Integer.parseInt(hex, 16)));
                                }
                            }
                            if (values.size() >= 15) {
                                // Only the high nibble of byte 2 selects the gear label. Values
                                // 0x10, 0x20 and 0x30 give "1", "2" and "3", 0x40 gives "D", 0x50
                                // "R", 0x60 "N", 0x70 "P" and 0x80 "M", and anything else gives
                                // the same string `mode` starts with. For example, "4F" masks to
                                // 0x40 and gives "D".
                                int gearBits = ((Number) values.get(2)).intValue() & 0xf0;
                                String mode = "\u041d\u0435\u0438\u0437\u0432";
                                String gear = gearBits != 16
                                        ? gearBits != 32
                                        ? gearBits != 48
                                        ? gearBits != 64
                                        ? gearBits != 80
                                        ? gearBits != 96
                                        ? gearBits != 112 ? gearBits != 128 ? "\u041d\u0435\u0438\u0437\u0432" : "M" : "P" : "N"
                                        : "R" : "D" : "3" : "2" : "1";
                                // The low two bits of byte 8 choose the mode: 0 gives a single
                                // space, 1 gives "SPORT" and 2 gives "SNOW". A value of 3 leaves
                                // the initial string in place.
                                int modeBits = ((Number) values.get(8)).intValue() & 3;
                                if (modeBits != 0) {
                                    if (modeBits != 1) {
                                        if (modeBits == 2) {
                                            mode = "SNOW";
                                        }
                                    } else {
                                        mode = "SPORT";
                                    }
                                } else {
                                    mode = " ";
                                }
                                // Byte 10 is multiplied by 0.39; for example, "64" (100) gives
                                // "39.0".
                                String pedal = String.format("%.1f",
                                        Arrays.copyOf(new Object[]{((Number) values.get(10)).intValue() * 0.39}, 1));
                                // Byte 13 maps to the range -100 to 410. For example, "50" (80)
                                // gives 80 * 2 - 100 = 60, and "00" gives -100.
                                int torque = ((Number) values.get(13)).intValue() * 2 - 100;
                                // The four parts are joined with fixed labels in the order gear,
                                // mode, pedal with "%", then torque.
                                return new StringBuilder("\u0421\u0435\u043b:").append(gear).append(" \u0420\u0435\u0436:").append(mode).append(" \u041f\u0435\u0434:").append(pedal).append("% \u041c\u043e\u043c:").append(torque)
                                        .append("\u041d\u043c").toString();
                            }
                            return "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 4: 23 bytes after "61C4"; byte 22 is a code that is mapped to a named label.
            case 4:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot308SL4C4", "Raw response: " + raw);
                    int byteIndex = 0;
                    int index = StringsKt.indexOf(raw, "61C4", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int dataStart = index + 4;
                        // The value 50 is 4 marker characters plus 23 bytes * 2 characters.
                        index += 50;
                        if (length >= index) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (; byteIndex < 23; byteIndex++) {
                                int start = byteIndex * 2 + dataStart;
                                int end = start + 2;
                                if (end <= raw.length()) {
                                    String hex = raw.substring(start, end);
                                    values.add(Integer.valueOf(Integer.parseInt(hex, 16)));
                                }
                            }
                            if (values.size() >= 23) {
                                int law = ((Number) values.get(22)).intValue();
                                // Codes 1, 2, 3, 4 and 5 map to "therm.prot", "emiss.cntl1",
                                // "economy", "medium" and "sport", and 10 and 11 map to "push" and
                                // "high temp". Any other code, for example 6, gives the fallback
                                // label with "(6)" appended.
                                return "Changing law: " + (
                                        law != 1
                                        ? law != 2
                                        ? law != 3
                                        ? law != 4
                                        ? law != 5
                                        ? law != 10
                                        ? law != 11 ? "\u041d\u0435\u0438\u0437\u0432(" + values.get(22) + ")"
                                        : "high temp" : "push" : "sport" : "medium" : "economy" : "emiss.cntl1"
                                        : "therm.prot");
                            }
                            return "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 5: 22 bytes after "61C5" produce two speeds, two pressures and a temperature
            // in one line.
            case 5:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot308SL4C5", "Raw response: " + raw);
                    int byteIndex = 0;
                    int index = StringsKt.indexOf(raw, "61C5", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int dataStart = index + 4;
                        // The value 48 is 4 marker characters plus 22 bytes * 2 characters.
                        index += 48;
                        if (length >= index) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (; byteIndex < 22; byteIndex++) {
                                int start = byteIndex * 2 + dataStart;
                                int end = start + 2;
                                if (end <= raw.length()) {
                                    String hex = raw.substring(start, end);
                                    values.add(Integer.valueOf(Integer.parseInt(hex, 16)));
                                }
                            }
                            if (values.size() >= 22) {
                                // Bytes 4 and 5 are each multiplied by 32, so "19" (25) becomes
                                // 800 and the largest byte gives 8160.
                                int engineRpm = ((Number) values.get(4)).intValue() * 32;
                                int inputRpm = ((Number) values.get(5)).intValue() * 32;
                                String targetPressure = String.format("%.1f",
                                        Arrays.copyOf(new Object[]{((Number) values.get(15)).intValue() * 0.1}, 1));
                                String pressure = String.format("%.2f",
                                        Arrays.copyOf(new Object[]{((Number) values.get(17)).intValue() * 0.05}, 1));
                                // Byte 20 minus 50 gives a range of -50 to 205; for example, "82"
                                // (130) gives 80. Byte 15 is scaled by 0.1 and byte 17 by 0.05
                                // above.
                                int temperature = ((Number) values.get(20)).intValue() - 50;
                                StringBuilder builder = new StringBuilder("\u0414\u0432\u0438\u0433:");
                                builder.append(engineRpm);
                                builder.append("\u043e\u0431/\u043c \u0412\u0445:");
                                builder.append(inputRpm);
                                builder.append("\u043e\u0431/\u043c \u0417\u0430\u0434\u0414\u0430\u0432:");
                                builder.append(targetPressure).append("\u0431\u0430\u0440 \u0414\u0430\u0432:").append(pressure)
                                        .append("\u0431\u0430\u0440 \u0422\u0435\u043c\u043f:");
                                return builder.append(temperature).append("\u00b0C").toString();
                            }
                            return "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 6: 14 bytes after "61C8"; bytes 11 and 12 form a big-endian value scaled by
            // 0.01.
            case 6:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot308SL4C8", "Raw response: " + raw);
                    int byteIndex = 0;
                    int index = StringsKt.indexOf(raw, "61C8", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int dataStart = index + 4;
                        // The value 32 is 4 marker characters plus 14 bytes * 2 characters.
                        index += 32;
                        if (length >= index) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (; byteIndex < 14; byteIndex++) {
                                int start = byteIndex * 2 + dataStart;
                                int end = start + 2;
                                if (end <= raw.length()) {
                                    String hex = raw.substring(start, end);
                                    values.add(Integer.valueOf(Integer.parseInt(hex, 16)));
                                }
                            }
                            if (values.size() >= 14) {
                                Object[] args = new Object[1];
                                // Example: bytes "13" and "88" give 19 * 256 + 136 = 5000,
                                // formatted as "50.00" before the unit suffix.
                                int high = ((Number) values.get(11)).intValue() * 256;
                                args[0] = (((Number) values.get(12)).intValue() + high) * 0.01;
                                return "\u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c: "
                                        + String.format("%.2f", Arrays.copyOf(args, 1)) + "\u043a\u043c/\u0447";
                            }
                            return "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 7: the single byte right after "6180" is shown in decimal after a fixed
            // label; "0A" gives 10.
            case 7:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("Peugeot407AL480", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "6180", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 4;
                        int end = index + 6;
                        // This branch needs only 6 characters from the marker start, that is, the
                        // marker plus one byte.
                        if (length >= end) {
                            return end <= raw.length()
                                    ? "\u0418\u043d\u0438\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f AL4: " + Integer.parseInt(raw.substring(start, end), 16)
                                    : "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u0430\u043d\u043d\u044b\u0445";
                        }
                    }
                    return "N/A";
                }
            // Variant 8: the one byte after "62040C" is a status code. 0 gives "OK", 1 "Low", 2
            // "High", and any other value "Unknown".
            case 8:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotBatteryVoltage", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "62040C", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        // `index` now points just past the status byte, so the check requires the
                        // marker plus 2 hex characters.
                        index += 8;
                        if (length >= index) {
                            int code = Integer.parseInt(raw.substring(start, index), 16);
                            String status;
                            if (code != 0) {
                                if (code != 1) {
                                    if (code != 2) {
                                        status = "Unknown";
                                    } else {
                                        status = "High";
                                    }
                                } else {
                                    status = "Low";
                                }
                            } else {
                                status = "OK";
                            }
                            Log.d("PeugeotBatteryVoltage", "Parsed status: ".concat(status));
                            return status;
                        }
                    }
                    // Reached both when the marker is absent and when the reply ends before the
                    // status byte; a non-hex byte instead throws and becomes "N/A" in `invoke`.
                    Log.w("PeugeotBatteryVoltage", "Identifier not found or insufficient data");
                    return "N/A";
                }
            // Variant 9: two bytes after "620403" form a big-endian count, which is multiplied by
            // 0.125 and offset by -500.
            case 9:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotEngineTorque", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "620403", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        int end = index + 10;
                        if (length >= end) {
                            Object[] args = new Object[1];
                            index += 8;
                            String highHex = raw.substring(start, index);
                            String lowHex = raw.substring(index, end);
                            // Example: "0FA0" is 4000, so 4000 * 0.125 - 500 = 0.0, and "1000"
                            // (4096) gives 12.0; the full range runs from -500.0 to 7691.875.
                            double torque = (Integer.parseInt(highHex, 16) * 256 + Integer.parseInt(lowHex, 16)) * 0.125 - 500;
                            Log.d("PeugeotEngineTorque", "Parsed torque: " + torque + " Nm");
                            args[0] = torque;
                            return String.format("%.1f", Arrays.copyOf(args, 1));
                        }
                    }
                    Log.w("PeugeotEngineTorque", "Identifier not found or insufficient data");
                    // Unlike most branches, a missing marker or short reply yields "0.0" here,
                    // while a non-hex pair still yields "N/A" through `invoke`.
                    return "0.0";
                }
            // Variant 10: two bytes after "610105" are returned as an unscaled big-endian integer.
            // For example, "0320" gives 800, and a failed lookup gives "0".
            case 10:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotGearboxInput", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "610105", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        int end = index + 10;
                        if (length >= end) {
                            index += 8;
                            String highHex = raw.substring(start, index);
                            String lowHex = raw.substring(index, end);
                            int rpm = Integer.parseInt(highHex, 16) * 256 + Integer.parseInt(lowHex, 16);
                            Log.d("PeugeotGearboxInput", "Parsed RPM: " + rpm);
                            return String.valueOf(rpm);
                        }
                    }
                    Log.w("PeugeotGearboxInput", "Identifier not found or insufficient data");
                    return "0";
                }
            // Variant 11: identical to variant 10 except for the marker "610106" and the log tag.
            case 11:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotGearboxOutput", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "610106", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        int end = index + 10;
                        if (length >= end) {
                            index += 8;
                            String highHex = raw.substring(start, index);
                            String lowHex = raw.substring(index, end);
                            int rpm = Integer.parseInt(highHex, 16) * 256 + Integer.parseInt(lowHex, 16);
                            Log.d("PeugeotGearboxOutput", "Parsed RPM: " + rpm);
                            return String.valueOf(rpm);
                        }
                    }
                    Log.w("PeugeotGearboxOutput", "Identifier not found or insufficient data");
                    return "0";
                }
            // Variant 12: two bytes after "610100" are divided by 100 and shown with two decimals.
            case 12:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotGuidePressure", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "610100", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        int end = index + 10;
                        if (length >= end) {
                            Object[] args = new Object[1];
                            index += 8;
                            String highHex = raw.substring(start, index);
                            String lowHex = raw.substring(index, end);
                            // Example: "01F4" is 500, so the result is "5.00"; "FFFF" gives
                            // "655.35".
                            double pressure = (Integer.parseInt(highHex, 16) * 256 + Integer.parseInt(lowHex, 16)) / 100.0;
                            Log.d("PeugeotGuidePressure", "Parsed pressure: " + pressure + " bar");
                            args[0] = pressure;
                            return String.format("%.2f", Arrays.copyOf(args, 1));
                        }
                    }
                    Log.w("PeugeotGuidePressure", "Identifier not found or insufficient data");
                    return "N/A";
                }
            // Variant 13: the single byte after "610103" is shown as a percentage of 255. For
            // example, "80" gives "50.2" and "FF" gives "100.0".
            case 13:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotModulatingSolenoid", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "610103", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        index += 8;
                        if (length >= index) {
                            Object[] args = new Object[1];
                            double percent = Integer.parseInt(raw.substring(start, index), 16) * 100.0 / 255.0;
                            Log.d("PeugeotModulatingSolenoid", "Parsed percent: " + percent + "%");
                            args[0] = percent;
                            return String.format("%.1f", Arrays.copyOf(args, 1));
                        }
                    }
                    Log.w("PeugeotModulatingSolenoid", "Identifier not found or insufficient data");
                    return "N/A";
                }
            // Variant 14 reads the value following "6180" without logging, first as three bytes
            // and, if the reply is too short for that, as two bytes times ten.
            case 14:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    int index = StringsKt.indexOf(raw, "6180", 0, false);
                    // three-byte value first, then the two-byte value scaled by ten
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 4;
                        int end = index + 10;
                        // This block needs 10 characters from the marker start. It returns in
                        // every case once that length is met, so an out-of-range three-byte value
                        // gives "N/A" without trying the two-byte form.
                        if (length >= end) {
                            int middle = index + 6;
                            int high = Integer.parseInt(raw.substring(start, middle), 16);
                            index += 8;
                            // Example: "6180" followed by "01E240" gives 1 * 65536 + 226 * 256 +
                            // 64 = 123456, which is in range and returned as is.
                            int value = Integer.parseInt(raw.substring(middle, index), 16) * 256 + high * 65536
                                    + Integer.parseInt(raw.substring(index, end), 16);
                            // Values below 500 or at or above 1,000,000 are rejected; "0001F3"
                            // (499) gives "N/A".
                            if (500 <= value && value < 1000000) {
                                return String.valueOf(value);
                            }
                            return "N/A";
                        }
                    }
                    // Reached only when the marker was found but fewer than 6 hex characters
                    // follow it, or when it is absent; `index` was not advanced above in that
                    // case.
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 4;
                        int end = index + 8;
                        if (length >= end) {
                            int middle = index + 6;
                            // Example: "0102" gives (1 * 256 + 2) * 10 = 2580. Results are
                            // multiples of 10 up to 655350, and anything under 500, such as "0031"
                            // giving 490, falls to "N/A".
                            int value = (Integer.parseInt(raw.substring(start, middle), 16) * 256
                                    + Integer.parseInt(raw.substring(middle, end), 16)) * 10;
                            if (500 <= value && value < 1000000) {
                                return String.valueOf(value);
                            }
                        }
                    }
                    return "N/A";
                }
            // Variant 15: same decoding as variant 12 (two bytes divided by 100) but after marker
            // "610101".
            case 15:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotOilPressure", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "610101", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        int end = index + 10;
                        if (length >= end) {
                            Object[] args = new Object[1];
                            index += 8;
                            String highHex = raw.substring(start, index);
                            String lowHex = raw.substring(index, end);
                            double pressure = (Integer.parseInt(highHex, 16) * 256 + Integer.parseInt(lowHex, 16)) / 100.0;
                            Log.d("PeugeotOilPressure", "Parsed pressure: " + pressure + " bar");
                            args[0] = pressure;
                            return String.format("%.2f", Arrays.copyOf(args, 1));
                        }
                    }
                    Log.w("PeugeotOilPressure", "Identifier not found or insufficient data");
                    return "N/A";
                }
            // Variant 16: the byte after "62040A" is compared with 1. Only a value of exactly 1
            // picks the first label; 0 and every other value pick the second.
            case 16:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotSportChar", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "62040A", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        index += 8;
                        if (length >= index) {
                            String status;
                            if (Integer.parseInt(raw.substring(start, index), 16) == 1) {
                                status = "\u0410\u043a\u0442\u0438\u0432\u043d\u044b\u0439";
                            } else {
                                status = "\u041d\u0435 \u0430\u043a\u0442\u0438\u0432\u043d\u044b\u0439";
                            }
                            Log.d("PeugeotSportChar", "Parsed status: ".concat(status));
                            return status;
                        }
                    }
                    Log.w("PeugeotSportChar", "Identifier not found or insufficient data");
                    return "N/A";
                }
            // Variant 17: the byte after "610102" minus 40 is returned as an integer.
            case 17:
                {
                    ObdResponse response = (ObdResponse) obj;
                    String raw = response.getRawResponse();
                    Log.d("PeugeotTransTemp", "Raw response: " + raw);
                    int index = StringsKt.indexOf(raw, "610102", 0, false);
                    if (index != -1) {
                        int length = raw.length();
                        int start = index + 6;
                        index += 8;
                        if (length >= index) {
                            String hex = raw.substring(start, index);
                            // Example: "64" (100) gives 60, "00" gives -40, and "FF" gives 215.
                            int temperature = Integer.parseInt(hex, 16) - 40;
                            Log.d("PeugeotTransTemp", "Parsed temp: " + temperature + "\u00b0C");
                            return String.valueOf(temperature);
                        }
                    }
                    Log.w("PeugeotTransTemp", "Identifier not found or insufficient data");
                    return "N/A";
                }
            // Variants 18 to 20 take an `Integer`, not an `ObdResponse`, and format it as
            // upper-case hex with a "0x" prefix. For example, 255 becomes "0xFF"; a negative input
            // keeps its sign after the prefix, so -1 becomes "0x-1".
            case 18:
                {
                    int intValue = (Integer) obj;
                    String hex = Integer.toString(intValue, 16);
                    return "0x" + hex.toUpperCase(Locale.ROOT);
                }
            case 19:
                {
                    int intValue = (Integer) obj;
                    String hex = Integer.toString(intValue, 16);
                    return "0x" + hex.toUpperCase(Locale.ROOT);
                }
            case 20:
                {
                    int intValue = (Integer) obj;
                    String hex = Integer.toString(intValue, 16);
                    return "0x" + hex.toUpperCase(Locale.ROOT);
                }
            // Variants 21 and 22 return the reply text unchanged, with no marker search or
            // logging.
            case 21:
                {
                    ObdResponse response = (ObdResponse) obj;
                    return response.getRawResponse();
                }
            case 22:
                {
                    ObdResponse response = (ObdResponse) obj;
                    return response.getRawResponse();
                }
            // Variant 23: byte 29 after "622101" in the normalised reply is fed through a
            // polynomial, and the result is shown to one decimal place.
            case 23:
                {
                    ObdResponse response = (ObdResponse) obj;
                    try {
                        String upperCase = StringsKt.replace(response.getRawResponse(), " ", "", false).toUpperCase(Locale.ROOT);
                        int index = StringsKt.indexOf(upperCase, "622101", 0, false);
                        if (index >= 0) {
                            String payload = upperCase.substring(index + 6);
                            // Byte 29 occupies payload characters 58 and 59, so 60 characters must
                            // follow the marker.
                            if (payload.length() >= 60) {
                                String hex = payload.substring(58, 60);
                                Integer value = StringsKt.toIntOrNull(hex, 16);
                                if (value != null) {
                                    Object[] args = new Object[1];
                                    double x = value.intValue();
                                    // fifth-degree polynomial over the raw byte
                                    double term5 = Math.pow(x, 5.0) * 2.344e-09;
                                    double term4 = Math.pow(x, 4.0) * -1.387e-06 + term5;
                                    double term3 = Math.pow(x, 3.0) * 0.0003193 + term4;
                                    // Example: x = 100 gives 23.44 - 138.7 + 319.3 - 350.1 + 230.2
                                    // - 36.6 = 47.54, shown as "47.5", while x = 0 gives "-36.6".
                                    args[0] = x * 2.302 + (Math.pow(x, 2.0) * -0.03501 + term3) + -36.6;
                                    return String.format("%.1f", Arrays.copyOf(args, 1));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // malformed response: fall through to "N/A"
                    }
                    return "N/A";
                }
            // Variant 24: byte 4 after "622101" in the normalised reply is multiplied by 32 and
            // returned as an integer.
            case 24:
                {
                    ObdResponse response = (ObdResponse) obj;
                    try {
                        String upperCase = StringsKt.replace(response.getRawResponse(), " ", "", false).toUpperCase(Locale.ROOT);
                        int index = StringsKt.indexOf(upperCase, "622101", 0, false);
                        if (index >= 0) {
                            String payload = upperCase.substring(index + 6);
                            if (payload.length() >= 10) {
                                String hex = payload.substring(8, 10);
                                Integer value = StringsKt.toIntOrNull(hex, 16);
                                if (value != null) {
                                    // Example: "19" (25) gives "800"; the largest byte gives
                                    // "8160".
                                    return String.valueOf(value.intValue() * 32);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // malformed response: fall through to "N/A"
                    }
                    return "N/A";
                }
            // Variants 25 to 28 return whatever the matching private helper returns; each helper
            // catches its own exceptions.
            case 25:
                return parseThrottle(obj);
            case 26:
                return parseGearPosition(obj);
            case 27:
                return parseEngineRpm(obj);
            case 28:
                return parseLoadValue(obj);
            // Any other variant reads byte 4 after "61C5" in the normalised reply and subtracts
            // 40. For example, "5A" (90) gives "50", and a missing marker or short payload gives
            // "N/A".
            default:
                {
                    ObdResponse response = (ObdResponse) obj;
                    try {
                        String upperCase = StringsKt.replace(response.getRawResponse(), " ", "", false).toUpperCase(Locale.ROOT);
                        int index = StringsKt.indexOf(upperCase, "61C5", 0, false);
                        if (index >= 0) {
                            index += 4;
                            String payload = upperCase.substring(index);
                            if (payload.length() >= 10) {
                                String hex = payload.substring(8, 10);
                                Integer value = StringsKt.toIntOrNull(hex, 16);
                                if (value != null) {
                                    return String.valueOf(value.intValue() - 40);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // malformed response: fall through to "N/A"
                    }
                    return "N/A";
                }
        }
    }
}
