package app.obd3;

import android.os.Bundle;
import android.view.View;

import com.garrinia.app.AvailableParametersFragment;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;

import java.util.Collection;

/**
 * Dispatches taps by the action code fixed at construction: 0 health check, 1 parameter scan, 2 to
 * 7 category filters, any other value continues with the selected PIDs.
 */
public final class ParameterClickListener implements View.OnClickListener {
    public final int action;
    public final AvailableParametersFragment fragment;

    public ParameterClickListener(AvailableParametersFragment f, int action) {
        super();
        this.action = action;
        this.fragment = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                AvailableParametersFragment launchFragment = this.fragment;
                // Launches the scan task in the fragment's lifecycle scope, so the task is tied to
                // that scope rather than to this listener.
                q4.D_2.r(androidx.lifecycle.Q_2.c(launchFragment), null, new ParameterScanTask(launchFragment, null), 3);
                return;
            case 0:
                h.g_2 activity = this.fragment.e();
                // Navigation goes through MainActivity's nav host; when hosted elsewhere, or when
                // the host fragment is absent, the tap does nothing.
                h.g_2 mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                n0.y_2 hostNavController = null;
                if (mainActivity != null) {
                    g0.u_2 hostFragment = mainActivity.j().A(R.id.nav_host_fragment);
                    if (hostFragment != null) {
                        hostNavController = p0.k_2.c(hostFragment);
                    }
                }
                if (hostNavController != null) {
                    hostNavController.a(R.id.action_nav_available_params_to_healthCheckFragment, null);
                    return;
                }
                return;
            case 2:
                this.fragment.selectCategory(SystemCategory.ENGINE);
                return;
            case 3:
                this.fragment.selectCategory(SystemCategory.TRANSMISSION);
                return;
            case 4:
                this.fragment.selectCategory(SystemCategory.FUEL_SYSTEM);
                return;
            case 5:
                this.fragment.selectCategory(SystemCategory.EMISSIONS);
                return;
            case 6:
                this.fragment.selectCategory(SystemCategory.ABS);
                return;
            case 7:
                this.fragment.selectCategory(SystemCategory.SRS);
                return;
            // Every action code not listed above lands here, so adding a new code needs its own
            // case or it will navigate to car info.
            default:
                ParameterAdapter parameterAdapter = this.fragment.adapter;
                if (parameterAdapter != null) {
                    AvailableParametersFragment availableParametersFragment = this.fragment;
                    // Works on a copy of the selection, so later changes to the adapter's set do
                    // not alter the array passed on.
                    Collection selected = S3.i.N0(parameterAdapter.selectedPids);
                    // With nothing selected the tap is ignored rather than opening car info with
                    // an empty list.
                    if (!selected.isEmpty()) {
                        String[] pidKeys = (String[]) selected.toArray(new String[0]);
                        g4.h_2.e(pidKeys, "selectedPids");
                        n0.y_2 navController = p0.k_2.c(availableParametersFragment);
                        navController.getClass();
                        Bundle bundle = new Bundle();
                        // The key "selectedPids" must match what the destination reads from its
                        // arguments.
                        bundle.putStringArray("selectedPids", pidKeys);
                        navController.a(R.id.action_nav_available_params_to_carInfoFragment, bundle);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
