/*
 * Keeps process-wide LiveData for the connection state and the device name, starting at
 * DISCONNECTED and an empty name. update posts both values in turn and reset posts ERROR with an
 * empty name.
 */
package app.obd3;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateHolder {
    public static final MutableLiveData<ConnectionState> connectionState;
    /**
     * The same object as connectionState, under a raw type; the same holds for deviceNameView and
     * deviceName.
     */
    public static final MutableLiveData connectionStateView;
    public static final MutableLiveData<String> deviceName;
    public static final MutableLiveData deviceNameView;

    static {
        MutableLiveData stateData = new MutableLiveData(ConnectionState.DISCONNECTED);
        connectionState = stateData;
        connectionStateView = stateData;
        MutableLiveData nameData = new MutableLiveData("");
        deviceName = nameData;
        deviceNameView = nameData;
    }

    public static void update(ConnectionState state, String str) {
        Intrinsics.checkNotNullParameter(str, "deviceName");
        // postValue delivers on the main thread later. If several posts land before then,
        // observers get only the last one.
        connectionState.postValue(state);
        deviceName.postValue(str);
    }

    public static void reset() {
        update(ConnectionState.ERROR, "");
    }
}
