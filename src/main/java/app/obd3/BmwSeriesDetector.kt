package app.obd3

/**
 * BMW series detection. A chassis code found in the VIN is returned directly;
 * otherwise the series is guessed from the model year and confirmed through
 * VehicleDetector's command tests (resolveBmwCommands).
 */
suspend fun detectBmwSeries(
        year: Int,
        vin: String?,
        commandTester: VehicleDetector
): String {
    // Only the first 10 VIN characters are logged; a null VIN prints as "null".
    DataLogger.log("BMWDetector: Starting series detection for year $year, VIN: ${vin?.take(10)}...")

    // Step 1: Check the VIN first; a chassis match is final
    if (vin != null && vin.isNotEmpty()) {
        // A VIN match returns at once, so neither the year guess nor the command tests run.
        val seriesByVin = detectBmwSeriesByVin(vin)
        if (seriesByVin != null) {
            DataLogger.log("BMWDetector: Series detected by VIN: $seriesByVin")
            return seriesByVin
        }
    }

    // Step 2: Check if year falls within specific model ranges
    val seriesByYear = when {
        // Ranges are tried top to bottom, for example 2018 gives F30 and 2004 gives E46.
        year >= 2019 -> "3 Series G20/G21"                 // 2019+ → G20/G21 3 Series
        year in 2012..2018 -> "3 Series F30/F31/F34/F35"  // 2012-2018 → F30/F31 3 Series
        year in 2005..2011 -> "3 Series E90/E91/E92/E93"  // 2005-2011 → E90 3 Series
        year <= 2004 -> "3 Series E46"                    // up to 2004 → E46 3 Series
        else -> "3 Series G20/G21"
    }

    DataLogger.log("BMWDetector: Series detected by year: $seriesByYear")

    // Step 3: Test commands to confirm series detection
    try {
        // A null result or an exception both fall back to the year-based guess.
        val confirmedSeries = commandTester.resolveBmwCommands(seriesByYear)
        if (confirmedSeries != null) {
            DataLogger.log("BMWDetector: Series confirmed by commands: $confirmedSeries")
            return confirmedSeries
        }
    } catch (e: Exception) {
        DataLogger.log("BMWDetector: Command testing failed: ${e.message}")
    }

    DataLogger.log("BMWDetector: Final series: $seriesByYear")
    return seriesByYear
}

/**
 * Detect BMW series by analyzing VIN for specific patterns
 * BMW VIN structure: WMI + series identifier at positions 3-6
 */
fun detectBmwSeriesByVin(vin: String): String? {
    // Trimming and uppercasing let padded or lowercase VINs match the "WB" prefix and the codes.
    val cleanVin = vin.trim().uppercase()

    // BMW VINs start with WB
    if (cleanVin.length < 7 || !cleanVin.startsWith("WB")) return null

    // Extract chassis identifier (positions 3-6 in VIN)
    val chassisCode =
            if (cleanVin.length >= 7) {
                // Takes the four characters at indices 3 to 6. The length check above keeps
                // substring in range. For "WBAXE90…" this gives "XE90".
                cleanVin.substring(3, 7)
            } else null

    // Each code is a letter followed by two digits, so a four-character window holds at most one
    // code and branch order cannot change the result.
    return when {
        // 1 Series chassis codes
        chassisCode?.contains("E81") == true ||
                chassisCode?.contains("E82") == true ||
                chassisCode?.contains("E87") == true ||
                chassisCode?.contains("E88") == true -> "1 Series E81/E82/E87/E88"

        chassisCode?.contains("F20") == true ||
                chassisCode?.contains("F21") == true -> "1 Series F20/F21"

        chassisCode?.contains("F40") == true -> "1 Series F40"

        // 3 Series chassis codes
        chassisCode?.contains("E46") == true -> "3 Series E46"

        chassisCode?.contains("E90") == true ||
                chassisCode?.contains("E91") == true ||
                chassisCode?.contains("E92") == true ||
                chassisCode?.contains("E93") == true -> "3 Series E90/E91/E92/E93"

        chassisCode?.contains("F30") == true ||
                chassisCode?.contains("F31") == true ||
                chassisCode?.contains("F34") == true ||
                chassisCode?.contains("F35") == true -> "3 Series F30/F31/F34/F35"

        chassisCode?.contains("G20") == true ||
                chassisCode?.contains("G21") == true -> "3 Series G20/G21"

        // 5 Series chassis codes
        chassisCode?.contains("E39") == true -> "5 Series E39"

        chassisCode?.contains("E60") == true ||
                chassisCode?.contains("E61") == true -> "5 Series E60/E61"

        chassisCode?.contains("F10") == true ||
                chassisCode?.contains("F11") == true ||
                chassisCode?.contains("F07") == true -> "5 Series F10/F11/F07"

        chassisCode?.contains("G30") == true ||
                chassisCode?.contains("G31") == true -> "5 Series G30/G31"

        // 7 Series chassis codes
        chassisCode?.contains("E38") == true -> "7 Series E38"

        chassisCode?.contains("E65") == true ||
                chassisCode?.contains("E66") == true -> "7 Series E65/E66"

        chassisCode?.contains("F01") == true ||
                chassisCode?.contains("F02") == true ||
                chassisCode?.contains("F03") == true ||
                chassisCode?.contains("F04") == true -> "7 Series F01/F02/F03/F04"

        chassisCode?.contains("G11") == true ||
                chassisCode?.contains("G12") == true -> "7 Series G11/G12"

        // X-Series chassis codes
        chassisCode?.contains("E84") == true -> "X1 E84"

        chassisCode?.contains("F48") == true -> "X1 F48"

        chassisCode?.contains("E83") == true -> "X3 E83"

        chassisCode?.contains("F25") == true -> "X3 F25"

        chassisCode?.contains("G01") == true -> "X3 G01"

        chassisCode?.contains("E53") == true -> "X5 E53"

        chassisCode?.contains("E70") == true -> "X5 E70"

        chassisCode?.contains("F15") == true -> "X5 F15"

        chassisCode?.contains("G05") == true -> "X5 G05"

        // Z-Series and special
        chassisCode?.contains("E36") == true -> "Z3 E36/7 E36/8"

        chassisCode?.contains("E85") == true ||
                chassisCode?.contains("E86") == true -> "Z4 E85/E86"

        chassisCode?.contains("E89") == true -> "Z4 E89"

        chassisCode?.contains("G29") == true -> "Z4 G29"

        // i-Series
        chassisCode?.contains("I01") == true -> "i3 I01"

        chassisCode?.contains("I12") == true -> "i8 I12"

        else -> null
    }
}
