/*
 * Runnable carrying one snapshot of scan progress (total, checked count, status text and found
 * count) and writing it into a ResearchModeFragment's progress bar and text views when run. Values
 * are fixed at construction, so each new snapshot needs a new instance.
 */
package app.obd3;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrinia.app.ResearchModeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScanProgressUpdater implements Runnable {
    public final int total;

    public final ResearchModeFragment fragment;

    public final int foundCount;

    public final int progress;

    public final String status;

    public ScanProgressUpdater(ResearchModeFragment researchModeFragment, int total, int progress, String status, int foundCount) {
        this.fragment = researchModeFragment;
        this.total = total;
        this.progress = progress;
        this.status = status;
        this.foundCount = foundCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each view field is checked just before use and throws
        // UninitializedPropertyAccessException if it is unset; views already updated earlier in
        // this method keep their new values.
        ResearchModeFragment rm = this.fragment;
        ProgressBar progressBar = rm.progressScan;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBarScan");
            throw null;
        }
        // Max is set before progress because ProgressBar clamps progress to its current max; with
        // total 200, progress 50 and foundCount 3, the bar is a quarter full and the texts read
        // "Найдено: 3" and "Проверено: 50 / 200".
        progressBar.setMax(this.total);
        ProgressBar progressBar2 = rm.progressScan;
        if (progressBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBarScan");
            throw null;
        }
        progressBar2.setProgress(this.progress);
        TextView textView = rm.textStatus;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textProgressStatus");
            throw null;
        }
        textView.setText(this.status);
        TextView textView2 = rm.textProgress;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textFoundCount");
            throw null;
        }
        textView2.setText("Найдено: " + this.foundCount);
        TextView textView3 = rm.textSummary;
        if (textView3 != null) {
            textView3.setText("Проверено: " + this.progress + " / " + this.total);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textTestedCount");
        throw null;
    }
}
