/*
 * Probes a connected vehicle to confirm a chosen model by sending a fixed list of requests for
 * that model and checking whether the replies are usable. detectModel picks the Citroen, Nissan or
 * Peugeot table from the brand set at construction and runs it on the IO dispatcher. Each table
 * hands its request list to testCommands or testPeugeotCommands. Those loops pass each request to
 * transport.m, clean the raw reply with HexFrameParser, and count replies that are non-empty, hold
 * no 7F byte and are not NODATA. One good reply confirms the model; testPid applies the same
 * checks to a single request and adds a formatted-value check.
 */
package app.obd3

import android.util.Log
import obd.AtCommandRequest
import obd.ObdResponse2
import com.google.android.gms.internal.ads.ObdHelper
import com.garrinia.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parser.HexFrameParser

class ManufacturerDetector {

    // 0 = Citroen, 2 = Nissan, anything else = Peugeot
    private val brand: Int
    /**
     * Every probe in the class, in the model loops and in testPid, goes through this one transport
     * object.
     */
    val transport: ObdHelper

    constructor(activity: MainActivity, transport: ObdHelper, brand: Int) {
        this.brand = brand
        this.transport = transport
    }

    /**
     * Leaves brand at 1, which matches neither 0 nor 2, so detectModel takes the Peugeot branch
     * for instances built this way.
     */
    constructor(transport: ObdHelper) {
        this.brand = 1
        this.transport = transport
    }

    /**
     * Models with no table, such as "106", come back unchanged rather than null, so their result
     * looks the same as a confirmed model's.
     */
    suspend fun detectPeugeotModel(model: String): String? {
        DataLogger.log("PeugeotDetector: Testing commands for model: $model")
        return when (model) {
            "206" -> detectPeugeot206()
            "308" -> detectPeugeot308()
            "307" -> detectPeugeot307()
            "508" -> detectPeugeot508()
            "RCZ" -> detectPeugeotRcz()
            "407" -> detectPeugeot407()
            else -> model
        }
    }

    suspend fun detectPeugeot206(): String? {
        // Two requests are tried, and the model is confirmed if either gives a valid reply,
        // because testPeugeotCommands needs only one success.
        val commands = listOf(OpelPeugeotPidTable(0x08), OpelPeugeotPidTable(0x0A))
        return testPeugeotCommands("206", commands)
    }

    suspend fun detectPeugeot308(): String? {
        val commands = listOf(OpelPeugeotPidTable(0x13), OpelPeugeotPidTable(0x15))
        return testPeugeotCommands("308", commands)
    }

    suspend fun detectPeugeot307(): String? {
        // The list mixes request types; each entry only has to be an AtCommandRequest that exposes
        // name() for the log lines.
        val commands = listOf(OpelPeugeotPidTable(0x0D), BmwCommand(0x00))
        return testPeugeotCommands("307", commands)
    }

    suspend fun detectPeugeot508(): String? {
        val commands = listOf(PidDefinition2(0x02), OpelPeugeotPidTable(0x17))
        return testPeugeotCommands("508", commands)
    }

    suspend fun detectPeugeotRcz(): String? {
        val commands = listOf(OpelPeugeotPidTable(0x18), PidDefinition2(0x01))
        return testPeugeotCommands("RCZ", commands)
    }

    suspend fun detectPeugeot407(): String? {
        // With a single request, this model stands or falls on that one reply.
        val commands = listOf(Peugeot407InitPid())
        return testPeugeotCommands("407", commands)
    }

    /**
     * Requests are tried in list order, and a thrown error is logged and skipped, so a later
     * request can still confirm the model. Example: for 308, if 0x13 throws and 0x15 returns
     * cleaned "6215A0", successCount reaches 1 and "308" is returned; if both fail, the result is
     * null.
     */
    private suspend fun testPeugeotCommands(model: String, commands: List<AtCommandRequest>): String? {
        var successCount = 0
        for (command in commands) {
            try {
                // The result of transport.m is cast to ObdResponse2; a reply of any other type
                // throws ClassCastException, which the catch below turns into a logged failure for
                // this request.
                val rawResponse = transport.m(command) as ObdResponse2
                // Spaces are stripped before matching, so "NO DATA" is still caught and 7F is
                // matched only as a whole byte.
                val responseUpper = HexFrameParser.clean(rawResponse.rawResponse.value)
                // 7F marks a negative response from the ECU
                val isValid = !responseUpper.chunked(2).contains("7F") &&
                    !responseUpper.contains("NODATA") &&
                    responseUpper.length > 0
                // Only replies passing all three tests count. Byte alignment matters: cleaned
                // "417F00" splits into 41, 7F, 00 and is rejected, while "47F0" splits into 47, F0
                // and passes. An empty cleaned reply fails the length test.
                if (isValid) {
                    successCount++
                    DataLogger.log("PeugeotDetector: $model command ${command.name()} responded successfully")
                }
            } catch (e: Exception) {
                DataLogger.log("PeugeotDetector: $model command " + command.name() + " failed: " + e.message)
            }
        }
        return if (successCount >= 1) model else null
    }

    /**
     * Runs the same validation loop as testPeugeotCommands and is shared by the Citroen and Nissan
     * tables. validModel is what comes back on success, while manufacturerName appears only in log
     * lines.
     */
    suspend fun testCommands(commands: List<AtCommandRequest>, validModel: String, manufacturerName: String): String? {
        var successCount = 0
        // The prefix comes from brand, not from the caller: 0 gives CitroenDetector, and every
        // other value, including 1 and 2, gives NissanDetector.
        val logPrefix = if (brand == 0) "CitroenDetector" else "NissanDetector"

        for (command in commands) {
            try {
                val rawResponse = transport.m(command) as ObdResponse2
                val responseUpper = HexFrameParser.clean(rawResponse.rawResponse.value)
                // Same three checks as the Peugeot loop: cleaned "7F1101" is rejected, while
                // "410C1AF8" is accepted.
                val isValid = !responseUpper.chunked(2).contains("7F") &&
                    !responseUpper.contains("NODATA") &&
                    responseUpper.length > 0
                if (isValid) {
                    successCount++
                    DataLogger.log("$logPrefix: $manufacturerName command ${command.name()} responded successfully")
                }
            } catch (e: Exception) {
                DataLogger.log("$logPrefix: $manufacturerName command ${command.name()} failed: ${e.message}")
            }
        }
        return if (successCount >= 1) validModel else null
    }

    /**
     * Each known model maps to its own request list. 350Z and 370Z share the same four requests in
     * a different order, and that order only changes the sequence of requests and log lines, since
     * all are sent and one success is enough.
     */
    suspend fun detectNissanModel(model: String): String? {
        DataLogger.log("NissanDetector: Testing commands for model: $model")
        return when (model) {
            "370Z" -> {
                val commands = listOf(ObdParameter(0x1A), ObdParameter(0x1B), OpelPeugeotPidTable(0x00), ObdParameter(0x17))
                testCommands(commands, "370Z", "370Z")
            }
            "350Z" -> {
                val commands = listOf(ObdParameter(0x1A), ObdParameter(0x1B), ObdParameter(0x17), OpelPeugeotPidTable(0x00))
                testCommands(commands, "350Z", "350Z")
            }
            "GT-R" -> {
                val commands = listOf(ObdParameter(0x1A), ObdParameter(0x1B), ObdParameter(0x15), OpelPeugeotPidTable(0x00), ObdParameter(0x17))
                testCommands(commands, "GT-R", "GT-R")
            }
            "X-Trail" -> {
                val commands = listOf(OpelPeugeotPidTable(0x01), ObdParameter(0x1A), ObdParameter(0x15), ObdParameter(0x17))
                testCommands(commands, "X-Trail", "X-Trail")
            }
            "Qashqai" -> {
                val commands = listOf(OpelPeugeotPidTable(0x01), ObdParameter(0x1A), ObdParameter(0x17), ObdParameter(0x19))
                testCommands(commands, "Qashqai", "Qashqai")
            }
            "Teana" -> {
                val commands = listOf(OpelPeugeotPidTable(0x01), ObdParameter(0x1A), ObdParameter(0x17), ObdParameter(0x19))
                testCommands(commands, "Teana", "Teana")
            }
            "Leaf" -> {
                val commands = listOf(ObdParameter(0x17), ObdParameter(0x16), ObdParameter(0x1C), ObdParameter(0x18))
                testCommands(commands, "Leaf", "Leaf")
            }
            "Infiniti G" -> {
                // The Infiniti entries build PidSpec from small indices rather than hex values,
                // and G and M send identical lists.
                val commands = listOf(PidSpec(3), PidSpec(6), PidSpec(4), PidSpec(2))
                testCommands(commands, "Infiniti G", "Infiniti G")
            }
            "Infiniti M" -> {
                val commands = listOf(PidSpec(3), PidSpec(6), PidSpec(4), PidSpec(2))
                testCommands(commands, "Infiniti M", "Infiniti M")
            }
            "Infiniti Q" -> {
                val commands = listOf(PidSpec(3), PidSpec(6), PidSpec(4), PidSpec(5), PidSpec(2))
                testCommands(commands, "Infiniti Q", "Infiniti Q")
            }
            "Infiniti FX" -> {
                val commands = listOf(PidSpec(3), PidSpec(6), PidSpec(1), PidSpec(4), PidSpec(2))
                testCommands(commands, "Infiniti FX", "Infiniti FX")
            }
            "Infiniti QX" -> {
                val commands = listOf(PidSpec(3), PidSpec(6), PidSpec(1), PidSpec(4), PidSpec(2))
                testCommands(commands, "Infiniti QX", "Infiniti QX")
            }
            "Murano" -> {
                val commands = listOf(OpelPeugeotPidTable(0x01), ObdParameter(0x1A), ObdParameter(0x15), ObdParameter(0x17))
                testCommands(commands, "Murano", "Murano")
            }
            "Pathfinder" -> {
                val commands = listOf(OpelPeugeotPidTable(0x01), ObdParameter(0x1A), ObdParameter(0x15), ObdParameter(0x1B), ObdParameter(0x17))
                testCommands(commands, "Pathfinder", "Pathfinder")
            }
            "Maxima" -> {
                val commands = listOf(OpelPeugeotPidTable(0x01), ObdParameter(0x1A), ObdParameter(0x1B), ObdParameter(0x17))
                testCommands(commands, "Maxima", "Maxima")
            }
            else -> model
        }
    }

    /**
     * Unlisted names fall through to the else branch and come back unchanged, as in the Peugeot
     * table.
     */
    suspend fun detectCitroenModel(model: String): String? {
        DataLogger.log("CitroenDetector: Testing commands for model: $model")
        return when (model) {
            "C3" -> {
                // A valid reply to any one of these three requests is enough to return "C3".
                val commands = listOf(SensorSpec(10), SensorSpec(5), SensorSpec(3))
                testCommands(commands, "C3", "C3")
            }
            "C5" -> {
                val commands = listOf(SensorSpec(10), SensorSpec(7), SensorSpec(8), SensorSpec(5))
                testCommands(commands, "C5", "C5")
            }
            "C4" -> {
                val commands = listOf(SensorSpec(10), SensorSpec(9), SensorSpec(6), SensorSpec(4))
                testCommands(commands, "C4", "C4")
            }
            "Xsara" -> {
                val commands = listOf(SensorSpec(5), SensorSpec(4), SensorSpec(3))
                testCommands(commands, "Xsara", "Xsara")
            }
            "DS3" -> {
                val commands = listOf(SensorSpec(5), SensorSpec(3), SensorSpec(4))
                testCommands(commands, "DS3", "DS3")
            }
            "DS4" -> {
                val commands = listOf(SensorSpec(10), SensorSpec(5), SensorSpec(9), SensorSpec(3))
                testCommands(commands, "DS4", "DS4")
            }
            "DS5" -> {
                val commands = listOf(SensorSpec(10), SensorSpec(7), SensorSpec(8), SensorSpec(5), SensorSpec(3))
                testCommands(commands, "DS5", "DS5")
            }
            "Xsara Picasso" -> {
                val commands = listOf(SensorSpec(10), SensorSpec(5), SensorSpec(4))
                testCommands(commands, "Xsara Picasso", "Xsara Picasso")
            }
            "C6" -> {
                val commands = listOf(SensorSpec(10), SensorSpec(3), SensorSpec(5))
                testCommands(commands, "C6", "C6")
            }
            else -> model
        }
    }

    /**
     * The branch depends on brand alone: 0 runs the Citroen table, 2 the Nissan table, and any
     * other value, such as the 1 set by the single-argument constructor, the Peugeot table. Each
     * branch runs inside withContext(Dispatchers.IO), so every transport call of that table
     * happens on the IO dispatcher. The value is a String? even though the declared type is Any?.
     */
    suspend fun detectModel(source: Int, model: String): Any? {
        return when (brand) {
            0 -> withContext(Dispatchers.IO) {
                detectCitroenModel(model)
            }
            2 -> withContext(Dispatchers.IO) {
                detectNissanModel(model)
            }
            else -> withContext(Dispatchers.IO) {
                detectPeugeotModel(model)
            }
        }
    }

    /**
     * Unlike the model loops, only the transport call is moved to Dispatchers.IO, and a reply must
     * also yield a formatted value to count.
     */
    suspend fun testPid(command: AtCommandRequest): Boolean {
        return try {
            val response = withContext(Dispatchers.IO) {
                transport.m(command)
            } as ObdResponse2

            val raw = HexFrameParser.clean(response.rawResponse.value)

            // The checks run in order and the first match decides: a 7F byte, a no-data marker or
            // an empty reply gives false before formattedValue is read. Example: cleaned "410D00"
            // passes all three, then returns true only if formattedValue is non-empty and not
            // "N/A".
            when {
                raw.chunked(2).contains("7F") -> {
                    false
                }
                raw.contains("NODATA") || raw.contains("NO DATA") -> {
                    false
                }
                raw.length == 0 -> {
                    false
                }
                else -> {
                    val parsed = response.formattedValue
                    parsed.length > 0 && parsed != "N/A"
                }
            }
        } catch (e: Exception) {
            // Any failure, including a wrong reply type from the cast, is logged with Android Log
            // rather than DataLogger and reported as false.
            Log.e("ManufacturerDetector", "Failed to test PID", e)
            false
        }
    }
}
