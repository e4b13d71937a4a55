/*
 * Writes soot mass, ash mass, regeneration status and distance values into the matching text views
 * of a DpfFragment, and runs as a two-argument suspend lambda. The constructor captures the
 * fragment and the value and unit pairs. create copies them into a new instance for each
 * continuation, and invokeSuspend writes each text, sets a fixed status message and hides the
 * progress bar. The fragment's view fields are read only when the body runs, so they must be
 * assigned by then.
 */
package app.obd3;

import android.view.View;
import android.widget.TextView;

import obd.AtCommandRequest;
import obd.ObdResponse2;
import com.garrinia.app.DpfFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DpfUiUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Each value response is paired with the request whose getUnit supplies its unit; regenStatus
     * has no unit pair and is shown as is.
     */
    public final ObdResponse2 $ashMass;
    public final AtCommandRequest $ashUnit;
    public final ObdResponse2 $distance;
    public final AtCommandRequest $distanceUnit;
    public final ObdResponse2 $regenStatus;
    public final ObdResponse2 $sootMass;
    public final AtCommandRequest $sootUnit;
    /**
     * The fragment whose view fields are read in invokeSuspend, not at construction time.
     */
    public final DpfFragment this$0;

    public DpfUiUpdater(DpfFragment dpfFragment, ObdResponse2 sootMass, AtCommandRequest sootUnit, ObdResponse2 ashMass, AtCommandRequest ashUnit, ObdResponse2 regenStatus, ObdResponse2 distance, AtCommandRequest distanceUnit, Continuation continuation) {
        // Arity 2 matches Function2: one argument is the coroutine scope and the other is the
        // continuation.
        super(2, continuation);
        this.this$0 = dpfFragment;
        this.$sootMass = sootMass;
        this.$sootUnit = sootUnit;
        this.$ashMass = ashMass;
        this.$ashUnit = ashUnit;
        this.$regenStatus = regenStatus;
        this.$distance = distance;
        this.$distanceUnit = distanceUnit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // obj is ignored, and every captured value is passed on unchanged, so each run gets its
        // own instance bound to the given continuation.
        return new DpfUiUpdater(this.this$0, this.$sootMass, this.$sootUnit, this.$ashMass, this.$ashUnit, this.$regenStatus, this.$distance, this.$distanceUnit, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance and runs its body at once with Unit as input; the body has no
        // suspension point, so it finishes within this call.
        return ((DpfUiUpdater) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value before any view is touched.
        ResultKt.throwOnFailure(obj);
        DpfFragment dpfFragment = this.this$0;
        TextView sootMassView = dpfFragment.tvSootMass;
        View progressView = null;
        // Each view field is checked before use; when a field is still null, throwUninitializedPropertyAccessException is called
        // with the field's name before the view is written to.
        if (sootMassView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSootMass");
            sootMassView = null;
        }
        // formatValue joins a response value with a request's unit. Soot uses sootUnit, ash uses
        // ashUnit and distance uses distanceUnit, so swapping constructor arguments mislabels a
        // reading without any error.
        sootMassView.setText(DpfFragment.formatValue(dpfFragment, this.$sootMass.getValue(), this.$sootUnit.getUnit()));
        TextView ashMassView = dpfFragment.tvAshMass;
        if (ashMassView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAshMass");
            ashMassView = null;
        }
        ashMassView.setText(DpfFragment.formatValue(dpfFragment, this.$ashMass.getValue(), this.$ashUnit.getUnit()));
        TextView regenStatusView = dpfFragment.tvRegenStatus;
        if (regenStatusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRegenStatus");
            regenStatusView = null;
        }
        // The regeneration status is set as the raw response value, without formatValue or a unit.
        regenStatusView.setText(this.$regenStatus.getValue());
        TextView distanceView = dpfFragment.tvDistance;
        if (distanceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDistance");
            distanceView = null;
        }
        distanceView.setText(DpfFragment.formatValue(dpfFragment, this.$distance.getValue(), this.$distanceUnit.getUnit()));
        TextView statusView = dpfFragment.tvStatus;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
            statusView = null;
        }
        String $this$apply = "Данные обновлены";
        // The fixed status text is set only after all four readings are written, so it shows only
        // if none of the earlier steps threw.
        statusView.setText($this$apply);
        View view = this.this$0.progressBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        } else {
            progressView = view;
        }
        // Hiding the progress bar is the final step; GONE also removes the bar from the layout.
        progressView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
