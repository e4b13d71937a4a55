/*
 * Immutable value pairing a check type and deep-check flag with the diagnostics data and prompt
 * text, with equality, hashing and string form over all four fields.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;


public final class ImportedHealthCheckReport {
    public final CheckType checkType;
    public final boolean isDeep;
    public final VehicleDiagnostics data;
    public final String prompt;

    /**
     * The constructor's argument order (checkType, data, prompt, isDeep) differs from the order of
     * the fields.
     */
    public ImportedHealthCheckReport(CheckType checkType, VehicleDiagnostics vehicleDiagnostics, String str, boolean z) {
        this.checkType = checkType;
        this.isDeep = z;
        this.data = vehicleDiagnostics;
        this.prompt = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ImportedHealthCheckReport)) {
                return false;
            }
            ImportedHealthCheckReport importedHealthCheckReport = (ImportedHealthCheckReport) obj;
            // checkType is compared by identity, while data and prompt go through null-tolerant
            // areEqual.
            if (this.checkType != importedHealthCheckReport.checkType || this.isDeep != importedHealthCheckReport.isDeep || !Intrinsics.areEqual(this.data, importedHealthCheckReport.data) || !Intrinsics.areEqual(this.prompt, importedHealthCheckReport.prompt)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with 31 in the order checkType, isDeep, data, prompt: ((checkType·31 +
        // isDeep)·31 + data)·31 + prompt. A null data or prompt throws here even though equals
        // accepts nulls.
        return this.prompt.hashCode() + ((this.data.hashCode() + ((Boolean.hashCode(this.isDeep) + (this.checkType.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ImportedHealthCheckReport(checkType=" + this.checkType + ", isDeep=" + this.isDeep + ", data=" + this.data + ", prompt=" + this.prompt + ")";
    }
}
