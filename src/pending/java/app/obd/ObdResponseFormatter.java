package app.obd;

import app.checks.NullChecks;
import app.fn.Transform;
import app.lang.UnitValue;
import app.messages.TextResponse;
import app.obd.can.CanFrame;
import app.obd.codec.HexCodec;
import app.obd.decode.DefaultFrameParser;
import app.obd.decode.HexFrameParser;
import app.obd.util.FrameUtils;
import app.obd.wrap.ParserWrappers;
import obd.ObdResponse;
import app.serial.descriptors.SerialDescriptorBuilder;
import app.serial.json.DescriptorBuilderLambda;
import app.serial.json.FunctionAdapter;
import app.serial.json.JsonValue;
import app.serial.json.writer.JsonStringWriter;
import app.support.SupportChecker;
import app.text.StringSearch;
import app.util.EntryPair;
import app.util.TypedKey;

import android.util.Log;


import java.util.Arrays;
import java.util.Map;

/**
 * One Transform class serving many mappings; variant, fixed at construction, picks the branch, and
 * arg must be of the type that branch casts to.
 */
public final class ObdResponseFormatter implements Transform {
    public final int variant;

    public ObdResponseFormatter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg) {
        // A variant outside 0..27 falls to the default branch, so a mistyped variant is not
        // rejected.
        switch (this.variant) {
            case 0:
                CharSequence it = (CharSequence) arg;
                NullChecks.checkParameter(it, "it");
                return Integer.valueOf(it.length());
            case 1:
                TextResponse it2 = (TextResponse) arg;
                NullChecks.checkParameter(it2, "it");
                return Integer.valueOf(it2.text.length());
            case 2:
                CanFrame it3 = (CanFrame) arg;
                NullChecks.checkParameter(it3, "it");
                HexFrameParser parser2 = FrameUtils.findParser(it3);
                // A parser found by FrameUtils takes priority; DefaultFrameParser is the fallback
                // only for supported frames, otherwise the result is null.
                return parser2 != null ? parser2 : SupportChecker.isSupported(it3) ? new DefaultFrameParser(it3) : null;
            case 3:
                CanFrame it4 = (CanFrame) arg;
                NullChecks.checkParameter(it4, "it");
                HexFrameParser parser3 = FrameUtils.findParser(it4);
                if (parser3 == null) {
                    parser3 = SupportChecker.isSupported(it4) ? new DefaultFrameParser(it4) : null;
                }
                // Same lookup as variant 2, but the parser is wrapped through
                // ParserWrappers.toNullable.
                return parser3 != null ? ParserWrappers.toNullable(parser3) : null;
            case 4:
                Map.Entry entry4 = (Map.Entry) arg;
                NullChecks.checkParameter(entry4, "$this$DelegatingMutableSet");
                return new EntryPair(((TypedKey) entry4.getKey()).value, entry4.getValue());
            case 5:
                Map.Entry entry5 = (Map.Entry) arg;
                NullChecks.checkParameter(entry5, "$this$DelegatingMutableSet");
                return new EntryPair(HexCodec.normalize((String) entry5.getKey()), entry5.getValue());
            case 6:
                TypedKey key6 = (TypedKey) arg;
                NullChecks.checkParameter(key6, "$this$DelegatingMutableSet");
                return key6.value;
            case 7:
                String key7 = (String) arg;
                NullChecks.checkParameter(key7, "$this$DelegatingMutableSet");
                return HexCodec.normalize(key7);
            case 8:
                SerialDescriptorBuilder builder8 = (SerialDescriptorBuilder) arg;
                NullChecks.checkParameter(builder8, "$this$buildSerialDescriptor");
                SerialDescriptorBuilder.addElement(builder8, "JsonPrimitive", new FunctionAdapter(new DescriptorBuilderLambda(0)));
                SerialDescriptorBuilder.addElement(builder8, "JsonNull", new FunctionAdapter(new DescriptorBuilderLambda(1)));
                SerialDescriptorBuilder.addElement(builder8, "JsonLiteral", new FunctionAdapter(new DescriptorBuilderLambda(2)));
                SerialDescriptorBuilder.addElement(builder8, "JsonObject", new FunctionAdapter(new DescriptorBuilderLambda(3)));
                SerialDescriptorBuilder.addElement(builder8, "JsonArray", new FunctionAdapter(new DescriptorBuilderLambda(4)));
                return UnitValue.INSTANCE;
            case 9:
                Map.Entry entry9 = (Map.Entry) arg;
                NullChecks.checkParameter(entry9, "<destruct>");
                String key = (String) entry9.getKey();
                JsonValue element = (JsonValue) entry9.getValue();
                StringBuilder jsonBuilder = new StringBuilder();
                JsonStringWriter.appendQuoted(jsonBuilder, key);
                // Produces one object member, for example "key":value, with the key quoted and the
                // value in its string form.
                return jsonBuilder.append(':').append(element).toString();
            case 10:
                Map.Entry entry10 = (Map.Entry) arg;
                NullChecks.checkParameter(entry10, "it");
                Object key10 = entry10.getKey();
                Object value = entry10.getValue();
                StringBuilder lineBuilder = new StringBuilder("- ");
                lineBuilder.append(key10);
                lineBuilder.append(": ");
                lineBuilder.append(value);
                return lineBuilder.toString();
            case 11:
                ObdResponse response = (ObdResponse) arg;
                NullChecks.checkParameter(response, "response");
                // Java bytes are signed, so raw values above 127 come out negative unless getBytes
                // already widens them.
                return String.valueOf(response.getBytes()[0]);
            case 12:
                ObdResponse response2 = (ObdResponse) arg;
                NullChecks.checkParameter(response2, "response");
                // Offset of 40: a raw 90 gives 50.
                return String.valueOf(response2.getBytes()[0] - 40);
            case 13:
                ObdResponse response3 = (ObdResponse) arg;
                NullChecks.checkParameter(response3, "response");
                // Scales 0..255 to percent by integer division: 128 gives 50.
                return String.valueOf((response3.getBytes()[0] * 100) / 255);
            case 14:
                ObdResponse response4 = (ObdResponse) arg;
                NullChecks.checkParameter(response4, "response");
                // Two-byte value divided by 4: bytes 0x1A and 0xF8 give 6904 / 4 = 1726.
                return String.valueOf((response4.getBytes()[0] * 256 + response4.getBytes()[1]) / 4);
            case 15:
                ObdResponse response5 = (ObdResponse) arg;
                NullChecks.checkParameter(response5, "response");
                return String.valueOf((response5.getBytes()[0] * 100) / 255);
            case 16:
                ObdResponse response6 = (ObdResponse) arg;
                NullChecks.checkParameter(response6, "response");
                return String.valueOf(response6.getBytes()[0] * 3);
            case 17:
                ObdResponse response7 = (ObdResponse) arg;
                NullChecks.checkParameter(response7, "response");
                return String.valueOf(response7.getBytes()[0] - 40);
            case 18:
                ObdResponse response8 = (ObdResponse) arg;
                NullChecks.checkParameter(response8, "response");
                // Floating division: a raw 100 gives 0.5.
                return String.valueOf(response8.getBytes()[0] / 200.0d);
            case 19:
                ObdResponse response9 = (ObdResponse) arg;
                NullChecks.checkParameter(response9, "response");
                return String.valueOf((response9.getBytes()[0] * 100) / 255);
            case 20:
                ObdResponse response10 = (ObdResponse) arg;
                NullChecks.checkParameter(response10, "it");
                String raw10 = response10.getRawText();
                Log.d("BMWTransTemp", "Raw response: " + raw10);
                // Searches for the response identifier starting at position 0 and without ignoring
                // case.
                int index = StringSearch.indexOf(raw10, "620D0C", 0, false, 6);
                // Requires both hex digits after the identifier; otherwise "N/A" is returned.
                if (index != -1 && raw10.length() >= index + 8) {
                    // The temperature byte follows the 6-character identifier.
                    String tempHex = raw10.substring(index + 6, index + 8);
                    NullChecks.checkResult(tempHex, "substring(...)");
                    // Hex byte minus 40: "5A" is 90 and gives 50.
                    int temperature = Integer.parseInt(tempHex, 16) - 40;
                    Log.d("BMWTransTemp", "Parsed temp: " + temperature + "°C");
                    return String.valueOf(temperature);
                }
                Log.w("BMWTransTemp", "Identifier not found or insufficient data");
                return "N/A";
            case 21:
                ObdResponse response11 = (ObdResponse) arg;
                NullChecks.checkParameter(response11, "response");
                return String.valueOf(response11.getBytes()[0] - 40);
            case 22:
                ObdResponse response12 = (ObdResponse) arg;
                NullChecks.checkParameter(response12, "response");
                return String.valueOf(response12.getBytes()[0]);
            case 23:
                ObdResponse response13 = (ObdResponse) arg;
                NullChecks.checkParameter(response13, "it");
                try {
                    String raw23 = response13.getRawText();
                    // Search starts at 0 and ignores case, so "6101" matches in either case;
                    // everything after it is treated as payload.
                    int index2 = StringSearch.indexOf(raw23, "6101", 0, true, 2);
                    String payload23;
                    if (index2 < 0) {
                        payload23 = null;
                    } else {
                        payload23 = raw23.substring(index2 + 4);
                        NullChecks.checkResult(payload23, "substring(...)");
                    }
                    if (payload23 != null) {
                        Integer byte12 = parser.HexFrameParser.byteAt(payload23, 12);
                        if (byte12 != null) {
                            // Byte 12 is scaled to a -40 to 151.2 range: 255 gives 151.2 and 0
                            // gives -40.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((byte12.intValue() * 191.2d) / 255.0d - 40.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 24:
                ObdResponse response14 = (ObdResponse) arg;
                NullChecks.checkParameter(response14, "it");
                try {
                    String raw24 = response14.getRawText();
                    int index3 = StringSearch.indexOf(raw24, "6101", 0, true, 2);
                    String payload24;
                    if (index3 < 0) {
                        payload24 = null;
                    } else {
                        payload24 = raw24.substring(index3 + 4);
                        NullChecks.checkResult(payload24, "substring(...)");
                    }
                    if (payload24 != null) {
                        Integer highByte = parser.HexFrameParser.byteAt(payload24, 24);
                        if (highByte != null) {
                            Integer lowByte = parser.HexFrameParser.byteAt(payload24, 25);
                            if (lowByte != null) {
                                // Combines bytes 24 and 25 high first: 0x01 and 0x2C give 300.
                                return String.valueOf((highByte.intValue() * 256) + lowByte.intValue());
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 25:
                ObdResponse response15 = (ObdResponse) arg;
                NullChecks.checkParameter(response15, "it");
                try {
                    String data25 = parser.HexFrameParser.extractPayload(response15.getRawText(), "DDC0");
                    if (data25 != null) {
                        // Reads the first four hex characters after DDC0 as one 16-bit value.
                        Integer signedValue = parser.HexFrameParser.parseHexWord(data25, 0);
                        if (signedValue != null) {
                            // Interpret the 16-bit value as two's complement.
                            int rawValue = signedValue.intValue();
                            if (rawValue > 32767) {
                                // Example: 0xFF38 is 65336, giving -200, then -2.0 after division
                                // by 100.
                                signedValue = Integer.valueOf(rawValue - 65536);
                            }
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(signedValue.intValue() / 100.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 26:
                ObdResponse response16 = (ObdResponse) arg;
                NullChecks.checkParameter(response16, "it");
                try {
                    String data26 = parser.HexFrameParser.extractPayload(response16.getRawText(), "DD68");
                    if (data26 != null) {
                        Integer value26 = parser.HexFrameParser.parseHexWord(data26, 0);
                        if (value26 != null) {
                            // Unsigned 16-bit value in hundredths, printed with two decimals:
                            // 0x04D2 is 1234, giving 12.34.
                            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value26.intValue() / 100.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 27:
                ObdResponse response17 = (ObdResponse) arg;
                NullChecks.checkParameter(response17, "it");
                try {
                    String data27 = parser.HexFrameParser.extractPayload(response17.getRawText(), "420C");
                    if (data27 != null) {
                        Integer value27 = parser.HexFrameParser.parseHexWord(data27, 0);
                        if (value27 != null) {
                            // The 16-bit value is returned without any scaling.
                            return String.valueOf(value27.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 28:
                ObdResponse response18 = (ObdResponse) arg;
                NullChecks.checkParameter(response18, "it");
                try {
                    String payload28 = parser.HexFrameParser.extractPayload(response18.getRawText(), "01");
                    if (payload28 != null) {
                        Integer byte28 = parser.HexFrameParser.byteAt(payload28, 28);
                        if (byte28 != null) {
                            // Byte 28 scaled to a percent with one decimal: 255 gives 100.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((byte28.intValue() * 100.0d) / 255.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            default:
                ObdResponse response19 = (ObdResponse) arg;
                NullChecks.checkParameter(response19, "it");
                try {
                    String payload11 = parser.HexFrameParser.extractPayload(response19.getRawText(), "01");
                    if (payload11 != null) {
                        Integer byte11 = parser.HexFrameParser.byteAt(payload11, 11);
                        if (byte11 != null) {
                            // Byte 11 times 0.75 minus 48: 100 gives 27.0.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((byte11.intValue() * 0.75d) - 48)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                // String.format uses the default locale, so the decimal separator may be a comma.
                return "N/A";
        }
    }
}
