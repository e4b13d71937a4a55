package app.obd3;

/**
 * Maps VehicleMake ordinals to the case numbers of a switch statement. Ordinals without an entry
 * stay 0, which means no case matches.
 */
public abstract class EnumOrdinalMap {
    public static final int[] $SwitchMap$obd$VehicleMake;

    static {
        // The array is sized to the current enum, so the fixed indices below have to be kept in
        // step if VehicleMake constants are reordered or removed.
        int[] iArr = new int[VehicleMake.values().length];
        try {
            iArr[21] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[16] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[17] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[13] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[14] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[15] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[18] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[19] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[20] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[22] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[23] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[24] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$obd$VehicleMake = iArr;
    }
}
