/*
 * Updates views when a value is passed to invoke. In mode 1 it turns a ConnectionState into a
 * background tint and status text for MainActivity, and in mode 0 it shows a chosen
 * BluetoothDeviceInfo in ConnectFragment. The constructor fixes the mode and the three target
 * objects, and invoke casts them to the types its mode needs, so objects of other types fail with
 * ClassCastException at call time. Every mode returns Unit.
 */
package app.obd3;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrinia.app.ConnectFragment;
import com.garrinia.app.MainActivity;

import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single callback class whose fields change meaning with mode: 1 shows connection state, 0 shows
 * the selected device, others do nothing.
 */
public final class ViewUpdater implements Function1 {
    public final int mode;
    public final Object context;
    public final Object view;
    public final Object textView;
    @Override
    public final Object invoke(Object arg) {
        Unit result = Unit.INSTANCE;
        Object viewObject = this.view;
        Object textViewObject = this.textView;
        Object contextObject = this.context;
        switch (this.mode) {
            case 1:
                ConnectionState state = (ConnectionState) arg;

                // first: tint color resource, second: status text resource
                Pair statusPair;
                // EnumSwitchMaps turns the enum into 1 to 4. A null state maps to -1, which, like
                // any unmapped value, throws NoWhenBranchMatchedException.
                switch (state == null ? -1 : EnumSwitchMaps.$SwitchMap$app$obd3$ConnectionState[state.ordinal()]) {
                    case 1:
                        statusPair = new Pair(2131035097, 2131821057);
                        break;
                    case 2:
                        statusPair = new Pair(2131035096, 2131821056);
                        break;
                    case 3:
                        statusPair = new Pair(2131035095, 2131821055);
                        break;
                    case 4:
                        statusPair = new Pair(2131035099, 2131821058);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                int colorRes = ((Number) statusPair.getFirst()).intValue();
                int textRes = ((Number) statusPair.getSecond()).intValue();

                MainActivity activity = (MainActivity) contextObject;
                String statusText = activity.getString(textRes);
                Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                
                // The tint goes on view and the text on textView. updateButtonVisibility is called
                // on every invoke in this mode, even when the state repeats.
                ColorStateList tintList = ContextCompat.getColorStateList(activity, colorRes);
                ((View) viewObject).setBackgroundTintList(tintList);
                ((TextView) textViewObject).setText(statusText);
                
                activity.updateButtonVisibility();
                return result;
            case 0:
                BluetoothDeviceInfo deviceInfo = (BluetoothDeviceInfo) arg;
                // A null device throws here, before any field or view changes.
                Intrinsics.checkNotNullParameter(deviceInfo, "device");
                
                ((ConnectFragment) contextObject).deviceName = deviceInfo.address;
                Object[] formatArgs = new Object[] { deviceInfo.name };
                String text = ((ConnectFragment) contextObject).getString(2131820642, formatArgs);
                ((TextView) textViewObject).setText(text);
                
                Button btn = (Button) viewObject;
                // Nothing here hides the button again, so it stays visible after later calls.
                btn.setVisibility(View.VISIBLE);
                btn.setTag(deviceInfo.name);
                return result;
            default:
                // FragmentNavigator's view-lifecycle observer (attachObservers) was merged in here;
                // the served navigation-fragment library registers it itself.
                return result;
        }
    }
    /**
     * This constructor always sets mode 1. view is the view to tint, and textView is the status
     * label.
     */
    public ViewUpdater(MainActivity mainActivity, View view, TextView textView) {
        this.mode = 1;
        this.context = mainActivity;
        this.view = view;
        this.textView = textView;
    }
    /**
     * This constructor takes textView before view, the reverse of the other constructor, so
     * swapping them breaks the casts in invoke.
     */
    public ViewUpdater(Object contextObject, Object textViewObject, Object viewObject, int mode) {
        this.mode = mode;
        this.context = contextObject;
        this.textView = textViewObject;
        this.view = viewObject;
    }
}
