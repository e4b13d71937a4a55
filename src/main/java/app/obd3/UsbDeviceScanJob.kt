/*
 * Finds an attached USB device and starts a connection to it. If the list is empty it polls for up
 * to a second. If it is still empty, it shows advice in a dialog and stops. Otherwise
 * ConnectFragment.findUsbDriver picks a driver: with one, the chip label is shown and the device
 * is either connected or sent a permission request that is answered by a broadcast carrying
 * fragment.usbPermissionAction. Without a driver, the vendor and product IDs of all devices are
 * shown in a toast.
 */
package app.obd3

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.garrinia.app.ConnectFragment
import kotlinx.coroutines.delay

internal suspend fun scanForUsbDevices(
        fragment: ConnectFragment,
        statusView: TextView,
        detailView: TextView?,
        connectButton: Button
) {
    val usbManager = fragment.requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
    var deviceList = usbManager.deviceList

    if (deviceList.isEmpty()) {
        statusView.text = "Поиск USB устройств..."
        // Ждем до 1 секунды (с шагом 250мс) если устройство еще не успело "прогрузиться"
        for (i in 1..4) {
            delay(250L)
            deviceList = usbManager.deviceList
            if (deviceList.isNotEmpty()) break
        }
    }

    if (deviceList.isEmpty()) {
        detailView?.text = "🔌 USB OTG устройство не найдено"

        AlertDialog.Builder(fragment.requireContext())
                .setTitle("⚠️ USB устройство не обнаружено")
                .setMessage(
                        "Система Android не видит подключенных USB-устройств.\n\n" +
                                "💡 Важные советы:\n" +
                                "1️⃣ Подключите кабель OBD2 к OTG-переходнику ДО того, как вставлять переходник в телефон.\n" +
                                "2️⃣ На некоторых смартфонах (Xiaomi / Realme / Oppo / Vivo / Samsung) в Настройках телефона нужно вручную включить тумблер 'OTG'.\n" +
                                "3️⃣ Переподключите штекер в разъем телефона."
                )
                .setPositiveButton("Понятно", null)
                .show()

        statusView.text = "USB устройство не найдено"
        // Returns before the driver lookup, so no permission request or connection follows.
        return
    }

    // Can be null even when devices exist; that case takes the else branch that lists the raw IDs.
    val driver = ConnectFragment.findUsbDriver(usbManager)

    if (driver != null) {
        val device = driver.device
        // Four known vendor IDs map to fixed labels. Any other is shown as unpadded lowercase hex,
        // so 0x0abc prints as "0xabc".
        val chipType =
                when (device.vendorId) {
                    0x1a86 -> "USB CH340/CH341 (VID:1a86)"
                    0x0403 -> "FTDI Serial (VID:0403)"
                    0x10c4 -> "CP210x Serial (VID:10c4)"
                    0x067b -> "Prolific PL2303 (VID:067b)"
                    else -> "USB Serial Device (VID:0x${Integer.toHexString(device.vendorId)})"
                }

        detailView?.text = "🔌 USB (OTG): $chipType"

        // With permission the device is connected at once. Otherwise this function returns without
        // connecting, and the user's answer comes back as a broadcast.
        if (usbManager.hasPermission(device)) {
            ConnectFragment.connectUsbDevice(fragment, device, connectButton, statusView)
        } else {
            val intent = PendingIntent.getBroadcast(
                    fragment.requireContext(),
                    0,
                    Intent(fragment.usbPermissionAction).setPackage(fragment.requireContext().packageName),
                    PendingIntent.FLAG_MUTABLE
            )
            usbManager.requestPermission(device, intent)
        }
    } else {
        // Устройство есть, но подходящий драйвер для него не найден
        val devicesInfo = deviceList.values.joinToString("\n") {
            "• VendorID: 0x${Integer.toHexString(it.vendorId)}, ProductID: 0x${Integer.toHexString(it.productId)}"
        }

        detailView?.text = "🔌 USB устройство найдено (без драйвера)"

        Toast.makeText(
                fragment.getContext(),
                "Обнаружено USB устройство:\n$devicesInfo",
                Toast.LENGTH_LONG
        ).show()
    }
}
