package app.obd3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrinia.app.ResearchModeFragment;

/**
 * kind 0 fills the research fragment's fields from the chosen scan mode; any other kind treats
 * owner as an n.B0_2.
 */
public final class ResearchSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object owner;

    public ResearchSpinnerListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                g4.h_2.e(parent, "parent");
                ResearchModeFragment fragment = (ResearchModeFragment) this.owner;
                // position must be a valid index into scanModes, otherwise get throws.
                ScanModeEntry scanModeEntry = (ScanModeEntry) fragment.scanModes.get(position);
                // An empty from value leaves both DID fields unchanged, and to is written only
                // together with from.
                if (scanModeEntry.from.length() > 0) {
                    TextView textView = fragment.editDidFrom;
                    if (textView != null) {
                        textView.setText(scanModeEntry.from);
                    } else {
                        // A view that is not yet bound throws through g4.h_2.k instead of silently
                        // skipping the update.
                        g4.h_2.k("editDidFrom");
                        throw null;
                    }
                    TextView textView2 = fragment.editDidTo;
                    if (textView2 != null) {
                        textView2.setText(scanModeEntry.to);
                    } else {
                        g4.h_2.k("editDidTo");
                        throw null;
                    }
                }
                if (scanModeEntry.defaultHeader.length() > 0) {
                    TextView textView3 = fragment.editHeader;
                    if (textView3 != null) {
                        textView3.setText(scanModeEntry.defaultHeader);
                    } else {
                        g4.h_2.k("editCanHeader");
                        throw null;
                    }
                }
                // Runs after the fields change so the count reflects the new values.
                fragment.updateScanCount();
                return;
            default:
                // -1 means no row is selected, so the list state is left alone.
                if (position != -1) {
                    n.p0_2 listView = ((n.B0_2) this.owner).k;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        switch (this.kind) {
            case 0:
                g4.h_2.e(parent, "parent");
                return;
            default:
                return;
        }
    }
}
