/*
 * Watches a Boolean value and, when it is true, navigates from the held permissions fragment along
 * the permissions-to-home action; false does nothing, and a null or non-Boolean value throws on
 * unboxing or the cast.
 */
package app.obd3;

import androidx.lifecycle.Observer;

import com.garrinia.app.PermissionsFragment;
import com.garrinia.app.R;
import androidx.navigation.fragment.NavHostFragment;

public final class PermissionGrantObserver implements Observer {
    public final PermissionsFragment fragment;

    public PermissionGrantObserver(PermissionsFragment permissionsFragment) {
        this.fragment = permissionsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            NavHostFragment.findNavController(this.fragment).navigate(R.id.action_permissions_to_home, null);
        }
    }
}
