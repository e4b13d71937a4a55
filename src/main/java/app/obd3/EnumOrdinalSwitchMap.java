/*
 * Builds a lookup table sized to the CheckType values that maps ordinal 0 to switch case 1 and
 * ordinal 1 to case 2.
 */
package app.obd3;

public abstract class EnumOrdinalSwitchMap {
    public static final int[] $SwitchMap$app$obd3$AnalysisStatus;

    static {
        int[] ordinals = new int[CheckType.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$obd3$AnalysisStatus = ordinals;
    }
}
