/*
 * Converts diagnostic replies into short display strings, with one decoding rule per command
 * number. A caller builds the handler with a fixed commandId and then passes replies to invoke,
 * which switches on that id. Ids 24 to 28 go to the private parse methods below, id 21 formats an
 * Integer instead of a reply, and every id outside 0 to 28 uses the default branch. Most branches
 * find a hex identifier in the reply text, read the two-character byte pairs after it and scale
 * them; other branches read fixed offsets or hand the framing to HexFrameParser. The only state is
 * the final commandId, so one instance can decode any number of replies.
 */
package app.obd3;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import parser.HexFrameParser;
import kotlin.text.CharsKt;
import obd.ObdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;

/**
 * Implements the raw Kotlin Function1 type, so an instance can be passed wherever a one-argument
 * Kotlin function is expected. The argument and result are plain Objects, and each branch casts
 * the argument itself, so a value of the wrong type throws ClassCastException.
 */
public final class ObdCommandHandler implements Function1 {
    // Поле для хранения идентификатора команды, чтобы различать их логику
    public final int commandId;

    // Конструктор, принимающий идентификатор команды
    public ObdCommandHandler(int commandId) {
        this.commandId = commandId;
    }

    @Override
    public final Object invoke(Object it) {
        switch (commandId) {
            case 0:
                ObdResponse it_0 = (ObdResponse) it;
                String raw = it_0.getText();
                // Finds the first case-sensitive match in the text as it is, with no spaces
                // removed, so "4111" must appear without gaps. The guard then checks that one full
                // byte pair follows the four identifier characters.
                int index = StringsKt.indexOf(raw, "4111", 0, false);
                if (index != -1 && raw.length() >= (index + 6)) {
                    String hexVal = raw.substring(index + 4, index + 6);
                    int throttle = Integer.parseInt(hexVal, 16);
                    // Scales 0..255 to 0..100 percent. For example, "411180" reads 0x80 = 128, and
                    // 128 * 100 / 255 = 50.196, which formats as "50.2".
                    double percentage = (throttle * 100.0) / 255;
                    // String.format without a Locale uses the device default, so the decimal
                    // separator can be a comma. Arrays.copyOf only builds the one-element varargs
                    // array.
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(percentage)}, 1));
                }
                return "0.0";
            case 1:
                ObdResponse it_1 = (ObdResponse) it;
                String raw1 = it_1.getText();
                // Unlike the other searches in this method, this one ignores case, so "410e" also
                // matches.
                int index1 = StringsKt.indexOf(raw1, "410E", 0, true);
                if (index1 != -1 && raw1.length() >= (index1 + 6)) {
                    String hexVal2 = raw1.substring(index1 + 4, index1 + 6);
                    int advanceRaw = Integer.parseInt(hexVal2, 16);
                    // Offsets the byte by 128 and halves it, so the result ranges from -64.0 to
                    // 63.5. For example, 0x90 = 144 gives (144 - 128) / 2 = 8.0.
                    double advance = (advanceRaw - 128) / 2.0;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(advance)}, 1));
                }
                return "0.0";
            case 2:
                ObdResponse it_2 = (ObdResponse) it;
                String raw2 = it_2.getText();
                int index2 = StringsKt.indexOf(raw2, "41A6", 0, false);
                if (index2 != -1 && raw2.length() >= (index2 + 6)) {
                    String hexVal3 = raw2.substring(index2 + 4, index2 + 6);
                    int fuelRaw = Integer.parseInt(hexVal3, 16);
                    // Subtracts 40 from the raw byte, so 0x5A = 90 returns "50". A missing
                    // identifier returns "N/A" here, while cases 0, 1 and 3 return "0.0".
                    return String.valueOf(fuelRaw - 40);
                }
                return "N/A";
            case 3:
                ObdResponse it_3 = (ObdResponse) it;
                String raw3 = it_3.getText();
                Log.d("MyVoltageCommand", "Raw response: " + raw3);
                String identifier = "4142";
                int index3 = StringsKt.indexOf(raw3, identifier, 0, false);
                // Needs eight characters from the match: four for the identifier and two byte
                // pairs.
                if (index3 != -1 && raw3.length() >= (index3 + 8)) {
                    String hexA = raw3.substring(index3 + 4, index3 + 6);
                    String hexB = raw3.substring(index3 + 6, index3 + 8);
                    Log.d("MyVoltageCommand", "Found identifier at index " + index3 + ", A=" + hexA + ", B=" + hexB);
                    int a = Integer.parseInt(hexA, 16);
                    int b = Integer.parseInt(hexB, 16);
                    // Combines the pairs big-endian and divides by 1000. For example, A = 0x31 =
                    // 49 and B = 0xD4 = 212 give 49 * 256 + 212 = 12756, which is 12.756 and
                    // formats as "12.8".
                    double voltage = (a * 256 + b) / 1000.0;
                    Log.d("MyVoltageCommand", "Calculated voltage: " + voltage + " V");
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(voltage)}, 1));
                } else {
                    Log.w("MyVoltageCommand", "Identifier not found or insufficient data. Raw: " + raw3);
                }
                return "0.0";
            case 4:
                ObdResponse it_4 = (ObdResponse) it;
                try {
                    // Cases 4 to 11 and 13 read rawText rather than getText(). They strip only
                    // spaces and then take bytes at fixed offsets, without searching for an
                    // identifier.
                    String cleanHex = StringsKt.replace(it_4.rawText, " ", "", false);
                    // Six characters are the minimum needed to read characters 4 to 5. The first
                    // two bytes, whatever they hold, are skipped.
                    if (cleanHex.length() < 6) {
                        return "N/A";
                    }
                    // For example, "62 10 01" becomes "621001", and the pair "01" maps to "AWD
                    // Auto" below.
                    String statusHex = cleanHex.substring(4, 6);
                    int status = Integer.parseInt(statusHex, 16);
                    switch (status) {
                        case 0:
                            return "2WD";
                        case 1:
                            return "AWD Auto";
                        case 2:
                            return "AWD Lock";
                        default:
                            return "Status " + status;
                    }
                } catch (Exception e) {
                    return "N/A";
                }
            case 5:
                ObdResponse it_5 = (ObdResponse) it;
                try {
                    String cleanHex2 = StringsKt.replace(it_5.rawText, " ", "", false);
                    if (cleanHex2.length() < 6) {
                        return "N/A";
                    }
                    String modeHex = cleanHex2.substring(4, 6);
                    int mode = Integer.parseInt(modeHex, 16);
                    // Returns the third byte as a plain decimal number, so "0A" gives "10".
                    return String.valueOf(mode);
                } catch (Exception e) {
                    return "N/A";
                }
            case 6:
                ObdResponse it_6 = (ObdResponse) it;
                try {
                    String cleanHex3 = StringsKt.replace(it_6.rawText, " ", "", false);
                    if (cleanHex3.length() < 6) {
                        return "N/A";
                    }
                    String slipHex = cleanHex3.substring(4, 6);
                    int slip = Integer.parseInt(slipHex, 16);
                    // Each raw unit is 0.1, so 0x64 = 100 gives "10.0".
                    double rate = slip * 0.1;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(rate)}, 1));
                } catch (Exception e) {
                    return "N/A";
                }
            case 7:
                ObdResponse it_7 = (ObdResponse) it;
                try {
                    String cleanHex4 = StringsKt.replace(it_7.rawText, " ", "", false);
                    if (cleanHex4.length() < 6) {
                        return "N/A";
                    }
                    String statusHex2 = cleanHex4.substring(4, 6);
                    int status2 = Integer.parseInt(statusHex2, 16);
                    switch (status2) {
                        case 0:
                            return "Not Charging";
                        case 1:
                            return "Charging";
                        case 2:
                            return "Quick Charging";
                        case 3:
                            return "Charge Complete";
                        default:
                            // Codes 0 to 3 have fixed labels, and any other value is echoed back
                            // with its decimal number.
                            return "Status " + status2;
                    }
                } catch (Exception e) {
                    return "N/A";
                }
            case 8:
                ObdResponse it_8 = (ObdResponse) it;
                try {
                    String cleanHex5 = StringsKt.replace(it_8.rawText, " ", "", false);
                    if (cleanHex5.length() < 6) {
                        return "N/A";
                    }
                    String tempHex = cleanHex5.substring(4, 6);
                    int temp = Integer.parseInt(tempHex, 16);
                    // Subtracts 50, so the range is -50 to 205; for example, 0x4B = 75 gives "25".
                    int cellTemp = temp - 50;
                    return String.valueOf(cellTemp);
                } catch (Exception e) {
                    return "N/A";
                }
            case 9:
                ObdResponse it_9 = (ObdResponse) it;
                try {
                    String cleanHex6 = StringsKt.replace(it_9.rawText, " ", "", false);
                    // Two-byte values need eight characters: the two skipped bytes plus a high
                    // byte and a low byte.
                    if (cleanHex6.length() < 8) {
                        return "N/A";
                    }
                    String chargeHex = cleanHex6.substring(4, 6);
                    String chargeLowHex = cleanHex6.substring(6, 8);
                    int chargeHigh = Integer.parseInt(chargeHex, 16);
                    int chargeLow = Integer.parseInt(chargeLowHex, 16);
                    // Builds a big-endian word and multiplies it by 12.5. The int cast drops the
                    // fraction, so 0x0003 gives 37.5 and returns "37".
                    int charge = (int) (((chargeHigh * 256) + chargeLow) * 12.5);
                    return String.valueOf(charge);
                } catch (Exception e) {
                    return "N/A";
                }
            case 10:
                ObdResponse it_10 = (ObdResponse) it;
                try {
                    String cleanHex7 = StringsKt.replace(it_10.rawText, " ", "", false);
                    if (cleanHex7.length() < 8) {
                        return "N/A";
                    }
                    String currentHex = cleanHex7.substring(4, 6);
                    String currentLowHex = cleanHex7.substring(6, 8);
                    int currentHigh = Integer.parseInt(currentHex, 16);
                    int currentLow = Integer.parseInt(currentLowHex, 16);
                    // Each unit is 0.25, so 0x0100 = 256 gives "64.0".
                    double current = (currentHigh * 256 + currentLow) * 0.25;
                    return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(current)}, 1));
                } catch (Exception e) {
                    return "N/A";
                }
            case 11:
                ObdResponse it_11 = (ObdResponse) it;
                try {
                    String cleanHex8 = StringsKt.replace(it_11.rawText, " ", "", false);
                    if (cleanHex8.length() < 8) {
                        return "N/A";
                    }
                    String remHex = cleanHex8.substring(4, 6);
                    String remLowHex = cleanHex8.substring(6, 8);
                    int remHigh = Integer.parseInt(remHex, 16);
                    int remLow = Integer.parseInt(remLowHex, 16);
                    // The plain big-endian word, so 0x012C returns "300".
                    int remaining = remHigh * 256 + remLow;
                    return String.valueOf(remaining);
                } catch (Exception e) {
                    return "N/A";
                }
            case 12:
                ObdResponse it_12 = (ObdResponse) it;
                // Unlike most branches, this one strips spaces and upper-cases the text first, so
                // spaced or lower-case replies still match both identifiers.
                String raw4 = StringsKt.replace(it_12.getText(), " ", "", false).toUpperCase(Locale.ROOT);
                String identifier1 = "62121A";
                String identifier2 = "621102";
                int index5 = StringsKt.indexOf(raw4, identifier1, 0, false);
                int index6 = StringsKt.indexOf(raw4, identifier2, 0, false);
                // The first identifier wins whenever it appears anywhere in the text, even if the
                // second one occurs earlier. The second is used only when the first is absent.
                String finalIdentifier = (index5 != -1) ? identifier1 : identifier2;
                int finalIndex = (index5 != -1) ? index5 : index6;
                // The three-byte path needs six characters after the identifier. For example,
                // "62121A0186A0" gives a = 1, b = 0x86 = 134 and c = 0xA0 = 160, so 65536 + 34304
                // + 160 = 100000.
                if (finalIndex != -1 && raw4.length() >= finalIndex + finalIdentifier.length() + 6) {
                    String hexA = raw4.substring(finalIndex + finalIdentifier.length(), finalIndex + finalIdentifier.length() + 2);
                    // Start and end of each pair must land on the same two characters.
                    String hexB = raw4.substring(finalIdentifier.length() + finalIndex + 2, finalIdentifier.length() + finalIndex + 4);
                    String hexC = raw4.substring(finalIdentifier.length() + finalIndex + 4, finalIdentifier.length() + finalIndex + 6);
                    int a = Integer.parseInt(hexA, 16);
                    int b = Integer.parseInt(hexB, 16);
                    int c = Integer.parseInt(hexC, 16);
                    int odometerValue = (a * 65536) + (b * 256) + c;
                    // Results below 100 or at or above 1,000,000 are reported as "N/A" instead of
                    // a number.
                    if (odometerValue < 100 || odometerValue >= 1000000) {
                        return "N/A";
                    }
                    return String.valueOf(odometerValue);
                } else if (finalIndex == -1 || raw4.length() < finalIdentifier.length() + finalIndex + 4) {
                    return "N/A";
                } else {
                    String hexA2 = raw4.substring(finalIndex + finalIdentifier.length(), finalIndex + finalIdentifier.length() + 2);
                    String hexB2 = raw4.substring(finalIdentifier.length() + finalIndex + 2, finalIdentifier.length() + finalIndex + 4);
                    int a4 = Integer.parseInt(hexA2, 16);
                    int b4 = Integer.parseInt(hexB2, 16);
                    // Big-endian two-byte value; for example, "621102" followed by "01F4" gives
                    // 500.
                    int shortOdometer = (a4 * 256) + b4;
                    if (shortOdometer < 100 || shortOdometer >= 1000000) {
                        return "N/A";
                    }
                    return String.valueOf(shortOdometer);
                }
            case 13:
                ObdResponse it_13 = (ObdResponse) it;
                try {
                    String cleanHex9 = StringsKt.replace(it_13.rawText, " ", "", false);
                    if (cleanHex9.length() < 6) {
                        return "N/A";
                    }
                    String modeHex2 = cleanHex9.substring(4, 6);
                    int mode2 = Integer.parseInt(modeHex2, 16);
                    // Codes 0 to 2 have names, and any other code returns "Mode " followed by the
                    // number.
                    switch (mode2) {
                        case 0:
                            return "Normal";
                        case 1:
                            return "Sport";
                        case 2:
                            return "Eco";
                        default:
                            return "Mode " + mode2;
                    }
                } catch (Exception e) {
                    return "N/A";
                }
            case 14:
                ObdResponse it_14 = (ObdResponse) it;
                String raw5 = it_14.getText();
                int index7 = StringsKt.indexOf(raw5, "621191", 0, false);
                // The identifier is six characters here, so the data pair sits at offsets 6 to 7
                // and the guard asks for eight characters. The result is the byte minus 40.
                if (index7 != -1 && raw5.length() >= (index7 + 8)) {
                    String hexVal4 = raw5.substring(index7 + 6, index7 + 8);
                    int coolantRaw = Integer.parseInt(hexVal4, 16);
                    int coolant = coolantRaw - 40;
                    return String.valueOf(coolant);
                }
                return "N/A";
            case 15:
                ObdResponse it_15 = (ObdResponse) it;
                try {
                    String responseHex = it_15.getText();
                    // Framing is left to HexFrameParser. A null from extractPayload or from
                    // parseHexWord leads to "N/A", and the try block turns any thrown exception
                    // into "N/A" too.
                    String clean = HexFrameParser.extractPayload(responseHex, "D865");
                    if (clean != null) {
                        Integer intValue = HexFrameParser.parseHexWord(clean, 0);
                        if (intValue != null) {
                            double air = intValue.intValue();
                            // Divides by 64 and keeps two decimals; a parsed value of 256 gives
                            // "4.00".
                            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(air / 64.0)}, 1));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 16:
                ObdResponse it_16 = (ObdResponse) it;
                try {
                    String responseHex2 = it_16.getText();
                    String clean2 = HexFrameParser.extractPayload(responseHex2, "D410");
                    if (clean2 != null) {
                        Integer intValue2 = HexFrameParser.parseHexWord(clean2, 0);
                        if (intValue2 != null) {
                            double pressure = intValue2.intValue();
                            // Divides by 512; a parsed value of 1024 gives "2.0".
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(pressure / 512.0)}, 1));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 17:
                ObdResponse it_17 = (ObdResponse) it;
                try {
                    String responseHex3 = it_17.getText();
                    String clean3 = HexFrameParser.extractPayload(responseHex3, "D860");
                    if (clean3 != null) {
                        // The only word read at offset 2 instead of 0. The value is divided by 16,
                        // so 320 gives "20.0".
                        Integer intValue3 = HexFrameParser.parseHexWord(clean3, 2);
                        if (intValue3 != null) {
                            double pressure2 = intValue3.intValue();
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(pressure2 / 16.0)}, 1));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 18:
                ObdResponse it_18 = (ObdResponse) it;
                try {
                    String responseHex4 = it_18.getText();
                    String clean4 = HexFrameParser.extractPayload(responseHex4, "D815");
                    if (clean4 != null) {
                        Integer intValue4 = HexFrameParser.parseHexWord(clean4, 0);
                        if (intValue4 != null) {
                            double voltage2 = intValue4.intValue();
                            // Divides by 16 with two decimals; 200 gives "12.50".
                            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(voltage2 / 16.0)}, 1));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 19:
                ObdResponse it_19 = (ObdResponse) it;
                try {
                    String responseHex5 = it_19.getText();
                    String clean5 = HexFrameParser.extractPayload(responseHex5, "D49C");
                    if (clean5 != null) {
                        // Takes the whole payload as one long value rather than a word at an
                        // offset.
                        Long longValue = HexFrameParser.parseHexLong(clean5);
                        if (longValue != null) {
                            long ms = longValue.longValue();
                            // Integer division by 1000 drops the remainder, so 123456 returns
                            // "123".
                            return String.valueOf(ms / 1000);
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 20:
                ObdResponse it_20 = (ObdResponse) it;
                try {
                    String responseHex6 = it_20.getText();
                    String clean6 = HexFrameParser.extractPayload(responseHex6, "D402");
                    if (clean6 != null) {
                        Integer intValue5 = HexFrameParser.parseHexWord(clean6, 0);
                        if (intValue5 != null) {
                            double flow = intValue5.intValue();
                            // Divides by 10; 456 gives "45.6".
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(flow / 10.0)}, 1));
                        }
                    }
                    return "N/A";
                } catch (Exception e) {
                    return "N/A";
                }
            case 21:
                // This branch expects an Integer, not a reply, and renders it as upper-case hex
                // with a "0x" prefix, so 255 becomes "0xFF". checkRadix only validates the radix
                // 16 passed to Integer.toString.
                int it_21 = ((Integer) it).intValue();
                CharsKt.checkRadix(16);
                String hex = Integer.toString(it_21, 16);
                String upperCase = hex.toUpperCase(Locale.ROOT);
                return "0x" + upperCase;
            case 22:
                ObdResponse it_22 = (ObdResponse) it;
                String raw6 = it_22.getText();
                Log.d("Peugeot206AL4C3", "Raw response: " + raw6);
                String identifier_artc = "61C3";
                int index8 = StringsKt.indexOf(raw6, identifier_artc, 0, false);
                // Requires 42 characters, which is 21 byte pairs, after "61C3". A shorter reply
                // logs a warning and returns "N/A" before any parsing.
                if (index8 == -1 || raw6.length() < (index8 + identifier_artc.length() + 42)) {
                    Log.w("Peugeot206AL4C3", "Identifier not found or insufficient data");
                    return "N/A";
                }
                List<Integer> bytes = new ArrayList<>();
                // Reads the 21 pairs after the identifier into a list, so bytes.get(n) below is
                // the n-th data byte, counted from zero.
                for (int i = 0; i < 21; i++) {
                    int startIdx = index8 + identifier_artc.length() + (i * 2);
                    if (startIdx + 2 > raw6.length()) {
                        break;
                    }
                    String byteStr = raw6.substring(startIdx, startIdx + 2);
                    bytes.add(Integer.parseInt(byteStr, 16));
                }
                if (bytes.size() < 21) {
                    return "Недостаточно данных";
                }
                int rawGear = bytes.get(0).intValue();
                String gear;
                // Values 238 and 255 are handled first. All other values go to the nested switch,
                // whose labelled codes are the multiples of 17 from 0 to 221, and any value
                // without a label is shown as its decimal number in brackets.
                switch (rawGear) {
                    case 238:
                        gear = "Задняя";
                        break;
                    case 255:
                        gear = "Отказ";
                        break;
                    default:
                        switch (rawGear) {
                            case 0:
                                gear = "Нейтр";
                                break;
                            case 17:
                                gear = "1 незабл";
                                break;
                            case 34:
                                gear = "2-незабл";
                                break;
                            case 51:
                                gear = "3-незабл";
                                break;
                            case 68:
                                gear = "4-незабл";
                                break;
                            case 85:
                                gear = "1-скольз";
                                break;
                            case 102:
                                gear = "2-скольз";
                                break;
                            case 119:
                                gear = "3-скольз";
                                break;
                            case 136:
                                gear = "4-скольз";
                                break;
                            case 153:
                                gear = "1-блокир";
                                break;
                            case 170:
                                gear = "2-блокир";
                                break;
                            case 187:
                                gear = "3-блокир";
                                break;
                            case 204:
                                gear = "4-блокир";
                                break;
                            case 221:
                                gear = "ручн.нейтр";
                                break;
                            default:
                                gear = "Неизв(" + bytes.get(0) + ")";
                                break;
                        }
                }
                // Scales byte 10 from 0..255 to 0..99, so 255 gives "99.0" and 128 gives "49.7".
                String formattedPedal = String.format("%.1f", Arrays.copyOf(new Object[]{bytes.get(10) * 99.0 / 255.0}, 1));
                // Doubles byte 13 and subtracts 100, so 50 gives 0 and the range is -100 to 410.
                int ftm = (bytes.get(13).intValue() * 2) - 100;
                // Bit 0 and bit 1 of byte 8 drive two independent on/off flags.
                String lorry = (bytes.get(8).intValue() & 1) != 0 ? "Вкл" : "Выкл";
                String addBlock = (bytes.get(8).intValue() & 2) != 0 ? "Вкл" : "Выкл";
                // Bit 3 (mask 8) of byte 11 selects between the two door labels.
                String doors = (bytes.get(11).intValue() & 8) != 0 ? "Закр" : "Откр";
                StringBuilder sb = new StringBuilder();
                sb.append("Пер:");
                sb.append(gear);
                sb.append(" Пед:");
                sb.append(formattedPedal);
                sb.append("% Мом:");
                sb.append(ftm);
                sb.append("Нм Сп:");
                sb.append(lorry);
                sb.append(" Сн:");
                sb.append(addBlock);
                sb.append(" КД:");
                sb.append(doors);
                return sb.toString();
            case 23:
                ObdResponse it_23 = (ObdResponse) it;
                String raw7 = it_23.getText();
                Log.d("Peugeot206AL4C4", "Raw response: " + raw7);
                String identifier_artc2 = "61C4";
                int index9 = StringsKt.indexOf(raw7, identifier_artc2, 0, false);
                // Needs 24 characters, which is 12 byte pairs, after "61C4". Unlike case 22, a
                // miss here returns "N/A" without a warning log.
                if (index9 == -1 || raw7.length() < (index9 + identifier_artc2.length() + 24)) {
                    return "N/A";
                }
                List<Integer> bytes2 = new ArrayList<>();
                for (int i2 = 0; i2 < 12; i2++) {
                    int startIdx2 = index9 + identifier_artc2.length() + (i2 * 2);
                    if (startIdx2 + 2 > raw7.length()) {
                        break;
                    }
                    String byteStr2 = raw7.substring(startIdx2, startIdx2 + 2);
                    bytes2.add(Integer.parseInt(byteStr2, 16));
                }
                if (bytes2.size() < 12) {
                    return "Недостаточно данных";
                }
                // Only the low nibble of byte 0 is used, so 0x15 and 0x05 both give 5. Nibble
                // values 13 to 15 keep the default "Неизв".
                int regName = bytes2.get(0).intValue() & 15;
                String mode3 = "Неизв";
                switch (regName) {
                    case 0:
                        mode3 = "Нет связи";
                        break;
                    case 1:
                        mode3 = "Терм.защ";
                        break;
                    case 2:
                        mode3 = "Сниж.токс";
                        break;
                    case 3:
                        mode3 = "Экон.энерг";
                        break;
                    case 4:
                        mode3 = "Средний";
                        break;
                    case 5:
                        mode3 = "Спорт";
                        break;
                    case 6:
                        mode3 = "Полог.подъем";
                        break;
                    case 7:
                        mode3 = "Крут.подъем";
                        break;
                    case 8:
                        mode3 = "Слаб.сцеп";
                        break;
                    case 9:
                        mode3 = "Спуск";
                        break;
                    case 10:
                        mode3 = "Импульсн";
                        break;
                    case 11:
                        mode3 = "CMI HT";
                        break;
                    case 12:
                        mode3 = "Город";
                        break;
                }
                // The low nibble of byte 9 selects the lever label. Values 7, 11 and 15 have no
                // case and keep "Неизв".
                int gearPosition = bytes2.get(9).intValue() & 15;
                String position = "Неизв";
                switch (gearPosition) {
                    case 0:
                        position = "P";
                        break;
                    case 1:
                        position = "Ср.R/N,R/P";
                        break;
                    case 2:
                        position = "3";
                        break;
                    case 3:
                        position = "Ср.D/3,3/2";
                        break;
                    case 4:
                        position = "N";
                        break;
                    case 5:
                        position = "4";
                        break;
                    case 6:
                        position = "1";
                        break;
                    case 8:
                        position = "R";
                        break;
                    case 9:
                        position = "Ср.N/D,N/R";
                        break;
                    case 10:
                        position = "2";
                        break;
                    case 12:
                        position = "D";
                        break;
                    case 13:
                        position = "Отказ D,R";
                        break;
                    case 14:
                        position = "Средн.P/R";
                        break;
                }
                // Keeps bits 4 and 5 of byte 11, so the masked value is 0, 16, 32 or 48. For
                // example, 0x3A masks to 48 and yields "Снег".
                int anomalies = bytes2.get(11).intValue() & 48;
                // значение 32 оставляет «Спорт»
                String anomaliesStr = "Спорт";
                if (anomalies != 0) {
                    if (anomalies != 16) {
                        if (anomalies != 32) {
                            anomaliesStr = anomalies != 48 ? "Неизв" : "Снег";
                        }
                    } else {
                        anomaliesStr = "Ручной";
                    }
                } else {
                    anomaliesStr = "\u0435\u0441\u043e";
                }
                // Bit 6 (mask 64) of byte 11 selects between the two labels.
                String increaseSpeed = (bytes2.get(11).intValue() & 64) != 0 ? "Высокая" : "Нормал";
                StringBuilder sb1 = new StringBuilder();
                sb1.append("Реж:");
                sb1.append(mode3);
                sb1.append(" Рыч:");
                sb1.append(position);
                sb1.append(" Раб:");
                sb1.append(anomaliesStr);
                sb1.append(" Темп:");
                sb1.append(increaseSpeed);
                return sb1.toString();
            case 24:
                return parseEngineStatus(it);
            case 25:
                return parseIntakeExhaust(it);
            case 26:
                return parseOilAge(it);
            case 27:
                return parseBatteryEngine(it);
            case 28:
                return parseIgnitionData(it);
            default:
                ObdResponse it_29 = (ObdResponse) it;
                String raw8 = it_29.getText();
                Log.d("Peugeot307ME744C28001", "Raw response: " + raw8);
                // Default branch for every id not matched above. It requires 26 characters, which
                // is 13 byte pairs, after the eight-character identifier.
                String identifier_chsl = "61C28001";
                int index10 = StringsKt.indexOf(raw8, identifier_chsl, 0, false);
                if (index10 == -1 || raw8.length() < (index10 + identifier_chsl.length() + 26)) {
                    return "N/A";
                }
                List<Integer> bytes3 = new ArrayList<>();
                for (int i3 = 0; i3 < 13; i3++) {
                    int startIdx3 = index10 + identifier_chsl.length() + (i3 * 2);
                    if (startIdx3 + 2 > raw8.length()) {
                        break;
                    }
                    String byteStr3 = raw8.substring(startIdx3, startIdx3 + 2);
                    bytes3.add(Integer.parseInt(byteStr3, 16));
                }
                if (bytes3.size() < 13) {
                    return "Недостаточно данных";
                }
                // Bytes 7 and 8 are scaled by 0.0044 and shown with three decimals, so 200 gives
                // "0.880".
                double surondData1 = (bytes3.get(7).intValue() * 0.0044d);
                String formattedSurondData1 = String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(surondData1)}, 1));
                double surondData2 = (bytes3.get(8).intValue() * 0.0044d);
                String formattedSurondData2 = String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(surondData2)}, 1));
                // Bytes 11 and 12 are tested only for zero versus non-zero; any non-zero value
                // gives the second label.
                String status1 = bytes3.get(11).intValue() == 0 ? "Откр" : "Закр";
                String status2_2 = bytes3.get(12).intValue() == 0 ? "Неакт" : "Акт";
                StringBuilder sb2 = new StringBuilder();
                sb2.append("ДК1:");
                sb2.append(formattedSurondData1);
                sb2.append("В ДК2:");
                sb2.append(formattedSurondData2);
                sb2.append("В Смесь:");
                sb2.append(status1);
                sb2.append(" Бак:");
                sb2.append(status2_2);
                return sb2.toString();
        }
    }

    /**
     * Decodes the eight bytes after "61C18001" into four values. The length guard asks for 16
     * characters, and a reply that is missing the identifier or is too short returns "N/A".
     */
    private final Object parseIgnitionData(Object it) {
        ObdResponse response = (ObdResponse) it;

        String raw = response.getText();
        Log.d("Peugeot307ME744C18001", "Raw response: " + raw);

        String identifier_mas = "61C18001";
        int index = StringsKt.indexOf(raw, identifier_mas, 0, false);
        if (index == -1 || raw.length() < (index + identifier_mas.length() + 16)) {
            return "N/A";
        }

        List<Integer> bytes = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            int startIdx = index + identifier_mas.length() + (i * 2);
            if (startIdx + 2 > raw.length()) break;
            String byteStr = raw.substring(startIdx, startIdx + 2);
            bytes.add(Integer.parseInt(byteStr, 16));
        }

        if (bytes.size() < 8) {
            return "Недостаточно данных";
        }

        // Each unit of byte 3 is 0.75, so 100 gives "75.0".
        double momValue = bytes.get(3) * 0.75;
        String formattedMom = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(momValue)}, 1));

        // Byte 4 uses the same 0.75 step with an offset of -96, so 128 gives 0.0 and the range is
        // -96.0 to 95.25.
        double anglZagStart = bytes.get(4) * 0.75 - 96;
        String formattedAnglZagStart = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(anglZagStart)}, 1));

        double kakska = bytes.get(5) * 0.75;
        String formattedKakska = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(kakska)}, 1));

        // Bytes 5 and 6 are scaled alike by 0.75; byte 7 and bytes 0 to 2 are read but not shown.
        double kakska2 = bytes.get(6) * 0.75;
        String formattedKakska2 = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(kakska2)}, 1));

        return "Мом:" + formattedMom + "Нм Зажиг:" + formattedAnglZagStart + "° Кат1,4:" + formattedKakska + "мс Кат2,3:" + formattedKakska2 + "мс";
    }

    /**
     * Decodes the 18 bytes after "61C08001" into one summary string. The guard needs 36
     * characters, and a reply that is missing the identifier or is too short returns "N/A".
     */
    private final Object parseBatteryEngine(Object it) {
        ObdResponse response = (ObdResponse) it;

        String raw = response.getText();
        Log.d("Peugeot307ME744C08001", "Raw response: " + raw);

        String identifier_mas = "61C08001";
        int index = StringsKt.indexOf(raw, identifier_mas, 0, false);
        if (index == -1 || raw.length() < (index + identifier_mas.length() + 36)) {
            return "N/A";
        }

        List<Integer> bytes = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            int startIdx = index + identifier_mas.length() + (i * 2);
            if (startIdx + 2 > raw.length()) break;
            String byteStr = raw.substring(startIdx, startIdx + 2);
            bytes.add(Integer.parseInt(byteStr, 16));
        }

        if (bytes.size() < 18) {
            return "Недостаточно данных";
        }

        // Byte 0 counts in steps of 40, so 20 gives 800.
        int obCollectiveValue = bytes.get(0) * 40;

        // Each unit of byte 1 is 0.11, so 128 gives 14.08, which formats as "14.1".
        double batVal = bytes.get(1) * 0.11;
        String formattedBatVal = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(batVal)}, 1));

        double forVal = bytes.get(4) * 0.85;
        String formattedForVal = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(forVal)}, 1));

        String otsHz = bytes.get(5) == 0 ? "Нет" : "Да";

        // Byte 7 is centred on 128, so 128 gives 0 and 100 gives -28.
        int draswer = bytes.get(7) - 128;

        // Each unit of byte 8 is 0.02 and is shown with two decimals, so 250 gives "5.00".
        double udrasser = bytes.get(8) * 0.02;
        String formattedUdrasser = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(udrasser)}, 1));

        // Bytes 10 and 12 share the formula byte * 0.75 - 48, so 96 gives "24.0".
        double ubork = bytes.get(10) * 0.75 - 48;
        String formattedUbork = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(ubork)}, 1));

        double vpusk = bytes.get(12) * 0.75 - 48;
        String formattedVpusk = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(vpusk)}, 1));

        // Byte 13 is multiplied by 10, and byte 16 is shown as it is; bytes 2, 3, 6, 9, 11, 14 and
        // 15 are not shown.
        int moslDaw = bytes.get(13) * 10;

        int hh = bytes.get(16);
        String bakSostoyanie = bytes.get(17) == 0 ? "Неакт" : "Акт";

        return "Об:" + obCollectiveValue + "об/м Бат:" + formattedBatVal + "В Форс:" + formattedForVal + "мс Отс:" + otsHz +
                " Дрос:" + draswer + "° U_дрос:" + formattedUdrasser + "В ОЖ:" + formattedUbork + "°C Впуск:" + formattedVpusk +
                "°C Давл:" + moslDaw + "мбар ХХ:" + hh + " Бак:" + bakSostoyanie;
    }

    /**
     * Reads the two bytes after "61CB" as a big-endian value. The guard requires four characters
     * after the identifier, and a missing match returns "N/A".
     */
    private final Object parseOilAge(Object it) {
        ObdResponse response = (ObdResponse) it;

        String raw = response.getText();
        Log.d("Peugeot206AL4CB", "Raw response: " + raw);

        String identifier_artc = "61CB";
        int index = StringsKt.indexOf(raw, identifier_artc, 0, false);
        if (index == -1 || raw.length() < (index + identifier_artc.length() + 4)) {
            return "N/A";
        }

        String byte1 = raw.substring(index + identifier_artc.length(), index + identifier_artc.length() + 2);
        String byte2 = raw.substring(index + identifier_artc.length() + 2, index + identifier_artc.length() + 4);

        if (index + identifier_artc.length() + 4 > raw.length()) {
            return "Недостаточно данных";
        }

        int a = Integer.parseInt(byte1, 16);
        int b = Integer.parseInt(byte2, 16);
        // For example, "61CB01F4" gives 1 * 256 + 244 = 500, shown after the label text.
        int oilAge = a * 256 + b;

        return "Старение масла: " + oilAge;
    }

    /**
     * Reads 16 bytes after "61C6" but reports only bytes 10 and 15. The guard requires 32
     * characters, and a missing match returns "N/A".
     */
    private final Object parseIntakeExhaust(Object it) {
        ObdResponse response = (ObdResponse) it;

        String raw = response.getText();
        Log.d("Peugeot206AL4C6", "Raw response: " + raw);

        String identifier_artc = "61C6";
        int index = StringsKt.indexOf(raw, identifier_artc, 0, false);
        if (index == -1 || raw.length() < (index + identifier_artc.length() + 32)) {
            return "N/A";
        }

        List<Integer> bytes = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            int startIdx = index + identifier_artc.length() + (i * 2);
            if (startIdx + 2 > raw.length()) break;
            String byteStr = raw.substring(startIdx, startIdx + 2);
            bytes.add(Integer.parseInt(byteStr, 16));
        }

        if (bytes.size() < 16) {
            return "Недостаточно данных";
        }

        // Both reported bytes are multiplied by 32, so 0x19 = 25 gives 800.
        int vkhZad = bytes.get(10) * 32;
        int vykhZad = bytes.get(15) * 32;

        return "ВхЗад:" + vkhZad + "об/м ВыхЗад:" + vykhZad + "об/м";
    }

    /**
     * Reads 22 bytes after "61C5" and builds a seven-field summary. The guard requires 44
     * characters, and a missing match returns "N/A".
     */
    private final Object parseEngineStatus(Object it) {
        ObdResponse response = (ObdResponse) it;

        String raw = response.getText();
        Log.d("Peugeot206AL4C5", "Raw response: " + raw);

        String identifier_artc = "61C5";
        int index = StringsKt.indexOf(raw, identifier_artc, 0, false);
        if (index == -1 || raw.length() < (index + identifier_artc.length() + 44)) {
            return "N/A";
        }

        List<Integer> bytes = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            int startIdx = index + identifier_artc.length() + (i * 2);
            if (startIdx + 2 > raw.length()) break;
            String byteStr = raw.substring(startIdx, startIdx + 2);
            bytes.add(Integer.parseInt(byteStr, 16));
        }

        if (bytes.size() < 22) {
            return "Недостаточно данных";
        }

        // Bytes 4, 5 and 6 each count in steps of 32, so 25 gives 800.
        int obColl = bytes.get(4) * 32;
        int turbColl = bytes.get(5) * 32;
        int outColl = bytes.get(6) * 32;

        // Each unit of byte 15 is 0.1 with one decimal shown, so 15 gives "1.5".
        double zadDav = bytes.get(15) * 0.1;
        String formattedZadDav = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(zadDav)}, 1));

        // Each unit of byte 17 is 0.05 with two decimals shown, so 30 gives "1.50".
        double davEgr = bytes.get(17) * 0.05;
        String formattedDavEgr = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(davEgr)}, 1));

        // Scales byte 18 from 0..255 to 0..102, so 255 gives "102.0".
        String formattedClapEgr = String.format("%.1f", Arrays.copyOf(new Object[]{bytes.get(18) * 102.0 / 255.0}, 1));

        // Byte 20 minus 40, so 0x64 = 100 gives 60 and the range is -40 to 215.
        int heat = bytes.get(20) - 40;

        return "Двиг:" + obColl + "об/м Турб:" + turbColl + "об/м Вых:" + outColl + "об/м ЗадДав:" + formattedZadDav + "бар Дав:" + formattedDavEgr + "бар Клап:" + formattedClapEgr + "% Темп:" + heat + "°C";
    }
}
