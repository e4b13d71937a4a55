/*
 * Maps one input to one output per variant: a string length, a serializer lookup for a KClass, a
 * case-insensitive key conversion, the text form of a map entry, or, for most variants, an
 * ObdResponse turned into display text. Each ObdResponse branch either applies arithmetic to the
 * first elements of getBytes(), or searches getRawText() for a hex marker and reads values after
 * it through HexFrameParser. Raw-text branches answer "N/A" when the marker or data is missing or
 * cannot be parsed, while getBytes() branches read fixed positions directly. Decimal results go
 * through String.format in the default locale, so the decimal separator follows that locale.
 */
package app.obd;

import io.ktor.util.CaseInsensitiveString;
import io.ktor.util.TextKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PlatformKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.StringOpsKt;
import obd.ObdResponse;

import android.util.Log;


import java.util.Arrays;
import java.util.Map;

/**
 * One Function1 class serving many mappings; variant, fixed at construction, picks the branch, and
 * arg must be of the type that branch casts to. The kotlinx.serialization and Ktor lambdas that R8
 * merged in here and that need those libraries' private classes (variants 1, 4, 5 and 8) are left
 * to the libraries.
 */
public final class ObdResponseFormatter implements Function1 {
    public final int variant;

    public ObdResponseFormatter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg) {
        // Each case casts arg to its own type, so a mismatched argument fails with
        // ClassCastException. Any variant without its own case, negative or above 28 included,
        // runs the default branch.
        switch (this.variant) {
            case 0:
                CharSequence it = (CharSequence) arg;
                // checkNotNullParameter throws on a null arg before any work is done. Every branch
                // does the same, and the name string only appears in the exception message.
                Intrinsics.checkNotNullParameter(it, "it");
                // Boxed length, e.g. "abc" gives 3.
                return Integer.valueOf(it.length());
            case 2:
                KClass it3 = (KClass) arg;
                Intrinsics.checkNotNullParameter(it3, "it");
                KSerializer parser2 = SerializersKt.serializerOrNull(it3);
                // A compiled serializer takes priority; PolymorphicSerializer is the fallback
                // only for interfaces, otherwise the result is null.
                return parser2 != null ? parser2 : PlatformKt.isInterface(it3) ? new PolymorphicSerializer(it3) : null;
            case 3:
                KClass it4 = (KClass) arg;
                Intrinsics.checkNotNullParameter(it4, "it");
                KSerializer parser3 = SerializersKt.serializerOrNull(it4);
                if (parser3 == null) {
                    parser3 = PlatformKt.isInterface(it4) ? new PolymorphicSerializer(it4) : null;
                }
                // Same lookup as variant 2, but the serializer is wrapped as nullable.
                return parser3 != null ? BuiltinSerializersKt.getNullable(parser3) : null;
            case 6:
                CaseInsensitiveString key6 = (CaseInsensitiveString) arg;
                Intrinsics.checkNotNullParameter(key6, "$this$DelegatingMutableSet");
                // Unwraps the string held by the case-insensitive key; variant 7 does the reverse.
                return key6.getContent();
            case 7:
                String key7 = (String) arg;
                Intrinsics.checkNotNullParameter(key7, "$this$DelegatingMutableSet");
                return TextKt.caseInsensitive(key7);
            case 9:
                Map.Entry entry9 = (Map.Entry) arg;
                Intrinsics.checkNotNullParameter(entry9, "<destruct>");
                String key = (String) entry9.getKey();
                JsonElement element = (JsonElement) entry9.getValue();
                StringBuilder jsonBuilder = new StringBuilder();
                // printQuoted writes the key in double quotes with JSON escaping, and the
                // element's own text follows a colon, e.g. key a with element 1 gives "a":1.
                StringOpsKt.printQuoted(jsonBuilder, key);
                return jsonBuilder.append(':').append(element).toString();
            case 10:
                Map.Entry entry10 = (Map.Entry) arg;
                Intrinsics.checkNotNullParameter(entry10, "it");
                Object key10 = entry10.getKey();
                Object value = entry10.getValue();
                // Builds a list-style line, e.g. entry speed=50 gives "- speed: 50". Key and value
                // go through StringBuilder.append, so a null prints as null.
                StringBuilder lineBuilder = new StringBuilder("- ");
                lineBuilder.append(key10);
                lineBuilder.append(": ");
                lineBuilder.append(value);
                return lineBuilder.toString();
            case 11:
                ObdResponse response = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response, "response");
                // First element as a decimal string, e.g. 75 gives "75". An empty array throws
                // ArrayIndexOutOfBoundsException, which is not caught here. Variant 22 is
                // identical.
                return String.valueOf(response.getBytes()[0]);
            case 12:
                ObdResponse response2 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response2, "response");
                // Subtracts 40, e.g. 90 gives "50"; variants 17 and 21 use the same formula.
                return String.valueOf(response2.getBytes()[0] - 40);
            case 13:
                ObdResponse response3 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response3, "response");
                // Integer division truncates: 200 gives 20000 / 255 = 78, not 78.4. Variants 15
                // and 19 are identical.
                return String.valueOf((response3.getBytes()[0] * 100) / 255);
            case 14:
                ObdResponse response4 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response4, "response");
                // Combines the first two elements as high and low parts, then divides by 4 with
                // truncation, e.g. 12 and 160 give (3072 + 160) / 4 = 808. The array needs at
                // least two elements.
                return String.valueOf((response4.getBytes()[0] * 256 + response4.getBytes()[1]) / 4);
            case 15:
                ObdResponse response5 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response5, "response");
                return String.valueOf((response5.getBytes()[0] * 100) / 255);
            case 16:
                ObdResponse response6 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response6, "response");
                // Scales by 3, e.g. 100 gives "300".
                return String.valueOf(response6.getBytes()[0] * 3);
            case 17:
                ObdResponse response7 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response7, "response");
                return String.valueOf(response7.getBytes()[0] - 40);
            case 18:
                ObdResponse response8 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response8, "response");
                // Dividing by a double keeps the fraction, e.g. 150 gives "0.75". String.valueOf
                // prints Java's own double format, not the locale's.
                return String.valueOf(response8.getBytes()[0] / 200.0d);
            case 19:
                ObdResponse response9 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response9, "response");
                return String.valueOf((response9.getBytes()[0] * 100) / 255);
            case 20:
                ObdResponse response10 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response10, "it");
                // Only the raw text is used here; getBytes() is not read.
                String raw10 = response10.getRawText();
                Log.d("BMWTransTemp", "Raw response: " + raw10);
                // Case-sensitive search for the first occurrence of the identifier, starting at
                // position 0; -1 means not found.
                int index = StringsKt.indexOf(raw10, "620D0C", 0, false);
                // Two characters must follow the identifier, so the text must reach index + 8. For
                // example, an identifier at position 4 needs a length of at least 12.
                if (index != -1 && raw10.length() >= index + 8) {
                    // The temperature byte follows the 6-character identifier.
                    String tempHex = raw10.substring(index + 6, index + 8);
                    Intrinsics.checkNotNullExpressionValue(tempHex, "substring(...)");
                    int temperature;
                    try {
                        // Parses the two characters as hex and subtracts 40, e.g. "5A" gives 90 -
                        // 40 = 50. Non-hex characters make parseInt throw, and the branch then
                        // returns "N/A".
                        temperature = Integer.parseInt(tempHex, 16) - 40;
                    } catch (NumberFormatException e) {
                        return "N/A";
                    }
                    Log.d("BMWTransTemp", "Parsed temp: " + temperature + "°C");
                    return String.valueOf(temperature);
                }
                Log.w("BMWTransTemp", "Identifier not found or insufficient data");
                return "N/A";
            case 21:
                ObdResponse response11 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response11, "response");
                return String.valueOf(response11.getBytes()[0] - 40);
            case 22:
                ObdResponse response12 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response12, "response");
                return String.valueOf(response12.getBytes()[0]);
            case 23:
                ObdResponse response13 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response13, "it");
                try {
                    String raw23 = response13.getRawText();
                    // Case-insensitive search for the first "6101"; the payload is everything
                    // after its 4 characters.
                    int index2 = StringsKt.indexOf(raw23, "6101", 0, true);
                    String payload23;
                    if (index2 < 0) {
                        payload23 = null;
                    } else {
                        payload23 = raw23.substring(index2 + 4);
                        Intrinsics.checkNotNullExpressionValue(payload23, "substring(...)");
                    }
                    if (payload23 != null) {
                        // A null from byteAt falls through to "N/A". So does any exception inside
                        // the try, including one from the parser.
                        Integer byte12 = parser.HexFrameParser.byteAt(payload23, 12);
                        if (byte12 != null) {
                            // Example: 100 gives 100 * 191.2 / 255 - 40 = 34.98, printed with one
                            // decimal as "35.0" in a dot-decimal locale. Arrays.copyOf only passes
                            // the single value as the varargs array.
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((byte12.intValue() * 191.2d) / 255.0d - 40.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 24:
                ObdResponse response14 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response14, "it");
                try {
                    String raw24 = response14.getRawText();
                    int index3 = StringsKt.indexOf(raw24, "6101", 0, true);
                    String payload24;
                    if (index3 < 0) {
                        payload24 = null;
                    } else {
                        payload24 = raw24.substring(index3 + 4);
                        Intrinsics.checkNotNullExpressionValue(payload24, "substring(...)");
                    }
                    if (payload24 != null) {
                        // Same payload lookup as variant 23, with positions 24 and 25 read as a
                        // high and a low part.
                        Integer highByte = parser.HexFrameParser.byteAt(payload24, 24);
                        if (highByte != null) {
                            Integer lowByte = parser.HexFrameParser.byteAt(payload24, 25);
                            if (lowByte != null) {
                                // Example: 1 and 44 give 256 + 44 = 300. Both parts must be
                                // present, or the result is "N/A".
                                return String.valueOf((highByte.intValue() * 256) + lowByte.intValue());
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 25:
                ObdResponse response15 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response15, "it");
                try {
                    // A null from extractPayload or parseHexWord skips to "N/A".
                    String data25 = parser.HexFrameParser.extractPayload(response15.getRawText(), "DDC0");
                    if (data25 != null) {
                        Integer signedValue = parser.HexFrameParser.parseHexWord(data25, 0);
                        if (signedValue != null) {
                            // Interpret the 16-bit value as two's complement.
                            int rawValue = signedValue.intValue();
                            // Example: 65336 exceeds 32767, so it becomes 65336 - 65536 = -200,
                            // which prints as "-2.0" after division by 100.
                            if (rawValue > 32767) {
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
                Intrinsics.checkNotNullParameter(response16, "it");
                try {
                    String data26 = parser.HexFrameParser.extractPayload(response16.getRawText(), "DD68");
                    if (data26 != null) {
                        // Read without variant 25's sign adjustment, then divided by 100 and shown
                        // with two decimals, e.g. 1234 gives "12.34".
                        Integer value26 = parser.HexFrameParser.parseHexWord(data26, 0);
                        if (value26 != null) {
                            return String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value26.intValue() / 100.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 27:
                ObdResponse response17 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response17, "it");
                try {
                    String data27 = parser.HexFrameParser.extractPayload(response17.getRawText(), "420C");
                    if (data27 != null) {
                        Integer value27 = parser.HexFrameParser.parseHexWord(data27, 0);
                        if (value27 != null) {
                            // The word is returned unscaled, e.g. 6904 gives "6904".
                            return String.valueOf(value27.intValue());
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            case 28:
                ObdResponse response18 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response18, "it");
                try {
                    // The payload follows the marker "01", and position 28 is scaled by 100 / 255,
                    // e.g. 128 gives 12800 / 255 = 50.196, shown as "50.2".
                    String payload28 = parser.HexFrameParser.extractPayload(response18.getRawText(), "01");
                    if (payload28 != null) {
                        Integer byte28 = parser.HexFrameParser.byteAt(payload28, 28);
                        if (byte28 != null) {
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((byte28.intValue() * 100.0d) / 255.0d)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
            // Also reached by every variant without its own case; reads position 11 after the
            // marker "01".
            default:
                ObdResponse response19 = (ObdResponse) arg;
                Intrinsics.checkNotNullParameter(response19, "it");
                try {
                    String payload11 = parser.HexFrameParser.extractPayload(response19.getRawText(), "01");
                    if (payload11 != null) {
                        Integer byte11 = parser.HexFrameParser.byteAt(payload11, 11);
                        if (byte11 != null) {
                            // Example: 100 gives 100 * 0.75 - 48 = 27, shown as "27.0".
                            return String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf((byte11.intValue() * 0.75d) - 48)}, 1));
                        }
                    }
                } catch (Exception ignored) {
                }
                return "N/A";
        }
    }
}
