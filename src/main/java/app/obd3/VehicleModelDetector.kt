/*
 * Picks a Nissan or Infiniti model name in three steps. First it searches the VIN for fixed
 * chassis codes, then it guesses from the model year, and last it passes that guess to the String
 * overload of detectNissanModel, which the log messages call command testing. A VIN match returns
 * at once. A year guess is replaced only by a non-null result from the overload, and it is kept
 * when the overload returns null or throws.
 */
package app.obd3

/**
 * Определяет модель Nissan через VIN и год выпуска
 */
suspend fun ManufacturerDetector.detectNissanModel(year: Int, vin: String?): String {
    // Only the first 10 characters go into the log; a null VIN is logged as "null".
    val vinShort = vin?.take(10)
    DataLogger.log("NissanDetector: Starting model detection for year $year, VIN: $vinShort...")

    var detectedModelByVin: String? = null

    if (!vin.isNullOrEmpty()) {
        // Upper-casing comes before matching because every contains call below passes false for
        // ignoreCase, so lower-case VINs would otherwise never match.
        val cleanVin = vin.uppercase().trim()
        // A VIN shorter than 8 characters after trimming skips code matching and falls through to
        // the year guess.
        if (cleanVin.length >= 8) {
            // Branches are tried from top to bottom, the first match wins, and each code may
            // appear anywhere in the VIN. For example, a VIN containing both "J10" and "T31"
            // yields "Qashqai", because that branch comes before the "X-Trail" one.
            val wmiModel = when {
                cleanVin.contains("J10", false) ||
                        cleanVin.contains("J11", false) ||
                        cleanVin.contains("J12", false) -> "Qashqai"

                cleanVin.contains("T30", false) ||
                        cleanVin.contains("T31", false) ||
                        cleanVin.contains("T32", false) ||
                        cleanVin.contains("T33", false) -> "X-Trail"

                cleanVin.contains("F15", false) ||
                        cleanVin.contains("F16", false) -> "Juke"

                cleanVin.contains("E11", false) ||
                        cleanVin.contains("E12", false) -> "Note"

                cleanVin.contains("K11", false) ||
                        cleanVin.contains("K12", false) ||
                        cleanVin.contains("K13", false) ||
                        cleanVin.contains("K14", false) -> "Micra"

                cleanVin.contains("R51", false) ||
                        cleanVin.contains("R52", false) -> "Pathfinder"

                cleanVin.contains("D40", false) ||
                        cleanVin.contains("D23", false) -> "Navara"

                cleanVin.contains("Y60", false) ||
                        cleanVin.contains("Y61", false) ||
                        cleanVin.contains("Y62", false) -> "Patrol"

                cleanVin.contains("N15", false) ||
                        cleanVin.contains("N16", false) ||
                        cleanVin.contains("N17", false) ||
                        cleanVin.contains("G15", false) ||
                        cleanVin.contains("B17", false) -> "Almera"

                cleanVin.contains("P11", false) ||
                        cleanVin.contains("P12", false) -> "Primera"

                cleanVin.contains("A32", false) ||
                        cleanVin.contains("A33", false) ||
                        cleanVin.contains("A34", false) ||
                        cleanVin.contains("A35", false) ||
                        cleanVin.contains("A36", false) -> "Maxima"

                cleanVin.contains("J31", false) ||
                        cleanVin.contains("J32", false) ||
                        cleanVin.contains("L33", false) -> "Teana"

                cleanVin.contains("Z50", false) ||
                        cleanVin.contains("Z51", false) ||
                        cleanVin.contains("Z52", false) -> "Murano"

                cleanVin.contains("Z33", false) -> "350Z"
                cleanVin.contains("Z34", false) -> "370Z"
                cleanVin.contains("R35", false) -> "GT-R"
                cleanVin.contains("ZE0", false) ||
                        cleanVin.contains("ZE1", false) -> "Leaf"

                // "Note" is also returned by the E11/E12 branch above, so two separate code groups
                // give the same name.
                cleanVin.contains("C11", false) ||
                        cleanVin.contains("C12", false) ||
                        cleanVin.contains("C13", false) -> "Note"

                cleanVin.contains("V35", false) ||
                        cleanVin.contains("V36", false) -> "Infiniti G"

                cleanVin.contains("V37", false) ||
                        cleanVin.contains("Q50", false) ||
                        cleanVin.contains("Q60", false) -> "Infiniti Q"

                cleanVin.contains("M35", false) ||
                        cleanVin.contains("M45", false) ||
                        cleanVin.contains("Y50", false) ||
                        cleanVin.contains("Y51", false) -> "Infiniti M"

                cleanVin.contains("EX35", false) ||
                        cleanVin.contains("J50", false) ||
                        cleanVin.contains("EX37", false) -> "Infiniti EX"

                cleanVin.contains("FX35", false) ||
                        cleanVin.contains("S50", false) ||
                        cleanVin.contains("FX37", false) ||
                        cleanVin.contains("FX50", false) ||
                        cleanVin.contains("S51", false) -> "Infiniti FX"

                cleanVin.contains("QX50", false) ||
                        cleanVin.contains("QX60", false) ||
                        cleanVin.contains("L50", false) ||
                        cleanVin.contains("QX70", false) ||
                        cleanVin.contains("QX80", false) ||
                        cleanVin.contains("Z62", false) -> "Infiniti QX"

                else -> null
            }
            detectedModelByVin = wmiModel
        }
    }

    // A VIN match skips both the year guess and the call to the overload.
    detectedModelByVin?.let {
        DataLogger.log("NissanDetector: Model detected by VIN: $it")
        return it
    }

    // Only 2001 to 2006 gives "Almera", and every other year gives "Qashqai". For example, 2004
    // gives Almera, while 2015 and 1995 both give Qashqai.
    val modelByYear = when {
        year in 2007..2025 -> "Qashqai"
        year in 2001..2006 -> "Almera"
        else -> "Qashqai"
    }
    DataLogger.log("NissanDetector: Model detected by year: $modelByYear")

    return try {
        val modelByCommands = detectNissanModel(modelByYear)
        // A non-null result replaces the year guess even if it names a different model.
        if (modelByCommands != null) {
            DataLogger.log("NissanDetector: Model confirmed by commands: $modelByCommands")
            modelByCommands
        } else {
            DataLogger.log("NissanDetector: Final model: $modelByYear")
            modelByYear
        }
    } catch (e: Exception) {
        // Any Exception from the overload keeps the year guess, so this method returns a name
        // instead of throwing.
        DataLogger.log("NissanDetector: Command testing failed: ${e.message}")
        DataLogger.log("NissanDetector: Final model: $modelByYear")
        modelByYear
    }
}
