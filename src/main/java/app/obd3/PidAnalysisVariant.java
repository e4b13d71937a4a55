/*
 * Immutable value that groups a named PidEncoding with the offset, scale and unit used, a result
 * text and an integer confidence. Equality, hashing and the string form all cover every field in
 * declaration order.
 */
package app.obd3;


import kotlin.jvm.internal.Intrinsics;

public final class PidAnalysisVariant {
    public final String name;
    public final PidEncoding formulaType;
    public final double offset;
    public final double scale;
    public final String unit;
    public final String result;
    public final int confidence;

    public PidAnalysisVariant(String name, PidEncoding formulaType, double offset, double scale, String unit, String result, int confidence) {
        // Only formulaType is null-checked; the String fields are accepted as given.
        Intrinsics.checkNotNullParameter(formulaType, "formulaType");
        this.name = name;
        this.formulaType = formulaType;
        this.offset = offset;
        this.scale = scale;
        this.unit = unit;
        this.result = result;
        this.confidence = confidence;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PidAnalysisVariant)) {
            return false;
        }
        PidAnalysisVariant pidAnalysisVariant = (PidAnalysisVariant) other;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches Double.hashCode below.
        if (!Intrinsics.areEqual(this.name, pidAnalysisVariant.name) || this.formulaType != pidAnalysisVariant.formulaType || Double.compare(this.offset, pidAnalysisVariant.offset) != 0 || Double.compare(this.scale, pidAnalysisVariant.scale) != 0 || !Intrinsics.areEqual(this.unit, pidAnalysisVariant.unit) || !Intrinsics.areEqual(this.result, pidAnalysisVariant.result) || this.confidence != pidAnalysisVariant.confidence) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields from name to confidence with multiplier 31. It calls hashCode on name,
        // unit and result directly, so it throws NullPointerException if any of them is null.
        return Integer.hashCode(this.confidence) + (this.result.hashCode() + (this.unit.hashCode() + (Double.hashCode(this.scale) + (Double.hashCode(this.offset) + (this.formulaType.hashCode() + (this.name.hashCode() * 31)) * 31) * 31) * 31) * 31) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PidAnalysisVariant(name=");
        sb.append(this.name);
        sb.append(", formulaType=");
        sb.append(this.formulaType);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", confidence=");
        return sb.append(this.confidence).append(")").toString();
    }
}
