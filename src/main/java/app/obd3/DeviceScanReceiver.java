/*
 * One BroadcastReceiver class serves two registrations, chosen by receiverKind. Kind 0 handles
 * Bluetooth discovery: it adds each newly found named device to the fragment's list and stops the
 * pull-to-refresh indicator when discovery ends. Any other kind handles the reply to a USB
 * permission request and, if permission is granted, starts the connection through
 * ConnectFragment.connectUsbDevice. Both paths work on state owned by the fragment, so its
 * bluetoothAdapter and swipeRefreshLayout must be set before discovery broadcasts arrive.
 */
package app.obd3;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrinia.app.ConnectFragment;
import com.garrinia.app.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeviceScanReceiver extends BroadcastReceiver {
    public final int receiverKind;
    public final ConnectFragment fragment;

    public DeviceScanReceiver(ConnectFragment fragment, int i) {
        this.receiverKind = i;
        this.fragment = fragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.receiverKind) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                if (action != null) {
                    // The action's hash only picks which branch to try. Each branch confirms with
                    // equals before acting, and any other action returns with no effect.
                    int hashCode = action.hashCode();
                    ConnectFragment connectFragment = this.fragment;
                    if (hashCode != -1780914469) {
                        if (hashCode == 1167529923 && action.equals("android.bluetooth.device.action.FOUND")) {
                            BluetoothDevice device;
                            // From API 33 the typed getParcelableExtra overload is used. Older
                            // releases use the untyped one and keep the extra only if it really is
                            // a BluetoothDevice; otherwise it is treated as missing.
                            if (Build.VERSION.SDK_INT >= 33) {
                                device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                            } else {
                                Parcelable parcelableExtra = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                                device = parcelableExtra instanceof BluetoothDevice ? (BluetoothDevice) parcelableExtra : null;
                            }
                            // Devices that report no name are ignored, so unnamed devices never
                            // reach the list.
                            if (device == null || device.getName() == null) {
                                return;
                            }
                            SelectableListAdapter selectableListAdapter = connectFragment.bluetoothAdapter;
                            // Both the list adapter and bluetoothHelper must already be set. If
                            // either is not, an UninitializedPropertyAccessException is thrown and
                            // the device is dropped.
                            if (selectableListAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bluetoothAdapter");
                                throw null;
                            }
                            if (connectFragment.bluetoothHelper == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bluetoothHelper");
                                throw null;
                            }
                            String name = device.getName();
                            if (name == null) {
                                name = "Unknown Device";
                            }
                            String address = device.getAddress();
                            Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                            BluetoothDeviceInfo bluetoothDeviceInfo = new BluetoothDeviceInfo(name, address);
                            ArrayList arrayList = (ArrayList) selectableListAdapter.items;
                            // Devices are deduplicated by address, because discovery can report
                            // the same device more than once. A match returns before anything is
                            // added.
                            if (arrayList != null && !arrayList.isEmpty()) {
                                Iterator it = arrayList.iterator();
                                while (it.hasNext()) {
                                    if (((BluetoothDeviceInfo) it.next()).address.equals(bluetoothDeviceInfo.address)) {
                                        return;
                                    }
                                }
                            }
                            // The entry is appended to the adapter's backing list and only that
                            // row is announced; for example, a list of 3 grows to 4 and position 3
                            // is reported as inserted.
                            arrayList.add(bluetoothDeviceInfo);
                            selectableListAdapter.notifyItemInserted(arrayList.size() - 1);
                            return;
                        }
                        return;
                    }
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                        SwipeRefreshLayout swipeRefreshLayout = connectFragment.swipeRefreshLayout;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Only intents whose action equals the fragment's own usbPermissionAction are
                // handled.
                if (Intrinsics.areEqual(this.fragment.usbPermissionAction, intent.getAction())) {
                    // Locking on this receiver keeps two permission replies from being processed
                    // at the same time.
                    synchronized (this) {
                        ConnectFragment connectFragment2 = this.fragment;
                        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                        // A missing permission extra counts as denied. A grant without a device
                        // extra does nothing.
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice != null) {
                                View view = connectFragment2.getView();
                                View findViewById = view != null ? view.findViewById(R.id.btnConnect) : null;
                                View view2 = connectFragment2.getView();
                                View findViewById2 = view2 != null ? view2.findViewById(R.id.tvConnectionStatus) : null;
                                // The connection starts only while the fragment still has a view
                                // holding both the connect button and the status label; otherwise
                                // the grant is dropped silently.
                                if (findViewById != null && findViewById2 != null) {
                                    ConnectFragment.connectUsbDevice(connectFragment2, usbDevice, (Button) findViewById, (TextView) findViewById2);
                                }
                            }
                        } else {
                            Toast.makeText(context, "Разрешение на доступ к USB отклонено", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
                return;
        }
    }
}
