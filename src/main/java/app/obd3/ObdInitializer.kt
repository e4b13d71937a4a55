package app.obd3

import com.google.android.gms.internal.ads.ObdHelper
import java.io.InputStream
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Helper to reset adapter settings and read permanent DTCs
 */
class ObdInitializer(private val obdHelper: ObdHelper) {
    
    suspend fun run(): List<String> {
        // Clear input buffer before reading DTCs
        (obdHelper.l as InputStream?)?.let { stream ->
            repeat(3) {
                // Drains stale bytes up to three times, 100 ms apart, so late-arriving leftovers
                // do not end up in the DTC response.
                if (stream.available() > 0) {
                    val bytesRead = stream.read(ByteArray(stream.available()))
                    DataLogger.log("Buffer cleared before Permanent DTC read: $bytesRead bytes")
                }
                kotlinx.coroutines.delay(100)
            }
        }
        
        // Vehicles that need an extra read
        val vehicle = CarInfoHolder.currentProfile.value
        // Matches either a name starting with "Peugeot 307" (any case) or the PEUGEOT
        // manufacturer; a null vehicle gives false.
        val isSpecialPeugeot = vehicle?.let { it.name?.startsWith("Peugeot 307", ignoreCase = true) == true || it.manufacturer == VehicleMake.PEUGEOT } == true
        
        // Set ELM327 to default hardware settings for DTC reading
        obdHelper.n("AT D", 200) // Clear settings to default
        // Echo, spaces and headers are turned off after the reset so the response holds only the
        // data to parse.
        obdHelper.n("ATE0", 100) // Echo off
        obdHelper.n("ATS0", 100) // Spaces off
        obdHelper.n("ATH0", 100) // Headers off
        
        kotlinx.coroutines.delay(100)
        
        // A read that runs past 10 seconds is treated like an empty response.
        val rawPermanent = withTimeoutOrNull(10000) { 
            PermanentDtcReader(obdHelper).read() 
        } ?: ""
        
        // Restore headers
        obdHelper.n("ATH1", 100) // Headers on
        kotlinx.coroutines.delay(50)

        // Parse Permanent DTCs and merge with extra codes
        val permanentDtcs = ObdHelper.d(obdHelper, rawPermanent)
        // The extra read is merged with the permanent codes, and distinct() drops codes found by
        // both reads.
        return if (isSpecialPeugeot) {
            val extraDtcs = ObdHelper.c(obdHelper)
            (permanentDtcs + extraDtcs).distinct()
        } else {
            permanentDtcs
        }
    }
}
