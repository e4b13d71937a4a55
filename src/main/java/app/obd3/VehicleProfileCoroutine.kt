/*
 * Decides, when an adapter connects, whether a stored vehicle profile can be reused or a scan for
 * supported PIDs must run. It looks up a profile by device address and the chosen make and model.
 * A profile with at least 8 PIDs, an unchanged model and no manual rescan is reused, and its
 * stored copy gets a new last-connected time. Otherwise detectProfile runs between two main-thread
 * calls, with DisplayPlaceholders.cancelledFlag set for the length of the scan, and the result is
 * saved and published through CarInfoHolder.
 */
package app.obd3

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.ProfilePreferences

// The data-class copy VehicleProfile had in Kotlin, over the copy$default it keeps (mask 512 keeps scanComplete).
private fun VehicleProfile.copy(name: String = this.name, vin: String? = this.vin, manufacturer: VehicleMake = this.manufacturer, selectedModel: String? = this.selectedModel, supportedPids: List<*> = this.supportedPids, lastConnected: Long) =
    VehicleProfile.`copy$default`(this, name, vin, manufacturer, selectedModel, supportedPids, lastConnected, 512)

/** [rescan]: a manual scan, which scans again even when the stored profile holds enough PIDs. */
suspend fun vehicleProfileCoroutine(context: Context, deviceAddress: String, protocol: String, rescan: Boolean = false): VehicleProfile? {
    DataLogger.log("VehicleProfileCoordinator: Handling connection for $deviceAddress")
    // AUTO_DETECT counts as no chosen make, so in that case manufacturer and selectedModel are
    // both null.
    val manufacturer = (VehicleSettings.manufacturerSource.value as VehicleMake?)?.takeIf { it != VehicleMake.AUTO_DETECT }
    val selectedModel = manufacturer?.let { VehicleSettings.buildHeader(it) }
    val profileManager = CarInfoHolder.profileManager
    val profile = profileManager.findProfile(deviceAddress, manufacturer, selectedModel)

    if (profile != null) {
        DataLogger.log("VehicleProfileCoordinator: Found existing profile: ${profile.name} (${profile.id})")
        // A change counts only when a model is chosen; under AUTO_DETECT a stored model never
        // forces a rescan.
        val modelChanged = selectedModel != null && profile.selectedModel != selectedModel
        // Reuse needs 8 or more PIDs: a profile with 7 PIDs goes to the rescan branch, as does any
        // profile with a changed model or with rescan set.
        if (profile.supportedPids.isNotEmpty() && profile.supportedPids.size >= 8 && !modelChanged && !rescan) {
            val profileId = profile.id
            val profileManager = CarInfoHolder.profileManager
            // The manager's target is cast to ProfilePreferences so that the string stored under
            // the profile id can be read and parsed.
            val storage = profileManager.target as ProfilePreferences
            var storedProfile: VehicleProfile? = null
            try {
                val string = storage.target.getString(profileId, null)
                if (string != null) {
                    storedProfile = ProfilePreferences.parseProfile(string)
                }
            } catch (e: Exception) {
                DataLogger.log("Failed to load profile " + profileId + ": " + e.message)
                Log.e("ProfileStorage", "Failed to load profile", e)
            }
            if (storedProfile != null) {
                // Only lastConnected changes in the saved copy, while the profile from findProfile
                // is the one published and returned.
                storage.saveProfile(storedProfile.copy(lastConnected = System.currentTimeMillis()))
                DataLogger.log("ProfileManager: Updated last connected for ${storedProfile.name}")
            }
            CarInfoHolder.lastProfile = profile
            // postValue lets this run off the main thread, and observers receive the value later
            // on the main thread.
            CarInfoHolder.currentProfile.postValue(profile)
            return profile
        } else {
            // The log names the first matching reason, checked in this order.
            if (modelChanged) {
                DataLogger.log("VehicleProfileCoordinator: Vehicle model changed to ${selectedModel ?: "AUTO"}, rescanning...")
            } else if (profile.supportedPids.size < 8) {
                DataLogger.log("VehicleProfileCoordinator: Profile has only ${profile.supportedPids.size} PIDs (< 8), rescanning...")
            } else if (rescan) {
                DataLogger.log("VehicleProfileCoordinator: Manual scan, rescanning...")
            } else {
                DataLogger.log("VehicleProfileCoordinator: Profile has 0 PIDs, rescanning...")
            }
            // withContext suspends until MainActivityCloser returns on the main thread, so it
            // completes before detection starts.
            withContext(Dispatchers.Main, MainActivityCloser(context, null) as suspend CoroutineScope.() -> Any?)
            // The flag stays true while detection runs; the finally block clears it whether the
            // scan succeeds or throws.
            DisplayPlaceholders.cancelledFlag.set(true)
            var rescannedProfile: VehicleProfile? = null
            try {
                val autoProfile = CarInfoHolder.detectProfile(deviceAddress, protocol)
                if (autoProfile != null) {
                    // Fields come from the detected profile, except that a null VIN keeps the old
                    // one.
                    val savedProfile = profile.copy(
                        name = autoProfile.name,
                        vin = autoProfile.vin ?: profile.vin,
                        manufacturer = autoProfile.manufacturer,
                        selectedModel = autoProfile.selectedModel,
                        supportedPids = autoProfile.supportedPids,
                        lastConnected = System.currentTimeMillis()
                    )
                    // updateProfile is used rather than createProfile because this profile was
                    // already found.
                    profileManager.updateProfile(savedProfile)
                    CarInfoHolder.lastProfile = savedProfile
                    CarInfoHolder.currentProfile.postValue(savedProfile)
                    DataLogger.log("VehicleProfileCoordinator: Profile rescanned successfully with ${savedProfile.supportedPids.size} PIDs")
                    rescannedProfile = savedProfile
                }
            } catch (e: Exception) {
                DataLogger.log("VehicleProfileCoordinator: Failed to rescan profile: ${e.message}")
            } finally {
                DisplayPlaceholders.cancelledFlag.set(false)
                // MainActivityNavigator runs after the flag is cleared, whether or not the scan
                // succeeded.
                withContext(Dispatchers.Main, MainActivityNavigator(context, null) as suspend CoroutineScope.() -> Any?)
            }
            // Without a fresh scan the existing profile is kept and only its last connection time is updated
            return rescannedProfile ?: run {
                val profileId = profile.id
                val storage = profileManager.target as ProfilePreferences
                var storedProfile: VehicleProfile? = null
                try {
                    val string = storage.target.getString(profileId, null)
                    if (string != null) {
                        storedProfile = ProfilePreferences.parseProfile(string)
                    }
                } catch (e: Exception) {
                    DataLogger.log("Failed to load profile " + profileId + ": " + e.message)
                    Log.e("ProfileStorage", "Failed to load profile", e)
                }
                if (storedProfile != null) {
                    storage.saveProfile(storedProfile.copy(lastConnected = System.currentTimeMillis()))
                    DataLogger.log("ProfileManager: Updated last connected for ${storedProfile.name}")
                }
                CarInfoHolder.lastProfile = profile
                CarInfoHolder.currentProfile.postValue(profile)
                // When detection returns null or fails, the old profile is returned, even one with
                // fewer than 8 PIDs.
                profile
            }
        }
    } else {
        DataLogger.log("VehicleProfileCoordinator: No profile found for ${manufacturer?.displayName ?: "AUTO"}, creating new")
        // For a new profile, MainActivityCaller runs on the main thread before detection starts.
        withContext(Dispatchers.Main, MainActivityCaller(context, null) as suspend CoroutineScope.() -> Any?)
        return run {
            DisplayPlaceholders.cancelledFlag.set(true)
            try {
                val autoProfile = CarInfoHolder.detectProfile(deviceAddress, protocol)
                if (autoProfile != null) {
                    // A null detection result skips saving and publishing, and null is returned.
                    profileManager.createProfile(autoProfile)
                    CarInfoHolder.lastProfile = autoProfile
                    CarInfoHolder.currentProfile.postValue(autoProfile)
                }
                autoProfile
            } catch (e: Exception) {
                DataLogger.log("VehicleProfileCoordinator: Failed to create profile: ${e.message}")
                // Unlike the rescan branch, this one rethrows after logging, as there is no
                // existing profile to fall back to.
                throw e
            } finally {
                DisplayPlaceholders.cancelledFlag.set(false)
                // Because it sits in finally, MainActivityCallback also runs before an exception
                // is rethrown.
                withContext(Dispatchers.Main, MainActivityCallback(context, null) as suspend CoroutineScope.() -> Any?)
            }
        }
    }
}
