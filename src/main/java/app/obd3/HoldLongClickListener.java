/*
 * Forwards a long-pressed parameter's current value to the owning adapter's callback. It reads the
 * string stored under key in owner.values, ignores missing, empty or placeholder entries, and
 * passes target with the value to valueCallback when one is set.
 */
package app.obd3;

import android.view.View;

import ui.PidValueCallback;

public final class HoldLongClickListener implements View.OnLongClickListener {
    public final ParameterAdapter owner;
    public final String key;
    public final SupportedPid target;

    public HoldLongClickListener(ParameterAdapter owner, String key, SupportedPid target) {
        this.owner = owner;
        this.key = key;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        String value = (String) owner.values.get(key);
        // Placeholder values ("—" and "⟳") are not passed on
        if (value != null && value.length() > 0 && !value.equals("—") && !value.equals("⟳")) {
            PidValueCallback callback = owner.valueCallback;
            if (callback != null) {
                callback.onValueLongClick(target, value);
            }
        }
        // Returning true consumes every long press, including ignored ones and those with no
        // callback, so Android does not treat the press as unhandled.
        return true;
    }
}
