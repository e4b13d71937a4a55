package app.obd3;

import android.app.Activity;
import android.widget.Toast;

import com.garrinia.app.ConnectFragment;

/**
 * Receives an activity result and shows the same message resource either way; only a RESULT_OK
 * result also starts a device scan.
 */
public final class ConnectCallback implements e.b_2, J0.j {
    public final ConnectFragment fragment;
    @Override
    public void f(Object result) {
        if (((e.a_2) result).i == Activity.RESULT_OK) {
            Toast.makeText(this.fragment.g(), 2131820926, Toast.LENGTH_SHORT).show();
            // The argument true is passed only on success, so a failed or cancelled result never
            // triggers scanning.
            this.fragment.scanDevices(true);
        } else {
            Toast.makeText(this.fragment.g(), 2131820926, Toast.LENGTH_LONG).show();
        }
    }
    public ConnectCallback(ConnectFragment fragment) {
        this.fragment = fragment;
    }
}
