package app.obd3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrinia.app.ResearchModeFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 fills the research fragment's fields from the chosen scan mode; other kinds stood for
 * appcompat's ListPopupWindow selection listener, which R8 merged into this class.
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
                Intrinsics.checkNotNullParameter(parent, "parent");
                ResearchModeFragment fragment = (ResearchModeFragment) this.owner;
                // position must be a valid index into scanModes, otherwise get throws.
                ScanPreset scanModeEntry = (ScanPreset) fragment.getScanModes().get(position);
                // An empty from value leaves both DID fields unchanged, and to is written only
                // together with from.
                if (scanModeEntry.from.length() > 0) {
                    TextView textView = fragment.editDidFrom;
                    if (textView != null) {
                        textView.setText(scanModeEntry.from);
                    } else {
                        // A view that is not yet bound throws through
                        // throwUninitializedPropertyAccessException instead of silently
                        // skipping the update.
                        Intrinsics.throwUninitializedPropertyAccessException("editDidFrom");
                        throw null;
                    }
                    TextView textView2 = fragment.editDidTo;
                    if (textView2 != null) {
                        textView2.setText(scanModeEntry.to);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("editDidTo");
                        throw null;
                    }
                }
                if (scanModeEntry.defaultHeader.length() > 0) {
                    TextView textView3 = fragment.editHeader;
                    if (textView3 != null) {
                        textView3.setText(scanModeEntry.defaultHeader);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("editCanHeader");
                        throw null;
                    }
                }
                // Runs after the fields change so the count reflects the new values.
                fragment.updateScanCount();
                return;
            default:
                // ListPopupWindow keeps its own listener for this (its DropDownListView is
                // package-private), so no app code is left to run here.
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return;
            default:
                return;
        }
    }
}
