/*
 * Maps one argument to a result, choosing the behaviour by caseIndex and working on the object
 * held in captured. Most branches decode the raw text of an ObdResponse into a display string.
 * They find a header made of a response prefix (41, 61, 62 or 622101) plus the command's
 * identifier, read the following text as two-digit hex bytes until a pair fails to parse, then
 * apply a formula chosen by identifier, label or unit. Other branches update Android views or
 * navigation, build kotlinx.serialization descriptor parts, print collection elements, close a
 * Ktor channel or cancel a coroutine Job. Each branch casts captured to its own expected type, so
 * the index and the captured object must be paired when the instance is built; a mismatch throws
 * ClassCastException.
 */
package app.obd.decode

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.garrinia.app.AvailableParametersFragment
import com.garrinia.app.ErrorOverviewFragment
import com.garrinia.app.R
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.close
import app.obd3.BlockPid
import app.obd3.BmwCommand
import app.obd3.ConnectionStateHolder
import app.obd3.ConnectionState
import app.obd3.DataLogger
import app.obd3.ListItem
import app.obd3.PidDefinition
import app.obd3.ToyotaHvBlockSensor
import app.obd3.UniversalMode22Parameter
import obd.ObdResponse
import java.util.ArrayList
import kotlin.jvm.internal.ClassReference
import kotlinx.coroutines.Job
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * One-argument callbacks selected by [caseIndex]; [captured] is the object each of them works on.
 * The kotlinx.serialization, Ktor and coroutines lambdas that R8 merged into this class and that
 * work on those libraries' internal state are left to the libraries.
 */
@OptIn(InternalSerializationApi::class)
class ResponseDecoder(@JvmField val caseIndex: Int, @JvmField val captured: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Any index not listed here, including 1, 3 and 18 to 20, falls through to the else
        // branch, which cancels captured as a Job and returns Unit.
        return when (caseIndex) {
            0 -> {
                // Elements are added in this order, so "type" gets element index 0 and "value"
                // gets index 1.
                val builder = value as ClassSerialDescriptorBuilder
                builder.element("type", String.serializer().descriptor)
                val c = (captured as PolymorphicSerializer<*>).baseClass as ClassReference
                // The name embeds the base class's simple name, so a base class Foo gives
                // "kotlinx.serialization.Polymorphic<Foo>", with a contextual kind.
                val b = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + c.simpleName + ">",
                    SerialKind.CONTEXTUAL
                )
                builder.element("value", b)
                builder.annotations = emptyList()
                Unit
            }

            2 -> {
                // Builds "name: serialName" for the element at this index; for the "type" element
                // built in branch 0, that is "type: kotlin.String".
                val idx = value as Int
                (captured as SerialDescriptor).getElementName(idx).toString() + ": " +
                        captured.getElementDescriptor(idx).serialName
            }

            // The argument is ignored; the result is whatever the captured function returns.
            4 -> (captured as () -> Any?)()
            // When a collection contains itself, this marker replaces the element so that printing
            // does not recurse forever.
            5 -> if (value === captured) "(this Collection)" else value.toString()
            6 -> {
                val response = value as ObdResponse
                val rawData = response.rawValue()
                DataLogger.logEntries
                Log.d("KwpCommand", "AL4_C5 raw: $rawData")
                captured as BmwCommand
                try {
                    // Spaces are removed and letters uppercased, so "61 c5 01" and "61C501" match
                    // the same header.
                    var clean: String? = rawData.replace(" ", "").uppercase(java.util.Locale.ROOT)
                    // The header is always "61C5"; only the first occurrence in the response is
                    // used.
                    val header = "61" + "C5".uppercase(java.util.Locale.ROOT)
                    val index = clean!!.indexOf(header)
                    // At least one character must follow the header; otherwise clean becomes null
                    // and the result is "N/A".
                    clean = if (index != -1 && clean.length > index + header.length) {
                        clean.substring(index + header.length)
                    } else null

                    // Fourteen hex characters are seven bytes, the minimum needed to read bytes[6]
                    // below.
                    if (clean != null && clean.length >= 14) {
                        val bytes = ArrayList<Int>()
                        var idx = 0
                        // Pairs are read left to right. A trailing odd character is dropped, and
                        // the first pair that is not hex ends the list, so fewer than seven bytes
                        // can still come out.
                        while (idx + 1 < clean.length) {
                            try {
                                bytes.add(clean.substring(idx, idx + 2).toInt(16))
                                idx += 2
                            } catch (e: Exception) {
                                break
                            }
                        }
                        // With payload "0011223344555A", bytes[6] is 0x5A = 90 and the result is
                        // "50".
                        if (bytes.size > 6) (bytes[6] - 40).toString() else "N/A"
                    } else "N/A"
                } catch (e: Exception) {
                    // Any exception inside the try is logged with its stack trace and becomes
                    // "N/A".
                    Log.e("KwpCommand", "Failed to parse KWP response for PID C5", e)
                    "N/A"
                }
            }

            7 -> {
                val count = value as Int
                val frag = captured as AvailableParametersFragment
                // A positive count labels the button with the count and extends it; zero or a
                // negative count collapses it.
                if (count > 0) {
                    frag.fabShowGraphs.setText("Графики ($count)")
                    frag.fabShowGraphs.extend()
                } else frag.fabShowGraphs.shrink()
                Unit
            }

            8 -> {
                val dtc = value as ListItem
                val code = dtc.errorCode
                val controller =
                    (captured as ErrorOverviewFragment).findNavController()
                // The destination reads the selected item's code under the key "errorCode".
                val args = Bundle().apply { putString("errorCode", code) }
                controller.navigate(R.id.action_errorOverview_to_obdMonitorFragment, args)
                Unit
            }

            // Decodes one value from a block response whose header is "61" followed by the
            // command's block id.
            9 -> {
                val response = value as ObdResponse
                val raw = response.rawValue()
                val cmd = captured as BlockPid
                Log.d("KwpBlockCommand", "Block 21 ${cmd.blockId} raw: $raw")
                val expectedHeader = "61" + cmd.blockId.uppercase(java.util.Locale.ROOT)
                // Spaces are stripped and letters uppercased before the header search, so the
                // spacing of the raw text does not matter.
                var clean = raw.replace(" ", "").uppercase(java.util.Locale.ROOT)
                val idx = clean.indexOf(expectedHeader)
                if (idx != -1) {
                    clean = clean.substring(idx + expectedHeader.length)
                    val bytes = ArrayList<Int>()
                    var i = 0
                    while (i + 1 < clean.length) {
                        try {
                            bytes.add(clean.substring(i, i + 2).toInt(16))
                            i += 2
                        } catch (e: Exception) {
                            break
                        }
                    }
                    // Splitting the label on "_" gives the byte-position token, for example "C0_E"
                    // gives parts[1] = "E".
                    val parts = cmd.label.split("_")
                    // SL4_ keys index the block directly; others carry the byte position after the underscore
                    val bytePositionStr = when {
                        cmd.label.startsWith("SL4_") -> "0"
                        parts.size >= 2 -> parts[1]
                        else -> "0"
                    }
                    // A single letter counts from A = 0, so "E" is 4 and "L" is 11. Anything else
                    // is read as hex, so "0D" is 13 and "01" is 1. Unparsable text falls back to
                    // position 0.
                    val bytePos = if (bytePositionStr.length == 1 && bytePositionStr[0].isLetter())
                        bytePositionStr[0].uppercaseChar() - 'A'
                    else bytePositionStr.toIntOrNull(16) ?: 0
                    val type = cmd.unit
                    // SL4_ labels pass even with no bytes, because each of their branches checks
                    // its own index. Other labels need a byte at bytePos, or the result is "N/A".
                    val result = if (cmd.label.startsWith("SL4_") || bytes.size > bytePos) {
                        // value and value2 fall back to 0 when out of range, so a 16-bit formula
                        // with only one byte left uses 0 as its low byte.
                        val value = if (bytes.size > bytePos) bytes[bytePos] else 0
                        val value2 = if (bytes.size > bytePos + 1) bytes[bytePos + 1] else 0
                        when (cmd.label) {
                            "SL4_C3_gear" -> {
                                // Only the high nibble of byte 2 counts: 0x43 masks to 0x40, which
                                // gives "D".
                                val gear = if (bytes.size > 2) bytes[2] and 0xF0 else 0
                                when (gear) {
                                    0x10 -> "1"; 0x20 -> "2"; 0x30 -> "3"; 0x40 -> "D"
                                    0x50 -> "R"; 0x60 -> "N"; 0x70 -> "P"; 0x80 -> "M"
                                    else -> "?($gear)"
                                }
                            }
                            "SL4_C3_mode" -> when (if (bytes.size > 8) bytes[8] and 0x03 else 0) {
                                // The mode comes from the two low bits of byte 8, so 0x06 masks to
                                // 2, which gives "SNOW".
                                0 -> " "; 1 -> "SPORT"; 2 -> "SNOW"
                                else -> "?"
                            }
                            "SL4_C3_torque" -> if (bytes.size > 13) ((bytes[13] * 2) - 100).toString() else "N/A"
                            "SL4_C3_pedal" -> if (bytes.size > 10) String.format("%.1f", bytes[10] * 0.39) else "N/A"
                            "SL4_C8_speed" -> if (bytes.size > 12) {
                                // Bytes 11 and 12 form a 16-bit value: 0x12 and 0x34 give 4660 *
                                // 0.01, printed "46.60".
                                val v = ((bytes[11] * 256) + bytes[12]) * 0.01
                                // String.format with no locale uses the device's default locale,
                                // so the decimal separator in these results may be a comma.
                                String.format("%.2f", v)
                            } else "N/A"
                            "SL4_C4_law" -> when (if (bytes.size > 22) bytes[22] else 0) {
                                // Byte 22 selects the label; values not listed print as "?(n)"
                                // with the raw number.
                                1 -> "therm.prot"; 2 -> "emiss.cntl1"; 3 -> "economy"
                                4 -> "medium"; 5 -> "sport"; 10 -> "push"; 11 -> "high temp"
                                else -> "?(${if (bytes.size > 22) bytes[22] else 0})"
                            }
                            "SL4_C5_press" -> if (bytes.size > 17) String.format("%.2f", bytes[17] * 0.05) else "N/A"
                            "SL4_C5_press_target" -> if (bytes.size > 15) String.format("%.1f", bytes[15] * 0.1) else "N/A"
                            "SL4_C5_input" -> if (bytes.size > 5) (bytes[5] * 32).toString() else "N/A"
                            "SL4_C5_rpm" -> if (bytes.size > 4) (bytes[4] * 32).toString() else "N/A"
                            "SL4_C5_temp" -> if (bytes.size > 20) (bytes[20] - 50).toString() else "N/A"
                            "C2_L" -> if (value == 1) "Закр" else "Откр"
                            "C2_H" -> String.format("%.4f", value * 0.0044)
                            "C2_I" -> String.format("%.4f", value * 0.0044)
                            "C3_S" -> String.format("%.1f", value * 1.25)
                            "C5_I" -> String.format("%.1f", value * 100.0 / 255.0)
                            "C0_R" -> if (value == 1) "Акт" else "Неакт"
                            "C0_E" -> String.format("%.2f", value * 0.85)
                            "C0_I" -> String.format("%.2f", value * 0.02)
                            "C0_K" -> String.format("%.1f", (value * 0.75) - 48)
                            "C0_M" -> String.format("%.1f", (value * 0.75) - 48)
                            "C0_H" -> (value - 128).toString()
                            "C0_N" -> (value * 10).toString()
                            "C0_B" -> String.format("%.2f", value * 0.11)
                            "C0_Q" -> value.toString()
                            "C0_A" -> (value * 40).toString()
                            "C0_F" -> if (value == 1) "Да" else "Нет"
                            "FF_0D" -> ((value - 40)).toString()
                            "FE_0B" -> ((value + 7)).toString()
                            "FF_09" -> (value * 8).toString()
                            "FF_03" -> String.format("%.1f", value * 0.75)
                            "FE_09" -> String.format("%.1f", value * 4.8)
                            "FE_0A" -> String.format("%.2f", value * 1.95)
                            "FE_06" -> String.format("%.2f", value * 0.075)
                            "FE_04" -> String.format("%.2f", ((value * 256) + value2) * 0.0174)
                            "FE_00" -> (((value * 256) + value2) / 21.6).toInt().toString()
                            "8A_01" -> ((value - 31)).toString()
                            "80_01" -> String.format("%.2f", value * 0.25)
                            "A0_08" -> String.format("%.0f", value * 2.5)
                            "C1_F" -> String.format("%.2f", value * 0.75)
                            "C1_G" -> String.format("%.2f", value * 0.75)
                            "C1_D" -> String.format("%.1f", value * 0.75)
                            "C1_E" -> String.format("%.1f", (value * 0.75) - 96)
                            else -> when (type) {
                                "°C" -> (value - 40).toString()
                                "%" -> (value * 100 / 255).toString()
                                "°" -> {
                                    // The "°" unit scales by label: FE_08 multiplies by 0.75, and
                                    // any other label prints the raw byte.
                                    if (cmd.label == "FE_08") String.format("%.1f", value * 0.75)
                                    else if (cmd.label == "FE_0A") String.format("%.1f", (value - 128) * 0.5)
                                    else value.toString()
                                }
                                "В" -> {
                                    // Labels starting with FE read a 16-bit value at 0.001 per
                                    // count, so 0x30 0x39 = 12345 gives "12.345". Others use 0.05
                                    // per count, so 0x01 0x00 = 256 gives "12.80".
                                    if (cmd.label.startsWith("FE")) String.format("%.3f", ((value * 256) + value2) * 0.001)
                                    else String.format("%.2f", ((value * 256) + value2) * 0.05)
                                }
                                "RPM" -> (((value * 256) + value2) * 0.25).toInt().toString()
                                "мВ" -> ((value * 256) + value2).toString()
                                "мбар" -> ((value * 256) + value2).toString()
                                "km/h" -> value.toString()
                                "мс" -> String.format("%.2f", ((value * 256) + value2) * 0.016)
                                else -> value.toString()
                            }
                        }
                    } else "N/A"
                    // The log records the block, the label, the decoded string and the unit, which
                    // makes wrong byte positions easy to trace.
                    Log.d("KwpBlockCommand", "Block ${cmd.blockId} pidKey=${cmd.label} → $result $type")
                    result
                } else {
                    // No header was found in the response, so no bytes are read and the branch
                    // returns "N/A".
                    Log.w("KwpBlockCommand", "Block ${cmd.blockId}: header $expectedHeader not found")
                    "N/A"
                }
            }

            10 -> {
                val name = value as String
                // The label changes only for a non-empty name while the shared connection state is
                // CONNECTED; otherwise the text is left unchanged.
                if (name.isNotEmpty() && ConnectionStateHolder.connectionState.value == ConnectionState.CONNECTED) {
                    (captured as TextView).setText("Connected to $name")
                }
                Unit
            }

            // Decodes one parameter from the fixed "622101" response, choosing the byte by the
            // column letters in the definition's pid.
            11 -> {
                val response = value as ObdResponse
                val raw = response.rawValue()
                val header = "622101"
                // Spaces are stripped and letters uppercased, so the header can be found whatever
                // the spacing of the raw text.
                val clean = raw.replace(" ", "").uppercase(java.util.Locale.ROOT)
                val idx = clean.indexOf(header)
                if (idx != -1) {
                    val dataStr = clean.substring(idx + header.length)
                    val bytes = ArrayList<Int>()
                    var i = 0
                    while (i + 1 < dataStr.length) {
                        try {
                            bytes.add(dataStr.substring(i, i + 2).toInt(16))
                            i += 2
                        } catch (e: Exception) {
                            break
                        }
                    }
                    val cmd = captured as PidDefinition
                    // Column letters as in a spreadsheet: "A" = 0, "Z" = 25, "AA" = 26
                    val byteIndex = cmd.pid.uppercase(java.util.Locale.ROOT).let {
                        // Two letters count from 26: "AB" is 1 * 26 + 1 = 27, and "BL" is 2 * 26 +
                        // 11 = 63. Pids of three or more characters give -1.
                        if (it.length == 1) it[0].code - 'A'.code
                        else if (it.length == 2) (it[0].code - 'A'.code + 1) * 26 + (it[1].code - 'A'.code)
                        else -1
                    }
                    // A negative index or one past the parsed bytes gives "N/A" instead of
                    // throwing.
                    if (byteIndex >= 0 && bytes.size > byteIndex) {
                        val b1 = bytes[byteIndex]
                        val b2 = if (bytes.size > byteIndex + 1) bytes[byteIndex + 1] else 0
                        // Formulas are chosen by column: "I" with b1 = 255 gives 255 * 5 / 510 =
                        // "2.500", and "BL" adds one to the raw byte.
                        when (cmd.pid.uppercase(java.util.Locale.ROOT)) {
                            "C" -> b1.toString()
                            "D" -> b1.toString()
                            "E" -> (b1 * 32).toString()
                            "F" -> (b1 * 32).toString()
                            "I" -> String.format("%.3f", b1 * 5.0 / 510)
                            "J" -> String.format("%.2f", b1 * 20.0 / 255)
                            "K" -> b1.toString()
                            "AB", "AC", "AK", "AJ" -> String.format("%.3f", b1 * 0.025)
                            "AD" -> b1.toString()
                            "BL" -> (b1 + 1).toString()
                            "BK" -> when (b1) { 0 -> "D"; 1 -> "S"; 2 -> "L"; 3 -> "NP"; 4 -> "R"; else -> "?" }
                            "BW" -> when (b1) { 0 -> "Normal"; 1 -> "ECO"; 2 -> "Sport"; 3 -> "Snow"; else -> "?" }
                            "M" -> (b1 * 32).toString()
                            "N" -> (b1 * 64).toString()
                            "Q" -> String.format("%.2f", b1 * 0.01)
                            "AF" -> String.format("%.2f", b1 * 0.01)
                            else -> b1.toString()
                        }
                    } else "N/A"
                } else "N/A"
            }

            // Decodes a response whose header is "62" followed by the uppercased pid. The result
            // stays "N/A" unless at least one byte is parsed.
            12 -> {
                val response = value as ObdResponse
                val rawData = response.rawValue()
                val clean = rawData.replace(" ", "").uppercase(java.util.Locale.ROOT)
                var result = "N/A"
                val expectedHeader = "62" + (captured as PidDefinition).pid.uppercase(java.util.Locale.ROOT)
                val headerIndex = clean.indexOf(expectedHeader)
                // At least two characters, one byte's worth, must follow the header before parsing
                // starts.
                if (headerIndex != -1 && clean.length >= expectedHeader.length + headerIndex + 2) {
                    val dataHex = clean.substring(headerIndex + expectedHeader.length)
                    val bytes = ArrayList<Int>()
                    var i = 0
                    while (i + 1 < dataHex.length) {
                        try {
                            val hex = dataHex.substring(i, i + 2)
                            bytes.add(hex.toInt(16))
                            i += 2
                        } catch (e: Exception) {
                            break
                        }
                    }

                    // The list is empty when the first pair after the header is not hex.
                    if (bytes.isNotEmpty()) {
                        val cmd = captured as PidDefinition
                        val value = bytes[0]
                        val value2 = if (bytes.size > 1) bytes[1] else 0

                        // Single-byte pids use value. Two-byte pids combine value * 256 + value2,
                        // with value2 set to 0 when only one byte came back.
                        result = when (cmd.pid.uppercase(java.util.Locale.ROOT)) {
                            "SRS_DRIVER_RES" -> String.format("%.1f", value * 0.1)
                            "SRS_PASS_STATUS" -> if (value == 0) "Включена" else "Отключена"
                            "SRS_BELT_STATUS" -> if (value == 0) "Пристегнут" else "Не пристегнут"
                            "SRS_STATUS" -> if (value == 0) "ОК (Ошибок нет)" else "Ошибка"
                            "ABS_BRAKE_PRESS" -> String.format("%.1f", value * 0.5)
                            "ABS_STEERING_ANGLE" -> String.format("%.1f", ((value * 256 + value2) - 32768) * 0.1)
                            "ABS_PUMP_STATUS" -> if (value == 0) "Готов" else "Активен"
                            "ABS_FL", "ABS_FR", "ABS_RL", "ABS_RR" -> value.toString()

                            "1101", "1104" -> (value - 50).toString()
                            "1102" -> (value * 2).toString()
                            "1123", "1124", "1125", "1126", "1107", "1108" -> (value - 100).toString()
                            "1191" -> (value - 40).toString()
                            "11B6" -> (value - 40).toString()
                            "111F", "1106" -> (value - 50).toString()

                            "1201" -> String.format("%.0f", (value * 256 + value2) * 12.5)
                            "1228" -> {
                                // Words above 32767 are treated as negative: 0xFF 0xF0 = 65520
                                // becomes -16, and / 4.0 gives "-4.0".
                                val word = value * 256 + value2
                                String.format("%.1f", (if (word > 32767) word - 65536 else word) / 4.0)
                            }
                            "1246" -> String.format("%.1f", (value * 256 + value2 - 500) / 4.0)

                            "110D" -> String.format("%.0f", value * 12.5)
                            "1206", "1207", "1209" -> String.format("%.2f", (value * 256 + value2) * 0.01)
                            "110E" -> String.format("%.2f", value * 0.02)
                            "1116" -> String.format("%.2f", value * 0.02)
                            "1114" -> String.format("%.2f", value * 0.04)
                            "121A" -> String.format("%.1f", (value * 256 + value2) * 0.1)
                            "110B" -> String.format("%.1f", value * 0.5)
                            "11B8" -> String.format("%.2f", (value * 256 + value2) * 0.01)
                            "11B9" -> String.format("%.2f", (value * 256 + value2) * 0.01)
                            "11BA" -> String.format("%.3f", (value * 256 + value2) * 0.001)
                            "1208" -> (value * 256 + value2).toString()
                            "1103" -> String.format("%.2f", value * 0.08)

                            "1170" -> String.format("%.1f", value * 100.0 / 255.0)
                            "1117" -> String.format("%.1f", value * 100.0 / 256)
                            "1173" -> String.format("%.3f", value * 5.0 / 255)
                            "1172" -> String.format("%.2f", value * 0.05)
                            "1171" -> String.format("%.3f", value * 5.0 / 255)
                            "117C" -> String.format("%.1f", value * 100.0 / 255.0)
                            "117F" -> value.toString()
                            "1168" -> value.toString()
                            "1167" -> String.format("%.1f", value * 0.75 - 48)
                            "116D" -> String.format("%.1f", value * 0.39)
                            "116E" -> String.format("%.4f", value * 0.0049 - 0.07)
                            "116F" -> String.format("%.4f", value * 0.0049 - 0.07)
                            "116A" -> String.format("%.1f", value * 0.75 - 48)

                            "1192" -> when (value) {
                                // Codes 0 to 9 map to gear letters; any other code is printed as
                                // "Gear n".
                                0 -> "P"; 1 -> "R"; 2 -> "N"; 3 -> "D"
                                4 -> "D1"; 5 -> "D2"; 6 -> "D3"
                                7 -> "D4"; 8 -> "D5"; 9 -> "D6"
                                else -> "Gear $value"
                            }
                            else -> value.toString()
                        }
                    }
                }
                // The result is "N/A" when the header is missing, when too few characters follow
                // it, or when no pair parses.
                result
            }

            // Reads a four-byte value that follows "41" plus the captured pid. The raw text is
            // neither space-stripped nor uppercased, so the header and its eight digits must
            // appear unbroken in the case given.
            13 -> {
                val response = value as ObdResponse
                val raw = response.rawValue()
                val pid = captured as String
                val header = "41$pid"
                val index = raw.indexOf(header)
                // Fewer than eight characters after the header, or no header at all, give "0"
                // rather than "N/A".
                if (index != -1 && raw.length >= index + header.length + 8) {
                    val hexVal = raw.substring(index + header.length, index + header.length + 8)
                    // Eight hex digits read as unsigned 32-bit, printed as a signed int
                    Integer.parseUnsignedInt(hexVal, 16).toString()
                } else "0"
            }

            // The button is shown only for CONNECTED; a null state or any other state hides it.
            14 -> {
                (captured as Button).visibility =
                    if ((value as ConnectionState?) != ConnectionState.CONNECTED) View.GONE else View.VISIBLE
                Unit
            }

            // Every step runs inside the try, so a missing header, short data or a non-hex pair
            // all give "N/A".
            15 -> {
                val sensor = captured as ToyotaHvBlockSensor
                val response = value as ObdResponse
                try {
                    val raw = response.rawValue()
                    val pid = sensor.pid.uppercase(java.util.Locale.ROOT)
                    val responseHeader = "62$pid"
                    val index = raw.indexOf(responseHeader)
                    if (index != -1) {
                        val data = raw.substring(index + responseHeader.length)
                        // Only the first four characters after the header are used; the raw text
                        // is not space-stripped, so a space inside them fails the hex parse and
                        // gives "N/A".
                        val result = data.take(4)
                        if (result.length >= 4) {
                            // The four hex characters form a 16-bit value divided by 79.99: 0x0F
                            // 0xA0 = 4000 gives "50.01".
                            String.format("%.2f", (result.substring(0, 2).toInt(16) * 256 + result.substring(2, 4).toInt(16)) / 79.99)
                        } else "N/A"
                    } else "N/A"
                } catch (e: Exception) { "N/A" }
            }

            // Decodes a response to "41" plus the pid. The header search ignores case, and the raw
            // text comes back trimmed when no header is found.
            16 -> {
                val response = value as ObdResponse
                val raw = response.rawValue()
                val cmd = captured as PidDefinition
                Log.d("UniversalMode01", "PID ${cmd.pid} raw: $raw")
                val header = cmd.pid.uppercase(java.util.Locale.ROOT).let { "41$it" }
                val index = raw.indexOf(header, ignoreCase = true)
                if (index != -1 && raw.length > index + header.length) {
                    val data = raw.substring(index + header.length)
                    // Spaces are removed here, so the bytes after the header may be given spaced
                    // or unspaced.
                    val clean = data.trim().replace(" ", "")
                    try {
                        // The PID's own formula over its bytes A and B (SAE J1979); the others keep the plain number.
                        val a = if (clean.length >= 2) clean.substring(0, 2).toInt(16) else 0
                        // With a single byte, ab equals a, so the two-byte formulas then use just
                        // that byte.
                        val ab = if (clean.length >= 4) a * 256 + clean.substring(2, 4).toInt(16) else a
                        // With fewer than two characters the selector is null, so the else branch
                        // returns clean unchanged. Examples: "46" with 0x50 gives "40"; "3C" with
                        // 0x0FA0 gives 4000 / 10 - 40 = "360.0"; "44" with 0x8000 gives "1.000".
                        when (cmd.pid.uppercase(java.util.Locale.ROOT).takeIf { clean.length >= 2 }) {
                            "46", "5C" -> (a - 40).toString()
                            "2F", "45", "47", "48", "49", "4A", "4B", "4C", "52" -> String.format("%.1f", a * 100 / 255.0)
                            "08", "09" -> String.format("%.1f", (a - 128) * 100 / 128.0)
                            "0A" -> (a * 3).toString()
                            "23" -> (ab * 10).toString()
                            "3C", "3D", "3E", "3F" -> String.format("%.1f", ab / 10.0 - 40)
                            "43" -> String.format("%.1f", ab * 100 / 255.0)
                            "44" -> String.format("%.3f", ab * 2 / 65536.0)
                            else -> if (clean.length >= 4) {
                                (clean.substring(0,2).toInt(16).times(256) + clean.substring(2,4).toInt(16)).toString()
                            } else if (clean.length >= 2) {
                                // Only one byte is present, so the plain decimal value of that
                                // byte is returned.
                                clean.substring(0, 2).toInt(16).toString()
                            } else clean
                        }
                    } catch (e: Exception) { clean.chunked(2).joinToString(" ") }
                } else raw.trim().takeIf { it.isNotEmpty() } ?: "N/A"
            }

            // Decodes a response to "62" plus the parameter's pid, found without regard to case,
            // and logs both the raw text and the parsed text.
            17 -> {
                val response = value as ObdResponse
                val raw = response.rawValue()
                val param = captured as UniversalMode22Parameter
                Log.d("UniversalMode22", "PID ${param.pid} raw response: $raw")
                val responseHeader = "62${param.pid.uppercase(java.util.Locale.ROOT)}"
                val index = raw.indexOf(responseHeader, ignoreCase = true)
                if (index != -1 && raw.length > index + responseHeader.length) {
                    val data = raw.substring(index + responseHeader.length)
                    // Only outer whitespace is trimmed; inner spaces stay, so in a spaced payload
                    // the third and fourth characters contain a space and the hex parse fails.
                    val clean = data.trim()
                    val parsed = try {
                        // Exactly two characters print as one decimal byte, four or more as the
                        // first two bytes combined (0x01 0x2C gives "300"), and three as
                        // space-joined chunks; a failed parse also falls back to chunks.
                        if (clean.length == 2) clean.toInt(16).toString()
                        else if (clean.length >= 4) {
                            (clean.substring(0,2).toInt(16).times(256) + clean.substring(2,4).toInt(16)).toString()
                        } else clean.chunked(2).joinToString(" ")
                    } catch (e: Exception) { clean.chunked(2).joinToString(" ") }
                    Log.d("UniversalMode22", "PID ${param.pid} parsed: $parsed")
                    parsed
                } else {
                    Log.w("UniversalMode22", "PID ${param.pid}: Identifier not found")
                    "N/A"
                }
            }

            // When a non-null cause arrives and the channel is still open for writing, the channel
            // is closed with that cause; a null cause leaves it as it is.
            21 -> {
                val cause = value as Throwable?
                if (cause != null) {
                    val dst = captured as ByteChannel
                    if (!dst.isClosedForWrite) dst.close(cause)
                }
                Unit
            }

            else -> {
                (captured as Job).cancel(null)
                Unit
            }
        }
    }
}
