/*
 * When the AI provider radio selection changes, this refreshes which custom input fields are
 * visible. If the model field is empty, it also fills in a default model name for the chosen
 * provider. A model the user already typed is never replaced.
 */
package app.obd3;

import android.widget.RadioGroup;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinia.app.R;
import com.garrinia.app.SettingsFragment;

public final class ModelSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioGroup radioGroup;
    public final TextInputEditText modelInput;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextInputLayout modelLayout;
    public final TextInputLayout secondaryLayout;

    public ModelSelectionListener(RadioGroup radioGroup, TextInputEditText inputField, MaterialButtonToggleGroup toggleGroup, TextInputLayout modelLayout, TextInputLayout secondaryLayout) {
        this.radioGroup = radioGroup;
        this.modelInput = inputField;
        this.toggleGroup = toggleGroup;
        this.modelLayout = modelLayout;
        this.secondaryLayout = secondaryLayout;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingsFragment.updateCustomFieldVisibility(this.toggleGroup, this.modelLayout, this.secondaryLayout, this.radioGroup);
        // The checked id is read from the stored group rather than from the callback argument. An
        // id matching no branch keeps the first default.
        int selectedId = this.radioGroup.getCheckedRadioButtonId();
        String defaultModel = "gpt-4o-mini";
        if (selectedId == R.id.radioGpt) {
            defaultModel = "gpt-4o-mini";
        } else if (selectedId == R.id.rbAnthropic) {
            defaultModel = "claude-3-haiku-20240307";
        } else if (selectedId == R.id.rbGemini) {
            defaultModel = "gemini-3.7-flash";
        } else if (selectedId == R.id.rbOpenRouter) {
            defaultModel = "google/gemini-3.7-flash";
        } else if (selectedId == R.id.rbGigachat) {
            defaultModel = "GigaChat";
        } else if (selectedId == R.id.rbCustom) {
            defaultModel = "custom-model";
        } else if (selectedId == R.id.rbLocal) {
            defaultModel = "local";
        }
        TextInputEditText textInputEditText = this.modelInput;
        // Only an empty field is filled, so switching providers leaves a typed or earlier filled
        // model in place. For example, choosing rbLocal with an empty field puts "local" into it.
        if (String.valueOf(textInputEditText.getText()).length() == 0) {
            this.modelInput.setText(defaultModel);
        }
    }
}
