/*
 * Detects the vehicle make. invoke reads the VIN with VinReader, turns it into a VehicleMake with
 * makeOf, and saves it with VehicleSettings before returning it. When no VIN is read, invoke
 * throws an IOException and saves nothing.
 */
package app.obd3

import android.content.Context
import com.google.android.gms.internal.ads.ObdHelper
import java.io.IOException

/** Settings "detect": reads the VIN over [obdHelper], takes the make from its WMI and stores it as the detected make. */
class ManufacturerLookupJob(private val obdHelper: ObdHelper, private val context: Context) {
    suspend operator fun invoke(): VehicleMake {
        val vin = VinReader(obdHelper).read() ?: throw IOException("No VIN")
        val make = makeOf(vin)
        VehicleSettings.saveManufacturer(context, make)
        return make
    }

    companion object {
        /** The make [vin]'s WMI names; STANDARD_OBD2 when none of the makes matches. */
        fun makeOf(vin: String): VehicleMake {
            // "Peugeot/Citroën", "VAZ/Lada", "Lexus" …: a make matches by its enum name or a word of its display name.
            val names = VehicleDetector.decodeVin(vin).manufacturer.replace("Volkswagen", "VW").split('/')
            // Makes are tried in enum order and the first hit wins; a split part that matches no
            // make is simply ignored.
            return VehicleMake.values().firstOrNull { m -> names.any { it.uppercase() == m.name || it in m.displayName.split('/', ' ', '(', ')') } }
                ?: VehicleMake.STANDARD_OBD2
        }
    }
}
