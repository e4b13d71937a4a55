/*
 * Wipes the shared trip state in TripManager when clicked: the started flag, the four counters,
 * any stored trip preferences, then re-initialization with a null context.
 */
package app.obd3;

import android.content.Context;
import android.view.View;

public final class ResetTripClickListener implements View.OnClickListener {
    public ResetTripClickListener() {
    }

    @Override
    public final void onClick(View view) {
        TripManager.tripStarted = false;
        TripManager.tripDistance.setValue(Double.valueOf(0.0d));
        TripManager.tripFuel.setValue(Double.valueOf(0.0d));
        TripManager.tripDuration.setValue(0L);
        TripManager.fuelEconomy.setValue(Double.valueOf(0.0d));
        // The saved preferences are cleared only if TripManager already holds a context; otherwise
        // only the in-memory values are reset.
        Context context = TripManager.appContext;
        if (context != null) {
            context.getSharedPreferences("TripManagerPrefs", Context.MODE_PRIVATE).edit().clear().apply();
        }
        TripManager.init((Context) null);
    }
}
