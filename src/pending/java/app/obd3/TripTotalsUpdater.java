package app.obd3;

import android.content.Context;

public final class TripTotalsUpdater extends X3.i implements f4.p_2 {
    public final Double speed;
    public final Double fuelRate;

    public TripTotalsUpdater(Double speed, Double fuelRate, V3.c_2 continuation) {
        this.speed = speed;
        this.fuelRate = fuelRate;
        super(2, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj1) {
        q4.B_2 scope = (q4.B_2)obj;
        TripTotalsUpdater job = (TripTotalsUpdater) k((V3.c_2) obj1, scope);
        R3.u_2 unit = R3.u_2.a;
        // The result of m is dropped and Unit is returned regardless.
        job.m(unit);
        return unit;
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new TripTotalsUpdater(this.speed, this.fuelRate, continuation);
    }

    @Override
    public final Object m(Object obj) {
        R3.a_2.e(obj);
        if(TripManager.tripStarted) {
            long currentTimeMillis = System.currentTimeMillis();
            // The first tick after a trip starts only records the baseline time and adds nothing.
            if(TripManager.tripStartMillis == 0L) {
                TripManager.tripStartMillis = currentTimeMillis;
            }
            else {
                double elapsedSeconds = (currentTimeMillis - TripManager.tripStartMillis) / 1000.0;
                double hours = elapsedSeconds / 3600.0;
                // The baseline moves forward even when the interval is rejected, so a long pause
                // is skipped rather than counted later.
                TripManager.tripStartMillis = currentTimeMillis;
                t4.y_2 duration = TripManager.tripDuration;
                // Only plausible update intervals count towards the trip duration
                if(0.1 <= elapsedSeconds && elapsedSeconds <= 10.0) {
                    duration.J(((Number)duration.I()).longValue() + (long)elapsedSeconds);
                }
                t4.y_2 distance = TripManager.tripDistance;
                Double speed = this.speed;
                // Null or negative readings add nothing for this interval.
                if(speed != null && speed.doubleValue() >= 0.0) {
                    double speedValue = (double)speed;
                    // Speed per hour times hours, e.g. 60 over 3 seconds adds 0.05.
                    distance.J(((Number) distance.I()).doubleValue() + speedValue * hours);
                }
                t4.y_2 fuel = TripManager.tripFuel;
                Double fuelRate = this.fuelRate;
                if(fuelRate != null && fuelRate.doubleValue() >= 0.0) {
                    double fuelRateValue = (double)fuelRate;
                    fuel.J(((Number) fuel.I()).doubleValue() + fuelRateValue * hours);
                }
                TripManager.updateFuelEconomy();
                Context ctx = TripManager.appContext;
                if(ctx != null) {
                    // Totals are persisted on every accepted tick with asynchronous apply.
                    ctx.getSharedPreferences("TripManagerPrefs", 0).edit().putFloat("trip_distance", ((float)((Number) distance.I()).doubleValue())).putFloat("trip_fuel", ((float)((Number) fuel.I()).doubleValue())).putLong("trip_duration", ((Number) duration.I()).longValue()).apply();
                }
            }
        }
        return R3.u_2.a;
    }

}
