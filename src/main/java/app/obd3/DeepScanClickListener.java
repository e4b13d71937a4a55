/*
 * Routes a click to a DeepScanFragment action picked by the int given at construction: 0 starts a
 * scan with false, 1 with true, and any other value resets the scan state.
 */
package app.obd3;

import android.view.View;

import com.garrinia.app.DeepScanFragment;

public final class DeepScanClickListener implements View.OnClickListener {
    public final int action;
    public final DeepScanFragment fragment;

    public DeepScanClickListener(DeepScanFragment deepScanFragment, int i) {
        this.action = i;
        this.fragment = deepScanFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.startScan(false);
                break;
            case 1:
                this.fragment.startScan(true);
                break;
            default:
                this.fragment.resetScanState();
                break;
        }
    }
}
