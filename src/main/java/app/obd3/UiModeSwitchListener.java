/*
 * Stores the switch state as "ui_mode_facile" in SharedPreferences and shows a toast asking the
 * user to restart the app for the theme to change. Nothing is reapplied at once, so only code that
 * reads the flag later sees the change.
 */
package app.obd3;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.garrinia.app.SettingsFragment;

public final class UiModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences prefs;
    public final SettingsFragment settingsFragment;

    public UiModeSwitchListener(SharedPreferences sharedPreferences, SettingsFragment settingsFragment) {
        this.prefs = sharedPreferences;
        this.settingsFragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("ui_mode_facile", z);
        edit.apply();
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the switch changes.
        Toast.makeText(this.settingsFragment.requireContext(), "Перезапустите приложение для применения темы", Toast.LENGTH_SHORT).show();
    }
}
