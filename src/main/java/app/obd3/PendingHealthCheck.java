/*
 * Carries a health check's type, diagnostics data, prompt and deep flag as one value. Its equals,
 * hashCode and toString all use those four fields.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class PendingHealthCheck {
    public final CheckType checkType;
    public final VehicleDiagnostics data;
    public final boolean isDeep;
    public final String prompt;

    public PendingHealthCheck(CheckType checkType, VehicleDiagnostics data, String prompt, boolean isDeep) {
        this.checkType = checkType;
        this.isDeep = isDeep;
        this.data = data;
        this.prompt = prompt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingHealthCheck)) return false;
        PendingHealthCheck that = (PendingHealthCheck) other;
        // checkType is compared by reference. data and prompt go through areEqual, which accepts
        // nulls on both sides.
        if (this.checkType != that.checkType) return false;
        if (this.isDeep != that.isDeep) return false;
        if (!Intrinsics.areEqual(this.data, that.data)) return false;
        if (!Intrinsics.areEqual(this.prompt, that.prompt)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences checkType, data and prompt, so a null in any of them throws here, even
        // though equals tolerates null data and prompt.
        int result = checkType.hashCode();
        result = 31 * result + Boolean.hashCode(isDeep);
        result = 31 * result + data.hashCode();
        result = 31 * result + prompt.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "PendingHealthCheck(checkType=" + checkType + ", isDeep=" + isDeep + ", data=" + data + ", prompt=" + prompt + ")";
    }
}
