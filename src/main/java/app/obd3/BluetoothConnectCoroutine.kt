/*
 * Opens an RFCOMM Bluetooth connection to the device at a given address and returns its input and
 * output streams. It checks permissions through the helper, stops discovery, then tries to connect
 * up to three times. Each socket is stored in helper.socket so that a failed one can be closed and
 * cleared before a one-second wait.
 */
package app.obd3

import android.bluetooth.BluetoothSocket
import android.util.Log
import app.bluetooth.BluetoothHelper
import kotlinx.coroutines.delay
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Throws SecurityException when permissions are missing. Throws IOException when the adapter is
 * null, when the address gives no device, or when every attempt fails, with the last failure as
 * its cause.
 */
suspend fun bluetoothConnectCoroutine(helper: BluetoothHelper, address: String): Pair<InputStream, OutputStream> {
    if (!helper.checkPermissions()) {
        throw SecurityException("Permissions not granted")
    } else {
        val bluetoothAdapter = helper.adapter
        val remoteDevice = bluetoothAdapter?.getRemoteDevice(address)
            ?: throw IOException("Device not found")
        // Discovery is stopped before connecting because an ongoing scan competes with connect().
        bluetoothAdapter?.cancelDiscovery()
        var lastException: IOException? = null
        val maxAttempts = 3
        for (attempt in 0 until maxAttempts) {
            try {
                Log.d("BluetoothHelper", "Connection attempt ${attempt + 1}/$maxAttempts")
                // The first attempt uses the service record, later ones fall back to channel 1 via reflection
                val bluetoothSocket = if (attempt == 0) {
                    remoteDevice.createRfcommSocketToServiceRecord(helper.uuid)
                } else {
                    val method = remoteDevice.javaClass.getMethod("createRfcommSocket", Int::class.javaPrimitiveType)
                    method.invoke(remoteDevice, 1) as BluetoothSocket
                }
                // The socket is stored before connect() so that the catch block can still close it
                // if connect() throws.
                helper.socket = bluetoothSocket
                if (bluetoothSocket != null) {
                    bluetoothSocket.connect()
                    Log.d("BluetoothHelper", "Successfully connected on attempt ${attempt + 1}")
                    return Pair(bluetoothSocket.inputStream, bluetoothSocket.outputStream)
                }
            } catch (e: IOException) {
                lastException = e
                Log.w("BluetoothHelper", "Connection attempt ${attempt + 1} failed: ${e.message}")
                val oldSocket = helper.socket
                oldSocket?.close()
                helper.socket = null
                // The wait is skipped after the third attempt (attempt 2), so at most two seconds
                // of delay are added before the final throw.
                if (attempt < 2) {
                    delay(1000L)
                }
            }
        }
        throw IOException("Failed to connect after 3 attempts", lastException)
    }
}
