package com.garrinia.app

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DataLogger
import elm327.Elm327Simulator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ConnectBluetoothTest {

    @Test
    fun pairedAdapterIsListedPickedAndConnected() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:1D:A5:68:98:8B")
        shadowOf(device).setName("OBDII")
        shadowOf(adapter).setBondedDevices(setOf(device))
        // the adapter's end of the RFCOMM socket, served by the simulator
        val socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
        Thread { Elm327Simulator().serve(socket.outputStreamSink, socket.inputStreamFeeder) }.apply { isDaemon = true }.start()
        ConnectionStateHolder.update(ConnectionState.DISCONNECTED, "")
        DataLogger.logEntries.clear()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvPairedDevices)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("OBDII", row.text.toString())
        row.performClick()
        activity.findViewById<Button>(R.id.btnConnect).performClick()

        val navController = activity.navController()
        runMainLooperUntil(30000) { navController.currentDestination!!.id == R.id.menu_home }
        assertTrue(DataLogger.logEntries.any { it.toString().contains("OBD initialization completed successfully") })
        assertEquals(ConnectionState.CONNECTED, ConnectionStateHolder.connectionState.value)
        assertEquals("OBDII", activity.findViewById<TextView>(R.id.statusText).text.toString())
        assertEquals(R.id.menu_home, navController.currentDestination!!.id)
    }
}
