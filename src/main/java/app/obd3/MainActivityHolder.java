/*
 * Holds one MainActivity reference, fixed at construction.
 */
package app.obd3;

import com.garrinia.app.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
