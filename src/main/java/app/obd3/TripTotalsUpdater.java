/*
 * Coroutine body that adds one speed and fuel-rate sample to the trip totals kept in TripManager's
 * static state. Each call measures the time since TripManager.tripStartMillis and then resets it.
 * Only gaps between 0.1 and 10 seconds update duration, distance and fuel. After a counted update,
 * fuel economy is recomputed and the three totals are saved to SharedPreferences.
 */
package app.obd3;

import android.content.Context;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TripTotalsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Double speed;
    public final Double fuelRate;
    /**
     * Fractional seconds left over from the duration total. The field is static, so it is shared
     * across all instances, and it is not saved to preferences.
     */
    private static double durationRemainder;

    public TripTotalsUpdater(Double speed, Double fuelRate, Continuation continuation) {
        super(2, continuation);
        this.speed = speed;
        this.fuelRate = fuelRate;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        CoroutineScope scope = (CoroutineScope)obj;
        TripTotalsUpdater job = (TripTotalsUpdater) create(scope, (Continuation) obj1);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit is returned regardless.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TripTotalsUpdater(this.speed, this.fuelRate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if(TripManager.tripStarted) {
            long currentTimeMillis = System.currentTimeMillis();
            // A zero start time means there is no earlier sample, so this call only records the
            // time.
            if(TripManager.tripStartMillis == 0L) {
                TripManager.tripStartMillis = currentTimeMillis;
            }
            else {
                double elapsedSeconds = (currentTimeMillis - TripManager.tripStartMillis) / 1000.0;
                double hours = elapsedSeconds / 3600.0;
                // The timestamp is reset before the range check, so even a rejected gap becomes
                // the base for the next interval.
                TripManager.tripStartMillis = currentTimeMillis;
                MutableStateFlow duration = TripManager.tripDuration;
                // Only plausible update intervals count towards the trip
                if(elapsedSeconds < 0.1 || elapsedSeconds > 10.0) {
                    return Unit.INSTANCE;
                }
                // Example: a remainder of 0.4 plus 1.8 s gives 2.2, so 2 seconds are added and 0.2
                // is kept.
                double totalSeconds = durationRemainder + elapsedSeconds;
                long wholeSeconds = (long)totalSeconds;
                durationRemainder = totalSeconds - wholeSeconds;
                duration.setValue(((Number)duration.getValue()).longValue() + wholeSeconds);
                MutableStateFlow distance = TripManager.tripDistance;
                Double speed = this.speed;
                // Example: a speed of 60 over 2 s adds 60*2/3600, about 0.033. Null or negative
                // samples skip this step while the duration still counts.
                if(speed != null && speed.doubleValue() >= 0.0) {
                    double speedValue = (double)speed;
                    distance.setValue(((Number) distance.getValue()).doubleValue() + speedValue * hours);
                }
                MutableStateFlow fuel = TripManager.tripFuel;
                Double fuelRate = this.fuelRate;
                if(fuelRate != null && fuelRate.doubleValue() >= 0.0) {
                    double fuelRateValue = (double)fuelRate;
                    fuel.setValue(((Number) fuel.getValue()).doubleValue() + fuelRateValue * hours);
                }
                TripManager.updateFuelEconomy();
                Context ctx = TripManager.appContext;
                if(ctx != null) {
                    // Totals are stored as floats, which lose precision past about seven
                    // significant digits. apply writes to disk asynchronously.
                    ctx.getSharedPreferences("TripManagerPrefs", Context.MODE_PRIVATE).edit().putFloat("trip_distance", ((float)((Number) distance.getValue()).doubleValue())).putFloat("trip_fuel", ((float)((Number) fuel.getValue()).doubleValue())).putLong("trip_duration", ((Number) duration.getValue()).longValue()).apply();
                }
            }
        }
        return Unit.INSTANCE;
    }

}
