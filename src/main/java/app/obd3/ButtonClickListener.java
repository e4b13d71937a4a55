/*
 * Handles clicks for two buttons, chosen by variant. Variant 0 toggles
 * MainActivity.settingsLoaded, turns view1 upside down and tints the image button, or undoes both.
 * Any other variant starts DetectManufacturerJob in the settings fragment's lifecycle scope when
 * the connection is CONNECTED, and otherwise shows a toast. obj, view1 and view2 are cast per
 * variant, so the caller must pass the matching types.
 */
package app.obd3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garrinia.app.MainActivity;
import com.garrinia.app.R;
import com.garrinia.app.SettingsFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Variant 0 needs obj to be a MainActivity and view2 an ImageButton. Every other variant needs
     * a SettingsFragment, view1 a Button and view2 a TextView.
     */
    public final int variant;
    public final Object obj;
    public final View view1;
    public final View view2;

    public ButtonClickListener(Object obj, View view, View view2, int i) {
        this.variant = i;
        this.obj = obj;
        this.view1 = view;
        this.view2 = view2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.obj;
                mainActivity.settingsLoaded = !mainActivity.settingsLoaded;
                View mirroredView = this.view1;
                ImageButton imageButton = (ImageButton) this.view2;
                if (mainActivity.settingsLoaded) {
                    // A scale of -1 on both axes draws view1 rotated by 180 degrees. Scale 1 below
                    // restores it.
                    mirroredView.setScaleX(-1.0f);
                    mirroredView.setScaleY(-1.0f);
                    imageButton.setColorFilter(-16711936);
                } else {
                    mirroredView.setScaleX(1.0f);
                    mirroredView.setScaleY(1.0f);
                    imageButton.clearColorFilter();
                }
                break;
            default:
                view.performHapticFeedback(1);
                // connectionStateView is the same LiveData as connectionState. getValue() returns
                // the last value that was set, so an update still pending through postValue is not
                // seen yet.
                Object connectionState = ConnectionStateHolder.connectionStateView.getValue();
                SettingsFragment settingsFragment = (SettingsFragment) this.obj;
                if (connectionState == ConnectionState.CONNECTED) {
                    Button button = (Button) this.view1;
                    // The button is disabled and relabeled before the launch, so repeated taps
                    // during the scan do nothing. The same button and the TextView are handed to
                    // the job.
                    button.setEnabled(false);
                    button.setText(settingsFragment.getString(R.string.starting_scan));
                    // A job started in the fragment's lifecycleScope is cancelled when the
                    // fragment's lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new DetectManufacturerJob(settingsFragment, (TextView) this.view2, button).invoke(cont));
                } else {
                    Toast.makeText(settingsFragment.getContext(), R.string.need_connection, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
