package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.bluetooth.BluetoothHelper;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;

/**
 * Click listener shared by several screens; the action code selects what it does: 4 and 6 go back
 * (graph back button, mileage toolbar), 7 leaves onboarding for the permissions screen, 8 asks for
 * the Bluetooth permissions (the answer reaches PermissionsFragment.onRequestPermissionsResult).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentClickListener(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any action besides 7 and 8 goes back, so 4 and 6 both take the default.
        switch (this.action) {
            case 7:
                NavHostFragment.findNavController(this.fragment).navigate(R.id.permissionsFragment);
                return;
            case 8:
                // Throws ClassCastException when the hosting activity is not MainActivity.
                BluetoothHelper helper = ((MainActivity) this.fragment.requireActivity()).bluetoothHelper;
                // Request code 8 equals the action, so the result handler can tell this request
                // apart.
                this.fragment.requestPermissions(helper.requiredPermissions(), 8);
                return;
            default:
                NavHostFragment.findNavController(this.fragment).navigateUp();
        }
    }
}
