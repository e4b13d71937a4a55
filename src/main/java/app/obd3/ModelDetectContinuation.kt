/*
 * Guesses a Kia or Hyundai model name for the given year and VIN. It first reads the manufacturer
 * code (the VIN's first three characters) and characters 4 to 9, and returns at once on a brand
 * match without calling the repository. Otherwise it picks a model from the model year and passes
 * that guess to repository.probeKiaHyundai. A non-null probe result wins. A null result or an
 * exception keeps the year-based guess.
 */
package app.obd3


suspend fun detectModel(
    year: Int,
    vin: String?,
    repository: VehicleDetector,
): String? {
    // Only the first 11 VIN characters are logged, and a null VIN prints as "null".
    DataLogger.log("KiaHyundaiDetector: Starting for year=$year, VIN=${vin?.take(11)}...")
    if (!vin.isNullOrEmpty()) {
        val cleanedVin = vin.trim().uppercase()
        // The length check keeps substring(3, 9) in range. VINs shorter than 11 characters skip
        // straight to the year-based guess.
        if (cleanedVin.length >= 11) {
            val brand = cleanedVin.substring(0, 3)
            // modelPart holds the six characters at indexes 3 to 8, so a prefix test looks at the
            // characters right after the manufacturer code.
            val modelPart = cleanedVin.substring(3, 9)
            val isKiaWmi = brand in setOf("KNA", "KNB", "KNC", "KND", "KNE", "KNF", "KNM") ||
                brand.startsWith("U5Y") || brand.startsWith("U6Y")
            if (isKiaWmi) {
                // Branches are tried top to bottom and the first match wins. For example, "KNDJB…"
                // gives brand "KND" and a modelPart starting with "JB", which maps to "Kia Rio".
                // Any Kia prefix not in the list falls back to "Kia Sportage".
                val model = when {
                    modelPart.startsWith("JB") || modelPart.startsWith("JD") -> "Kia Rio"
                    modelPart.startsWith("CD") || modelPart.startsWith("JD1") -> "Kia Ceed"
                    modelPart.startsWith("SL") || modelPart.startsWith("QL") || modelPart.startsWith("NQ") -> "Kia Sportage"
                    modelPart.startsWith("XM") || modelPart.startsWith("UM") || modelPart.startsWith("MQ") -> "Kia Sorento"
                    modelPart.startsWith("CK") -> "Kia Stinger"
                    modelPart.startsWith("ON") -> "Kia Telluride"
                    modelPart.startsWith("DE") || modelPart.startsWith("SG") -> "Kia Niro"
                    modelPart.startsWith("CV") -> "Kia EV6"
                    modelPart.startsWith("AM") || modelPart.startsWith("SK") -> "Kia Soul"
                    modelPart.startsWith("TA") || modelPart.startsWith("JA") -> "Kia Picanto"
                    modelPart.startsWith("TF") || modelPart.startsWith("JF") || modelPart.startsWith("DL") -> "Kia Optima/K5"
                    modelPart.startsWith("KA") || modelPart.startsWith("YP") -> "Kia Carnival"
                    else -> "Kia Sportage"
                }
                DataLogger.log("KiaHyundaiDetector: Detected by VIN: $model")
                return model
            }

            // Hyundai codes are tested only after the Kia test fails. An unlisted Hyundai prefix
            // falls back to "Hyundai Elantra", and an unknown brand goes on to the year-based
            // guess.
            val isHyundaiWmi = brand in setOf("KMH", "KMF", "KMJ", "KMT", "KM8") || brand.startsWith("5NP") || brand.startsWith("5NM")
            if (isHyundaiWmi) {
                val model = when {
                    modelPart.startsWith("IA") || modelPart.startsWith("BA") -> "Hyundai i10"
                    modelPart.startsWith("IB") || modelPart.startsWith("GB") -> "Hyundai i20"
                    modelPart.startsWith("GD") || modelPart.startsWith("PD") -> "Hyundai i30"
                    modelPart.startsWith("MD") || modelPart.startsWith("AD") || modelPart.startsWith("CN") -> "Hyundai Elantra"
                    modelPart.startsWith("TL") || modelPart.startsWith("NX") -> "Hyundai Tucson"
                    modelPart.startsWith("CM") || modelPart.startsWith("DM") || modelPart.startsWith("TM") -> "Hyundai Santa Fe"
                    modelPart.startsWith("YF") || modelPart.startsWith("LF") || modelPart.startsWith("DN") -> "Hyundai Sonata"
                    modelPart.startsWith("RB") || modelPart.startsWith("HC") -> "Hyundai Accent"
                    modelPart.startsWith("OS") -> "Hyundai Kona"
                    modelPart.startsWith("AE") -> "Hyundai IONIQ"
                    modelPart.startsWith("NE") -> "Hyundai IONIQ 5"
                    modelPart.startsWith("CE") -> "Hyundai IONIQ 6"
                    modelPart.startsWith("LX") -> "Hyundai Palisade"
                    modelPart.startsWith("FE") -> "Hyundai NEXO"
                    else -> "Hyundai Elantra"
                }
                DataLogger.log("KiaHyundaiDetector: Detected by VIN: $model")
                return model
            }
        }
    }

    // This prefix test is looser than the one above: no trim, and any VIN starting with "KN"
    // counts as Kia. For example, year 2017 with VIN "KNX" gives "Kia Optima/K5", while year 2020
    // with a null VIN takes the Hyundai branch and gives "Hyundai Tucson".
    val approximateModel = when {
        vin?.uppercase()?.startsWith("KN") == true || vin?.uppercase()?.startsWith("U5Y") == true || vin?.uppercase()?.startsWith("U6Y") == true -> {
            when {
                year >= 2022 -> "Kia Sportage"
                year in 2019..2021 -> "Kia Sportage"
                year in 2015..2018 -> "Kia Optima/K5"
                else -> "Kia Ceed"
            }
        }
        year >= 2022 -> "Hyundai Tucson"
        year in 2019..2021 -> "Hyundai Tucson"
        else -> "Hyundai Elantra"
    }
    DataLogger.log("KiaHyundaiDetector: Detected by year: $approximateModel")

    // The probe only runs for year-based guesses. If it returns null or throws, the caller still
    // gets the approximate model.
    try {
        val validatedModel = repository.probeKiaHyundai(approximateModel)
        return validatedModel ?: approximateModel
    } catch (e: Exception) {
        DataLogger.log("KiaHyundaiDetector: Command confirmation failed: " + e.message)
        return approximateModel
    }
}
