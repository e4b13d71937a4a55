/*
 * Runs the USB connect path of MainActivity against an ELM327 simulator joined by pipes instead of
 * a real device. The shadow below turns OUT bulk transfers into writes to a pipe the simulator
 * reads, and IN transfers into reads of what the simulator wrote back. The test registers the
 * device, starts the simulator, resets shared state, presses the USB button and waits for the
 * settings screen.
 */
package com.garrinia.app

import android.Manifest
import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import android.widget.TextView
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DataLogger
import com.google.android.material.button.MaterialButton
import elm327.Elm327Simulator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection
import java.io.PipedInputStream
import java.io.PipedOutputStream

/** Robolectric's shadow writes every bulk transfer to its outgoing pipe, IN ones too; this one links both directions to the adapter. */
@Implements(UsbDeviceConnection::class)
class AdapterUsbConnection : ShadowUsbDeviceConnection() {
    /**
     * Robolectric creates the shadow instances itself, so static fields are how the test and every
     * shadowed connection reach the same pipes for the whole process.
     */
    companion object {
        val toAdapter = PipedInputStream(4096)
        val fromAdapter = PipedInputStream(4096)
        val appOut = PipedOutputStream(toAdapter)
    }

    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        // An OUT transfer writes every byte and reports the full length as sent; the flush wakes
        // the simulator waiting on toAdapter.
        if (endpoint.direction == UsbConstants.USB_DIR_OUT) return length.also { appOut.write(buffer, offset, length); appOut.flush() }
        val end = System.currentTimeMillis() + timeout
        // Polls every 2 ms until the simulator answers or timeout ms pass; a timeout of 0 means no
        // wait at all.
        while (fromAdapter.available() == 0 && System.currentTimeMillis() < end) Thread.sleep(2)
        // A timeout returns 0. The read is capped at what is available so it cannot block: with 5
        // bytes waiting and length 32, it returns 5.
        return if (fromAdapter.available() == 0) 0 else fromAdapter.read(buffer, offset, minOf(length, fromAdapter.available()))
    }

    /**
     * The overload without an offset forwards with offset 0, so both overloads use the same pipe
     * logic.
     */
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int) = bulkTransfer(endpoint, buffer, 0, length, timeout)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdapterUsbConnection::class])
class ConnectUsbTest {

    @Test
    fun ch340AdapterIsFoundAndConnected() {
        val serialPort = UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 1, 2).apply {
            // 0x82 has the direction bit 0x80 set, which makes it IN endpoint 2, served from
            // fromAdapter; 0x02 is OUT endpoint 2.
            setEndpoints(arrayOf(UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 32, 0), UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 32, 0)))
        }
        val config = UsbConfiguration(1, null, 0x80, 50).apply { setInterfaces(arrayOf(serialPort)) }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x1A86, 0x7523, 0xFF, 0, 0, "QinHeng", "USB Serial", "2.64",
            arrayOf(config), "1", false, false, false, false, false).build(object : IUsbSerialReader.Stub() { override fun getSerial(p: String?) = "1" })
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // The true argument grants the app access to the device, so no USB permission request is
        // needed.
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
        val adapterOut = PipedOutputStream(AdapterUsbConnection.fromAdapter)
        // As a daemon, the simulator thread cannot keep the JVM alive while it is blocked on the
        // pipe.
        Thread { Elm327Simulator().serve(AdapterUsbConnection.toAdapter, adapterOut) }.apply { isDaemon = true }.start()
        // Both holders outlive a single test, so a state or log line left by an earlier test could
        // otherwise satisfy the assertions below.
        ConnectionStateHolder.update(ConnectionState.DISCONNECTED, "")
        DataLogger.logEntries.clear()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        activity.findViewById<MaterialButton>(R.id.btnUsbConnect).performClick()

        val navController = activity.navController()
        runMainLooperUntil(30000) { navController.currentDestination!!.id == R.id.settingsFragment }
        assertTrue(DataLogger.logEntries.any { it.toString().contains("OBD initialization completed successfully") })
        assertEquals(ConnectionState.CONNECTED, ConnectionStateHolder.connectionState.value)
        assertEquals("USB CH340/CH341", activity.findViewById<TextView>(R.id.statusText).text.toString())
        assertEquals(R.id.settingsFragment, navController.currentDestination!!.id)
    }
}
