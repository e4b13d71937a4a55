/*
 * Handles settings-screen button clicks, choosing the action from the id fixed at construction.
 * Each click first gives haptic feedback. Id 0 navigates to preferences, id 1 calls e() on the
 * host activity's obdHelper and shows a toast, and any other id launches settingsTaskCoroutine.
 */
package app.obd3

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.garrinia.app.MainActivity
import com.garrinia.app.R
import com.garrinia.app.SettingsFragment
import kotlinx.coroutines.launch

/**
 * Click handler for the settings screen buttons; [id] selects the action.
 */
class SettingsClickListener(val fetched: SettingsFragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                NavHostFragment.findNavController(fetched).navigate(R.id.action_settingsFragment_to_preferencesFragment, null) }
            // The host activity is cast to MainActivity, so this branch throws if the fragment
            // sits in another activity or is detached.
            1 -> { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                (fetched.getActivity() as MainActivity).obdHelper.e()
                Toast.makeText(fetched.getContext(), R.string.split_connection_reset, Toast.LENGTH_SHORT).show() }
            else -> { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // Launched in the fragment's lifecycleScope, so the task is cancelled when the
                // fragment's lifecycle is destroyed.
                fetched.lifecycleScope.launch { settingsTaskCoroutine(fetched) } }
        }
    }
}
