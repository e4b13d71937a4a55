/*
 * Handles two events for ConnectFragment: the result of an activity launched for a result, and
 * pull-to-refresh on the device list. Both can start a new device scan through the same fragment.
 */
package app.obd3;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrinia.app.ConnectFragment;

public final class ConnectCallback implements ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    public final ConnectFragment fragment;
    @Override
    public void onActivityResult(ActivityResult result) {
        // Only RESULT_OK starts a scan. Any other result shows the same message resource, only for
        // longer, and leaves the list as it is.
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(this.fragment.getContext(), 2131820926, Toast.LENGTH_SHORT).show();
            this.fragment.scanDevices(true);
        } else {
            Toast.makeText(this.fragment.getContext(), 2131820926, Toast.LENGTH_LONG).show();
        }
    }
    // Pull-to-refresh on the device list scans again.
    @Override
    public void onRefresh() {
        this.fragment.scanDevices(true);
    }
    public ConnectCallback(ConnectFragment fragment) {
        this.fragment = fragment;
    }
}
