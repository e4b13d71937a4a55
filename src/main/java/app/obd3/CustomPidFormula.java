/*
 * Holds a formula description: a PidEncoding, a parameter map, a text and a confidence number.
 * equals, hashCode and toString compare, hash and print them field by field. Only formulaType is
 * null-checked at construction.
 */
package app.obd3;


import java.util.Map;

public final class CustomPidFormula {
    public final PidEncoding formulaType;
    public final Object parameters;
    public final String description;
    public final int confidence;

    public CustomPidFormula(PidEncoding pidEncoding, Map map, String str, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pidEncoding, "formulaType");
        this.formulaType = pidEncoding;
        // parameters and description are not null-checked, but equals and hashCode call methods on
        // them, so a null map or description makes those calls throw NullPointerException.
        this.parameters = map;
        this.description = str;
        this.confidence = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CustomPidFormula) {
                CustomPidFormula customPidFormula = (CustomPidFormula) obj;
                // formulaType is compared by reference with ==, which matches value equality for
                // enum constants.
                if (this.formulaType == customPidFormula.formulaType && this.parameters.equals(customPidFormula.parameters) && this.description.equals(customPidFormula.description) && this.confidence == customPidFormula.confidence) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Fields are combined in declaration order with the multiplier 31. For example, field
        // hashes 1, 2 and 3 and confidence 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return Integer.hashCode(this.confidence) + (this.description.hashCode() + (this.parameters.hashCode() + (this.formulaType.hashCode() * 31)) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("CustomPidFormula(formulaType=");
        sb.append(this.formulaType);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", confidence=");
        return sb.append(this.confidence).append(")").toString();
    }
}
