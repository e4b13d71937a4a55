/*
 * Handles the Save button on the AI settings screen. It maps the checked provider radio button and
 * the proxy toggle button to stored values, writes the API key, model, provider, proxy mode and,
 * for two providers, the endpoint through one SharedPreferences editor, and builds a new
 * AiDiagnosticService on the host MainActivity. It ends with a confirmation toast. Provider and
 * proxy buttons are matched by raw resource id ints.
 */
package app.obd3;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;
import com.garrinia.app.SettingsFragment;

public final class AiSettingsSaveListener implements View.OnClickListener {
    public final TextInputEditText apiKeyInput;
    public final TextInputEditText customEndpointInput;
    public final TextInputEditText modelInput;
    public final SharedPreferences prefs;
    public final RadioGroup providerGroup;
    public final MaterialButtonToggleGroup proxyToggleGroup;
    public final SettingsFragment settingsFragment;

    public AiSettingsSaveListener(RadioGroup radioGroup, SharedPreferences sharedPreferences, SettingsFragment settingsFragment, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.providerGroup = radioGroup;
        this.prefs = sharedPreferences;
        this.settingsFragment = settingsFragment;
        this.apiKeyInput = textInputEditText;
        this.modelInput = textInputEditText2;
        this.customEndpointInput = textInputEditText3;
        this.proxyToggleGroup = materialButtonToggleGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String key;
        int proxyMode;
        view.performHapticFeedback(1);
        // Each known radio id maps to a provider string. Any other id, including -1 when no button
        // is checked, falls back to "openai".
        switch (this.providerGroup.getCheckedRadioButtonId()) {
            case 2131231325:
                key = "anthropic";
                break;
            case 2131231331:
                key = "custom";
                break;
            case 2131231336:
                key = "gemini";
                break;
            case 2131231337:
                key = "gigachat";
                break;
            case 2131231341:
                key = "local";
                break;
            case 2131231348:
                key = "openrouter";
                break;
            default:
                key = "openai";
                break;
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        // String.valueOf turns a null Editable into the text "null", which is then stored as the
        // key; the same holds for the model and endpoint fields.
        edit.putString("ai_api_key", String.valueOf(this.apiKeyInput.getText()));
        edit.putString("ai_model_id", String.valueOf(this.modelInput.getText()));
        edit.putString("ai_provider", key);
        // The endpoint is written only for the custom and gemini ids. For other providers any
        // endpoint stored earlier stays in preferences unchanged.
        if (this.providerGroup.getCheckedRadioButtonId() == 2131231331 || this.providerGroup.getCheckedRadioButtonId() == 2131231336) {
            edit.putString("ai_custom_endpoint", String.valueOf(this.customEndpointInput.getText()));
        }
        // Button 2131230895 gives proxy mode 2 and 2131230896 gives 1. Button 2131230894, or no
        // checked button (getCheckedButtonId returns View.NO_ID), gives 0.
        switch (this.proxyToggleGroup.getCheckedButtonId()) {
            case 2131230895:
                proxyMode = 2;
                break;
            case 2131230896:
                proxyMode = 1;
                break;
            case 2131230894:
            default:
                proxyMode = 0;
                break;
        }
        edit.putInt("ai_proxy_mode", proxyMode);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the service built below can already read the new values from this preferences object.
        edit.apply();
        androidx.fragment.app.FragmentActivity activity = this.settingsFragment.getActivity();
        // If the fragment is not hosted by a MainActivity, the cast gives null; no service is
        // rebuilt, and only the saved preferences and the toast take effect.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.aiService = new AiDiagnosticService(mainActivity);
            DataLogger.log("AI Service reinitialized with provider: ".concat(key));
        }
        Toast.makeText(this.settingsFragment.getContext(), R.string.settings_saved, Toast.LENGTH_SHORT).show();
    }
}
