/*
 * Coroutine step that copies one round of hybrid-battery readings into the fragment's views. It
 * writes state of charge, pack voltage, voltage spread and state of health, then up to 14
 * per-block voltages with the lowest blocks in red, and finally reports success and hides the
 * progress bar. The Ref holders are read only when the body runs, so values written into them
 * after construction are the ones shown. Each view field is checked before use, and an unset one
 * throws UninitializedPropertyAccessException, leaving the views after it unchanged.
 */
package app.obd3;

import android.widget.TextView;

import com.garrinia.app.HybridBatteryFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.view.View;

public final class HybridBatteryUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the numeric block voltages at the same indexes as the display strings in
     * $cellVoltages; they are used only for the red highlighting.
     */
    public final List $cellValues;
    public final List $cellVoltages;
    public final Ref.ObjectRef $deltaV;
    public final Ref.DoubleRef $socLevel;
    public final Ref.ObjectRef $soh;
    public final String $soc;
    public final String $voltage;
    public final HybridBatteryFragment this$0;

    public HybridBatteryUpdate(HybridBatteryFragment hybridBatteryFragment, String str, String str2, Ref.ObjectRef deltaV, Ref.ObjectRef soh, List list, List list2, Ref.DoubleRef socLevel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = hybridBatteryFragment;
        this.$soc = str;
        this.$voltage = str2;
        this.$deltaV = deltaV;
        this.$soh = soh;
        this.$cellVoltages = list;
        this.$cellValues = list2;
        this.$socLevel = socLevel;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        HybridBatteryUpdate hybridBatteryUpdate = (HybridBatteryUpdate) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hybridBatteryUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new HybridBatteryUpdate(this.this$0, this.$soc, this.$voltage, this.$deltaV, this.$soh, this.$cellVoltages, this.$cellValues, this.$socLevel, continuation);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.this$0.tvHvSoc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHvSoc");
            throw null;
        }
        // Appends a unit only when the text lacks one: "78" becomes "78 %" while "78%" stays as
        // is. The voltage on the next lines follows the same rule with V.
        this.this$0.tvHvSoc.setText(StringsKt.contains(this.$soc, "%", false) ? this.$soc : this.$soc.concat(" %"));
        if (this.this$0.tvHvVoltage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHvVoltage");
            throw null;
        }
        this.this$0.tvHvVoltage.setText(StringsKt.contains(this.$voltage, "V", false) ? this.$voltage : this.$voltage.concat(" V"));
        if (this.this$0.tvHvDeltaV == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHvDeltaV");
            throw null;
        }
        this.this$0.tvHvDeltaV.setText((CharSequence) this.$deltaV.element);
        if (this.this$0.tvHvSoh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHvSoh");
            throw null;
        }
        this.this$0.tvHvSoh.setText((CharSequence) this.$soh.element);
        for (int i = 0; i < 14; i++) {
            // Only indexes present in both the view list and the string list are written, so block
            // views past either size keep their old text and colour.
            if (i < this.this$0.blockValueViews.size() && i < this.$cellVoltages.size()) {
                TextView textView = (TextView) this.this$0.blockValueViews.get(i);
                textView.setText(StringsKt.contains((CharSequence) this.$cellVoltages.get(i), "V", false) ? (CharSequence) this.$cellVoltages.get(i) : this.$cellVoltages.get(i) + " V");
                Double cellValue = (Double) CollectionsKt.getOrNull(this.$cellValues, i);
                // There is no highlighting when the numeric value is missing at this index or
                // $socLevel is at or below 0.45; otherwise a block within 0.05 of the lowest value
                // turns red. For example, values 15.10, 15.13 and 15.20 give the threshold 15.15,
                // so the first two are red and the third black.
                if (cellValue == null || this.$socLevel.element <= 0.45d) {
                    textView.setTextColor(-16777216);
                } else {
                    // The minimum is taken over every numeric value, including blocks with no
                    // view, and is recomputed for each block.
                    Double reference = CollectionsKt.minOrNull((Iterable<Double>) this.$cellValues);
                    double referenceValue = reference != null ? reference.doubleValue() : 0.0d;
                    if (cellValue.doubleValue() <= referenceValue + 0.05d) {
                        textView.setTextColor(-65536);
                    } else {
                        textView.setTextColor(-16777216);
                    }
                }
            }
        }
        if (this.this$0.tvStatus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
            throw null;
        }
        this.this$0.tvStatus.setText("Данные обновлены");
        if (this.this$0.progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        this.this$0.progressBar.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
