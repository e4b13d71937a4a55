/*
 * Checks whether a connected vehicle answers a brand-specific set of diagnostic commands, to
 * confirm a model or series string the caller already has, and decodes basic facts from a VIN. The
 * public detect methods switch to Dispatchers.IO and pass only the model string to a brand
 * resolver. The resolver picks a command list for that string and gives it to a probe loop. The
 * loop sends each command through the shared transport, counts replies that pass the same validity
 * checks, and returns a model string once a brand-specific number of replies succeed, or null if
 * too few do. Strings a resolver does not recognise come back unchanged, with no command sent. The
 * companion object holds pure string lookups that never touch the transport.
 */
package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import com.garrinia.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obd.AtCommandRequest
import obd.ObdResponse2
import parser.HexFrameParser

/**
 * Has no mutable fields: each probe keeps its counters in locals and reads only the two values
 * fixed at construction, so an instance can be asked to probe more than once.
 */
class VehicleDetector {

    /**
     * Fixed at construction and read only by detectModel, where 1 is the sole value that reaches
     * the Kia/Hyundai probe.
     */
    val detectorKind: Int
    /**
     * Every command from every probe goes through this one object, so the ATSP6 and ATSH7E0 sent
     * by the Mercedes probe go to the same object that later probes use.
     */
    val transport: ObdHelper

    /**
     * Takes the kind from the caller; the activity argument is not stored in any field.
     */
    constructor(activity: MainActivity, transport: ObdHelper, detectorKind: Int) {
        this.detectorKind = detectorKind
        this.transport = transport
    }

    /**
     * Sets the kind to 4, so detectModel on an instance built here always runs the Opel/GM probe.
     */
    constructor(transport: ObdHelper) {
        detectorKind = 4
        this.transport = transport
    }

    /**
     * Runs the Mercedes resolver on Dispatchers.IO, so the caller's dispatcher, for example the
     * main thread, is not held while each command is sent.
     */
    suspend fun detectMercedesSeries(modelYear: Int, model: String): String? =
        withContext(Dispatchers.IO) { resolveMercedesCommands(model) }

    // Kind 1 probes Kia/Hyundai, every other kind probes Opel/GM
    suspend fun detectModel(modelYear: Int, model: String): String? = when (detectorKind) {
        // Passes the model string through unchanged; the result is that same string when at least
        // one Kia/Hyundai test reply is valid, otherwise null.
        1 -> withContext(Dispatchers.IO) { probeKiaHyundai(model) }
        else -> withContext(Dispatchers.IO) { probeOpelGm(model) }
    }

    /**
     * Like detectMercedesSeries, this switches to Dispatchers.IO and passes the model string to
     * the BMW resolver.
     */
    suspend fun detectBmwSeries(modelYear: Int, model: String): String? =
        withContext(Dispatchers.IO) { resolveBmwCommands(model) }

    /**
     * Matches the whole string exactly, so a shorter or differently spaced name, such as "3 Series
     * E90", falls to the else branch and is returned unchanged with no command sent. The value
     * returned on success depends on the group: the 1, 3, X and i groups give a family name such
     * as "X Series", while the 5, 7 and Z groups give back the full input string. Any group
     * returns null when fewer than two of its commands succeed.
     */
    suspend fun resolveBmwCommands(detectedModel: String): String? {
        return when (detectedModel) {
            "1 Series E81/E82/E87/E88", "1 Series F20/F21", "1 Series F40" -> {
                // Every group except the i group starts with the same five commands, and the
                // larger series only add commands to that list. Under the same two-success
                // threshold, a longer list gives a model more replies that can count.
                probeBmwCommands(
                    commandsToTest = listOf(
                        BmwCommand(4), BmwCommand(12), BmwCommand(2), BmwCommand(5), BmwCommand(7)
                    ),
                    model = "1 Series",
                    label = "1 Series",
                )
            }
            "3 Series E90/E91/E92/E93", "3 Series F30/F31/F34/F35", "3 Series G20/G21", "3 Series E46" -> {
                // 3-series specific commands (also for E46)
                probeBmwCommands(
                    commandsToTest = listOf(
                        BmwCommand(4), BmwCommand(12), BmwCommand(2), BmwCommand(5),
                        BmwCommand(7), BmwCommand(9), BmwCommand(3)
                    ),
                    model = "3 Series",
                    label = "3 Series",
                )
            }
            "5 Series E39", "5 Series G30/G31", "5 Series F10/F11/F07", "5 Series E60/E61" -> {
                // 5-series specific commands
                probeBmwCommands(
                    commandsToTest = listOf(
                        BmwCommand(4), BmwCommand(12), BmwCommand(2), BmwCommand(5),
                        BmwCommand(7), BmwCommand(9), BmwCommand(3), BmwCommand(6),
                        BmwCommand(1)
                    ),
                    model = detectedModel,
                    label = "5 Series",
                )
            }
            "7 Series E38", "7 Series F01/F02/F03/F04", "7 Series E65/E66", "7 Series G11/G12" -> {
                // 7-series specific commands
                probeBmwCommands(
                    commandsToTest = listOf(
                        BmwCommand(4), BmwCommand(12), BmwCommand(2), BmwCommand(5),
                        BmwCommand(7), BmwCommand(9), BmwCommand(3), BmwCommand(6),
                        BmwCommand(1), BmwCommand(8)
                    ),
                    model = detectedModel,
                    label = "7 Series",
                )
            }
            "X1 E84", "X1 F48", "X3 E83", "X3 F25", "X3 G01", "X5 E53", "X5 E70", "X5 F15", "X5 G05" -> {
                // SUV (X-series) specific commands
                probeBmwCommands(
                    commandsToTest = listOf(
                        BmwCommand(4), BmwCommand(12), BmwCommand(2), BmwCommand(5),
                        BmwCommand(7), BmwCommand(9), BmwCommand(3), BmwCommand(11)
                    ),
                    model = "X Series",
                    label = "X Series",
                )
            }
            "Z3 E36/7 E36/8", "Z4 E85/E86", "Z4 E89", "Z4 G29" -> {
                // Z-series specific commands
                probeBmwCommands(
                    commandsToTest = listOf(
                        BmwCommand(4), BmwCommand(12), BmwCommand(2), BmwCommand(5),
                        BmwCommand(7), BmwCommand(9), BmwCommand(3), BmwCommand(8)
                    ),
                    model = detectedModel,
                    label = "Z Series",
                )
            }
            "i3 I01", "i8 I12" -> {
                // i-series specific commands
                probeBmwCommands(
                    commandsToTest = listOf(
                        BmwCommand(12), BmwCommand(17), BmwCommand(16), BmwCommand(15)
                    ),
                    model = "i Series",
                    label = "i Series",
                )
            }
            else -> detectedModel // No specific model detected
        }
    }

    /**
     * Unlike the BMW resolver, this matches by substring and takes the first branch that fits, so
     * the order of branches decides the result: a string holding both "C-Class" and "ML" is probed
     * as C-Class. Unrecognised strings are returned unchanged with no command sent. Recognised
     * ones return the input string when at least one command succeeds, and null otherwise.
     */
    suspend fun resolveMercedesCommands(detectedSeries: String): String? {
        // Logs every input, including strings that match no branch.
        DataLogger.log("MercedesDetector: Testing commands for class: $detectedSeries")
        
        // Test series-specific commands based on the detected class
        return when {
            // Inside this branch the list is chosen by exact string, so an A-Class name outside
            // the four listed, such as plain "A-Class", is tested with a single command.
            detectedSeries.contains("A-Class") -> {
                // A-Class specific commands
                val commandsToTest = when (detectedSeries) {
                    "A-Class W168" -> listOf(AtCommand(2), AtCommand(0))
                    "A-Class W169" -> listOf(AtCommand(2), AtCommand(5), AtCommand(0))
                    "A-Class W176" -> listOf(AtCommand(2), AtCommand(5), AtCommand(18), AtCommand(9))
                    "A-Class W177" -> listOf(AtCommand(2), AtCommand(5), PidSpec(28), AtCommand(18))
                    else -> listOf(AtCommand(2))
                }
                // On success the full detected string comes back, not the label; the label appears
                // only in log lines.
                probeMercedesCommands(commandsToTest, detectedSeries, "A-Class")
            }
            detectedSeries.contains("C-Class") -> {
                // C-Class specific commands  
                val commandsToTest = listOf(
                    AtCommand(2), AtCommand(5), AtCommand(18),
                    AtCommand(7), AtCommand(3)
                )
                probeMercedesCommands(commandsToTest, detectedSeries, "C-Class")
            }
            detectedSeries.contains("E-Class") -> {
                // E-Class specific commands
                val commandsToTest = listOf(
                    AtCommand(2), AtCommand(5), AtCommand(18),
                    AtCommand(7), PidSpec(29), AtCommand(8),
                    PidSpec(28)
                )
                probeMercedesCommands(commandsToTest, detectedSeries, "E-Class")
            }
            detectedSeries.contains("S-Class") -> {
                // S-Class luxury specific commands
                val commandsToTest = listOf(
                    AtCommand(2), AtCommand(5), AtCommand(18),
                    AtCommand(7), PidSpec(29), AtCommand(8),
                    PidSpec(28), AtCommand(19)
                )
                probeMercedesCommands(commandsToTest, detectedSeries, "S-Class")
            }
            // Either substring selects this branch, but only after the four class checks above
            // have failed.
            detectedSeries.contains("ML") || detectedSeries.contains("GLE") -> {
                // ML/GLE specific commands
                val commandsToTest = listOf(
                    AtCommand(2), AtCommand(5), AtCommand(18),
                    AtCommand(7), AtCommand(3), PidSpec(28)
                )
                probeMercedesCommands(commandsToTest, detectedSeries, "ML/GLE")
            }
            else -> detectedSeries
        }
    }

    // Helper function to standardize BMW command testing
    suspend fun probeBmwCommands(commandsToTest: List<AtCommandRequest>, model: String, label: String): String? {
        // Counts valid replies across the whole list with no early return. Every command is sent
        // even after two have succeeded, and one throwing command does not stop the rest.
        var successCount = 0
        for (command in commandsToTest) {
            try {
                // If the reply is not an ObdResponse2, the cast throws ClassCastException, which
                // the catch below logs; that command then counts as a failure.
                val response = transport.m(command) as ObdResponse2
                val hex = HexFrameParser.clean(response.rawResponse.value)
                // A reply counts as success only if it is non-empty and contains neither "7F" nor
                // "NODATA". Spaces are stripped first, so "NO DATA" becomes "NODATA". 7F is matched
                // as a whole byte, so a payload that holds the byte 7F is also rejected.
                if (!hex.chunked(2).contains("7F") && !hex.contains("NODATA") && hex.isNotEmpty()) {
                    successCount++
                    DataLogger.log("BMWDetector: $label command ${command.name} responded successfully")
                }
            } catch (e: Exception) {
                // Any exception only logs the command name and its message, and the loop moves on
                // to the next command.
                DataLogger.log("BMWDetector: $label command ${command.name} failed: ${e.message}")
            }
        }
        
        // Example: a 1 Series list of five commands where two replies are valid and three contain
        // 7F returns "1 Series"; with only one valid reply it returns null.
        return if (successCount < 2) null else model // Need at least 2 commands to work for BMW
    }

    // Helper function to standardize Mercedes command testing  
    suspend fun probeMercedesCommands(commandsToTest: List<AtCommandRequest>, model: String, label: String): String? {
        // STEP 1: Wake up ECU and set protocol
        try {
            // Both setup commands share one try, so if the first throws, the second is skipped.
            // Any failure here is ignored and the probe loop still runs.
            transport.n("ATSP6", 300L) // CAN 500k protocol for Mercedes
            // Sent before the loop so that this header is already set when the series commands
            // below go out.
            transport.n("ATSH7E0", 300L) // Base address for Mercedes engine ECU
        } catch (e: Exception) {
            // Continue anyway
        }
        
        // STEP 2: Test series-specific advanced commands
        var successCount = 0
        // Same loop shape as the BMW probe: every command is sent, and exceptions are logged and
        // skipped.
        for (command in commandsToTest) {
            try {
                val response = transport.m(command) as ObdResponse2
                val hex = HexFrameParser.clean(response.rawResponse.value)
                // Also rejects the spaced form "NO DATA". The isNotEmpty test is needed because
                // chunked on an empty string yields no chunks, so the 7F test alone would accept
                // an empty reply.
                if (!hex.chunked(2).contains("7F") && !hex.contains("NODATA") && !hex.contains("NO DATA") && hex.isNotEmpty()) {
                    successCount++
                    DataLogger.log("MercedesDetector: $label command ${command.javaClass.simpleName} responded successfully")
                }
            } catch (e: Exception) {
                DataLogger.log("MercedesDetector: $label command ${command.javaClass.simpleName} failed: ${e.message}")
            }
        }
        
        // One valid reply is enough: a C-Class list of five where only AtCommand(3) answers still
        // returns the detected string.
        return if (successCount < 1) null else model // Need at least 1 successful command for Mercedes
    }

    /** Tests Kia/Hyundai protocol commands. Returns detected model name or null. */
    suspend fun probeKiaHyundai(series: String): String? {
        // Three PID specs are tried in order. On top of the byte and text checks, a success also
        // needs a formatted value other than "N/A".
        val testCommands = listOf(
            PidSpec(15),
            PidSpec(12),
            PidSpec(9),
        )
        var ok = 0
        // Unlike the BMW and Mercedes probes, this loop logs only failures, not successes.
        for (command in testCommands) {
            try {
                val response = transport.m(command) as ObdResponse2
                val hex = HexFrameParser.clean(response.rawResponse.value)
                if (!hex.chunked(2).contains("7F") && !hex.contains("NODATA") &&
                    hex.isNotEmpty() && response.formattedValue != "N/A") ok++
            } catch (e: Exception) {
                DataLogger.log("KiaHyundaiDetector: ${command.name} failed: ${e.message}")
            }
        }
        // Returns the series string it was given, so this probe confirms a model rather than
        // identifying one.
        return if (ok >= 1) series else null
    }

    /** Tests Opel/GM protocol commands. Returns detected model name or null. */
    suspend fun probeOpelGm(model: String): String? {
        // Uses the same four checks and the same one-success threshold as the Kia/Hyundai probe,
        // with three sensor specs in place of PID specs.
        val testCommands = listOf(
            ObdSensorSpec(8),
            ObdSensorSpec(1),
            ObdSensorSpec(11),
        )
        var ok = 0
        for (command in testCommands) {
            try {
                val response = transport.m(command) as ObdResponse2
                val hex = HexFrameParser.clean(response.rawResponse.value)
                if (!hex.chunked(2).contains("7F") && !hex.contains("NODATA") &&
                    hex.isNotEmpty() && response.formattedValue != "N/A") ok++
            } catch (e: Exception) {
                DataLogger.log("OpelGMDetector: ${command.name} failed: ${e.message}")
            }
        }
        // As with the Kia/Hyundai probe, the input string is returned unchanged when at least one
        // reply is valid.
        return if (ok >= 1) model else null
    }

    // ── Companion model-name helpers ─────────────────────────────────────────

    companion object {
        /** Maps a Chevrolet model code prefix to a model name string. */
        fun getChevroletModel(wmi: String): String {
            // Tests only the first two characters, in branch order. Any string starting with an
            // unlisted pair, or shorter than two characters (including the empty string), gets the
            // Equinox default. For example, "1G7" gives Silverado and "1X9" gives Equinox.
            return when {
                wmi.startsWith("1A") || wmi.startsWith("1B") -> "Chevrolet Cruze"
                wmi.startsWith("1C") || wmi.startsWith("1D") -> "Chevrolet Malibu"
                wmi.startsWith("1E") || wmi.startsWith("1F") -> "Chevrolet Camaro"
                wmi.startsWith("1Y") || wmi.startsWith("1Z") -> "Chevrolet Corvette"
                wmi.startsWith("1G") || wmi.startsWith("1H") -> "Chevrolet Silverado"
                wmi.startsWith("1J") || wmi.startsWith("1K") -> "Chevrolet Tahoe"
                wmi.startsWith("1L") -> "Chevrolet Suburban"
                wmi.startsWith("1M") || wmi.startsWith("1N") -> "Chevrolet Equinox"
                wmi.startsWith("1P") -> "Chevrolet Traverse"
                wmi.startsWith("1Q") -> "Chevrolet Trax"
                wmi.startsWith("1R") -> "Chevrolet Bolt EV"
                wmi.startsWith("1S") -> "Chevrolet Spark"
                wmi.startsWith("1T") -> "Chevrolet Aveo"
                else -> "Chevrolet Equinox" // Default
            }
        }

        /** Maps an Opel model code prefix to a model name string. */
        fun getOpelModel(wmi: String): String {
            // Same scheme as the Chevrolet lookup: "0N5" gives Zafira, while "0I2" or the empty
            // string falls to the Astra default.
            return when {
                wmi.startsWith("0A") || wmi.startsWith("0B") || wmi.startsWith("0C") -> "Opel Corsa"
                wmi.startsWith("0D") || wmi.startsWith("0E") || wmi.startsWith("0F") -> "Opel Astra"
                wmi.startsWith("0G") || wmi.startsWith("0H") -> "Opel Insignia"
                wmi.startsWith("0J") || wmi.startsWith("0K") -> "Opel Mokka"
                wmi.startsWith("0L") -> "Opel Crossland"
                wmi.startsWith("0M") -> "Opel Grandland"
                wmi.startsWith("0N") || wmi.startsWith("0P") -> "Opel Zafira"
                wmi.startsWith("0Q") || wmi.startsWith("0R") -> "Opel Vectra"
                wmi.startsWith("0S") -> "Opel Meriva"
                wmi.startsWith("0T") -> "Opel Antara"
                wmi.startsWith("0U") -> "Opel Combo"
                wmi.startsWith("0V") -> "Opel Vivaro"
                else -> "Opel Astra" // Default
            }
        }

        /** Decodes manufacturer, model year and region from a VIN. Throws [IllegalArgumentException] if length ≠ 17. */
        fun decodeVin(vin: String): VinData {
            // Checks only the length; characters are not validated. A lowercase VIN passes this
            // check but misses every uppercase prefix and year key, giving "Unknown (...)" as
            // manufacturer and 2000 as year.
            if (vin.length != 17) {
                throw IllegalArgumentException("VIN must be exactly 17 characters")
            }

            // Extract components
            val wmi = vin.substring(0, 3)

            // Manufacturer lookup (WMI - World Manufacturer Identifier)
            val manufacturer = when {
                // European Brands
                wmi.startsWith("VF") -> "Peugeot/Citroën"
                // Branches are tried top to bottom and the first matching prefix wins, so the
                // broad prefixes placed after the detailed lists act as catch-alls for what those
                // lists miss.
                wmi.startsWith("WVW") || wmi.startsWith("WV1") || wmi.startsWith("WV2") || wmi.startsWith("WV3") ||
                    wmi.startsWith("1VW") || wmi.startsWith("3VW") || wmi.startsWith("9BW") -> "Volkswagen"
                wmi.startsWith("WAU") || wmi.startsWith("TRU") || wmi.startsWith("WA1") -> "Audi"
                wmi.startsWith("TMB") || wmi.startsWith("TM8") -> "Skoda"
                wmi.startsWith("VSS") || wmi.startsWith("VS6") || wmi.startsWith("VS7") -> "Seat"
                // A VIN beginning WBA gives BMW here, and Europe below, since 'W' lies in
                // 'S'..'Z'.
                wmi.startsWith("WBA") || wmi.startsWith("WBS") -> "BMW"
                wmi.startsWith("WDB") || wmi.startsWith("WDD") || wmi.startsWith("WDC") ||
                    wmi.startsWith("WDF") || wmi.startsWith("WDZ") || wmi.startsWith("WD3") ||
                    wmi.startsWith("WD4") || wmi.startsWith("4JG") || wmi.startsWith("55S") ||
                    wmi.startsWith("VSA") || wmi.startsWith("VSX") || wmi.startsWith("LE4") ||
                    wmi.startsWith("NMB") -> "Mercedes-Benz"

                // Asian Brands
                wmi.startsWith("JTH") || wmi.startsWith("JTJ") || wmi == "2T2" -> "Lexus"
                // Placed after the Lexus branch, so JTH and JTJ stay Lexus and every other JT
                // prefix, such as JTD, becomes Toyota.
                wmi.startsWith("JT") -> "Toyota"
                wmi.startsWith("JN") -> "Nissan"
                wmi.startsWith("JHM") || wmi.startsWith("JH4") || wmi.startsWith("19X") || 
                    wmi.startsWith("1HG") || wmi.startsWith("2HG") || wmi.startsWith("5J6") || 
                    wmi.startsWith("5FN") -> "Honda"
                wmi.startsWith("VF1") || wmi.startsWith("VF2") || wmi.startsWith("VF3") ||
                    wmi.startsWith("VF6") || wmi.startsWith("VF7") || wmi.startsWith("VF8") ||
                    wmi.startsWith("UU1") -> "Renault"

                wmi.startsWith("JM1") || wmi.startsWith("JM3") || wmi.startsWith("JMZ") -> "Mazda"

                wmi.startsWith("1FA") || wmi.startsWith("1FB") || wmi.startsWith("1FC") ||
                    wmi.startsWith("1FD") || wmi.startsWith("1FT") || wmi.startsWith("2FA") ||
                    wmi.startsWith("2FB") || wmi.startsWith("3FA") || wmi.startsWith("WF0") -> "Ford"

                // Korean Brands
                wmi.startsWith("KMH") || wmi.startsWith("KMF") || wmi.startsWith("KMJ") ||
                    wmi.startsWith("KMT") || wmi.startsWith("KM8") || wmi.startsWith("5NP") ||
                    wmi.startsWith("5NM") -> "Hyundai"
                // Catches 1F and 2F prefixes that the detailed Ford list misses, such as 1FM. No
                // Hyundai prefix above starts with 1F or 2F, so its position after the Hyundai
                // list does not change any result.
                wmi.startsWith("1F") || wmi.startsWith("2F") -> "Ford"
                // Catches KM prefixes the specific Hyundai list misses, such as KMX.
                wmi.startsWith("KM") -> "Hyundai"
                wmi.startsWith("KNA") || wmi.startsWith("KNB") || wmi.startsWith("KNC") ||
                    wmi.startsWith("KND") || wmi.startsWith("KNE") || wmi.startsWith("KNF") ||
                    wmi.startsWith("KNM") || wmi.startsWith("U5Y") || wmi.startsWith("U6Y") -> "Kia"

                // Chinese Brands
                wmi.startsWith("LS5") || wmi.startsWith("LSG") || wmi.startsWith("LB1") ||
                    wmi.startsWith("LB3") || wmi.startsWith("LB4") || wmi.startsWith("LB6") ||
                    wmi.startsWith("LB7") || wmi.startsWith("LB8") || wmi.startsWith("LB9") -> "Geely"
                wmi.startsWith("LDC") || wmi.startsWith("LHG") || wmi.startsWith("LFV") ||
                    wmi.startsWith("LFP") || wmi.startsWith("LS4") -> "Chery"
                wmi.startsWith("LGX") || wmi.startsWith("LNB") -> "BYD"

                // Eastern European Brands
                wmi.startsWith("XTA") || wmi.startsWith("X9F") -> "VAZ/Lada"
                wmi.startsWith("X96") || wmi.startsWith("X89") -> "GAZ"
                wmi.startsWith("XTT") || wmi.startsWith("XUF") -> "UAZ"
                wmi.startsWith("Y6D") || wmi.startsWith("Y6L") -> "ZAZ"

                // Every WMI starting with Z lands here, since no earlier branch uses a Z prefix.
                wmi.startsWith("Z") -> "Italian (Fiat/Alfa Romeo)"
                wmi.startsWith("W0L") || wmi.startsWith("W0V") || wmi.startsWith("W0X") || 
                    wmi.startsWith("SAJ") || wmi.startsWith("SAU") -> "Opel"

                // US Brands (General Motors)
                wmi.startsWith("1G1") || wmi.startsWith("2G1") || wmi.startsWith("3G1") ||
                    wmi.startsWith("KL1") || wmi.startsWith("KL8") -> "Chevrolet"
                // GM brands are matched on all three characters, so an unlisted 1G prefix such as
                // 1GX falls to "Unknown (1GX)".
                wmi.startsWith("1G6") || wmi.startsWith("1GY") -> "Cadillac"
                wmi.startsWith("1G4") || wmi.startsWith("2G4") -> "Buick"
                wmi.startsWith("1GT") || wmi.startsWith("1GC") -> "GMC"

                else -> "Unknown ($wmi)"
            }

            // Year lookup (position 10)
            val years = mapOf(
                'A' to 1980, 'B' to 1981, 'C' to 1982, 'D' to 1983, 'E' to 1984,
                'F' to 1985, 'G' to 1986, 'H' to 1987, 'J' to 1988, 'K' to 1989,
                'L' to 1990, 'M' to 1991, 'N' to 1992, 'P' to 1993, 'R' to 1994,
                'S' to 1995, 'T' to 1996, 'V' to 1997, 'W' to 1998, 'X' to 1999,
                'Y' to 2000, '1' to 2001, '2' to 2002, '3' to 2003, '4' to 2004,
                '5' to 2005, '6' to 2006, '7' to 2007, '8' to 2008, '9' to 2009,
                'A' to 2010, 'B' to 2011, 'C' to 2012, 'D' to 2013, 'E' to 2014,
                'F' to 2015, 'G' to 2016, 'H' to 2017, 'J' to 2018, 'K' to 2019,
                'L' to 2020, 'M' to 2021, 'N' to 2022, 'P' to 2023, 'R' to 2024,
                'S' to 2025, 'T' to 2026
            )
            // vin[9] is the tenth character. A character absent from the map, such as '0', 'U' or
            // 'Z', gives the 2000 fallback.
            val year = years[vin[9]] ?: 2000 // default fallback

            // Country lookup (first char of WMI)
            val country = when (wmi[0]) {
                in '1'..'5' -> "USA"
                in '6'..'7' -> "Australia/New Zealand"
                in '8'..'9' -> "South America"
                in 'A'..'H' -> "Africa"
                in 'J'..'R' -> "Asia"
                in 'S'..'Z' -> "Europe"
                else -> "Unknown"
            }

            // Reached only after a successful length check, so every decoded VIN is logged once
            // with all three derived fields.
            DataLogger.log("VinReader: Parsed VIN - Manufacturer: $manufacturer, Year: $year, Country: $country")
            // Passes year, the full VIN, manufacturer and country by position, so this order must
            // match VinData's constructor. The country depends only on the first character: '2'
            // gives USA, 'K' gives Asia, while '0' or 'I' gives Unknown.
            return VinData(year, vin, manufacturer, country)
        }
    }

    // VIN helpers

    suspend fun probeDefault(): Any? = withContext(Dispatchers.IO) {
        // The labelled this is needed because inside the withContext block plain this is the
        // CoroutineScope. The call runs on Dispatchers.IO, and its result is returned as Any?.
        readVin(this@VehicleDetector)
    }
}
