/*
 * Turns a click in the main menu fragment into a navigation call. The int fixed at construction
 * picks one of the hard-coded destination ids, and the fragment's NavController navigates there
 * with no arguments.
 */
package app.obd3;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.garrinia.app.MainMenuFragment;

public final class MenuNavigationListener implements View.OnClickListener {
    /**
     * Values 0 to 9 have their own branch; any other value, negative or 10 and up, takes the
     * default destination.
     */
    public final int action;
    public final MainMenuFragment fragment;

    public MenuNavigationListener(MainMenuFragment mainMenuFragment, int i) {
        this.action = i;
        this.fragment = mainMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // findNavController throws IllegalStateException when the fragment is not inside a
                // NavHostFragment, and navigate throws when the id cannot be reached from the
                // current destination.
                NavHostFragment.findNavController(this.fragment).navigate(2131230997, null);
                break;
            case 1:
                NavHostFragment.findNavController(this.fragment).navigate(2131231209, null);
                break;
            case 2:
                NavHostFragment.findNavController(this.fragment).navigate(2131231078, null);
                break;
            case 3:
                NavHostFragment.findNavController(this.fragment).navigate(2131231173, null);
                break;
            case 4:
                // Same destination id as action 2.
                NavHostFragment.findNavController(this.fragment).navigate(2131231078, null);
                break;
            case 5:
                NavHostFragment.findNavController(this.fragment).navigate(2131230860, null);
                break;
            case 6:
                NavHostFragment.findNavController(this.fragment).navigate(2131231405, null);
                break;
            case 7:
                NavHostFragment.findNavController(this.fragment).navigate(2131231060, null);
                break;
            case 8:
                NavHostFragment.findNavController(this.fragment).navigate(2131231025, null);
                break;
            case 9:
                NavHostFragment.findNavController(this.fragment).navigate(2131231046, null);
                break;
            default:
                NavHostFragment.findNavController(this.fragment).navigate(2131231131, null);
                break;
        }
    }
}
