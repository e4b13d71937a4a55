/*
 * Works out which of three A-Class generations a car belongs to, either from the VIN's chassis
 * digits or by sending a generation-specific set of commands through the adapter and counting
 * usable replies. detectGeneration prepares the adapter, then hands off to one probe chosen by the
 * generation key. Each probe returns that same key on success or null. The generation keys tie
 * together generationTable, specsFor, featuresFor and detectGeneration, so a new generation needs
 * an entry in each plus a probe.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import com.garrinia.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parser.HexFrameParser

class MercedesAClassDetector(
    activity: MainActivity,
    val adapter: ObdHelper
) {

    companion object {
        /**
         * Keys are the three VIN characters after the WMI. A code that is not listed gives null
         * from the lookup rather than a default.
         */
        val generationTable = mapOf(
            "169" to "a180_w169_generation",
            "176" to "a180_w176_generation",
            "177" to "a180_w177_generation"
        )

        /**
         * Any key outside the three known ones gets an EngineInfo with every field set to
         * "Unknown", never null.
         */
        fun specsFor(generation: String): EngineInfo = when (generation) {
            "a180_w169_generation" -> EngineInfo("M266", "2.0L", "Naturally Aspirated Gasoline", "116 HP", "185 Nm")
            "a180_w176_generation" -> EngineInfo("M133", "1.6L", "Turbo Gasoline", "122 HP", "200 Nm")
            "a180_w177_generation" -> EngineInfo("M260", "1.3L", "Turbo Gasoline", "136 HP", "200 Nm")
            else -> EngineInfo("Unknown", "Unknown", "Unknown", "Unknown", "Unknown")
        }

        /**
         * Unknown keys fall back to a one-item list instead of an empty one.
         */
        fun featuresFor(generation: String): List<String> = when (generation) {
            "a180_w169_generation" -> listOf(
                "Engine M266 (2.0L NA)", "CVT Transmission",
                "Basic Vehicle Dynamics", "Emissions Control",
                "KWP2000 Protocol"
            )
            "a180_w176_generation" -> listOf(
                "Engine M133 (1.6L Turbo)", "7G-DCT Transmission",
                "Advanced Vehicle Dynamics", "Emissions Control",
                "CAN/UDS Protocol"
            )
            "a180_w177_generation" -> listOf(
                "Engine M260 (1.3L Turbo)", "7G-DCT Advanced",
                "MBUX Integration", "ADAS Systems",
                "Energy Management", "UDS/DoIP Protocol"
            )
            else -> listOf("Basic Mercedes Commands")
        }
    }

    /** The generation whose chassis number stands after the WMI (WDD176… gives w176), or null. */
    fun extractGenerationFromVin(vin: String): String? = if (vin.length >= 6) generationTable[vin.substring(3, 6)] else null

    /**
     * The adapter setup runs before the key is checked, so even an unrecognised key sends both
     * setup commands and then returns null without probing.
     */
    suspend fun detectGeneration(platformCode: String): String? {
        DataLogger.log("MercedesAClassDetector: Testing commands for generation: $platformCode")
        // Set protocol 6 and the 7E0 header; a failure skips the remaining setup
        try {
            adapter.n("ATSP6", 300)
            adapter.n("ATSH7E0", 300)
        } catch (e: Exception) {
        }
        // On success the result equals the input key, because each probe only ever returns its own
        // generation string or null.
        val result = when (platformCode) {
            "a180_w176_generation" -> probeW176()
            "a180_w177_generation" -> probeW177()
            "a180_w169_generation" -> probeW169()
            else -> null
        }
        return result
    }

    suspend fun probeW169(): String? {
        var responseCount = 0
        val commands = listOf(
            AtCommand(2),
            AtCommand(5),
            AtCommand(0)
        )
        // Each command is tried on its own. An exception is logged and the loop moves on, so one
        // failure does not stop the rest.
        for (cmd in commands) {
            try {
                val result = adapter.m(cmd)
                val clean = HexFrameParser.clean(result.rawResponse.value)
                // A reply counts only if it is non-empty, contains neither NODATA nor NO DATA, and
                // has no two-character pair equal to 7F. For example, "7F2211" splits into 7F, 22,
                // 11 and is rejected, while "17F0" splits into 17, F0 and passes.
                if (!clean.chunked(2).contains("7F") && !clean.contains("NODATA") &&
                    !clean.contains("NO DATA") && clean.isNotEmpty()) {
                    responseCount++
                    DataLogger.log("MercedesAClassDetector: W169 command ${cmd.name} responded successfully")
                }
            } catch (e: Exception) {
                DataLogger.log("MercedesAClassDetector: W169 command ${cmd.name} failed: ${e.message}")
            }
        }
        // One good reply out of the three commands is enough to claim the generation.
        return if (responseCount >= 1) "a180_w169_generation" else null
    }

    suspend fun probeW176(): String? {
        var responseCount = 0
        val commands = listOf(
            AtCommand(3),
            PidSpec(29),
            AtCommand(18)
        )
        for (cmd in commands) {
            try {
                val result = adapter.m(cmd)
                val clean = HexFrameParser.clean(result.rawResponse.value)
                // Same acceptance test as in probeW169.
                if (!clean.chunked(2).contains("7F") && !clean.contains("NODATA") &&
                    !clean.contains("NO DATA") && clean.isNotEmpty()) {
                    responseCount++
                    DataLogger.log("MercedesAClassDetector: W176 command ${cmd.name} responded successfully")
                }
            } catch (e: Exception) {
                DataLogger.log("MercedesAClassDetector: W176 command ${cmd.name} failed: ${e.message}")
            }
        }
        return if (responseCount >= 1) "a180_w176_generation" else null
    }

    suspend fun probeW177(): String? {
        var responseCount = 0
        val commands = listOf(
            AtCommand(7),
            AtCommand(11),
            PidSpec(28)
        )
        for (cmd in commands) {
            try {
                val result = adapter.m(cmd)
                val clean = HexFrameParser.clean(result.rawResponse.value)
                if (!clean.chunked(2).contains("7F") && !clean.contains("NODATA") &&
                    !clean.contains("NO DATA") && clean.isNotEmpty()) {
                    responseCount++
                    DataLogger.log("MercedesAClassDetector: W177 command ${cmd.name} responded successfully")
                }
            } catch (e: Exception) {
                DataLogger.log("MercedesAClassDetector: W177 command ${cmd.name} failed: ${e.message}")
            }
        }
        // As in the other probes, a single accepted reply is enough.
        return if (responseCount >= 1) "a180_w177_generation" else null
    }

    /**
     * Runs detectGeneration on Dispatchers.IO, so the adapter round trips stay off the calling
     * coroutine's dispatcher.
     */
    suspend fun detect(index: Int, platformCode: String): Any? = withContext(Dispatchers.IO) {
        detectGeneration(platformCode)
    }
}
