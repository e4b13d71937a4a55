/*
 * Writes each string a flow emits into one view of LiveDataFragment, chosen by kind: 0 the
 * speedometer, 1 coolant temperature, 2 voltage, 3 engine load, 4 fuel consumption, any other
 * value the per-100 km consumption. Text views get their localized label, ": " and the raw value,
 * and kinds from 2 up also log that value. A view that is still null throws the
 * uninitialized-property exception instead of skipping the update. emit does its work at once and
 * returns Unit without suspending.
 */
package app.obd3;

import android.widget.TextView;

import android.util.Log;
import com.garrinia.app.LiveDataFragment;
import com.garrinia.app.R;
import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class LiveDataUiUpdater implements FlowCollector {

    // Selects which live data view the collected value is written to.
    public final int kind;

    /**
     * Fragment whose views are read on every emit; they must be assigned before the flow delivers
     * values, or emit throws.
     */
    public final LiveDataFragment fragment;

    public LiveDataUiUpdater(LiveDataFragment liveDataFragment, int i) {
        this.kind = i;
        this.fragment = liveDataFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Every value is cast to String, so a flow of any other type fails here with
                // ClassCastException.
                String str = (String) obj;
                // Only the number before the first space goes to the gauge.
                Float speed = StringsKt.toFloatOrNull((String) StringsKt.split(str, new String[]{" "}, false, 0).get(0));
                // A first token that is not a number gives 0: "85 km/h" sets 85, while "-- km/h"
                // or an empty string sets 0.
                float value = speed != null ? speed.floatValue() : 0.0f;
                AwesomeSpeedometer speedView = this.fragment.speedometer;
                if (speedView != null) {
                    speedView.setSpeedAt(value);
                    break;
                } else {
                    // The call above always throws, so the following throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("speedometer");
                    throw null;
                }
            case 1:
                String str2 = (String) obj;
                LiveDataFragment liveDataFragment = this.fragment;
                TextView textView = liveDataFragment.coolantTempView;
                if (textView != null) {
                    // With the value "90 °C" the text is the coolant label followed by ": 90 °C";
                    // the value is shown as given, whatever its format.
                    textView.setText(liveDataFragment.getString(R.string.sensor_coolant_temp) + ": " + str2);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("coolantTempView");
                    throw null;
                }
            case 2:
                String str3 = (String) obj;
                // Logged before the view check, so the value is logged even when the view is
                // missing and the update then throws.
                Log.d("LiveDataFragment", "Voltage UI update: " + str3);
                LiveDataFragment liveDataFragment2 = this.fragment;
                TextView textView2 = liveDataFragment2.voltageView;
                if (textView2 != null) {
                    textView2.setText(liveDataFragment2.getString(R.string.sensor_voltage) + ": " + str3);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("voltageView");
                    throw null;
                }
            case 3:
                String str4 = (String) obj;
                Log.d("LiveDataFragment", "Engine load UI update: " + str4);
                LiveDataFragment liveDataFragment3 = this.fragment;
                TextView textView3 = liveDataFragment3.engineLoadView;
                if (textView3 != null) {
                    textView3.setText(liveDataFragment3.getString(R.string.sensor_engine_load) + ": " + str4);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("engineLoadView");
                    throw null;
                }
            case 4:
                String str5 = (String) obj;
                Log.d("LiveDataFragment", "Fuel consumption UI update: " + str5);
                LiveDataFragment liveDataFragment4 = this.fragment;
                TextView textView4 = liveDataFragment4.fuelConsumptionView;
                if (textView4 != null) {
                    textView4.setText(liveDataFragment4.getString(R.string.sensor_fuel_consumption) + ": " + str5);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fuelConsumptionView");
                    throw null;
                }
            // Every kind other than 0 to 4 lands here.
            default:
                String str6 = (String) obj;
                Log.d("LiveDataFragment", "Fuel consumption 100km UI update: " + str6);
                LiveDataFragment liveDataFragment5 = this.fragment;
                TextView textView5 = liveDataFragment5.fuelConsumption100kmView;
                if (textView5 != null) {
                    textView5.setText(liveDataFragment5.getString(R.string.sensor_fuel_consumption_100km) + ": " + str6);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fuelConsumption100kmView");
                    throw null;
                }
        }
        // Each case that does not throw breaks to here, so the collector finishes at once without
        // suspending.
        return Unit.INSTANCE;
    }
}
