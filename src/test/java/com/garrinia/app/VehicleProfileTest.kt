/*
 * Checks the vehicle profile the app stores after connecting, make detection on the settings
 * screen, and a rescan from the parameters screen. The other tests here share connectToStandIn and
 * storedProfiles. The first connects over Bluetooth to a simulator and waits until
 * "vehicle_profiles" holds a profile that parses. The second reads all stored values and drops any
 * that do not parse.
 */
package com.garrinia.app

import android.content.Context
import android.widget.Button
import android.widget.TextView
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.VehicleMake
import app.obd3.VehicleProfile
import app.prefs.ProfilePreferences
import elm327.Elm327Simulator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Connects MainActivity over Bluetooth to [sim] as a user does, and waits for the menu and the vehicle profile. */
fun connectToStandIn(sim: Elm327Simulator): MainActivity =
    connectOverBluetooth(sim).also { runMainLooperUntil(60000) { storedProfiles().isNotEmpty() } }

/** The profiles stored in `vehicle_profiles`. */
fun storedProfiles(): List<VehicleProfile> =
    RuntimeEnvironment.getApplication().getSharedPreferences("vehicle_profiles", Context.MODE_PRIVATE).all.values
        .mapNotNull { ProfilePreferences.parseProfile(it.toString()) }

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VehicleProfileTest {

    @After
    fun disconnect() = resetLinkState()

    @Test
    fun afterConnectTheProfileHoldsTheVinAndItsMake() {
        // VF3 is the world manufacturer identifier that must map to PEUGEOT.
        val sim = Elm327Simulator().apply { vin = "VF3LCBHZB6S123456" }
        val activity = connectToStandIn(sim)

        assertEquals(R.id.menu_home, activity.navController().currentDestination!!.id)
        // single() also asserts that one connection stored exactly one profile.
        val profile = storedProfiles().single()
        assertEquals("VF3LCBHZB6S123456", profile.vin)
        assertEquals(VehicleMake.PEUGEOT, profile.manufacturer)
        // the manufacturer scan ran through the extended service 22 range and the KWP service 21 ids, which the stand-in does not answer
        assertTrue(sim.received.containsAll(listOf("22010A", "ATSH8210F1", "2180", "ATSP0")))
    }

    @Test
    fun settingsDetectMakeReadsTheVinAndNeedsAConnection() {
        // on the K-line (VinReader's header 8210F1) the reply ends in its checksum, here a printable '#'
        val sim = Elm327Simulator().apply { vin = "VF3LCBHZB6S123456" }
        val activity = connectToStandIn(sim)
        activity.findViewById<android.view.View>(R.id.cardSettings).performClick()
        runMainLooperUntil(5000) { activity.navController().currentDestination!!.id == R.id.settingsFragment }

        // This button runs make detection; its result is written to textObdHeader and shown in a
        // toast.
        activity.findViewById<Button>(R.id.btnReadHeader).performClick()
        val status = activity.findViewById<TextView>(R.id.textObdHeader)
        runMainLooperUntil(20000) { status.text.contains("Peugeot") }
        assertEquals("Make: Peugeot", status.text.toString())
        assertEquals("Vehicle detected: Peugeot", ShadowToast.getTextOfLatestToast())

        activity.findViewById<Button>(R.id.disconnectButton).performClick()
        runMainLooperUntil(5000) { ConnectionStateHolder.connectionStateView.value == ConnectionState.DISCONNECTED }
        // Once disconnected, the same press must be refused with a toast instead of reading.
        activity.findViewById<Button>(R.id.btnReadHeader).performClick()
        assertEquals("Connect to the adapter first", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun parametersScanButtonScansAgainOverAStoredProfile() {
        val sim = Elm327Simulator().apply { vin = "VF3LCBHZB6S123456" }
        val activity = connectToStandIn(sim)
        // The first scan must have stored at least eight supported PIDs before the VIN changes.
        assertTrue(storedProfiles().single().supportedPids.size >= 8)
        // The simulator's VIN changes while connected, so only a fresh scan can put the new VIN,
        // whose WBA prefix maps to BMW, into the profile.
        sim.vin = "WBAPH5C55BA123456"

        activity.findViewById<android.view.View>(R.id.cardParameters).performClick()
        runMainLooperUntil(5000) { activity.navController().currentDestination!!.id == R.id.availableParamsFragment }
        activity.findViewById<Button>(R.id.buttonScanParameters).performClick()
        // single() here and below shows that the rescan replaced the stored profile instead of
        // adding a second one.
        runMainLooperUntil(60000) { storedProfiles().single().vin == "WBAPH5C55BA123456" }

        val profile = storedProfiles().single()
        assertEquals("WBAPH5C55BA123456", profile.vin)
        assertEquals(VehicleMake.BMW, profile.manufacturer)
    }
}
