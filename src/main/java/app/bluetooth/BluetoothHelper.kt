/*
 * Adapter, SPP UUID, socket slot and permission state live together here. permissionsGranted is
 * seeded once at construction by checkPermissions, which tests every name requiredPermissions
 * gives for the running API level. socket starts null and nothing in this class opens it.
 */
package app.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.obd3.BluetoothDeviceInfo
import java.util.UUID

/** The phone's Bluetooth side of the adapter link: permissions, paired devices and the SPP socket. */
class BluetoothHelper(private val context: Context) {

    /**
     * Null when the system gives no BluetoothManager; isAvailable then reports false and
     * pairedDevices returns an empty list.
     */
    @JvmField
    val adapter: BluetoothAdapter? = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    // Serial Port Profile, the service an ELM327 adapter offers
    @JvmField
    val uuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    @JvmField
    var socket: BluetoothSocket? = null

    /**
     * Set once from checkPermissions when the helper is built; nothing in this class posts a new
     * value.
     */
    @JvmField
    val permissionsGranted = MutableLiveData(checkPermissions())

    fun requiredPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (API 31) and newer grant these runtime permissions for Bluetooth.
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        } else {
            // Before API 31, discovery needs location access instead.
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * True only when every name from requiredPermissions is granted; one refused permission makes
     * it false.
     */
    fun checkPermissions(): Boolean = requiredPermissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * False both when there is no adapter and when Bluetooth is switched off.
     */
    fun isAvailable(): Boolean = adapter?.isEnabled == true

    /**
     * bondedDevices needs the connect permission on API 31+; a null adapter or device set yields
     * an empty list.
     */
    @SuppressLint("MissingPermission")
    fun pairedDevices(): List<BluetoothDeviceInfo> =
        adapter?.bondedDevices.orEmpty().map { BluetoothDeviceInfo(it.name, it.address) }
}
