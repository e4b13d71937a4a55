/*
 * Reports a failed connection attempt in ConnectFragment and puts the connect controls back into a
 * usable state, with errorKind choosing among Wi-Fi (0), a named-device connection (1) and USB
 * (every other value). It shows a toast and edits views, so it has to run on the main thread. What
 * target must be depends on errorKind: a root View for 0, the Button for 1, and an open
 * UsbSerialPort otherwise. A mismatched object fails with a ClassCastException inside run.
 */
package app.obd3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.garrinia.app.ConnectFragment;
import com.garrinia.app.R;

public final class ConnectErrorRunnable implements Runnable {
    public final int errorKind;
    public final ConnectFragment fragment;
    public final Exception error;
    public final Object target;
    public final TextView statusView;

    public ConnectErrorRunnable(ConnectFragment fragment, Exception exception, Object obj, TextView textView, int i) {
        this.errorKind = i;
        this.fragment = fragment;
        this.error = exception;
        this.target = obj;
        this.statusView = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.errorKind) {
            case 0:
                ConnectFragment connectFragment = this.fragment;
                Toast.makeText(connectFragment.getContext(), "Wi-Fi ошибка: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
                // The button is looked up inside the passed view and may be absent; then only the
                // toast and the status reset happen.
                MaterialButton materialButton = (MaterialButton) ((View) this.target).findViewById(R.id.btnWifiConnect);
                if (materialButton != null) {
                    materialButton.setEnabled(true);
                    materialButton.setText("Подключить");
                }
                this.statusView.setText("");
                break;
            case 1:
                ConnectFragment connectFragment2 = this.fragment;
                Toast.makeText(connectFragment2.getContext(), connectFragment2.getString(R.string.connection_failed, this.error.getMessage()), Toast.LENGTH_LONG).show();
                Button button = (Button) this.target;
                button.setEnabled(true);
                button.setText(connectFragment2.getString(R.string.connect));
                // The status line shows the disconnected text formatted with the fragment's
                // current deviceName.
                this.statusView.setText(connectFragment2.getString(R.string.status_disconnected, connectFragment2.deviceName));
                break;
            default:
                UsbSerialPort usbSerialPort = (UsbSerialPort) this.target;
                Toast.makeText(this.fragment.getContext(), "USB ошибка: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
                // A failure while closing is swallowed, so the status line is still cleared
                // afterwards.
                try {
                    usbSerialPort.close();
                } catch (Exception unused) {
                }
                this.statusView.setText("");
                break;
        }
    }
}
