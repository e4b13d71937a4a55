/*
 * Text watcher that asks the research fragment to recount scans after every edit; only
 * afterTextChanged does anything.
 */
package app.obd3;

import android.text.Editable;
import android.text.TextWatcher;

import com.garrinia.app.ResearchModeFragment;

public final class ResearchTextWatcher implements TextWatcher {

    public final int mode;
    public final ResearchModeFragment fragment;

    public ResearchTextWatcher(ResearchModeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    	// Both branches call updateScanCount, so the mode passed to the constructor makes no
    	// difference to behaviour.
    	switch (this.mode) {
			case 0:
				this.fragment.updateScanCount();
    			return;
			default:
				this.fragment.updateScanCount();
				return;
		}
    }
}
