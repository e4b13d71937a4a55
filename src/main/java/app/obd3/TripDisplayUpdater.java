/*
 * Collects values from a coroutine Flow and writes each one into one of the fragment's TextViews,
 * chosen by the $kind given to the constructor. Kinds 0 to 2 read the value as a double and append
 * a unit string from resources. Any other kind treats the value as whole seconds and shows it as
 * hh:mm:ss. emit returns Unit.INSTANCE without suspending, and a view field that is still null
 * makes it throw.
 */
package app.obd3;

import android.widget.TextView;

import com.garrinia.app.EcoTripFragment;
import com.garrinia.app.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.Arrays;
import java.util.Locale;

public final class TripDisplayUpdater implements FlowCollector {
    /**
     * Selects the view and the format used in emit. Any value other than 0, 1 or 2 takes the
     * duration branch.
     */
    public final int $kind;
    public final EcoTripFragment fragment;

    public TripDisplayUpdater(EcoTripFragment ecoTripFragment, int n) {
        this.$kind = n;
        this.fragment = ecoTripFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.$kind) {
            case 0:
                double doubleValue = ((Number) obj).doubleValue();
                EcoTripFragment ecoTripFragment = this.fragment;
                TextView textView = ecoTripFragment.textDistance;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textDistance");
                    // Never reached, because throwUninitializedPropertyAccessException always
                    // throws.
                    throw null;
                }
                // Locale.getDefault() decides the decimal separator. A value of 3.14159 prints as
                // "3.14", then a space, then the unit text.
                textView.setText(String.format(Locale.getDefault(), "%.2f %s", Arrays.copyOf(new Object[]{new Double(doubleValue), ecoTripFragment.getString(R.string.unit_kilometers)}, 2)));
                return Unit.INSTANCE;
            case 1:
                double doubleValue2 = ((Number) obj).doubleValue();
                EcoTripFragment ecoTripFragment2 = this.fragment;
                TextView textView2 = ecoTripFragment2.textAverageSpeed;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textAverageSpeed");
                    throw null;
                }
                textView2.setText(String.format(Locale.getDefault(), "%.2f %s", Arrays.copyOf(new Object[]{new Double(doubleValue2), ecoTripFragment2.getString(R.string.unit_liters)}, 2)));
                // Only this kind recalculates the trip cost, by passing the fragment to the static
                // updateTripCost after setting the text.
                EcoTripFragment.updateTripCost(ecoTripFragment2);
                return Unit.INSTANCE;
            case 2:
                double doubleValue3 = ((Number) obj).doubleValue();
                EcoTripFragment ecoTripFragment3 = this.fragment;
                TextView textView3 = ecoTripFragment3.textAverageConsumption;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textAverageConsumption");
                    throw null;
                }
                textView3.setText(String.format(Locale.getDefault(), "%.1f %s", Arrays.copyOf(new Object[]{new Double(doubleValue3), ecoTripFragment3.getString(R.string.unit_liters_per_100km)}, 2)));
                return Unit.INSTANCE;
            default:
                // Elapsed seconds shown as hh:mm:ss
                long longValue = ((Number) obj).longValue();
                // Whole hours: 3725 seconds gives 1.
                long j = longValue / 3600;
                long j2 = longValue % 3600;
                long j3 = 60;
                // Minutes come from the remainder below an hour: 3725 % 3600 = 125, and 125 / 60 =
                // 2.
                long j4 = j2 / j3;
                // Seconds: 3725 % 60 = 5, so 3725 shows as "01:02:05".
                long j5 = longValue % j3;
                EcoTripFragment ecoTripFragment4 = this.fragment;
                TextView textView4 = ecoTripFragment4.textDuration;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textDuration");
                    throw null;
                }
                // %02d pads each part to at least two digits but does not cap it, so 360000
                // seconds shows as "100:00:00".
                textView4.setText(String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{new Long(j), new Long(j4), new Long(j5)}, 3)));
                return Unit.INSTANCE;
        }
    }
}
