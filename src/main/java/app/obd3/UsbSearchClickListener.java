/*
 * Starts connection work from the connect screen on a click. Mode 0 sets a searching tip and
 * launches a USB OTG device scan, and any other mode launches a connection attempt when a device
 * name is set. Both run as coroutines in the fragment's lifecycle scope and receive the listener's
 * button and status view to update.
 */
package app.obd3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrinia.app.ConnectFragment;
import com.garrinia.app.R;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UsbSearchClickListener implements View.OnClickListener {
    public final int mode;
    public final ConnectFragment fragment;
    /**
     * Both views are handed to the coroutines. Mode 0 requires them to be non-null, while the
     * other mode passes them on unchecked.
     */
    public final Button button;
    public final TextView statusView;

    public UsbSearchClickListener(ConnectFragment fragment, Button button,
                                  TextView textView, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.button = button;
        this.statusView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Button button = this.button;
                // A null button or status view throws here, before the tip changes or anything
                // starts.
                Intrinsics.checkNotNull(button);
                TextView statusLabel = this.statusView;
                Intrinsics.checkNotNull(statusLabel);
                ConnectFragment fragment = this.fragment;
                View view2 = fragment.getView();
                // The tip is looked up through the fragment's current view, so it is null once the
                // view is gone. The scan then gets a null tip view as well.
                TextView textView2 = view2 != null ? (TextView) view2.findViewById(R.id.tv_connect_tip) : null;
                if (textView2 != null) {
                    textView2.setText("🔌 Поиск USB OTG устройств...");
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> UsbDeviceScanJobKt.scanForUsbDevices(fragment, statusLabel, textView2, button, (Continuation) continuation));
                return;
            default:
                ConnectFragment fragment2 = this.fragment;
                // An empty device name means nothing is selected yet, and the click is ignored.
                if (fragment2.deviceName.length() <= 0) {
                    return;
                }
                // Each click launches a new coroutine, so repeated clicks while connecting start
                // several attempts.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ConnectCoroutineKt.runConnection(fragment2, this.button, this.statusView, (Continuation) continuation));
                return;
        }
    }
}
