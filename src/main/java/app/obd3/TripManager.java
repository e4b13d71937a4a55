/*
 * Keeps trip totals for distance, fuel, duration and fuel economy in process-wide state flows and
 * exposes a read-only view of each. init restores saved totals from the TripManagerPrefs
 * preferences only while distance and fuel are both still zero, then recomputes economy. It also
 * records the trip start time on its first call.
 */
package app.obd3;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class TripManager {
    public static Context appContext;
    public static final MutableStateFlow tripDistance = StateFlowKt.MutableStateFlow(Double.valueOf(0.0));
    public static final StateFlow tripDistanceFlow = FlowKt.asStateFlow(tripDistance);
    public static final MutableStateFlow tripFuel = StateFlowKt.MutableStateFlow(Double.valueOf(0.0));
    public static final StateFlow tripFuelFlow = FlowKt.asStateFlow(tripFuel);
    public static final MutableStateFlow tripDuration = StateFlowKt.MutableStateFlow(Long.valueOf(0L));
    public static final StateFlow tripDurationFlow = FlowKt.asStateFlow(tripDuration);
    public static final MutableStateFlow fuelEconomy = StateFlowKt.MutableStateFlow(Double.valueOf(0.0));
    public static final StateFlow fuelEconomyFlow = FlowKt.asStateFlow(fuelEconomy);
    public static long tripStartMillis = 0;
    public static boolean tripStarted = false;

    /**
     * Economy is fuel per 100 distance units. For example, 6.0 fuel over 80.0 distance gives 6.0 /
     * 80.0 * 100 = 7.5. At a distance of 0.1 or less it reports 0, which avoids dividing by zero
     * or by a tiny distance.
     */
    public static void updateFuelEconomy() {
        double distance = ((Number) tripDistance.getValue()).doubleValue();
        double fuel = ((Number) tripFuel.getValue()).doubleValue();
        MutableStateFlow fuelEconomy = TripManager.fuelEconomy;
        if (distance > 0.1) {
            fuelEconomy.setValue(fuel / distance * 100.0);
        } else {
            fuelEconomy.setValue(0.0);
        }
    }

    public static void init(Context context) {
        // Only the first non-null context is kept, stored as its application context; later
        // contexts are ignored.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }

        if (appContext != null) {
            double distance = ((Number) tripDistance.getValue()).doubleValue();
            // Restores only when both totals are zero, so a call made after readings have started
            // accumulating does not overwrite them with saved values.
            if (distance == 0.0 && ((Number) tripFuel.getValue()).doubleValue() == 0.0) {
                Context context2 = appContext;
                if (context2 != null) {
                    SharedPreferences prefs = context2.getSharedPreferences("TripManagerPrefs", Context.MODE_PRIVATE);
                    // Distance and fuel are stored as floats, so restored values carry float
                    // precision, not double precision.
                    tripDistance.setValue((double) prefs.getFloat("trip_distance", 0f));
                    tripFuel.setValue((double) prefs.getFloat("trip_fuel", 0f));
                    long duration = prefs.getLong("trip_duration", 0L);
                    tripDuration.setValue(duration);
                    updateFuelEconomy();
                }
            }
        }

        // The start time is taken on the first init call only; later calls leave it unchanged.
        if (!tripStarted) {
            tripStarted = true;
            tripStartMillis = System.currentTimeMillis();
        }
    }
}
