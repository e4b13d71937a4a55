package com.garrinia.app

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DataLogger
import app.obd3.DisplayPlaceholders
import elm327.Elm327Simulator
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.UUID

/** Runs the main looper in 50 ms steps, while the links' I/O threads work, until [done] or [timeoutMs]. */
fun runMainLooperUntil(timeoutMs: Long, done: () -> Boolean) {
    // The deadline is in real time: the I/O threads run on the wall clock, not on the looper's
    // virtual one.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        // Advances the looper's virtual clock so that delayed polls and timeouts on the main
        // thread fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Yields real time so the background threads can make progress between steps.
        Thread.sleep(5)
    }
    // This returns on timeout without failing; callers assert the outcome afterwards.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the view [id], as a user does, and lets the main looper settle. */
fun MainActivity.press(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun MainActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/**
 * A phone with the Bluetooth permissions granted and one paired adapter ("OBDII"), whose RFCOMM socket [sim] serves;
 * the app's process-wide state as in a fresh process.
 */
fun pairStandIn(sim: Elm327Simulator) {
    val app = RuntimeEnvironment.getApplication()
    // Without these permissions, the device list stays empty and a connect is refused.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    val adapter = app.getSystemService(BluetoothManager::class.java).adapter
    shadowOf(adapter).setEnabled(true)
    val device = adapter.getRemoteDevice("00:1D:A5:68:98:8B")
    shadowOf(device).setName("OBDII")
    shadowOf(adapter).setBondedDevices(setOf(device))
    // The socket is taken from the shadow, so the simulator serves the same streams the app will
    // open on this device.
    val socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
    // A daemon thread, so a simulator that is still serving cannot keep the test JVM alive.
    Thread { sim.serve(socket.outputStreamSink, socket.inputStreamFeeder) }.apply { isDaemon = true }.start()
    ConnectionStateHolder.update(ConnectionState.DISCONNECTED, "")
    // Locked because other threads may append to the log while it is being cleared.
    synchronized(DataLogger.logEntries) { DataLogger.logEntries.clear() }
    // These flags and the queue are process-wide and would otherwise carry state from the previous
    // test.
    listOf(DisplayPlaceholders.busyFlag, DisplayPlaceholders.enabledFlag, DisplayPlaceholders.cancelledFlag).forEach { it.set(false) }
    DisplayPlaceholders.pendingQueue.clear()
}

/** Connects MainActivity over Bluetooth to [sim] as a user does (the paired adapter picked and connected) and returns on the menu. */
fun connectOverBluetooth(
    sim: Elm327Simulator = Elm327Simulator(),
    controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java),
): MainActivity {
    pairStandIn(sim)
    // The caller may pass its own controller so that it can tear the activity down afterwards.
    val activity = controller.setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val list = activity.findViewById<RecyclerView>(R.id.rvPairedDevices)
    // Rows exist only after layout; the single paired device is then at position 0.
    list.measure(0, 0); list.layout(0, 0, 1000, 1000)
    list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    activity.findViewById<Button>(R.id.btnConnect).performClick()
    runMainLooperUntil(30000) { activity.navController().currentDestination!!.id == R.id.menu_home }
    // This fails here if the menu was never reached, rather than in the caller's first lookup.
    assertEquals(R.id.menu_home, activity.navController().currentDestination!!.id)
    return activity
}

/** The link state is static: back to disconnected, with no device name, for the next test class. */
fun resetLinkState() {
    ConnectionStateHolder.update(ConnectionState.DISCONNECTED, "")
    shadowOf(Looper.getMainLooper()).idle()
}
