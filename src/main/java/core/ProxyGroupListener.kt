package core

import android.widget.RadioGroup
import com.garrinia.app.SettingsFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout

/** Settings proxy-mode toggle: re-applies the custom endpoint / API key visibility on every change. */
class ProxyGroupListener(
    private val proxyGroup: MaterialButtonToggleGroup,
    private val endpointLayout: TextInputLayout,
    private val apiKeyLayout: TextInputLayout,
    private val providerGroup: RadioGroup
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * The three callback arguments are ignored, so unchecking a button triggers the same
     * recomputation as checking one. The result depends only on the current state of the groups.
     */
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) =
        SettingsFragment.updateCustomFieldVisibility(proxyGroup, endpointLayout, apiKeyLayout, providerGroup)
}
