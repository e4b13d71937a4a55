package app.obd3;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrinia.app.ConnectFragment;
import com.garrinia.app.MainActivity;

import java.util.ArrayList;

/**
 * Single callback class whose fields change meaning with mode: 1 shows connection state, 0 shows
 * the selected device, others handle lifecycle registration.
 */
public final class ViewUpdater implements f4.l_2 {
    public final int mode;
    public final Object context;
    public final Object view;
    public final Object textView;
    @Override
    public final Object f(Object arg) {
        R3.u_2 result = R3.u_2.a;
        Object viewObject = this.view;
        Object textViewObject = this.textView;
        Object contextObject = this.context;
        switch (this.mode) {
            case 1:
                ConnectionState state = (ConnectionState) arg;
                int initialState = MainActivity.INITIAL_STATE;

                // first: tint color resource, second: status text resource
                R3.f_2 statusPair;
                // A null state maps to -1 and so reaches the default branch, which throws.
                switch (state == null ? -1 : WhenMappings.$EnumSwitchMapping$0[state.ordinal()]) {
                    case 1:
                        statusPair = new R3.f_2(2131035097, 2131821057);
                        break;
                    case 2:
                        statusPair = new R3.f_2(2131035096, 2131821056);
                        break;
                    case 3:
                        statusPair = new R3.f_2(2131035095, 2131821055);
                        break;
                    case 4:
                        statusPair = new R3.f_2(2131035099, 2131821058);
                        break;
                    default:
                        throw new H0.c_2(0, 0);
                }
                int colorRes = ((Number) statusPair.i).intValue();
                int textRes = ((Number) statusPair.j).intValue();

                MainActivity activity = (MainActivity) contextObject;
                String statusText = activity.getString(textRes);
                g4.Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                
                // The tint is resolved against the activity, so the colour follows its current
                // theme.
                ColorStateList tintList = F.e_2.b(activity, colorRes);
                ((View) viewObject).setBackgroundTintList(tintList);
                ((TextView) textViewObject).setText(statusText);
                
                // Button visibility is refreshed after every state change so actions match the
                // connection state.
                activity.updateButtonVisibility();
                return result;
            case 0:
                BluetoothDeviceInfo deviceInfo = (BluetoothDeviceInfo) arg;
                g4.Intrinsics.checkNotNullParameter(deviceInfo, "device");
                
                ((ConnectFragment) contextObject).deviceName = deviceInfo.address;
                Object[] formatArgs = new Object[] { deviceInfo.name };
                String text = ((ConnectFragment) contextObject).formatString(formatArgs, 2131820642);
                ((TextView) textViewObject).setText(text);
                
                Button btn = (Button) viewObject;
                btn.setVisibility(View.VISIBLE);
                // The tag carries the device name so a button click can read it without this
                // callback.
                btn.setTag(deviceInfo.name);
                return result;
            default:
                androidx.lifecycle.v_2 owner = (androidx.lifecycle.v_2) arg;
                p0.h_2 helper = (p0.h_2) contextObject;
                ArrayList pairs = helper.g;
                g0.u_2 holder = (g0.u_2) textViewObject;
                
                boolean containsPair = false;
                // A non-empty list is scanned for an entry whose first element equals holder.G_3.
                if (pairs == null || !pairs.isEmpty()) {
                    for (Object pairObj : pairs) {
                        R3.f_2 pair = (R3.f_2) pairObj;
                        if (g4.Intrinsics.areEqual(pair.i, holder.G_3)) {
                            containsPair = true;
                            break;
                        }
                    }
                }
                
                // Registers the observer only when an owner exists and the holder is not already
                // listed.
                if (owner != null && !containsPair) {
                    g0.U_2 manager = holder.m();
                    manager.d();
                    androidx.lifecycle.x_2 lifecycle = manager.l;
                    // Adds the observer only once the lifecycle has reached at least CREATED.
                    if (lifecycle.d.compareTo(androidx.lifecycle.o_2.CREATED) >= 0) {
                        lifecycle.a((androidx.lifecycle.u_2) helper.i_2.f((n0.j) viewObject));
                    }
                }
                return result;
        }
    }
    public ViewUpdater(MainActivity mainActivity, View view, TextView textView) {
        this.mode = 1;
        this.context = mainActivity;
        this.view = view;
        this.textView = textView;
    }
    /**
     * The argument order differs from the field order: text view comes second and view third.
     */
    public ViewUpdater(Object contextObject, Object textViewObject, Object viewObject, int mode) {
        this.mode = mode;
        this.context = contextObject;
        this.textView = textViewObject;
        this.view = viewObject;
    }
}
