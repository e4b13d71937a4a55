/*
 * Connects MainActivity over Wi-Fi either to an ELM327 simulator on a local TCP port or to a port
 * where nothing listens. Each test stores the host and port in "app_prefs" before building the
 * activity. It then presses the Wi-Fi button and runs the main looper until the engine info screen
 * or a toast appears.
 */
package com.garrinia.app

import android.Manifest
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import elm327.Elm327Simulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ConnectWifiTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own simulator, which is
     * closed afterwards.
     */
    private val simulator = Elm327Simulator()

    @After
    fun stop() = simulator.close()

    private fun startPointedAt(port: Int): MainActivity {
        // commit() writes synchronously, so the values are stored before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
            .putString("wifi_host", "127.0.0.1").putInt("wifi_port", port).commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun wifiConnectInitialisesTheAdapterAndMovesOn() {
        val activity = startPointedAt(simulator.listen(0))
        activity.findViewById<Button>(R.id.btnWifiConnect).performClick()
        val nav = activity.navController()
        runMainLooperUntil(20_000) { nav.currentDestination?.id == R.id.engineInfoFragment }

        assertEquals(ConnectionState.CONNECTED, ConnectionStateHolder.connectionState.value)
        assertEquals(R.id.engineInfoFragment, nav.currentDestination?.id)
        // The adapter must receive reset, echo off, linefeeds off, spaces off, headers on and
        // automatic protocol, in that order, before the first PID request 0100. The later support
        // requests 0120, 0140 and 0160 are checked only for presence, not order.
        assertEquals(listOf("ATZ", "ATE0", "ATL0", "ATS0", "ATH1", "ATSP0", "0100"), simulator.received.take(7))
        assertTrue(simulator.received.containsAll(listOf("0120", "0140", "0160")))
        assertEquals("Wi-Fi OBD2", activity.findViewById<TextView>(R.id.statusText).text.toString())
    }

    @Test
    fun nothingOnThePortShowsTheErrorAndRestoresTheButton() {
        // Binding to port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there.
        val closedPort = ServerSocket(0).use { it.localPort }
        val activity = startPointedAt(closedPort)
        val button = activity.findViewById<Button>(R.id.btnWifiConnect)
        button.performClick()
        runMainLooperUntil(20_000) { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(ConnectionState.ERROR, ConnectionStateHolder.connectionState.value)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wi-Fi ошибка: Failed to connect to Wi-Fi OBD adapter at 127.0.0.1:$closedPort"))
        assertTrue(button.isEnabled)
    }
}
