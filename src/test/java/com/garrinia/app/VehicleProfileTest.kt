package com.garrinia.app

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DataLogger
import app.obd3.VehicleMake
import app.obd3.VehicleProfile
import app.prefs.ProfilePreferences
import elm327.Elm327Simulator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** Connects MainActivity over Bluetooth to [sim] as a user does, and waits for the menu and the vehicle profile. */
fun connectToStandIn(sim: Elm327Simulator): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    val adapter = app.getSystemService(BluetoothManager::class.java).adapter
    shadowOf(adapter).setEnabled(true)
    val device = adapter.getRemoteDevice("00:1D:A5:68:98:8B")
    shadowOf(device).setName("OBDII")
    shadowOf(adapter).setBondedDevices(setOf(device))
    val socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
    Thread { sim.serve(socket.outputStreamSink, socket.inputStreamFeeder) }.apply { isDaemon = true }.start()
    ConnectionStateHolder.update(ConnectionState.DISCONNECTED, "")
    DataLogger.logEntries.clear()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val list = activity.findViewById<RecyclerView>(R.id.rvPairedDevices)
    list.measure(0, 0); list.layout(0, 0, 1000, 1000)
    list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    activity.findViewById<Button>(R.id.btnConnect).performClick()
    runMainLooperUntil(60000) { storedProfiles().isNotEmpty() && activity.navController().currentDestination?.id == R.id.menu_home }
    return activity
}

/** The link state is static: back to disconnected, with no device name, for the next test class. */
fun resetLinkState() {
    ConnectionStateHolder.update(ConnectionState.DISCONNECTED, "")
    shadowOf(Looper.getMainLooper()).idle()
}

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
        val sim = Elm327Simulator().apply { vin = "VF3LCBHZB6S123456" }
        val activity = connectToStandIn(sim)

        assertEquals(R.id.menu_home, activity.navController().currentDestination!!.id)
        val profile = storedProfiles().single()
        assertEquals("VF3LCBHZB6S123456", profile.vin)
        assertEquals(VehicleMake.PEUGEOT, profile.manufacturer)
        // the manufacturer scan ran through the extended service 22 range and the KWP service 21 ids, which the stand-in does not answer
        assertTrue(sim.received.containsAll(listOf("22010A", "ATSH8210F1", "2180", "ATSP0")))
    }

    @Test
    fun settingsDetectMakeReadsTheVinAndNeedsAConnection() {
        val sim = Elm327Simulator().apply { vin = "WBAPH5C55BA123456" }
        val activity = connectToStandIn(sim)
        activity.findViewById<android.view.View>(R.id.cardSettings).performClick()
        runMainLooperUntil(5000) { activity.navController().currentDestination!!.id == R.id.settingsFragment }

        activity.findViewById<Button>(R.id.btnReadHeader).performClick()
        val status = activity.findViewById<TextView>(R.id.textObdHeader)
        runMainLooperUntil(20000) { status.text.contains("BMW") }
        assertEquals("Make: BMW", status.text.toString())
        assertEquals("Vehicle detected: BMW", ShadowToast.getTextOfLatestToast())

        activity.findViewById<Button>(R.id.disconnectButton).performClick()
        runMainLooperUntil(5000) { ConnectionStateHolder.connectionStateView.value == ConnectionState.DISCONNECTED }
        activity.findViewById<Button>(R.id.btnReadHeader).performClick()
        assertEquals("Connect to the adapter first", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun parametersScanButtonScansAgainOverAStoredProfile() {
        val sim = Elm327Simulator().apply { vin = "VF3LCBHZB6S123456" }
        val activity = connectToStandIn(sim)
        assertTrue(storedProfiles().single().supportedPids.size >= 8)
        sim.vin = "WBAPH5C55BA123456"

        activity.findViewById<android.view.View>(R.id.cardParameters).performClick()
        runMainLooperUntil(5000) { activity.navController().currentDestination!!.id == R.id.availableParamsFragment }
        activity.findViewById<Button>(R.id.buttonScanParameters).performClick()
        runMainLooperUntil(60000) { storedProfiles().single().vin == "WBAPH5C55BA123456" }

        val profile = storedProfiles().single()
        assertEquals("WBAPH5C55BA123456", profile.vin)
        assertEquals(VehicleMake.BMW, profile.manufacturer)
    }
}
