/*
 * Handles clicks for the available-parameters screen, with the action code fixed at construction
 * choosing the behaviour. Code 1 starts a parameter scan coroutine, code 0 opens the health check
 * screen through the activity's nav host, codes 2 to 7 switch the fragment to one system category,
 * and every other code opens car info with the PIDs selected in the fragment's adapter.
 */
package app.obd3;

import android.os.Bundle;
import android.view.View;

import com.garrinia.app.AvailableParametersFragment;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;

import java.util.Collection;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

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
                // The scan runs in the fragment's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed; ParameterScanTask receives the coroutine's completion
                // and does the actual scanning.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(launchFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new ParameterScanTask(launchFragment).scan(completion));
                return;
            case 0:
                FragmentActivity activity = this.fragment.getActivity();
                // Only a MainActivity host is used; any other activity, or a detached fragment
                // whose getActivity returns null, leaves the controller null and the click does
                // nothing.
                AppCompatActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                NavController hostNavController = null;
                if (mainActivity != null) {
                    // The nav controller comes from the activity's nav_host_fragment rather than
                    // from this fragment, unlike the default branch below.
                    Fragment hostFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                    if (hostFragment != null) {
                        hostNavController = NavHostFragment.findNavController(hostFragment);
                    }
                }
                if (hostNavController != null) {
                    hostNavController.navigate(R.id.action_nav_available_params_to_healthCheckFragment, null);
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
            // Reached for any code outside 0 to 7, for example 8.
            default:
                ParameterAdapter parameterAdapter = this.fragment.adapter;
                // With no adapter yet the click is ignored.
                if (parameterAdapter != null) {
                    AvailableParametersFragment availableParametersFragment = this.fragment;
                    // toList takes a snapshot of the selected keys, so later selection changes do
                    // not alter the array sent on.
                    Collection selected = CollectionsKt.toList(parameterAdapter.selectedKeys);
                    // An empty selection navigates nowhere; with keys "a" and "b" selected the
                    // destination gets the array ["a", "b"].
                    if (!selected.isEmpty()) {
                        String[] pidKeys = (String[]) selected.toArray(new String[0]);
                        Intrinsics.checkNotNullParameter(pidKeys, "selectedPids");
                        NavController navController = NavHostFragment.findNavController(availableParametersFragment);
                        navController.getClass();
                        Bundle bundle = new Bundle();
                        // The keys travel to the car-info destination under the argument name
                        // selectedPids.
                        bundle.putStringArray("selectedPids", pidKeys);
                        navController.navigate(R.id.action_nav_available_params_to_carInfoFragment, bundle);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
