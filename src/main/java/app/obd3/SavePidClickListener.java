/*
 * Applies a custom PID formula chosen in a dialog. On click it builds a CustomPidFormula from the
 * form state, registers it in PidRegistry.cache under the PID's composite key, then, if the
 * fragment has an adapter, replaces that PID's row with one carrying the form's name and unit. It
 * finishes by showing a short confirmation toast and dismissing the dialog.
 */
package app.obd3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.garrinia.app.AvailableParametersFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SavePidClickListener implements View.OnClickListener {
    public final SupportedPid $pid;
    public final Context $context;
    public final AlertDialog $dialog;
    public final PidAnalysisVariant $formState;
    public final AvailableParametersFragment this$0;

    public SavePidClickListener(PidAnalysisVariant $formState, SupportedPid $pid, AvailableParametersFragment $receiver, Context $context, AlertDialog $dialog) {
        this.$formState = $formState;
        this.$pid = $pid;
        this.this$0 = $receiver;
        this.$context = $context;
        this.$dialog = $dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The formula's parameter map holds exactly two entries, offset and scale, taken from the
        // form alongside its type, name and confidence.
        CustomPidFormula formula = new CustomPidFormula(this.$formState.formulaType, MapsKt.mapOf(new Pair[]{new Pair("offset", this.$formState.offset), new Pair("scale", this.$formState.scale)}), this.$formState.name, this.$formState.confidence);
        LinkedHashMap formulaCache = PidRegistry.cache;
        String pidKey = this.$pid.compositeKey();
        Intrinsics.checkNotNullParameter(pidKey, "pidKey");
        // A second save for the same composite key replaces the earlier formula.
        PidRegistry.cache.put(pidKey, formula);
        ParameterAdapter adapter = this.this$0.adapter;
        if (adapter != null) {
            String adapterPidKey = this.$pid.compositeKey();
            Intrinsics.checkNotNullParameter(adapterPidKey, "pidKey");
            String unit = this.$formState.unit;
            // Position of the first item whose composite key matches, or -1
            Iterator iterator = adapter.items.iterator();
            // Linear search by composite key: with rows keyed A, B, C and target B the index ends
            // at 1; with no match it becomes -1 and the adapter is left untouched.
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (Intrinsics.areEqual(((SupportedPid) iterator.next()).compositeKey(), adapterPidKey)) {
                    break;
                }
                index++;
            }
            if (index != -1) {
                SupportedPid current = (SupportedPid) adapter.items.get(index);
                // The list is copied, changed and reassigned, so the old items list is never
                // modified in place.
                List updatedItems = CollectionsKt.toMutableList((Collection) adapter.items);
                String mode = current.mode;
                Intrinsics.checkNotNullParameter(mode, "mode");
                String pid = current.pid;
                Intrinsics.checkNotNullParameter(pid, "pid");
                SystemCategory category = current.category;
                Intrinsics.checkNotNullParameter(category, "category");
                String sourceKey = current.sourceKey;
                Intrinsics.checkNotNullParameter(sourceKey, "sourceKey");
                boolean favorite = current.favorite;
                CustomPidFormula customFormula = current.customFormula;
                // Only name and unit come from the form; mode, pid, category, sourceKey, favorite
                // and the row's existing customFormula are carried over unchanged.
                updatedItems.set(index, new SupportedPid(mode, pid, this.$formState.name, unit, category, sourceKey, favorite, customFormula));
                adapter.items = CollectionsKt.toList(updatedItems);
                // Only the changed row is rebound rather than the whole list.
                adapter.notifyItemChanged(index);
            }
        }
        String message = "Применено: ".concat(this.$formState.name);
        Toast.makeText(this.$context, message, Toast.LENGTH_SHORT).show();
        // The dialog is closed last, after the registry, the list and the toast are done.
        this.$dialog.dismiss();
    }
}
