/*
 * Walks through the Bluetooth connect flow against a paired simulated adapter. The paired list
 * shows the adapter, the user picks it and connects, and the app must then reach the menu with
 * initialisation logged, the state CONNECTED and the device name in the status bar.
 */
package com.garrinia.app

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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectBluetoothTest {

    @Test
    fun pairedAdapterIsListedPickedAndConnected() {
        pairStandIn(Elm327Simulator())

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // the user leaves the app and comes back twice before picking the adapter
        repeat(2) { controller.pause().stop().restart().resume() }
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvPairedDevices)
        // Measure and layout bind the first row so it can be read and clicked.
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
