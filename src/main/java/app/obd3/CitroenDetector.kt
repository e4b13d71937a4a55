/*
 * Guesses a Citroën model name in up to three stages: a VIN code lookup, a year-range table, and a
 * call to the tester's detectCitroenModel seeded with the year guess. A VIN match returns at once
 * and skips the tester. Otherwise the tester's non-null reply wins, and the year guess is the
 * result when the tester gives null or throws.
 */
package app.obd3

/**
 * Citroën model detector.
 */
class CitroenDetector(
    private val year: Int,
    private val vin: String?,
    private val tester: ManufacturerDetector,
) {
    suspend fun detectModel(): String {
        // Only the first ten VIN characters reach the log, and a null VIN is logged as null.
        DataLogger.log("CitroenDetector: Starting model detection for year $year, VIN: ${vin?.take(10)}...")

        // Try VIN-based detection first
        if (vin != null && vin.isNotEmpty()) {
            val vinModel = if (vin.startsWith("VF7")) {
                // Characters at indexes 3 to 5 pick the model, so "VF72A1..." gives "C3". Any
                // other prefix or unlisted code yields null and falls through to the year table.
                when (vin.substring(3, 6)) {
                    "1A1", "1A2" -> "C1"
                    "1B1", "1B2" -> "C2"
                    "2A1", "2A2" -> "C3"
                    "2B1", "2B2" -> "C4"
                    "3A1", "3A2" -> "C5"
                    "3B1", "3B2" -> "C6"
                    "4A1", "4A2" -> "C8"
                    "5A1", "5A2" -> "Xsara"
                    "5B1", "5B2" -> "Xsara Picasso"
                    "6A1", "6A2" -> "Berlingo"
                    "7A1", "7A2" -> "Jumpy"
                    "8A1", "8A2" -> "Jumper"
                    "9A1", "9A2" -> "DS3"
                    "9B1", "9B2" -> "DS4"
                    "9C1", "9C2" -> "DS5"
                    else -> null
                }
            } else null

            if (vinModel != null) {
                DataLogger.log("CitroenDetector: Model detected by VIN: $vinModel")
                return vinModel
            }
        }

        // Try year-based detection
        val yearModel = when {
            // The ranges overlap and the first matching branch wins. 2008 hits 2005..2014 and
            // gives "C1" although it also lies in the C2 to C8 ranges. 2001 reaches "C5", and a
            // year outside every range, such as 1990, gives "C4".
            year in 2005..2014 -> "C1"
            year in 2003..2009 -> "C2"
            year in 2002..2010 -> "C3"
            year in 2004..2011 -> "C4"
            year in 2001..2008 -> "C5"
            year in 2005..2012 -> "C6"
            year in 2002..2014 -> "C8"
            year in 1997..2006 -> "Xsara"
            year in 1999..2010 -> "Xsara Picasso"
            year in 2009..2016 -> "DS3"
            year in 2011..2018 -> "DS4"
            year in 2011..2018 -> "DS5"
            else -> "C4"
        }

        DataLogger.log("CitroenDetector: Model detected by year: $yearModel")

        try {
            // The year guess is passed as a hint. A non-null reply replaces it, while null or any
            // exception leaves the year guess as the result.
            val commandModel = tester.detectCitroenModel(yearModel)
            if (commandModel != null) {
                DataLogger.log("CitroenDetector: Model confirmed by commands: $commandModel")
                return commandModel
            }
        } catch (e: Exception) {
            DataLogger.log("CitroenDetector: Command testing failed: ${e.message}")
        }

        DataLogger.log("CitroenDetector: Final model: $yearModel")
        return yearModel
    }
}
