package app.obd3

import androidx.lifecycle.MutableLiveData
import app.coordinator.ProfileCoordinatorBuilder
import app.obd4.PidScanner
import app.prefs.ProfilePreferences

/** The vehicle-profile coordinator: the stored profiles, the detectors MainActivity wires, and the current profile. */
object CarInfoHolder {
    lateinit var profilePreferences: ProfilePreferences
    lateinit var profileManager: DelegatingCallback
    lateinit var vehicleDetector: VehicleDetector
    lateinit var manufacturerDetector: ManufacturerDetector
    lateinit var mercedesDetector: MercedesAClassDetector
    lateinit var manufacturerDetectorVariant0: ManufacturerDetector
    lateinit var manufacturerDetectorVariant2: ManufacturerDetector
    lateinit var manufacturerDetectorVariant3: ManufacturerDetector
    lateinit var vehicleDetectorVariant0: VehicleDetector
    lateinit var vehicleDetectorVariant1: VehicleDetector
    lateinit var vehicleDetectorVariant2: VehicleDetector
    lateinit var vehicleDetectorVariant3: VehicleDetector
    lateinit var profileCoordinatorBuilder: ProfileCoordinatorBuilder
    lateinit var pidScanner: PidScanner

    /** The profile of the connected vehicle. */
    @JvmField
    var lastProfile: VehicleProfile? = null

    /** The same, for observers. */
    @JvmField
    val currentProfile = MutableLiveData<VehicleProfile?>(null)
}
