/*
 * Decodes a single reading from an OBD response's cleaned text, with a fixed pidIndex choosing
 * which header to search for and which formula to apply. Each call finds the first occurrence of a
 * hex header and checks that enough hex characters follow it. It then reads one or two bytes as
 * two-character hex pairs and turns them into a display string by an offset, a scale or a lookup.
 * Cases 0 to 17 use headers starting with "62" or "61" and fall back to "N/A"; cases 18 upward and
 * default use "41" headers and fall back to a zero string. As a Function1 it can be passed
 * wherever a one-argument function is expected, and it keeps no state between calls.
 */
package app.obd3;

import android.util.Log;


import java.util.Arrays;
import java.util.Locale;

import obd.ObdResponse;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

/** Turns an OBD response into a display value; pidIndex selects which reading is decoded. */
public final class ObdPidParser implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 have their own cases, and any other value,
     * including a negative one, decodes the default "410D" reading.
     */
    public final int pidIndex;

    public ObdPidParser(int i) {
        this.pidIndex = i;
    }

    /**
     * Looks for a response header with StringsKt.indexOf, then reads hex bytes at fixed offsets
     * after it.
     * Cases with a "62" header, and case 17, give "N/A" when the header is missing or the response
     * is too short. Cases with a "41" header give a zero string, such as "0", "0.0" or "0.00", so
     * a missing reading looks the same as a real zero. Integer.parseInt throws
     * NumberFormatException on non-hex digits, and only case 17 catches it. String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    @Override
    public final Object invoke(Object obj) {
        // Every branch casts obj to ObdResponse and reads getCleaned(); only case 17 catches the
        // ClassCastException that another argument type would raise. Each search takes the first
        // match only, so if the header text also appears earlier inside other data, that earlier
        // position is used.
        switch (this.pidIndex) {
            case 0:
                String upperCase = ((ObdResponse) obj).getCleaned();
                // The last indexOf argument is ignoreCase. With false the header's letters must be
                // upper case in the text, while cases that pass true also match lower-case text.
                int h1 = StringsKt.indexOf(upperCase, "621D00", 0, false);
                // A six-character header plus two data bytes needs h1 + 10 characters, with the
                // bytes at h1+6..h1+8 and h1+8..h1+10. For example "621D0001F4" gives 0x01*256 +
                // 0xF4 = 500, divided by 100 into "5.00".
                if (h1 != -1 && upperCase.length() >= h1 + 10) {
                    String substring = upperCase.substring(h1 + 6, h1 + 8);
                    String substring2 = upperCase.substring(h1 + 8, h1 + 10);
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((Integer.parseInt(substring, 16) * 256) + Integer.parseInt(substring2, 16)) / 100.0d)}, 1));
                }
                return "N/A";
            case 1:
                ObdResponse obdResponse = (ObdResponse) obj;
                String upperCase2 = obdResponse.getCleaned();
                // Logs the raw text and the parsed value under a fixed tag on every call, so each
                // decode adds debug output.
                Log.d("MercedesTransTemp", "Raw response: " + upperCase2);
                int h12 = StringsKt.indexOf(upperCase2, "62F190", 0, false);
                if (h12 == -1 || upperCase2.length() < h12 + 8) {
                    Log.w("MercedesTransTemp", "Identifier not found or insufficient data");
                    return "N/A";
                }
                String substring3 = upperCase2.substring(h12 + 6, h12 + 8);
                // Subtracts 40 from the single byte, giving a range of -40 to 215; for example
                // "5A" is 90 and returns "50". The log line adds a degree sign and C, but the
                // returned string is the bare integer.
                int parseInt = Integer.parseInt(substring3, 16) - 40;
                StringBuilder sb2 = new StringBuilder("Parsed temp: ");
                sb2.append(parseInt);
                sb2.append("\u00b0C");
                Log.d("MercedesTransTemp", sb2.toString());
                return String.valueOf(parseInt);
            case 2:
                String response2 = ((ObdResponse) obj).getCleaned();
                int h13 = StringsKt.indexOf(response2, "621003", 0, false);
                if (h13 == -1 || response2.length() < h13 + 8) {
                    return "N/A";
                } else {
                    // Only the one byte after the header is read; the h13 + 8 check makes sure
                    // both of its hex digits exist.
                    int d = Integer.parseInt(response2.substring(h13 + 6, h13 + 8), 16);
                    // Byte values 0 and 1 each map to a fixed string. Any other value returns a
                    // fixed prefix followed by the decimal number, so 7 gives that prefix plus
                    // "7".
                    return d != 0 ? d != 1 ? "\u0421\u0442\u0430\u0442\u0443\u0441 " + d : "\u0412\u043a\u043b" : "\u0412\u044b\u043a\u043b";
                }
            case 3:
                String upperCase3 = ((ObdResponse) obj).getCleaned();
                int h14 = StringsKt.indexOf(upperCase3, "62F405", 0, true);
                // Same offset-40 decoding as case 1, but with different search arguments passed to
                // StringsKt.indexOf.
                return (h14 == -1 || upperCase3.length() < h14 + 8) ? "N/A" : String.valueOf(Integer.parseInt(upperCase3.substring(h14 + 6, h14 + 8), 16) - 40);
            case 4:
                String response4 = ((ObdResponse) obj).getCleaned();
                int h15 = StringsKt.indexOf(response4, "62F406", 0, true);
                if (h15 != -1 && response4.length() >= h15 + 8) {
                    // Scales one byte to a percentage of 255 with one decimal: 0x80 is 128 * 100 /
                    // 255 = 50.196, shown as "50.2", and 0xFF shows "100.0".
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((Integer.parseInt(response4.substring(h15 + 6, h15 + 8), 16) * 100.0d) / 255.0d)}, 1));
                }
                return "N/A";
            case 5:
                String response5 = ((ObdResponse) obj).getCleaned();
                int h16 = StringsKt.indexOf(response5, "624002", 0, true);
                if (h16 != -1 && response5.length() >= h16 + 8) {
                    // Multiplies the byte by 0.1, so the range is 0.0 to 25.5; "7B" is 123 and
                    // gives "12.3".
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(Integer.parseInt(response5.substring(h16 + 6, h16 + 8), 16) * 0.1d)}, 1));
                }
                return "N/A";
            case 6:
                String response6 = ((ObdResponse) obj).getCleaned();
                int h17 = StringsKt.indexOf(response6, "624001", 0, true);
                // Same one-byte minus-40 rule as cases 1 and 3, without logging.
                return (h17 == -1 || response6.length() < h17 + 8) ? "N/A" : String.valueOf(Integer.parseInt(response6.substring(h17 + 6, h17 + 8), 16) - 40);
            case 7:
                String response7 = ((ObdResponse) obj).getCleaned();
                int h18 = StringsKt.indexOf(response7, "62F42F", 0, true);
                if (h18 != -1 && response7.length() >= h18 + 8) {
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((Integer.parseInt(response7.substring(h18 + 6, h18 + 8), 16) * 100.0d) / 255.0d)}, 1));
                }
                return "N/A";
            case 8:
                String response8 = ((ObdResponse) obj).getCleaned();
                int h19 = StringsKt.indexOf(response8, "624011", 0, true);
                if (h19 == -1 || response8.length() < h19 + 8) {
                    return "N/A";
                }
                int d2 = Integer.parseInt(response8.substring(h19 + 6, h19 + 8), 16);
                // Values 0 to 12 map to fixed gear labels; any other value, up to 255, returns
                // "Gear " followed by the number.
                switch (d2) {
                    case 0:
                        return "P";
                    case 1:
                        return "R";
                    case 2:
                        return "N";
                    case 3:
                        return "D";
                    case 4:
                        return "D1";
                    case 5:
                        return "D2";
                    case 6:
                        return "D3";
                    case 7:
                        return "D4";
                    case 8:
                        return "D5";
                    case 9:
                        return "D6";
                    case 10:
                        return "D7";
                    case 11:
                        return "D8";
                    case 12:
                        return "D9";
                    default:
                        return "Gear " + d2;
                }
            case 9:
                ObdResponse obdResponse2 = (ObdResponse) obj;
                String upperCase4 = obdResponse2.getCleaned();
                int h110 = StringsKt.indexOf(upperCase4, "62F410", 0, true);
                // Same two-byte, divide-by-100 rule as case 0, but the header is matched
                // regardless of letter case.
                if (h110 != -1 && upperCase4.length() >= h110 + 10) {
                    String substring4 = upperCase4.substring(h110 + 6, h110 + 8);
                    String substring5 = upperCase4.substring(h110 + 8, h110 + 10);
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((Integer.parseInt(substring4, 16) * 256) + Integer.parseInt(substring5, 16)) / 100.0d)}, 1));
                }
                return "N/A";
            case 10:
                String response10 = ((ObdResponse) obj).getCleaned();
                int h111 = StringsKt.indexOf(response10, "62F40C", 0, true);
                if (h111 != -1 && response10.length() >= h111 + 10) {
                    String substring6 = response10.substring(h111 + 6, h111 + 8);
                    String substring7 = response10.substring(h111 + 8, h111 + 10);
                    // Integer division by 4 drops the remainder, so the result never has a
                    // fraction: "1AF8" is 26*256 + 248 = 6904, returned as "1726".
                    return String.valueOf(((Integer.parseInt(substring6, 16) * 256) + Integer.parseInt(substring7, 16)) / 4);
                }
                return "N/A";
            case 11:
                String response11 = ((ObdResponse) obj).getCleaned();
                int h112 = StringsKt.indexOf(response11, "62F40D", 0, true);
                // Returns the byte unchanged, in the range 0 to 255.
                return (h112 == -1 || response11.length() < h112 + 8) ? "N/A" : String.valueOf(Integer.parseInt(response11.substring(h112 + 6, h112 + 8), 16));
            case 12:
                String response12 = ((ObdResponse) obj).getCleaned();
                int h113 = StringsKt.indexOf(response12, "62F411", 0, true);
                if (h113 != -1 && response12.length() >= h113 + 8) {
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((Integer.parseInt(response12.substring(h113 + 6, h113 + 8), 16) * 100.0d) / 255.0d)}, 1));
                }
                return "N/A";
            case 13:
                String response13 = ((ObdResponse) obj).getCleaned();
                int h114 = StringsKt.indexOf(response13, "624012", 0, true);
                // Two bytes divided by 100 and shown with two decimals, as in case 0.
                if (h114 != -1 && response13.length() >= h114 + 10) {
                    String substring8 = response13.substring(h114 + 6, h114 + 8);
                    String substring9 = response13.substring(h114 + 8, h114 + 10);
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((Integer.parseInt(substring8, 16) * 256) + Integer.parseInt(substring9, 16)) / 100.0d)}, 1));
                }
                return "N/A";
            case 14:
                String response14 = ((ObdResponse) obj).getCleaned();
                int h115 = StringsKt.indexOf(response14, "624010", 0, true);
                return (h115 == -1 || response14.length() < h115 + 8) ? "N/A" : String.valueOf(Integer.parseInt(response14.substring(h115 + 6, h115 + 8), 16) - 40);
            case 15:
                ObdResponse obdResponse3 = (ObdResponse) obj;
                String upperCase5 = obdResponse3.getCleaned();
                int h116 = StringsKt.indexOf(upperCase5, "620600", 0, false);
                // Two bytes are divided by 100 but formatted with one decimal, so a digit is lost
                // to rounding: "0457" is 4*256 + 87 = 1111, which is 11.11, shown as "11.1". Case
                // 16 does the same for its own header.
                if (h116 != -1 && upperCase5.length() >= h116 + 10) {
                    String substring10 = upperCase5.substring(h116 + 6, h116 + 8);
                    String substring11 = upperCase5.substring(h116 + 8, h116 + 10);
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((Integer.parseInt(substring10, 16) * 256) + Integer.parseInt(substring11, 16)) / 100.0d)}, 1));
                }
                return "N/A";
            case 16:
                String response16 = ((ObdResponse) obj).getCleaned();
                int h117 = StringsKt.indexOf(response16, "620700", 0, false);
                if (h117 != -1 && response16.length() >= h117 + 10) {
                    String substring12 = response16.substring(h117 + 6, h117 + 8);
                    String substring13 = response16.substring(h117 + 8, h117 + 10);
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((Integer.parseInt(substring12, 16) * 256) + Integer.parseInt(substring13, 16)) / 100.0d)}, 1));
                }
                return "N/A";
            case 17:
                try {
                    String response17 = ((ObdResponse) obj).getCleaned();
                    // The header is concatenated into "6102" and matched regardless of case. rest
                    // is everything after the header; only its first two characters are read, and
                    // anything beyond them is ignored.
                    String str = "61" + "02".toUpperCase(Locale.ROOT);
                    int h1Header = StringsKt.indexOf(response17, str, 0, true);
                    String rest = h1Header < 0 ? null : response17.substring(str.length() + h1Header);
                    if (rest != null && rest.length() >= 2) {
                        String substring14 = rest.substring(0, 2);
                        // toIntOrNull's result is checked for null before use, and any exception is
                        // swallowed, so this case falls back to "N/A" instead of throwing.
                        Integer value = StringsKt.toIntOrNull(substring14, 16);
                        if (value != null) {
                            // The parsed byte is offset by -40 as in case 1: "61025A" yields rest
                            // "5A", which is 90, and returns "50".
                            return String.valueOf(value.intValue() - 40);
                        }
                    }
                } catch (Exception unused) {
                }
                return "N/A";
            case 18:
                String response18 = ((ObdResponse) obj).getCleaned();
                int h118 = StringsKt.indexOf(response18, "4105", 0, false);
                // From here on the headers have four characters, so one data byte ends at h + 6
                // and two bytes end at h + 8. Missing data returns "0", the same text that a real
                // reading of 0x28 (40 - 40) gives.
                return (h118 == -1 || response18.length() < h118 + 6) ? "0" : String.valueOf(Integer.parseInt(response18.substring(h118 + 4, h118 + 6), 16) - 40);
            case 19:
                String response19 = ((ObdResponse) obj).getCleaned();
                int h119 = StringsKt.indexOf(response19, "4104", 0, false);
                if (h119 != -1 && response19.length() >= h119 + 6) {
                    // Percentage of 255 as in case 4, but a missing reading returns "0.0" instead
                    // of "N/A".
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((Integer.parseInt(response19.substring(h119 + 4, h119 + 6), 16) * 100.0d) / 255.0d)}, 1));
                }
                return "0.0";
            case 20:
                ObdResponse obdResponse4 = (ObdResponse) obj;
                String upperCase6 = obdResponse4.getCleaned();
                Log.d("MyFuelConsumptionCommand", "Raw response: " + upperCase6);
                int h120 = StringsKt.indexOf(upperCase6, "415E", 0, false);
                // Needs two bytes after the four-character header; if the text is too short it
                // logs a warning with the raw text and returns "0.00".
                if (h120 == -1 || upperCase6.length() < h120 + 8) {
                    Log.w("MyFuelConsumptionCommand", "Identifier not found or insufficient data. Raw: ".concat(upperCase6));
                    return "0.00";
                }
                String substring15 = upperCase6.substring(h120 + 4, h120 + 6);
                String substring16 = upperCase6.substring(h120 + 6, h120 + 8);
                StringBuilder sb4 = new StringBuilder("Found identifier at index ");
                sb4.append(h120);
                sb4.append(", A=");
                sb4.append(substring15);
                sb4.append(", B=");
                sb4.append(substring16);
                Log.d("MyFuelConsumptionCommand", sb4.toString());
                // Combines A and B as A*256 + B and multiplies by 0.05: "0190" is 400, giving 20.0
                // and the string "20.00". The largest input, "FFFF", gives 3276.75.
                double parseInt2 = ((Integer.parseInt(substring15, 16) * 256) + Integer.parseInt(substring16, 16)) * 0.05d;
                StringBuilder sb5 = new StringBuilder("Calculated fuel rate: ");
                sb5.append(parseInt2);
                sb5.append(" L/h");
                Log.d("MyFuelConsumptionCommand", sb5.toString());
                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(parseInt2)}, 1));
            case 21:
                String response21 = ((ObdResponse) obj).getCleaned();
                int h121 = StringsKt.indexOf(response21, "410F", 0, false);
                // Uses the same minus-40 rule and "0" fallback as case 18, for its own header.
                return (h121 == -1 || response21.length() < h121 + 6) ? "0" : String.valueOf(Integer.parseInt(response21.substring(h121 + 4, h121 + 6), 16) - 40);
            case 22:
                String response22 = ((ObdResponse) obj).getCleaned();
                int h122 = StringsKt.indexOf(response22, "4107", 0, false);
                if (h122 != -1 && response22.length() >= h122 + 6) {
                    String substring17 = response22.substring(h122 + 4, h122 + 6);
                    // Centres the byte on 128 and scales it to a percentage: 0x80 gives "0.0",
                    // 0x00 gives "-100.0", and 0xFF gives 127 * 100 / 128 = 99.22, shown as
                    // "99.2".
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((Integer.parseInt(substring17, 16) - 128) * 100.0d) / 128.0d)}, 1));
                }
                return "0.0";
            case 23:
                ObdResponse obdResponse5 = (ObdResponse) obj;
                String upperCase7 = obdResponse5.getCleaned();
                Log.d("MyMAFCommand", "Raw response: " + upperCase7);
                int h123 = StringsKt.indexOf(upperCase7, "4110", 0, false);
                if (h123 == -1 || upperCase7.length() < h123 + 8) {
                    Log.w("MyMAFCommand", "Identifier not found or insufficient data. Raw: ".concat(upperCase7));
                    return "0.00";
                }
                String substring18 = upperCase7.substring(h123 + 4, h123 + 6);
                String substring19 = upperCase7.substring(h123 + 6, h123 + 8);
                StringBuilder sb7 = new StringBuilder("Found identifier at index ");
                sb7.append(h123);
                sb7.append(", A=");
                sb7.append(substring18);
                sb7.append(", B=");
                sb7.append(substring19);
                Log.d("MyMAFCommand", sb7.toString());
                // B is read before A here, but the result is still A*256 + B, and the * 1 leaves
                // it unchanged; it is then divided by 100. "01F4" gives 500 / 100, returned as
                // "5.00".
                double parseInt3 = ((Integer.parseInt(substring19, 16) + (Integer.parseInt(substring18, 16) * 256)) * 1) / 100.0d;
                StringBuilder sb8 = new StringBuilder("Calculated MAF: ");
                sb8.append(parseInt3);
                sb8.append(" g/s");
                Log.d("MyMAFCommand", sb8.toString());
                return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(parseInt3)}, 1));
            case 24:
                String response24 = ((ObdResponse) obj).getCleaned();
                Log.d("MyMAPCommand", "Raw response: " + response24);
                int h124 = StringsKt.indexOf(response24, "410B", 0, false);
                if (h124 == -1 || response24.length() < h124 + 6) {
                    Log.w("MyMAPCommand", "Identifier not found or insufficient data. Raw: ".concat(response24));
                    return "0";
                }
                String substring20 = response24.substring(h124 + 4, h124 + 6);
                StringBuilder sb10 = new StringBuilder("Found identifier at index ");
                sb10.append(h124);
                sb10.append(", MAP=");
                sb10.append(substring20);
                Log.d("MyMAPCommand", sb10.toString());
                // Returns the byte as is, with no offset or scale; "64" gives "100".
                int parseInt4 = Integer.parseInt(substring20, 16);
                StringBuilder sb11 = new StringBuilder("Calculated MAP: ");
                sb11.append(parseInt4);
                sb11.append(" kPa");
                Log.d("MyMAPCommand", sb11.toString());
                return String.valueOf(parseInt4);
            case 25:
                String response25 = ((ObdResponse) obj).getCleaned();
                int h125 = StringsKt.indexOf(response25, "4114", 0, false);
                if (h125 != -1 && response25.length() >= h125 + 6) {
                    // Divides one byte by 200 and shows two decimals; "C8" is 200 and gives
                    // "1.00".
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(Integer.parseInt(response25.substring(h125 + 4, h125 + 6), 16) / 200.0d)}, 1));
                }
                return "0.00";
            case 26:
                String response26 = ((ObdResponse) obj).getCleaned();
                // Passes different search arguments to StringsKt.indexOf than case 25, but decodes the same
                // way.
                int h126 = StringsKt.indexOf(response26, "4115", 0, true);
                if (h126 != -1 && response26.length() >= h126 + 6) {
                    return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(Integer.parseInt(response26.substring(h126 + 4, h126 + 6), 16) / 200.0d)}, 1));
                }
                return "0.00";
            case 27:
                ObdResponse obdResponse6 = (ObdResponse) obj;
                String upperCase8 = obdResponse6.getCleaned();
                int h127 = StringsKt.indexOf(upperCase8, "410C", 0, false);
                // Reads A at h+4 and B at h+6 and returns (A*256 + B) / 4 with integer division,
                // as case 10 does; a missing reading gives "0".
                return (h127 == -1 || upperCase8.length() < h127 + 8) ? String.valueOf(0) : String.valueOf(((Integer.parseInt(upperCase8.substring(h127 + 6, h127 + 8), 16) + (Integer.parseInt(upperCase8.substring(h127 + 4, h127 + 6), 16) * 256)) / 4));
            case 28:
                String response28 = ((ObdResponse) obj).getCleaned();
                int h128 = StringsKt.indexOf(response28, "4106", 0, false);
                if (h128 != -1 && response28.length() >= h128 + 6) {
                    String substring21 = response28.substring(h128 + 4, h128 + 6);
                    // Same centred percentage as case 22, with a "0.0" fallback.
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((Integer.parseInt(substring21, 16) - 128) * 100.0d) / 128.0d)}, 1));
                }
                return "0.0";
            default:
                String responseSpeed = ((ObdResponse) obj).getCleaned();
                int h129 = StringsKt.indexOf(responseSpeed, "410D", 0, false);
                // Any pidIndex without its own case lands here. It returns the raw byte, 0 to 255,
                // or "0" when the header or the byte is missing.
                return (h129 == -1 || responseSpeed.length() < h129 + 6) ? "0" : String.valueOf(Integer.parseInt(responseSpeed.substring(h129 + 4, h129 + 6), 16));
        }
    }
}
