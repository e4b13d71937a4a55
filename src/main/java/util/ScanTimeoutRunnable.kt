package util

import com.garrinia.app.ConnectFragment

/**
 * Ends a Bluetooth scan that discovery has not finished in time: stops discovery and the refresh
 * spinner. [id] is the case number the caller passes (14: the scan timeout).
 */
class ScanTimeoutRunnable(private val id: Int, private val fragment: ConnectFragment) : Runnable {
    override fun run() {
        val btAdapter = fragment.bluetoothHelper.adapter
        // Cancels only while Bluetooth is available and discovery runs. The spinner stops in every
        // case.
        if (fragment.bluetoothHelper.isAvailable() && btAdapter?.isDiscovering == true) btAdapter.cancelDiscovery()
        fragment.swipeRefreshLayout.isRefreshing = false
    }
}
