package app.obd3

/**
 * Picks an A-Class generation key in three steps. A generation taken from the VIN wins outright.
 * Otherwise the year maps 2004–2011 to w169, 2012–2017 to w176 and 2018–2026 to w177, and years
 * outside those ranges are clamped (2003 gives w169, 2030 gives w177). detectGeneration is then
 * asked to confirm the year guess, and any non-null answer replaces it. An exception thrown during
 * confirmation is logged, and the year-based key is returned. Only the first ten characters of the
 * VIN are logged.
 */
suspend fun MercedesAClassDetector.detectMercedesGeneration(year: Int, vin: String?): String {
        DataLogger.log("MercedesAClassDetector: Starting generation detection for year $year, VIN: ${vin?.take(10)}...")

        // 1. Если есть VIN, пробуем определить по нему
        vin?.let {
            val extractedGeneration = extractGenerationFromVin(it)
            extractedGeneration?.let { generation ->
                DataLogger.log("MercedesAClassDetector: Generation detected by VIN: $generation")
                return generation
            }
        }

        // 2. Определяем по году
        val generation = when (year) {
            in 2004..2011 -> "a180_w169_generation"
            in 2012..2017 -> "a180_w176_generation"
            in 2018..2026 -> "a180_w177_generation"
            else -> when {
                year < 2012 -> "a180_w169_generation"
                year < 2018 -> "a180_w176_generation"
                else -> "a180_w177_generation"
            }
        }
        DataLogger.log("MercedesAClassDetector: Generation detected by year: $generation")

        // 3. Пробуем подтвердить через команды
        try {
            val verified = detectGeneration(generation)
            verified?.let {
                DataLogger.log("MercedesAClassDetector: Generation confirmed by commands: $it")
                return verified
            }
        } catch (e: Exception) {
            DataLogger.log("MercedesAClassDetector: Command testing failed: ${e.message}")
        }

        DataLogger.log("MercedesAClassDetector: Final generation: $generation")
        return generation
    }
