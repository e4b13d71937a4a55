/*
 * Click handler for a settings screen's connection test. It reads the chosen AI provider, API key,
 * model, endpoint and proxy mode from the form and saves them to shared preferences. It then
 * replaces the activity's AiDiagnosticService and launches a ConnectionTestJob, which reports into
 * the status label. The preferences are written before the service is rebuilt and the job starts,
 * and apply() updates the in-memory preferences at once.
 */
package app.obd3;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;
import com.garrinia.app.SettingsFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ConnectionTestListener implements View.OnClickListener {
    public final TextView statusLabel;
    public final RadioGroup radioGroupProviders;
    public final SharedPreferences preferences;
    public final SettingsFragment fragment;
    public final TextInputEditText editApiKey;
    public final TextInputEditText editModelId;
    public final TextInputEditText editEndpoint;
    public final MaterialButtonToggleGroup toggleProxyMode;

    /**
     * The views and objects are captured once, and each click reads their state at that moment.
     */
    public ConnectionTestListener(TextView textView, RadioGroup radioGroup, SharedPreferences sharedPreferences, SettingsFragment settingsFragment, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.statusLabel = textView;
        this.radioGroupProviders = radioGroup;
        this.preferences = sharedPreferences;
        this.fragment = settingsFragment;
        this.editApiKey = textInputEditText;
        this.editModelId = textInputEditText2;
        this.editEndpoint = textInputEditText3;
        this.toggleProxyMode = materialButtonToggleGroup;
    }

    @Override
    public final void onClick(View view) {
        String provider;
        MainActivity mainActivity;
        view.performHapticFeedback(1);
        TextView statusLabel3 = this.statusLabel;
        statusLabel3.setVisibility(View.VISIBLE);
        // The label shows a Russian in-progress message before any work starts, so the click has
        // visible feedback even if no job is launched.
        statusLabel3.setText("Проверка подключения...");
        statusLabel3.setTextColor(-7829368); // Color.GRAY

        RadioGroup radioGroupProviders3 = this.radioGroupProviders;
        // Any ID that is not listed falls to default and stores openai, including -1 when no
        // button is checked; default sits mid-switch, but Java takes it only when no case matches.
        switch (radioGroupProviders3.getCheckedRadioButtonId()) {
            case R.id.rbAnthropic:
                provider = "anthropic";
                break;
            case R.id.rbCustom:
                provider = "custom";
                break;
            case R.id.rbGemini:
                provider = "gemini";
                break;
            case R.id.rbGigachat:
                provider = "gigachat";
                break;
            case R.id.rbLocal:
                provider = "local";
                break;
            default:
                provider = "openai";
                break;
            case R.id.rbOpenRouter:
                provider = "openrouter";
                break;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        // String.valueOf turns a null getText() into the text "null" instead of throwing.
        editor.putString("ai_api_key", String.valueOf(this.editApiKey.getText()));
        editor.putString("ai_model_id", String.valueOf(this.editModelId.getText()));
        editor.putString("ai_provider", provider);

        boolean isCustomOrGemini = radioGroupProviders3.getCheckedRadioButtonId() == R.id.rbCustom
                || radioGroupProviders3.getCheckedRadioButtonId() == R.id.rbGemini;

        // Only the custom and gemini buttons write the endpoint, so for other providers a
        // previously stored endpoint is left as it was.
        if (isCustomOrGemini) {
            editor.putString("ai_custom_endpoint", String.valueOf(this.editEndpoint.getText()));
        }
        int proxySelected3 = this.toggleProxyMode.getCheckedButtonId();
        // Direct maps to 0, HTTP to 1 and HTTPS to 2; no selection (-1) or any other ID also
        // stores 0.
        editor.putInt("ai_proxy_mode",
                proxySelected3 == R.id.btnProxyDirect ? 0
                        : proxySelected3 == R.id.btnProxyHttp ? 1
                        : proxySelected3 == R.id.btnProxyHttps ? 2
                                : 0);
        editor.apply();

        Object mainActivityObj = this.fragment.getActivity();
        // getActivity() is null once the fragment is detached; in that case, or for another
        // activity type, the settings stay saved but no test runs and the label keeps the
        // in-progress text.
        mainActivity = mainActivityObj instanceof MainActivity
                ? (MainActivity) mainActivityObj : null;
        if (mainActivity != null) {
            mainActivity.aiService = new AiDiagnosticService(mainActivity);
            // The job runs on the main dispatcher inside the fragment's lifecycle scope, so it is
            // cancelled when that lifecycle is destroyed.
            BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(this.fragment),
                    Dispatchers.getMain(),
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ConnectionTestJob(mainActivity, statusLabel3).run(continuation)
            );
        }
    }
}
