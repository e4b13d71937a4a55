/*
 * Single click listener whose behaviour is chosen by the action code, with target and payload cast
 * to different types in each case. Action 0 hands a Bluetooth device entry to a ViewUpdater, and
 * action 1 starts a nearby-device scan from the connect screen. Action 2 validates a typed trouble
 * code and launches its analysis, and any other code hands a ListItem to a ResponseDecoder.
 * Callers must pair each action with matching target and payload objects, or the casts throw
 * ClassCastException when the view is clicked.
 */
package app.obd3;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.garrinia.app.ConnectFragment;
import com.garrinia.app.ErrorOverviewFragment;
import com.garrinia.app.R;

import app.obd.decode.ResponseDecoder;
import app.bluetooth.BluetoothHelper;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object payload;
    public final Object target;

    public ClickHandler(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any action other than 0-2 takes the default branch, so an unexpected action still casts
        // the payload to ListItem.
        switch (this.action) {
            case 0:
                view.performHapticFeedback(1);
                BluetoothDeviceInfo bluetoothDeviceInfo = (BluetoothDeviceInfo) this.payload;
                ((ViewUpdater) this.target).invoke(bluetoothDeviceInfo);
                break;
            case 1:
                // Here target is the fragment's root view and payload is the ConnectFragment;
                // unlike the other branches, this one gives no haptic feedback.
                View fragmentView = (View) this.target;
                TextView statusText = (TextView) fragmentView.findViewById(R.id.textConnectionStatus);
                if (statusText != null) {
                    statusText.setText("\ud83d\udcf1 Bluetooth устройства поблизости:");
                }
                ConnectFragment connectFragment = (ConnectFragment) this.payload;
                BluetoothHelper helper = connectFragment.bluetoothHelper;
                // Throws if the fragment has not yet assigned its helper, before any adapter check
                // is made.
                if (helper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bluetoothHelper");
                    throw null;
                }
                BluetoothAdapter adapter = (BluetoothAdapter) helper.adapter;
                // With no adapter, or with Bluetooth switched off, the fragment is asked to obtain
                // access and no scan starts, although the status heading has already been changed.
                if (adapter == null || !adapter.isEnabled()) {
                    connectFragment.requestBluetoothAccess();
                    return;
                }
                connectFragment.scanDevices(true);
                break;
            case 2:
                view.performHapticFeedback(1);
                ErrorOverviewFragment errorOverviewFragment = (ErrorOverviewFragment) this.payload;
                // Input is trimmed and upper-cased with Locale.ROOT, so the result does not depend
                // on the device language; for example " p0301 " becomes "P0301".
                String codeText = StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) this.target).getText())).toString();
                String lowerCodeText = codeText.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCodeText, "toUpperCase(...)");
                if (lowerCodeText.length() == 0) {
                    Toast.makeText(errorOverviewFragment.getContext(), 2131820769, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!Pattern.compile("^[PCBU][0-9]{4}$").matcher(lowerCodeText).matches()) {
                    Toast.makeText(errorOverviewFragment.getContext(), 2131820729, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Loading state and summary are updated before the coroutine starts; the task
                    // runs in the fragment's lifecycle scope, so it is cancelled when that
                    // lifecycle is destroyed.
                    errorOverviewFragment.setLoading(true);
                    errorOverviewFragment.updateSummary();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(errorOverviewFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ManualCodeAnalysisTask(lowerCodeText, errorOverviewFragment).run(continuation));
                    break;
                }
            default:
                view.performHapticFeedback(1);
                ListItem dtcCode = (ListItem) this.payload;
                ((ResponseDecoder) this.target).invoke(dtcCode);
                break;
        }
    }
}
