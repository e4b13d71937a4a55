package app.obd3;

import android.view.View;
import android.widget.TextView;

import com.garrinia.app.MileageCheckFragment;

/**
 * Корутина обновления отображения пробега.
 */
public final class MileageDisplayUpdater extends X3.i implements f4.p_2 {
    public final String aiConclusion;
    public final g4.p_2 akppCounter;
    public final g4.p_2 cvtCounter;
    public final g4.p_2 distanceCleared;
    public final g4.p_2 distanceMil;
    public final MileageCheckFragment fragment;
    public final g4.p_2 ecuMileage;
    public final g4.p_2 engineHours;
    public final g4.p_2 engineSeconds;
    public final Manufacturer protocol;

    public MileageDisplayUpdater(MileageCheckFragment mileageCheckFragment, g4.p_2 engineHours, g4.p_2 engineSeconds, g4.p_2 distanceCleared, g4.p_2 distanceMil, g4.p_2 ecuMileage, g4.p_2 cvtCounter, g4.p_2 akppCounter, Manufacturer manufacturer, String aiConclusion, V3.c_2 continuation) {
        super(2, continuation);
        this.fragment = mileageCheckFragment;
        this.engineHours = engineHours;
        this.engineSeconds = engineSeconds;
        this.distanceCleared = distanceCleared;
        this.distanceMil = distanceMil;
        this.ecuMileage = ecuMileage;
        this.cvtCounter = cvtCounter;
        this.akppCounter = akppCounter;
        this.protocol = manufacturer;
        this.aiConclusion = aiConclusion;
    }

    @Override
    public final Object e(Object scopeObject, Object completion) {
        q4.B_2 coroutineScope = (q4.B_2) scopeObject;
        return ((MileageDisplayUpdater) k((V3.c_2) completion, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final V3.c_2 k(V3.c_2 continuation, Object value) {
        MileageDisplayUpdater mileageDisplayUpdater = new MileageDisplayUpdater(this.fragment, this.engineHours, this.engineSeconds, this.distanceCleared, this.distanceMil, this.ecuMileage, this.cvtCounter, this.akppCounter, this.protocol, this.aiConclusion, continuation);
        return mileageDisplayUpdater;
    }

    @Override
    public final Object m(Object result) {
        // Rethrows a failure carried in result before any view is touched.
        R3.a_2.e(result);
        MileageCheckFragment mileageCheckFragment = this.fragment;
        TextView textView = mileageCheckFragment.tvVinCode;
        String str = "Не поддерживается на данном ТС";
        String str2 = "Не поддерживается";
        if (textView == null) {
            g4.h_2.k("tvVinCode");
            throw null;
        }
        // The value held in engineHours is the one shown as the VIN; null shows the not-supported
        // text.
        String vinCode = (String) this.engineHours.i;
        textView.setText(vinCode == null ? str : vinCode);
        if (this.engineSeconds.i != null) {
            // The value is whole minutes. For example "135" shows "2ч 15мин" and "45" shows
            // "45мин". Text that does not parse counts as 0 and shows "0мин".
            Integer minutes = n4.v_2.T0((String) this.engineSeconds.i);
            int intValue = minutes != null ? minutes.intValue() : 0;
            int hours = intValue / 60;
            int restMinutes = intValue % 60;
            TextView textView2 = mileageCheckFragment.tvEngineRunTime;
            if (textView2 == null) {
                g4.h_2.k("tvEngineRunTime");
                throw null;
            }
            textView2.setText(hours > 0 ? hours + "ч " + restMinutes + "мин" : restMinutes + "мин");
        } else {
            TextView textView3 = mileageCheckFragment.tvEngineRunTime;
            if (textView3 == null) {
                g4.h_2.k("tvEngineRunTime");
                throw null;
            }
            textView3.setText("Не поддерживается");
        }
        TextView textView4 = mileageCheckFragment.tvDistanceCleared;
        if (textView4 == null) {
            g4.h_2.k("tvDistanceCleared");
            throw null;
        }
        Object clearedValue = this.distanceCleared.i;
        textView4.setText(clearedValue != null ? clearedValue + " км" : str2);
        TextView textView5 = mileageCheckFragment.tvDistanceMil;
        if (textView5 == null) {
            g4.h_2.k("tvDistanceMil");
            throw null;
        }
        Object milValue = this.distanceMil.i;
        textView5.setText(milValue != null ? milValue + " км" : str2);
        TextView textView6 = mileageCheckFragment.tvEcuMileage;
        if (textView6 != null) {
            Object ecuValue = this.ecuMileage.i;
            String str3 = "Не поддерживается для ";
            // A missing ECU reading, or one starting with "Не" (a not-supported reply), falls back
            // in this order: CVT counter, then AKPP counter, then distance since clear, then a
            // message that depends on the manufacturer.
            if (ecuValue == null || n4.o_2.Y0((CharSequence) ecuValue, "Не", false)) {
                Object cvtValue = this.cvtCounter.i;
                if (cvtValue != null) {
                    str = "Счётчик CVT: " + cvtValue + " ед.";
                } else {
                    Object akppValue = this.akppCounter.i;
                    if (akppValue != null) {
                        str = "Счётчик АКПП: " + akppValue + " ед.";
                    } else {
                        Object afterResetValue = this.distanceCleared.i;
                        if (afterResetValue != null) {
                            str = "После сброса: " + afterResetValue + " км";
                        } else if (this.protocol == Manufacturer.STANDARD_OBD2) {
                            str = "Нет специфической команды";
                        } else {
                            // Names the manufacturer enum constant, so renaming a constant changes
                            // the text the user sees.
                            str = B.i.l(str3, this.protocol.name());
                        }
                    }
                }
            } else {
                str = this.ecuMileage.i + " км";
            }
            textView6.setText(str);
            TextView textView7 = mileageCheckFragment.tvAiConclusion;
            if (textView7 == null) {
                g4.h_2.k("tvAiConclusion");
                throw null;
            }
            textView7.setText(this.aiConclusion);
            View view = mileageCheckFragment.progressBar;
            if (view != null) {
                // 8 is View.GONE. The bar is hidden only after every field has been set.
                view.setVisibility(8);
                return R3.u_2.a;
            }
            g4.h_2.k("progressBar");
            throw null;
        }
        g4.h_2.k("tvEcuMileage");
        throw null;
    }
}
