/*
 * Lists paired Bluetooth devices, runs Bluetooth discovery on pull-to-refresh, and opens USB
 * serial adapters for the OBD link. onCreateView takes the shared helpers from MainActivity and
 * hands this fragment, and for several listeners an integer selector, to the listener classes that
 * back each button and the swipe gesture. onStart registers the discovery and USB-permission
 * receivers, and onStop cancels discovery and unregisters both, so the two callbacks must stay
 * paired. connectUsbDevice gets a driver from findUsbDriver, opens the device and its first port,
 * sets line parameters, and then hands the port to a coroutine tied to the fragment's lifecycle.
 */
package com.garrinia.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.internal.ads.ObdHelper
import com.google.android.material.button.MaterialButton
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import com.hoho.android.usbserial.driver.Ch34xSerialDriver
import com.hoho.android.usbserial.driver.Cp21xxSerialDriver
import com.hoho.android.usbserial.driver.FtdiSerialDriver
import com.hoho.android.usbserial.driver.ProbeTable
import com.hoho.android.usbserial.driver.ProlificSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber

import app.obd3.ClickHandler
import app.obd3.ConnectCallback
import app.obd3.connectUsbCoroutine
import app.obd3.DeviceScanReceiver
import app.obd3.SelectableListAdapter
import app.obd3.UsbSearchClickListener
import app.obd3.ViewUpdater
import app.obd3.WifiConnectClickListener

import util.ScanTimeoutRunnable

import app.bluetooth.BluetoothHelper

import kotlinx.coroutines.launch

class ConnectFragment : Fragment() {

    /**
     * These are assigned in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException; bluetoothAdapter is the list adapter for the
     * RecyclerView, not the platform BluetoothAdapter.
     */
    lateinit var bluetoothHelper: BluetoothHelper
    lateinit var obdHelper: ObdHelper
    lateinit var bluetoothAdapter: SelectableListAdapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @JvmField
    var deviceName = ""

    /**
     * On Android 12 and up without BLUETOOTH_CONNECT, it only asks for the helper's permission set
     * and returns, so the caller has to call again after the grant; the enable-Bluetooth dialog is
     * launched only when the permission is held or the API level is below 31.
     */
    fun requestBluetoothAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) !=
            PackageManager.PERMISSION_GRANTED) {

            // The request goes through the activity, so the result for code 101 arrives in the
            // activity's onRequestPermissionsResult, not in this fragment.
            ActivityCompat.requestPermissions(requireActivity(), bluetoothHelper.requiredPermissions(), 101)
            return
        }
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        enableBluetoothLauncher.launch(enableBtIntent)
    }

    /**
     * This is a property initializer, so registration happens at construction, before the fragment
     * is created, which registerForActivityResult requires; the dialog result is delivered to
     * ConnectCallback.
     */
    val enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConnectCallback(this))

    /**
     * The same receiver class backs usbPermissionReceiver with selector 1; this instance, with
     * selector 0, is registered for discovery broadcasts in onStart.
     */
    val deviceFoundReceiver = DeviceScanReceiver(this, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_connect, container, false).also { view ->
        bluetoothHelper = (activity as MainActivity).bluetoothHelper
        obdHelper = (activity as MainActivity).obdHelper

        val btnConnect = view.findViewById<Button>(R.id.btnConnect)
        val tvConnectionStatus = view.findViewById<TextView>(R.id.tvConnectionStatus)
        val rvPairedDevices = view.findViewById<RecyclerView>(R.id.rvPairedDevices)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)

        // The adapter is given a ViewUpdater that holds the status label and the connect button.
        bluetoothAdapter = SelectableListAdapter(ViewUpdater(this, tvConnectionStatus, btnConnect, 0))
        rvPairedDevices.adapter = bluetoothAdapter
        rvPairedDevices.layoutManager = LinearLayoutManager(context)

        // ConnectCallback is used twice: as the refresh listener here and as the activity-result
        // callback for the enable-Bluetooth launcher.
        swipeRefreshLayout.setOnRefreshListener(ConnectCallback(this))

        val btnWifiConnect = view.findViewById<MaterialButton>(R.id.btnWifiConnect)
        // The optional buttons are reached with ?. so a layout without them still inflates, while
        // btnConnect is used directly and must exist.
        btnWifiConnect?.setOnClickListener(WifiConnectClickListener(view, this, tvConnectionStatus, btnConnect))

        val btnUsbConnect = view.findViewById<MaterialButton>(R.id.btnUsbConnect)
        // UsbSearchClickListener also backs btnConnect below; the last argument (0 here, 1 there)
        // is the only difference between the two.
        btnUsbConnect?.setOnClickListener(UsbSearchClickListener(this, btnConnect, tvConnectionStatus, 0))

        val btnCheckStatus = view.findViewById<MaterialButton>(R.id.btnCheckStatus)
        btnCheckStatus?.setOnClickListener(ClickHandler(view, 1, this))

        btnConnect.setOnClickListener(UsbSearchClickListener(this, btnConnect, tvConnectionStatus, 1))
    }

    /**
     * The paired list is reloaded on every call; only refresh=true shows the spinner, restarts
     * discovery and schedules the timeout. For example, onResume passes false, so it updates the
     * list and returns at the early exit.
     */
    fun scanDevices(refresh: Boolean = false) {
        // The spinner is set before the try so the failure path can clear it; on success this
        // method leaves it on.
        if (refresh) swipeRefreshLayout.isRefreshing = true
        try {
            val paired = bluetoothHelper.pairedDevices().toMutableList()
            bluetoothAdapter.replaceAll(paired)

            if (!refresh) return

            if (bluetoothHelper.isAvailable()) {
                val btAdapter = bluetoothHelper.adapter
                // A running discovery is cancelled first so that startDiscovery begins a fresh
                // scan.
                if (btAdapter?.isDiscovering == true) btAdapter.cancelDiscovery()

                btAdapter?.startDiscovery()
            }

            // The runnable is posted on the main looper 12000 ms (12 s) later, whether or not
            // discovery was actually started.
            Handler(Looper.getMainLooper()).postDelayed(ScanTimeoutRunnable(14, this), 12000)
        } catch (e: Exception) {
            // On any exception the list is emptied; the toast and the spinner reset happen only
            // when the call was a user refresh.
            bluetoothAdapter.replaceAll(emptyList<Any>())
            if (refresh) {
                Toast.makeText(context, getString(R.string.scan_error, e.message), Toast.LENGTH_SHORT).show()
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    companion object {
        @JvmStatic
        fun connectUsbDevice(
            fragment: ConnectFragment,
            device: UsbDevice,
            btnConnect: Button,
            tvConnectionStatus: TextView
        ) {
            val usbManager = fragment.requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
            // findUsbDriver searches every attached device, so the driver returned is the first
            // one it finds, not one looked up from the device argument.
            var driver = findUsbDriver(usbManager)
            if (driver == null) {
                Toast.makeText(fragment.context, "Драйвер для USB устройства не найден", Toast.LENGTH_SHORT).show()
                return
            }
            // The name only labels messages and is picked by vendor ID: 0x0403 gives "FTDI
            // Serial", and an unlisted vendor gives "USB Serial".
            val driverName = when {
                device.vendorId == 0x1A86 -> "USB CH340/CH341"
                device.vendorId == 0x0403 -> "FTDI Serial"
                device.vendorId == 0x10C4 -> "CP210x Serial"
                device.vendorId == 0x067B -> "Prolific PL2303"
                else -> "USB Serial"
            }
            // openDevice returns null when the device cannot be opened, for example without USB
            // permission, and then a toast is shown and nothing else happens.
            val connection: UsbDeviceConnection? = usbManager.openDevice(device)
            if (connection == null) {
                Toast.makeText(fragment.context, "Не удалось открыть USB устройство ${driverName}", Toast.LENGTH_SHORT).show()
                return
            }
            // Only the driver's first port is used.
            val port: UsbSerialPort = driver.ports[0]
            try {
                port.open(connection)
                try {
                    // Line-control failures are ignored so adapters without DTR/RTS support still
                    // go on to be configured.
                    port.dtr = true
                    port.rts = true
                } catch (_: Exception) {}
                // Fall back to 115200 baud if 38400 is rejected
                try {
                    // Arguments are baud rate, 8 data bits, 1 stop bit and parity 0 (none in
                    // usb-serial-for-android); if 115200 also fails, the outer catch closes the
                    // port.
                    port.setParameters(38400, 8, 1, 0)
                } catch (_: Exception) {
                    port.setParameters(115200, 8, 1, 0)
                }
                // Ownership of the open port passes to connectUsbCoroutine; this method does not
                // close it on success, and the coroutine is cancelled with the fragment's
                // lifecycle.
                fragment.lifecycleScope.launch { connectUsbCoroutine(port, btnConnect, driverName, tvConnectionStatus, fragment) }
            } catch (e: Exception) {
                Toast.makeText(fragment.context, "Ошибка настройки порта: ${e.message}", Toast.LENGTH_LONG).show()
                // Errors from close are swallowed so that the failure toast above is the only
                // result the user sees.
                try { port.close() } catch (_: Exception) {}
            }
        }

        @JvmStatic
        fun findUsbDriver(usbManager: UsbManager): UsbSerialDriver? {
            val prober = UsbSerialProber.getDefaultProber()
            val defaultDrivers: List<UsbSerialDriver> = prober.findAllDrivers(usbManager)
            if (defaultDrivers.isNotEmpty()) {
                return defaultDrivers[0]
            }

            // Stages two and three run only when at least one device is attached; otherwise the
            // method falls through to null.
            if (usbManager.deviceList.isNotEmpty()) {
                val customTable = ProbeTable()
                for (device in usbManager.deviceList.values) {
                    customTable.addProduct(device.vendorId, device.productId, Ch34xSerialDriver::class.java)
                    customTable.addProduct(device.vendorId, device.productId, FtdiSerialDriver::class.java)
                    customTable.addProduct(device.vendorId, device.productId, CdcAcmSerialDriver::class.java)
                    customTable.addProduct(device.vendorId, device.productId, Cp21xxSerialDriver::class.java)
                    customTable.addProduct(device.vendorId, device.productId, ProlificSerialDriver::class.java)
                }

                val customProber = UsbSerialProber(customTable)
                val customDrivers: List<UsbSerialDriver> = customProber.findAllDrivers(usbManager)
                if (customDrivers.isNotEmpty()) {
                    return customDrivers[0]
                }

                // Last resort: try each known serial driver directly on every attached device
                for (device in usbManager.deviceList.values) {
                    // The order is fixed at CH34x, FTDI, CDC-ACM, CP21xx, Prolific, and the first
                    // class reporting any port wins for the first device that yields one;
                    // constructor exceptions just move on to the next class.
                    try {
                        val driver = Ch34xSerialDriver(device)
                        if (driver.ports.isNotEmpty()) {
                            return driver
                        }
                    } catch (_: Exception) {}

                    try {
                        val driver = FtdiSerialDriver(device)
                        if (driver.ports.isNotEmpty()) {
                            return driver
                        }
                    } catch (_: Exception) {}

                    try {
                        val driver = CdcAcmSerialDriver(device)
                        if (driver.ports.isNotEmpty()) {
                            return driver
                        }
                    } catch (_: Exception) {}

                    try {
                        val driver = Cp21xxSerialDriver(device)
                        if (driver.ports.isNotEmpty()) {
                            return driver
                        }
                    } catch (_: Exception) {}

                    try {
                        val driver = ProlificSerialDriver(device)
                        if (driver.ports.isNotEmpty()) {
                            return driver
                        }
                    } catch (_: Exception) {}
                }
            }
            // A null here makes connectUsbDevice show its "driver not found" toast and stop.
            return null
        }
    }

    /**
     * Each return to the foreground reloads the paired list without starting discovery.
     */
    override fun onResume() { super.onResume(); scanDevices() }

    override fun onStart() {
        super.onStart()
        // Device-found and discovery-finished broadcasts are registered on the activity, matching
        // the requireActivity() unregister in onStop.
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        requireActivity().registerReceiver(deviceFoundReceiver, filter)

        val usbFilter = IntentFilter(usbPermissionAction)
        // The five-argument overload taking flags exists from API 26, so the branches for API 33+
        // and API 26+ pass identical arguments, and older versions use the four-argument form.
        val receiverFlags = Context.RECEIVER_EXPORTED
        val receiverContext = requireContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiverContext.registerReceiver(usbPermissionReceiver, usbFilter, null, null, receiverFlags)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            receiverContext.registerReceiver(usbPermissionReceiver, usbFilter, null, null, receiverFlags)
        } else {
            receiverContext.registerReceiver(usbPermissionReceiver, usbFilter, null, null)
        }
    }

    /**
     * Discovery is cancelled before unregistering. The discovery receiver is unregistered
     * unguarded and relies on onStart having registered it, while errors from the USB receiver
     * unregister are ignored.
     */
    override fun onStop() {
        super.onStop()
        if (bluetoothHelper.isAvailable()) {
            val btAdapter = bluetoothHelper.adapter
            if (btAdapter?.isDiscovering == true) btAdapter.cancelDiscovery()
        }
        requireActivity().unregisterReceiver(deviceFoundReceiver)
        try { requireActivity().unregisterReceiver(usbPermissionReceiver) } catch (_: Exception) {}
    }

    @JvmField
    val usbPermissionAction = "com.garrinia.app.USB_PERMISSION"

    /**
     * It is initialized at construction, so it already exists when onStart registers it even
     * though it is declared later in the file.
     */
    val usbPermissionReceiver = DeviceScanReceiver(this, 1)

}
