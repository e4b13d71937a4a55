package com.garrinia.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.E_2
import app.obd3.PermissionGrantObserver
import bluetooth.BluetoothHelper
import g0.u_2
import listeners.FragmentClickListener

class PermissionsFragment : u_2() {

    private lateinit var bluetoothHelper: BluetoothHelper

    override fun w(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_permissions, container, false)

        val activity = e() as MainActivity
        bluetoothHelper = activity.bluetoothHelper

        // The cast is unchecked; the observer relies on the values being Boolean.
        @Suppress("UNCHECKED_CAST")
        val liveData = bluetoothHelper.permissionsGranted as E_2<Boolean>
        // The observer is tied to m(), so it stops receiving updates when that owner is destroyed.
        liveData.e(m(), PermissionGrantObserver(this))

        val requestPermsButton = view.findViewById<Button>(R.id.button_request_permissions)

        // The code 8 selects this screen's action inside the shared click listener.
        requestPermsButton.setOnClickListener(FragmentClickListener(8, this))

        return view
    }

}
