/*
 * Runs once a research-mode scan ends. It posts a final status reading "found X of Y" through
 * ScanProgressUpdater on the UI thread, then re-enables start, disables stop, and enables export
 * only when something was found. A long toast is shown when nothing was found.
 */
package app.obd3;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.garrinia.app.ResearchModeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScanFinishedRunnable implements Runnable {
    public final ResearchModeFragment fragment;
    public final int scanned;
    public final int statusId;
    public final int found;

    /**
     * Arguments are, in order: the fragment, the scanned count, the status view id and the found
     * count.
     */
    public ScanFinishedRunnable(ResearchModeFragment researchModeFragment, int researchProfile, int i, int researchProfile2) {
        this.fragment = researchModeFragment;
        this.scanned = researchProfile;
        this.statusId = i;
        this.found = researchProfile2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int scannedCount = this.scanned;
        int foundCount = this.found;
        String message = "Готово! Найдено: " + foundCount + " из " + scannedCount;
        ResearchModeFragment researchModeFragment = this.fragment;
        Activity activity = researchModeFragment.getActivity();
        // When the fragment is detached and has no activity, the status post is skipped but the
        // button updates below still run. They run on whatever thread calls run(), unlike the
        // posted status.
        if (activity != null) {
            activity.runOnUiThread(new ScanProgressUpdater(researchModeFragment, this.statusId, scannedCount, message, foundCount));
        }
        // Each button must already be set on the fragment; otherwise an uninitialized-property
        // exception names it.
        View view = researchModeFragment.buttonStartScan;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonStartScan");
            throw null;
        }
        view.setEnabled(true);
        View view2 = researchModeFragment.buttonStopScan;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonStopScan");
            throw null;
        }
        view2.setEnabled(false);
        View view3 = researchModeFragment.buttonExportResults;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonExportResults");
            throw null;
        }
        // With found 3 and scanned 50, the message reads "Готово! Найдено: 3 из 50" and export is
        // enabled; with found 0, export stays disabled and the toast appears.
        view3.setEnabled(this.found > 0);
        if (this.found == 0) {
            Toast.makeText(researchModeFragment.getContext(), "Ничего не найдено. Попробуйте другой заголовок или диапазон.", Toast.LENGTH_LONG).show();
        }
    }
}
