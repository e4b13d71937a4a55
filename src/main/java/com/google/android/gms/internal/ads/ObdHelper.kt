/*
 * Keeps one adapter link and runs all traffic on it through one mutex. A connect method (o for
 * Bluetooth, p for Wi-Fi) fills the streams l and m and the connection n; d closes and clears
 * them, and g reports whether n is set. Library commands through m and raw strings through n take
 * the same lock, so each reply is read before the next request goes out. The polling loop q and
 * the companion's code reads parse the text replies that n returns.
 */
package com.google.android.gms.internal.ads

import android.content.Context
import app.bluetooth.BluetoothHelper
import app.obd3.ConnectionState
import app.obd3.ConnectionStateHolder
import app.obd3.DataLogger
import app.obd3.DisplayPlaceholders
import app.obd3.WifiConnectContinuation
import app.obd3.bluetoothConnectCoroutine
import app.obd3.initialize
import app.obd3.sendRawCommand
import obd.AtCommandRequest
import obd.ObdDeviceConnection
import obd.ObdResponse2
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The app's link to the OBD adapter (Bluetooth SPP, Wi-Fi TCP or USB serial): the raw streams l/m,
 * the command connection n over them, the device address i_2 and display name o.
 */
class ObdHelper(private val bluetoothHelper: BluetoothHelper, @JvmField val k: Context) {
    @JvmField var i_2: String? = null
    @JvmField var o: String? = null
    @JvmField var l: InputStream? = null
    @JvmField var m: OutputStream? = null
    @JvmField var n: ObdDeviceConnection? = null

    /** One command and its reply at a time on the link, whichever screen sends it (m and n). */
    private val link = Mutex()

    /** Bluetooth: opens the SPP socket to [address]. */
    suspend fun o(address: String, name: String) {
        // The address and name are stored before the blocking connect, so they keep the new values
        // even if it throws, while l, m and n stay as they were.
        ConnectionStateHolder.update(ConnectionState.CONNECTING, "")
        i_2 = address
        o = name
        val streams = withContext(Dispatchers.IO) { bluetoothConnectCoroutine(bluetoothHelper, address) }
        l = streams.first
        m = streams.second
        n = ObdDeviceConnection(streams.first, streams.second)
    }

    /** Wi-Fi: opens the TCP link (WifiConnectContinuation). */
    @Suppress("UNCHECKED_CAST")
    suspend fun p() {
        withContext(Dispatchers.IO, WifiConnectContinuation(this, null) as suspend CoroutineScope.() -> Any?)
    }

    /** ELM327 initialisation. */
    suspend fun f() = initialize()

    /** Closes the link. */
    fun d() {
        // Each close has its own try, so one IOException does not skip the rest; clearing n makes
        // g() false, which ends q's loop at its next check.
        try { l?.close() } catch (e: IOException) {}
        try { m?.close() } catch (e: IOException) {}
        try { bluetoothHelper.socket?.close() } catch (e: IOException) {}
        bluetoothHelper.socket = null
        l = null
        m = null
        n = null
    }

    /** Disconnects. */
    fun e() {
        d()
        ConnectionStateHolder.update(ConnectionState.DISCONNECTED, "")
        DataLogger.log("ObdHelper: Disconnected")
    }

    fun g(): Boolean = n != null

    /** Runs a library command over the connection. */
    suspend fun m(command: AtCommandRequest): ObdResponse2 = link.withLock {
        (n ?: throw IOException("OBD connection not established.")).run(command)
    }

    /**
     * Writes [command] + '\r' and reads until the '>' prompt or [timeoutMs]; null when nothing came back.
     * A caller cancelled once the command is written still reads its reply, so that it doesn't reach the next caller.
     */
    suspend fun n(command: String, timeoutMs: Long): String? = link.withLock {
        // Checked once the lock is held, so a caller cancelled while it waited for the lock sends
        // nothing and leaves the link untouched.
        currentCoroutineContext().ensureActive()
        withContext(NonCancellable) { sendRawCommand(command, timeoutMs) }
    }

    suspend fun sendCommand(command: String, timeoutMs: Long): String? = n(command, timeoutMs)

    /** Live-data polling loop: fills the DisplayPlaceholders flows while busyFlag holds and the link is up. */
    suspend fun q() {
        DisplayPlaceholders.busyFlag.set(true)
        withContext(Dispatchers.IO) {
            // Each request takes the lock on its own, so other callers can run between the six
            // requests of one round.
            while (isActive && DisplayPlaceholders.busyFlag.get() && g()) {
                val speed = pidBytes("010D")?.get(0)
                speed?.let { DisplayPlaceholders.speedPlaceholder.value = "$it km/h" }
                // RPM is (A*256+B)/4 in integer math: A=0x1A and B=0xF8 give 6904/4 = 1726 RPM.
                // Coolant is A-40, so 0x80 shows 88 °C.
                pidBytes("010C")?.let { DisplayPlaceholders.rpmPlaceholder.value = "${(it[0] * 256 + it[1]) / 4} RPM" }
                pidBytes("0105")?.let { DisplayPlaceholders.tempPlaceholder.value = "${it[0] - 40} °C" }
                n("ATRV", 1000)?.trim()?.removeSuffix("V")?.toDoubleOrNull()?.let { DisplayPlaceholders.voltagePlaceholder.value = "%.1f V".format(it) }
                pidBytes("0104")?.let { DisplayPlaceholders.percentPlaceholder.value = "${it[0] * 100 / 255} %" }
                // Fuel rate is (A*256+B)/20 L/h, and the per-100 km figure uses this round's
                // speed; it is skipped when speed is 0 or was not read, which avoids a division by
                // zero. Example: 0x00C8 gives 10.0 L/h, and at 50 km/h that is 20.0 L/100km.
                pidBytes("015E")?.let { (it[0] * 256 + it[1]) / 20.0 }?.let { rate ->
                    DisplayPlaceholders.litersPerHourPlaceholder.value = "%.1f L/h".format(rate)
                    if (speed != null && speed > 0) DisplayPlaceholders.litersPer100kmPlaceholder.value = "%.1f L/100km".format(rate * 100 / speed)
                }
                delay(500)
            }
        }
        DisplayPlaceholders.busyFlag.set(false)
    }

    /** The data bytes of a mode-01 reply ("41 0D 3C" -> [0x3C]), or null. */
    private suspend fun pidBytes(cmd: String): IntArray? {
        // Spaces are removed and letters uppercased, so '41 0d 3c' and '410D3C' match alike; the
        // echoed '010D' is not matched because the search is for '41' plus the PID.
        val clean = (n(cmd, 1500) ?: return null).replace(" ", "").uppercase()
        val i = clean.indexOf("41" + cmd.substring(2))
        if (i < 0) return null
        // Pairs that are not hex are dropped. RPM and fuel rate need two bytes and everything else
        // needs one; shorter replies give null.
        return clean.substring(i + 4).chunked(2).mapNotNull { it.toIntOrNull(16) }.toIntArray().takeIf { it.size >= if (cmd == "010C" || cmd == "015E") 2 else 1 }
    }

    companion object {
        /** The trouble codes of a DTC command's value ("P0301,P0420"). */
        @JvmStatic
        fun d(eg: ObdHelper, raw: String): List<String> = raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }

        /**
         * The extra read for the Peugeot 307 (PSA, KWP2000): ReadDTCByStatus "18 00 FF 00"; each "58 n"
         * reply line carries 3-byte entries (2 code bytes, 1 status byte).
         */
        @JvmStatic
        suspend fun c(eg: ObdHelper): List<String> {
            val collected = ArrayList<String>()
            for (current in (eg.n("18 00 FF 00", 2000) ?: "").lines()) {
                // A line '58 01 03 01 20' becomes '5801030120'. At i=4 it reads '0301', and the
                // status '20' is not used.
                val data = current.replace(" ", "").uppercase()
                if (!data.startsWith("58")) continue
                // Entries start after '58' and a one-byte field. i stops where six characters
                // still remain, so a trailing partial entry is ignored, and a non-hex code ends
                // the line.
                for (i in 4..data.length - 6 step 6) {
                    val code = data.substring(i, i + 4).toIntOrNull(16) ?: break
                    // The top two bits of the 16-bit code pick the letter, and the other fourteen
                    // print as four hex digits: 0x0301 gives P0301 and 0x4035 gives C0035. Zero
                    // codes are skipped.
                    if (code != 0) collected.add("PCBU"[code shr 14] + "%04X".format(code and 0x3FFF))
                }
            }
            return collected
        }
    }
}
