/*
 * Shows the permissions screen and ties it to the Bluetooth helper's permissionsGranted LiveData.
 * A PermissionGrantObserver watches that value for the view's lifetime, and the button starts the
 * request through FragmentClickListener(8). The request callback re-checks permissions and writes
 * the result back, which reaches the observer.
 */
package com.garrinia.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.obd3.PermissionGrantObserver
import app.bluetooth.BluetoothHelper
import listeners.FragmentClickListener

class PermissionsFragment : Fragment() {

    private lateinit var bluetoothHelper: BluetoothHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_permissions, container, false)

        val activity = activity as MainActivity
        bluetoothHelper = activity.bluetoothHelper

        // The cast throws ClassCastException if permissionsGranted is not a MutableLiveData.
        @Suppress("UNCHECKED_CAST")
        val liveData = bluetoothHelper.permissionsGranted as MutableLiveData<Boolean>
        // The observer is tied to viewLifecycleOwner, so it stops receiving updates when that owner is destroyed.
        liveData.observe(viewLifecycleOwner, PermissionGrantObserver(this))

        val requestPermsButton = view.findViewById<Button>(R.id.button_request_permissions)

        requestPermsButton.setOnClickListener(FragmentClickListener(8, this))

        return view
    }

    /** The answer to FragmentClickListener(8): the observer leaves this screen once all are granted. */
    @Deprecated("Deprecated in Fragment")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The request code and grant results are ignored; checkPermissions() is queried again for
        // the current state.
        bluetoothHelper.permissionsGranted.value = bluetoothHelper.checkPermissions()
    }
}
