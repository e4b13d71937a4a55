/*
 * Routes a click from the health check screen to one of several HealthCheckFragment actions,
 * picked by an integer mode fixed at construction. Each branch first asks the clicked view for
 * haptic feedback. It then launches the fragment's permissionLauncher, starts an engine or
 * transmission check, saves the report on a coroutine, or retries the AI analysis. The listener
 * keeps no state beyond the fragment and the mode, so one instance per button is enough.
 */
package app.obd3;

import android.view.View;
import android.widget.Toast;

import com.garrinia.app.HealthCheckFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;


/** Click handler for the health check screen's buttons; mode selects the action. */
public final class HealthCheckClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never changed. Values 0 to 6 each have a branch, and any
     * other value falls to default, which acts the same as 6.
     */
    public final int mode;
    public final HealthCheckFragment fragment;

    public HealthCheckClickListener(HealthCheckFragment healthCheckFragment, int i) {
        this.mode = i;
        this.fragment = healthCheckFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HealthCheckFragment healthCheckFragment = this.fragment;
                view.performHapticFeedback(1);
                // The two MIME type strings are the launcher's input array; this branch only hands
                // them over and returns.
                healthCheckFragment.permissionLauncher.launch(new String[]{"text/plain", "application/json"});
                return;
            case 1:
                HealthCheckFragment healthCheckFragment2 = this.fragment;
                view.performHapticFeedback(1);
                CheckType checkType = CheckType.ENGINE;
                // Modes 1 to 4 pair a check type with a flag: odd modes pass false and even modes
                // pass true, ENGINE for 1 and 2, TRANSMISSION for 3 and 4.
                healthCheckFragment2.startHealthCheck(checkType, false);
                return;
            case 2:
                HealthCheckFragment healthCheckFragment3 = this.fragment;
                view.performHapticFeedback(1);
                CheckType checkType2 = CheckType.ENGINE;
                healthCheckFragment3.startHealthCheck(checkType2, true);
                return;
            case 3:
                HealthCheckFragment healthCheckFragment4 = this.fragment;
                view.performHapticFeedback(1);
                CheckType checkType3 = CheckType.TRANSMISSION;
                healthCheckFragment4.startHealthCheck(checkType3, false);
                return;
            case 4:
                HealthCheckFragment healthCheckFragment5 = this.fragment;
                view.performHapticFeedback(1);
                CheckType checkType4 = CheckType.TRANSMISSION;
                healthCheckFragment5.startHealthCheck(checkType4, true);
                return;
            case 5:
                HealthCheckFragment healthCheckFragment6 = this.fragment;
                view.performHapticFeedback(1);
                // An empty reportText only shows a short toast and starts no job, so nothing is
                // saved until a report exists.
                if (healthCheckFragment6.reportText.length() == 0) {
                    Toast.makeText(healthCheckFragment6.getContext(), "No report to save", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The save runs as a coroutine in the fragment's lifecycle scope, so it is
                    // cancelled if that lifecycle is destroyed; onClick returns at once without
                    // waiting for it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(healthCheckFragment6), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveHealthReportJob(healthCheckFragment6, null));
                    return;
                }
            case 6:
                HealthCheckFragment healthCheckFragment7 = this.fragment;
                view.performHapticFeedback(1);
                healthCheckFragment7.retryAiAnalysis();
                return;
            default:
                HealthCheckFragment healthCheckFragment8 = this.fragment;
                view.performHapticFeedback(1);
                healthCheckFragment8.retryAiAnalysis();
                return;
        }
    }
}
