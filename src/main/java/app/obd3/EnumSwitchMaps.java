/*
 * Maps enum ordinals to the case numbers used by switch statements. The stored table, indexed by
 * ConnectionState ordinal, turns DISCONNECTED, CONNECTING, CONNECTED and ERROR into 1 to 4. An
 * ordinal that has no entry would read as 0.
 */
package app.obd3;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$obd3$ConnectionState;

    static {
        int[] connectionStates = new int[ConnectionState.values().length];
        // The index is the constant's ordinal, and the value is the switch case number: ordinal 0
        // gives case 1.
        try {
            connectionStates[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            connectionStates[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            connectionStates[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            connectionStates[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$obd3$ConnectionState = connectionStates;
        int[] connectionStages = new int[ErrorSeverity.values().length];
        try {
            connectionStages[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            connectionStages[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            connectionStages[0] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
