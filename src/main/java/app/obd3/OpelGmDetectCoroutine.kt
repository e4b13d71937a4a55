/*
 * Works out an Opel or GM model name, first from the VIN's manufacturer prefix and the six
 * characters after it, using VehicleDetector lookups or fixed labels. If that yields nothing, it
 * picks a name from the prefix family and the model year, then lets resolver.probeOpelGm replace
 * it with a non-null result. A probe exception is logged, and the year-based name is returned.
 */
package app.obd3


class OpelGmDetectCoroutine(
    private val modelYear: Int,
    private val vin: String?,
    private val resolver: VehicleDetector
) {
    suspend fun detect(): String {
        DataLogger.log("OpelGMDetector: Starting for year=$modelYear, VIN=${vin?.take(11)}...")
        vin?.let { v ->
            val vinModel = v.trim().uppercase().takeIf { it.length >= 11 }?.let { code ->
                val wmi = code.substring(0, 3)
                // The VDS is taken from indexes 3..8, and the VIN must be at least 11 characters
                // long after trimming.
                val vds = code.substring(3, 9)
                when {
                    wmi in listOf("W0L", "W0V", "W0X") -> VehicleDetector.getOpelModel(vds)
                    // The prefix is exactly three characters, so startsWith here behaves like an
                    // equality check.
                    wmi.startsWith("SAJ") || wmi.startsWith("SAU") -> VehicleDetector.getOpelModel(vds)
                    wmi in listOf("1G1", "2G1", "3G1") -> VehicleDetector.getChevroletModel(vds)
                    wmi.startsWith("KL1") || wmi.startsWith("KL8") -> VehicleDetector.getChevroletModel(vds)
                    wmi in listOf("1G6", "1GY") -> "Cadillac"
                    wmi in listOf("1G4", "2G4") -> "Buick Encore"
                    wmi in listOf("1GT", "1GC") -> "GMC Sierra"
                    else -> null
                }
            }
            if (vinModel != null) {
                DataLogger.log("OpelGMDetector: Detected by VIN: $vinModel")
                return vinModel
            }
        }
        // This fallback uppercases the VIN without trimming it, so leading spaces stop a prefix
        // match that the VIN branch above would accept.
        val upperVin = vin?.uppercase()
        var yearModel = when {
            // For example, a VIN starting "W0L" with modelYear 2021 gives "Opel Mokka", and the
            // same VIN with 2015 gives "Opel Astra".
            upperVin?.startsWith("W0L") == true || upperVin?.startsWith("W0V") == true || upperVin?.startsWith("W0X") == true || upperVin?.startsWith("SAJ") == true || upperVin?.startsWith("SAU") == true -> if (modelYear >= 2020) "Opel Mokka" else "Opel Astra"
            modelYear >= 2020 -> "Chevrolet Equinox"
            else -> "Chevrolet Cruze"
        }
        DataLogger.log("OpelGMDetector: Detected by year: $yearModel")
        try {
            val verified = resolver.probeOpelGm(yearModel)
            if (verified != null) {
                // A non-null probe result overrides the year-based name.
                yearModel = verified
            }
        } catch (e: Exception) {
            DataLogger.log("OpelGMDetector: Command confirmation failed: " + e.message)
        }
        return yearModel
    }
}
