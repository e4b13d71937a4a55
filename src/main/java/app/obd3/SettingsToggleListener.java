/*
 * Saves a settings switch to SharedPreferences when it is toggled. Mode 0 stores the dark-mode
 * flag and applies the night mode at once, and any other mode stores the mute flag. The same
 * preferences object is used by both modes and must not be null.
 */
package app.obd3;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final SharedPreferences preferences;

    public SettingsToggleListener(SharedPreferences sharedPreferences, int i) {
        this.mode = i;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0: {
                SharedPreferences sharedPreferences = this.preferences;
                // A null preferences object throws here, before any editing.
                Intrinsics.checkNotNull(sharedPreferences);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("dark_mode", z);
                // apply() writes in the background, so the new value is visible to readers of
                // these preferences right away even though the disk write may still be pending.
                editor.apply();
                if (z) {
                    // 2 is AppCompatDelegate.MODE_NIGHT_YES and 1 is MODE_NIGHT_NO. The theme
                    // follows the switch immediately, not at next launch.
                    AppCompatDelegate.setDefaultNightMode(2);
                } else {
                    AppCompatDelegate.setDefaultNightMode(1);
                }
                return;
            }
            default: {
                SharedPreferences sharedPreferences = this.preferences;
                Intrinsics.checkNotNull(sharedPreferences);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores the mute flag only; no sound setting is changed here.
                editor.putBoolean("mute_sound", z);
                editor.apply();
                return;
            }
        }
    }
}
