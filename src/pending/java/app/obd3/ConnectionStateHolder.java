package app.obd3;

/**
 * Process-wide connection state and device name. Each "View" field is the same object as its
 * mutable partner.
 */
public final class ConnectionStateHolder {
    public static final androidx.lifecycle.E_2 connectionState;
    public static final androidx.lifecycle.E_2 connectionStateView;
    public static final androidx.lifecycle.E_2 deviceName;
    public static final androidx.lifecycle.E_2 deviceNameView;

    static {
        androidx.lifecycle.E_2 stateData = new androidx.lifecycle.E_2(ConnectionState.DISCONNECTED);
        connectionState = stateData;
        connectionStateView = stateData;
        androidx.lifecycle.E_2 nameData = new androidx.lifecycle.E_2("");
        deviceName = nameData;
        deviceNameView = nameData;
    }

    /**
     * Sets both values, state first. An observer of the state may read the old name.
     */
    public static void update(ConnectionState state, String str) {
        g4.h_2.e(str, "deviceName");
        connectionState.f(state);
        deviceName.f(str);
    }

    public static void reset() {
        // Resets to ERROR, not DISCONNECTED, with an empty name.
        update(ConnectionState.ERROR, "");
    }
}
