package app.obd3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide trip totals, each published through a flow for observers.
 */
public abstract class TripManager {
    public static Context appContext;
    public static final t4.y_2 tripDistance = new t4.y_2(Double.valueOf(0.0));
    public static final t4.e_2 tripDistanceFlow = new t4.e_2(1, tripDistance);
    public static final t4.y_2 tripFuel = new t4.y_2(Double.valueOf(0.0));
    public static final t4.e_2 tripFuelFlow = new t4.e_2(1, tripFuel);
    public static final t4.y_2 tripDuration = new t4.y_2(Long.valueOf(0L));
    public static final t4.e_2 tripDurationFlow = new t4.e_2(1, tripDuration);
    public static final t4.y_2 fuelEconomy = new t4.y_2(Double.valueOf(0.0));
    public static final t4.e_2 fuelEconomyFlow = new t4.e_2(1, fuelEconomy);
    public static long tripStartMillis = 0;
    public static boolean tripStarted = false;

    /**
     * Economy is fuel per 100 distance units. For example, 3.0 fuel over 50.0 distance gives 6.0.
     * Distances of 0.1 or less report 0 to avoid division by zero and very large early values.
     */
    public static void updateFuelEconomy() {
        double distance = ((Number) tripDistance.I()).doubleValue();
        double fuel = ((Number) tripFuel.I()).doubleValue();
        t4.y_2 fuelEconomy = TripManager.fuelEconomy;
        if (distance > 0.1) {
            fuelEconomy.J(fuel / distance * 100.0);
        } else {
            fuelEconomy.J(0.0);
        }
    }

    public static void init(Context context) {
        // Keeps only the application context, captured once, so an activity is not held.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }

        if (appContext != null) {
            double distance = ((Number) tripDistance.I()).doubleValue();
            // Saved totals are restored only while both live totals are still zero, so data from
            // this session is not overwritten. Values are stored as floats, so precision is lost
            // on restore.
            if (distance == 0.0 && ((Number) tripFuel.I()).doubleValue() == 0.0) {
                Context context2 = appContext;
                if (context2 != null) {
                    SharedPreferences prefs = context2.getSharedPreferences("TripManagerPrefs", 0);
                    tripDistance.J((double) prefs.getFloat("trip_distance", 0f));
                    tripFuel.J((double) prefs.getFloat("trip_fuel", 0f));
                    long duration = prefs.getLong("trip_duration", 0L);
                    tripDuration.J(duration);
                    updateFuelEconomy();
                }
            }
        }

        // The start time is recorded only on the first call, so calling init again does not reset
        // the trip.
        if (!tripStarted) {
            tripStarted = true;
            tripStartMillis = System.currentTimeMillis();
        }
    }
}
