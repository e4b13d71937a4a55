package app.obd3

import androidx.lifecycle.MutableLiveData
import app.coordinator.ProfileCoordinatorBuilder
import app.obd4.PidScanner
import app.prefs.ProfilePreferences
import java.util.UUID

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

    /** Makes [deviceAddress] the current device: a profile of another device stops being current. */
    fun selectDevice(deviceAddress: String) {
        if (lastProfile?.macAddress != deviceAddress) {
            lastProfile = null
            currentProfile.postValue(null)
        }
    }

    /** A new profile for the vehicle on [deviceAddress]: VIN, the chosen make and model, and the PIDs it answers. */
    suspend fun detectProfile(deviceAddress: String, protocol: String): VehicleProfile? {
        DataLogger.log("VehicleProfileCoordinator: Detecting vehicle on $deviceAddress ($protocol)")
        val session = vehicleDetector.probeDefault() as VinData?
        val make = VehicleSettings.resolveManufacturer()
        val model = VehicleSettings.buildHeader(make)
        val pids = pidScanner.scanPids(ScanProgressReporter2(null, 0))
        val name = if (model != null) "${make.displayName} $model" else make.displayName
        return VehicleProfile(UUID.randomUUID().toString(), name, deviceAddress, session?.vin, make, model, ArrayList(pids))
    }
}
