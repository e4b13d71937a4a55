/*
 * Handles a language pick in the settings spinner: it saves the code under app_language, switches
 * the resource locale to Russian or English and recreates the host activity.
 */
package app.obd3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.garrinia.app.SettingsFragment;

import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SettingsFragment fragment;
    public final List languages;
    public final SharedPreferences prefs;

    public LanguageSelectionListener(List list, SharedPreferences sharedPreferences, SettingsFragment settingsFragment) {
        this.languages = list;
        this.prefs = sharedPreferences;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        Locale locale;
        // The position indexes languages directly, so the list must follow the spinner's item
        // order.
        String str = (String) this.languages.get(i);
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("app_language", "en");
        if (string == null) {
            string = "en";
        }
        // Picking the stored language, en by default, does nothing; without this check, each such
        // callback would recreate the activity.
        if (Intrinsics.areEqual(str, string)) {
            return;
        }
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        editorEdit.putString("app_language", str);
        editorEdit.apply();
        SettingsFragment settingsFragment = this.fragment;
        Context contextG2 = settingsFragment.getContext();
        if (contextG2 != null) {
            // Only ru maps to Russian; any other code, such as de, is saved as it stands but loads
            // English resources.
            if (Intrinsics.areEqual(str, "ru")) {
                locale = new Locale("ru");
            } else {
                locale = new Locale("en");
            }
            Configuration configuration = new Configuration();
            // API 33 and later use setLocale; earlier versions set the locale field.
            if (Build.VERSION.SDK_INT >= 33) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            contextG2.getResources().updateConfiguration(configuration, contextG2.getResources().getDisplayMetrics());
        }
        // Recreate the activity so the new language takes effect.
        settingsFragment.requireActivity().recreate();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
