package app.obd3

import android.content.Context
import com.google.android.gms.internal.ads.Eg
import java.io.IOException

/** Settings "detect": reads the VIN over [obdHelper], takes the make from its WMI and stores it as the detected make. */
class ManufacturerLookupJob(private val obdHelper: Eg, private val context: Context) {
    suspend operator fun invoke(): VehicleMake {
        val vin = VinReader(obdHelper).read() ?: throw IOException("No VIN")
        // "Peugeot/Citroën", "VAZ/Lada", "Lexus" …: a make matches by its enum name or a word of its display name.
        val names = VehicleDetector.decodeVin(vin).manufacturer.replace("Volkswagen", "VW").split('/')
        val make = VehicleMake.values().firstOrNull { m -> names.any { it.uppercase() == m.name || it in m.displayName.split('/', ' ', '(', ')') } }
            ?: VehicleMake.STANDARD_OBD2
        VehicleSettings.saveManufacturer(context, make)
        return make
    }
}
