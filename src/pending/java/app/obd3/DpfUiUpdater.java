package app.obd3;

import android.view.View;
import android.widget.TextView;

import app.command.AtCommandRequest;
import app.command.ObdResponse2;
import com.garrinia.app.DpfFragment;

/**
 * Coroutine body that copies one finished DPF read into the fragment's views and hides the
 * progress bar; it captures the fragment and every response and unit it shows.
 */
public final class DpfUiUpdater extends X3.i implements f4.p_2 {
    public final ObdResponse2 $ashMass;
    public final AtCommandRequest $ashUnit;
    public final ObdResponse2 $distance;
    public final AtCommandRequest $distanceUnit;
    public final ObdResponse2 $regenStatus;
    public final ObdResponse2 $sootMass;
    public final AtCommandRequest $sootUnit;
    public final DpfFragment this$0;

    public DpfUiUpdater(DpfFragment dpfFragment, ObdResponse2 sootMass, AtCommandRequest sootUnit, ObdResponse2 ashMass, AtCommandRequest ashUnit, ObdResponse2 regenStatus, ObdResponse2 distance, AtCommandRequest distanceUnit, V3.c_2 continuation) {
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
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        // Builds a fresh copy bound to the given continuation, so each launch runs with its own
        // state.
        return new DpfUiUpdater(this.this$0, this.$sootMass, this.$sootUnit, this.$ashMass, this.$ashUnit, this.$regenStatus, this.$distance, this.$distanceUnit, continuation);
    }

    @Override
    public final Object e(Object coroutineScope, Object continuation) {
        // The scope argument is ignored by the body; the result is the value returned from m.
        return ((DpfUiUpdater) k((V3.c_2) continuation, coroutineScope)).m(R3.u_2.a);
    }

    @Override
    public final Object m(Object obj) {
        // Rethrows if the incoming result carries a failure, so nothing below runs after an error.
        R3.a_2.e(obj);
        DpfFragment dpfFragment = this.this$0;
        TextView sootMassView = dpfFragment.tvSootMass;
        View progressView = null;
        // Each view field is checked before use; when a field is still null, g4.h_2.k is called
        // with the field's name before the view is written to.
        if (sootMassView == null) {
            g4.h_2.k("tvSootMass");
            sootMassView = null;
        }
        sootMassView.setText(DpfFragment.formatValue(dpfFragment, this.$sootMass.getValue(), this.$sootUnit.getUnit()));
        TextView ashMassView = dpfFragment.tvAshMass;
        if (ashMassView == null) {
            g4.h_2.k("tvAshMass");
            ashMassView = null;
        }
        ashMassView.setText(DpfFragment.formatValue(dpfFragment, this.$ashMass.getValue(), this.$ashUnit.getUnit()));
        TextView regenStatusView = dpfFragment.tvRegenStatus;
        if (regenStatusView == null) {
            g4.h_2.k("tvRegenStatus");
            regenStatusView = null;
        }
        // Regen status is shown raw, with no unit formatting, unlike the three mass and distance
        // values.
        regenStatusView.setText(this.$regenStatus.getValue());
        TextView distanceView = dpfFragment.tvDistance;
        if (distanceView == null) {
            g4.h_2.k("tvDistance");
            distanceView = null;
        }
        distanceView.setText(DpfFragment.formatValue(dpfFragment, this.$distance.getValue(), this.$distanceUnit.getUnit()));
        TextView statusView = dpfFragment.tvStatus;
        if (statusView == null) {
            g4.h_2.k("tvStatus");
            statusView = null;
        }
        // The status line is only set after all four values are written, so it never reports an
        // update that is half done.
        String $this$apply = "Данные обновлены";
        statusView.setText($this$apply);
        View view = this.this$0.progressBar;
        if (view == null) {
            g4.h_2.k("progressBar");
        } else {
            progressView = view;
        }
        // 8 is View.GONE, which hides the bar and frees its layout space.
        progressView.setVisibility(8);
        return R3.u_2.a;
    }
}
