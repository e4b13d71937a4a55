/*
 * Guesses a Peugeot model name. It first looks up a code in a VIN beginning with VF3, then falls
 * back to a year-range table, then asks the tester's detectPeugeotModel using the year guess. A
 * VIN match returns immediately without consulting the tester. The tester's non-null reply
 * overrides the year guess, and the year guess is returned when the tester gives null or throws.
 */
package app.obd3

/**
 * Peugeot model detector.
 */
class PeugeotDetector(
    private val year: Int,
    private val vin: String?,
    private val tester: ManufacturerDetector,
) {
    suspend fun detectModel(): String {
        // Only the first ten VIN characters are logged.
        DataLogger.log("PeugeotDetector: Starting model detection for year $year, VIN: ${vin?.take(10)}...")

        // Try VIN-based detection first
        if (vin != null && vin.isNotEmpty()) {
            val vinModel = if (vin.startsWith("VF3")) {
                // Characters at indexes 3 to 5 choose the model, so "VF33A1..." gives "307".
                // Unlisted codes give null and fall through to the year table.
                when (vin.substring(3, 6)) {
                    "2A1", "2A2" -> "206"
                    "2B1", "2B2" -> "207"
                    "2C1", "2C2" -> "208"
                    "3A1", "3A2" -> "307"
                    "3B1", "3B2" -> "308"
                    "3C1", "3C2" -> "3008"
                    "4A1", "4A2" -> "407"
                    "4B1", "4B2" -> "408"
                    "4C1", "4C2" -> "508"
                    "5A1", "5A2" -> "Partner"
                    "6A1", "6A2" -> "RCZ"
                    else -> null
                }
            } else null

            if (vinModel != null) {
                DataLogger.log("PeugeotDetector: Model detected by VIN: $vinModel")
                return vinModel
            }
        }

        // Try year-based detection
        val yearModel = when {
            // The first matching range wins where ranges overlap. 2012 gives "208", 2016 gives
            // "3008", 2018 gives "508", and 1997 matches nothing and gives "308".
            year in 1998..2005 -> "206"
            year in 2006..2009 -> "207"
            year in 2010..2015 -> "208"
            year in 2001..2008 -> "307"
            year in 2007..2014 -> "308"
            year in 2008..2016 -> "3008"
            year in 2004..2010 -> "407"
            year in 2010..2017 -> "408"
            year in 2010..2018 -> "508"
            year in 2009..2015 -> "RCZ"
            else -> "308"
        }

        DataLogger.log("PeugeotDetector: Model detected by year: $yearModel")

        try {
            // A failure here is only logged, so detection still ends with the year guess.
            val commandModel = tester.detectPeugeotModel(yearModel)
            if (commandModel != null) {
                DataLogger.log("PeugeotDetector: Model confirmed by commands: $commandModel")
                return commandModel
            }
        } catch (e: Exception) {
            DataLogger.log("PeugeotDetector: Command testing failed: ${e.message}")
        }

        DataLogger.log("PeugeotDetector: Final model: $yearModel")
        return yearModel
    }
}
