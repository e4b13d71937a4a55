package app.obd3

import androidx.lifecycle.MutableLiveData
import app.coordinator.ProfileCoordinatorBuilder
import app.obd3.PidScanner as ExtendedPidScanner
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

    /** A new profile for the vehicle on [deviceAddress]: VIN, the make and model, and the PIDs it answers. */
    suspend fun detectProfile(deviceAddress: String, protocol: String): VehicleProfile? {
        DataLogger.log("VehicleProfileCoordinator: Detecting vehicle on $deviceAddress ($protocol)")
        val session = vehicleDetector.probeDefault() as VinData?
        // A make the user chose wins; under auto-detect the VIN names it, else the make detected before.
        val make = session?.let { ManufacturerLookupJob.makeOf(it.vin) }
            ?.takeIf { it != VehicleMake.STANDARD_OBD2 && VehicleSettings.manufacturerOverride.value == VehicleMake.AUTO_DETECT }
            ?: VehicleSettings.resolveManufacturer()
        val model = detectModel(make, session, VehicleSettings.buildHeader(make))
        val pids = pidScanner.scanPids(ScanProgressReporter2(null, 0)) + scanManufacturerPids(make, null)
        val name = if (model != null) "${make.displayName} $model" else make.displayName
        return VehicleProfile(UUID.randomUUID().toString(), name, deviceAddress, session?.vin, make, model, ArrayList(pids))
    }

    /** The model the make's detector confirms on the vehicle (the A-Class generation from the VIN), else [selected]. */
    private suspend fun detectModel(make: VehicleMake, session: VinData?, selected: String?): String? {
        val year = session?.modelYear ?: 0
        val generation = session?.let { mercedesDetector.extractGenerationFromVin(it.vin) }
        if (make == VehicleMake.MERCEDES && generation != null) return mercedesDetector.detect(0, generation) as String? ?: selected
        if (selected == null) return null
        return when (make) {
            VehicleMake.PEUGEOT -> manufacturerDetector.detectModel(0, selected)
            VehicleMake.CITROEN -> manufacturerDetectorVariant0.detectModel(0, selected)
            VehicleMake.NISSAN -> manufacturerDetectorVariant2.detectModel(0, selected)
            VehicleMake.KIA, VehicleMake.HYUNDAI -> vehicleDetectorVariant1.detectModel(year, selected)
            VehicleMake.OPEL, VehicleMake.GM -> vehicleDetector.detectModel(year, selected)
            VehicleMake.BMW -> vehicleDetectorVariant0.detectBmwSeries(year, selected)
            VehicleMake.MERCEDES -> vehicleDetectorVariant2.detectMercedesSeries(year, selected)
            else -> selected
        } as String? ?: selected
    }

    /**
     * The PIDs of [make]'s own services, progress going to [callback]: for PSA the extended service 22 range
     * and the engine ECU's KWP service 21 local ids (80-FF), each range given up after 20 misses in a row.
     */
    suspend fun scanManufacturerPids(make: VehicleMake, callback: Function1<ScanProgress, Unit>?): List<SupportedPid> {
        if (make != VehicleMake.PEUGEOT && make != VehicleMake.CITROEN) return emptyList()
        @Suppress("UNCHECKED_CAST")
        val extended = ExtendedPidScanner(pidScanner, ScanProgressReporter(callback, make) as (Int, Int) -> Unit).scanPeugeotExtendedPids()
        val pids = extended.mapTo(ArrayList()) { SupportedPid(it.mode, it.pid, it.name, it.unit, it.category, null, false, 96) }
        val kwpProgress = ScanProgressReporter2(callback, 1)
        // The header first: the bus init (AT FI) wakes the ECU it addresses, as the deep scan does
        if (PidScanner.switchKwpHeader(pidScanner, "8210F1") && PidScanner.initKwpSession(pidScanner)) {
            var misses = 0
            for (id in 0x80..0xFF) {
                if (pidScanner.state.get() || misses >= 20) break
                val pid = PidScanner.queryKwp21Pid(pidScanner, "%02X".format(id))
                if (pid != null) pids.add(pid)
                misses = if (pid != null) 0 else misses + 1
                kwpProgress.invoke(id - 0x7F, 0x80)
            }
        }
        // Back to the automatic protocol and the functional CAN header, which the other screens' requests go out with.
        pidScanner.owner.n("ATSP0", 1000L)
        pidScanner.owner.n("ATSH7DF", 1000L)
        return pids
    }
}
