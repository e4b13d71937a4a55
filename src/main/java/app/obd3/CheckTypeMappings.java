package app.obd3;

/** The when-mapping over CheckType that SaveHealthReportJob switches on: ordinal to branch label, starting at 1. */
public final class CheckTypeMappings {
    public static final int[] $EnumSwitchMapping$0 = {1, 2};
}
