/*
 * Writes a finished mileage check into the fragment's views, then hides the progress bar. It sets
 * the VIN, engine run time, the two distance counters, an ECU mileage line with fallbacks and the
 * AI conclusion. Readings arrive in Ref.ObjectRef holders shared with the caller, so the values
 * shown are those present when invokeSuspend runs, not when the coroutine was built. invoke goes
 * through create, which passes the same holders on. Each view is checked before use; an unbound
 * one throws UninitializedPropertyAccessException, stops the remaining updates and leaves the
 * progress bar shown.
 */
package app.obd3;

import android.view.View;
import android.widget.TextView;

import com.garrinia.app.MileageCheckFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Корутина обновления отображения пробега.
 */
public final class MileageDisplayUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shown exactly as given in tvAiConclusion, with no null fallback.
     */
    public final String aiConclusion;
    public final Ref.ObjectRef akppCounter;
    public final Ref.ObjectRef cvtCounter;
    public final Ref.ObjectRef distanceCleared;
    public final Ref.ObjectRef distanceMil;
    public final MileageCheckFragment fragment;
    public final Ref.ObjectRef ecuMileage;
    public final Ref.ObjectRef engineHours;
    public final Ref.ObjectRef engineSeconds;
    /**
     * Chooses the last-resort ECU message: STANDARD_OBD2 gets a fixed text, and any other make
     * gets its enum name.
     */
    public final VehicleMake protocol;

    public MileageDisplayUpdater(MileageCheckFragment mileageCheckFragment, Ref.ObjectRef engineHours, Ref.ObjectRef engineSeconds, Ref.ObjectRef distanceCleared, Ref.ObjectRef distanceMil, Ref.ObjectRef ecuMileage, Ref.ObjectRef cvtCounter, Ref.ObjectRef akppCounter, VehicleMake manufacturer, String aiConclusion, Continuation continuation) {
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
    public final Object invoke(Object scopeObject, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeObject;
        return ((MileageDisplayUpdater) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The same holder objects are passed on rather than their current values, so later writes
        // by the caller are still seen.
        MileageDisplayUpdater mileageDisplayUpdater = new MileageDisplayUpdater(this.fragment, this.engineHours, this.engineSeconds, this.distanceCleared, this.distanceMil, this.ecuMileage, this.cvtCounter, this.akppCounter, this.protocol, this.aiConclusion, continuation);
        return mileageDisplayUpdater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MileageCheckFragment mileageCheckFragment = this.fragment;
        TextView textView = mileageCheckFragment.tvVinCode;
        // str starts as the VIN fallback and is later reassigned as the ECU mileage text. str2 is
        // the fallback for both distance fields.
        String str = "Не поддерживается на данном ТС";
        String str2 = "Не поддерживается";
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvVinCode");
            throw null;
        }
        // The engineHours holder supplies the VIN text; null shows the not-supported message.
        String vinCode = (String) this.engineHours.element;
        textView.setText(vinCode == null ? str : vinCode);
        if (this.engineSeconds.element != null) {
            // The engineSeconds holder carries a count of minutes as a String, and non-numeric
            // text counts as 0. Example: "135" gives 2 hours and 15 minutes, shown as "2ч 15мин";
            // "45" gives "45мин" because hours is 0.
            Integer minutes = StringsKt.toIntOrNull((String) this.engineSeconds.element);
            int intValue = minutes != null ? minutes.intValue() : 0;
            int hours = intValue / 60;
            int restMinutes = intValue % 60;
            TextView textView2 = mileageCheckFragment.tvEngineRunTime;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEngineRunTime");
                throw null;
            }
            textView2.setText(hours > 0 ? hours + "ч " + restMinutes + "мин" : restMinutes + "мин");
        } else {
            TextView textView3 = mileageCheckFragment.tvEngineRunTime;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEngineRunTime");
                throw null;
            }
            textView3.setText("Не поддерживается");
        }
        TextView textView4 = mileageCheckFragment.tvDistanceCleared;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDistanceCleared");
            throw null;
        }
        Object clearedValue = this.distanceCleared.element;
        // Non-null values are joined through their toString, so "5120" shows as "5120 км".
        textView4.setText(clearedValue != null ? clearedValue + " км" : str2);
        TextView textView5 = mileageCheckFragment.tvDistanceMil;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDistanceMil");
            throw null;
        }
        Object milValue = this.distanceMil.element;
        textView5.setText(milValue != null ? milValue + " км" : str2);
        TextView textView6 = mileageCheckFragment.tvEcuMileage;
        if (textView6 != null) {
            Object ecuValue = this.ecuMileage.element;
            String str3 = "Не поддерживается для ";
            // A missing ECU reading, or one containing "Не" (a not-supported reply), falls back
            // in this order: CVT counter, then AKPP counter, then distance since clear, then a
            // message that depends on the manufacturer.
            if (ecuValue == null || StringsKt.contains((CharSequence) ecuValue, "Не", false)) {
                Object cvtValue = this.cvtCounter.element;
                if (cvtValue != null) {
                    str = "Счётчик CVT: " + cvtValue + " ед.";
                } else {
                    Object akppValue = this.akppCounter.element;
                    if (akppValue != null) {
                        str = "Счётчик АКПП: " + akppValue + " ед.";
                    } else {
                        Object afterResetValue = this.distanceCleared.element;
                        if (afterResetValue != null) {
                            str = "После сброса: " + afterResetValue + " км";
                        } else if (this.protocol == VehicleMake.STANDARD_OBD2) {
                            str = "Нет специфической команды";
                        } else {
                            str = str3 + this.protocol.name();
                        }
                    }
                }
            } else {
                // A usable ECU reading such as "87000" shows as "87000 км".
                str = this.ecuMileage.element + " км";
            }
            textView6.setText(str);
            TextView textView7 = mileageCheckFragment.tvAiConclusion;
            if (textView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvAiConclusion");
                throw null;
            }
            textView7.setText(this.aiConclusion);
            // The progress bar is hidden last, so it disappears only after every text above has
            // been set.
            View view = mileageCheckFragment.progressBar;
            if (view != null) {
                view.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        // Reached only when tvEcuMileage is unbound; by then the VIN, run time and both distance
        // views have already been updated.
        Intrinsics.throwUninitializedPropertyAccessException("tvEcuMileage");
        throw null;
    }
}
