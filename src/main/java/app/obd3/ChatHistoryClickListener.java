/*
 * Handles a dialog button press in one of two ways, chosen by the type given at construction, and
 * acts on the fragment it was built with. Type 0 treats that fragment as an ErrorDetailFragment,
 * empties its message list and chat views, then shows a short toast. Any other type treats it as a
 * HealthCheckFragment and navigates to the history destination through the main activity's
 * navigation host.
 */
package app.obd3;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garrinia.app.ErrorDetailFragment;
import com.garrinia.app.HealthCheckFragment;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ChatHistoryClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: only 0 clears chat history, and every other value, negatives
     * included, takes the navigation branch.
     */
    public final int type;
    /**
     * Cast in onClick to the class that matches type, so pairing a type with the other fragment
     * class throws ClassCastException on click.
     */
    public final Fragment fragment;

    public ChatHistoryClickListener(int i, Fragment fragment) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ErrorDetailFragment errorDetailFragment = (ErrorDetailFragment) this.fragment;
                // Cleared before the container check, so the list is already empty even when a
                // missing container leads to the throw below.
                errorDetailFragment.messages.clear();
                ViewGroup viewGroup = errorDetailFragment.chatHistoryContainer;
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                    // Reached only once the primary container exists; a null secondary container
                    // is simply skipped.
                    ViewGroup viewGroup2 = errorDetailFragment.secondaryChatContainer;
                    if (viewGroup2 != null) {
                        viewGroup2.removeAllViews();
                    }
                    Toast.makeText(errorDetailFragment.getContext(), "История чата очищена", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing primary container is treated as a fatal state: throwUninitializedPropertyAccessException is given the
                // field name and the throw follows.
                Intrinsics.throwUninitializedPropertyAccessException("containerChatHistory");
                throw null;
            default:
                HealthCheckFragment healthCheckFragment = (HealthCheckFragment) this.fragment;
                FragmentActivity activity = healthCheckFragment.getActivity();
                // With no activity, or one that is not MainActivity, no controller is found and
                // the click does nothing.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                Fragment hostFragment;
                // Looks up the host fragment by id in the activity's fragment manager; if it is
                // absent, the controller stays null instead of findNavController being called.
                NavController navController = (mainActivity == null || (hostFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.main_nav_host_fragment)) == null) ? null : NavHostFragment.findNavController(hostFragment);
                if (navController != null) {
                    navController.navigate(R.id.historyFragment, null);
                    return;
                }
                return;
        }
    }
}
