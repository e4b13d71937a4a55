/*
 * Works out a Mercedes class label from the VIN first, returning at once if three characters of
 * the VIN match a known chassis number. Otherwise it picks a label from the model year and asks
 * the resolver to confirm it through resolveMercedesCommands. A non-null confirmation wins, and a
 * thrown exception is logged and ignored. Every path ends in a non-null string.
 */
package app.obd3


class MercedesDetectCoroutine(
    private val modelYear: Int,
    private val vin: String?,
    private val resolver: VehicleDetector
) {
    suspend fun detect(): String {
        // Only the first 10 VIN characters are logged, and a null VIN shows as "null".
        DataLogger.log("MercedesDetector: Starting class detection for year $modelYear, VIN: ${vin?.take(10)}...")
        
        vin?.let { v ->
            var vinModel: String? = null
            if (v.length >= 6) {
                // Every branch takes indexes 3..5 whatever the prefix, so for a VIN beginning
                // "WDD2040…" the mapping is "204", which gives "C-Class W204".
                val mapping = (if (v.startsWith("WD")) v.substring(3, 6) else if (v.startsWith("4JG") || v.startsWith("55S") || v.startsWith("VSA") || v.startsWith("VSX")) v.substring(3, 6) else if (v.length >= 6) v.substring(3, 6) else return@let)
                vinModel = when {
                    mapping.startsWith("168") -> "A-Class W168"
                    mapping.startsWith("169") -> "A-Class W169"
                    mapping.startsWith("176") -> "A-Class W176"
                    mapping.startsWith("177") -> "A-Class W177"
                    mapping.startsWith("203") -> "C-Class W203"
                    mapping.startsWith("204") -> "C-Class W204"
                    mapping.startsWith("205") -> "C-Class W205"
                    mapping.startsWith("206") -> "C-Class W206"
                    mapping.startsWith("211") -> "E-Class W211"
                    mapping.startsWith("212") -> "E-Class W212"
                    mapping.startsWith("213") -> "E-Class W213"
                    mapping.startsWith("220") -> "S-Class W220"
                    mapping.startsWith("221") -> "S-Class W221"
                    mapping.startsWith("222") -> "S-Class W222"
                    mapping.startsWith("163") -> "ML-Class W163"
                    mapping.startsWith("164") -> "ML-Class W164"
                    mapping.startsWith("166") -> "GLE-Class W166"
                    else -> null
                }
            }
            if (vinModel != null) {
                DataLogger.log("MercedesDetector: Class detected by VIN: $vinModel")
                return vinModel
            }
        }

        // Ranges are tested in order and share boundary years, so 2004 gives W168 and 2012 gives
        // W169. Any year outside 1997..2025 falls to "A-Class W176".
        var yearModel = when (modelYear) {
            in 1997..2004 -> "A-Class W168"
            in 2004..2012 -> "A-Class W169"
            in 2012..2018 -> "A-Class W176"
            in 2018..2025 -> "A-Class W177"
            in 2000..2007 -> "C-Class W203"
            in 2007..2014 -> "C-Class W204"
            in 2014..2021 -> "C-Class W205"
            in 2021..2025 -> "C-Class W206"
            else -> "A-Class W176"
        }
        DataLogger.log("MercedesDetector: Class detected by year: $yearModel")

        try {
            // A null result means the class was not confirmed, and the year-based label is kept.
            val confirmed = resolver.resolveMercedesCommands(yearModel)
            if (confirmed != null) {
                DataLogger.log("MercedesDetector: Class confirmed by commands: $confirmed")
                return confirmed
            }
        } catch (e: Exception) {
            DataLogger.log("MercedesDetector: Command testing failed: " + e.message)
        }

        DataLogger.log("MercedesDetector: Final class: " + yearModel)
        return yearModel
    }
}
