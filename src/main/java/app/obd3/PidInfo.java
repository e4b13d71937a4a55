/*
 * Describes one PID: mode, pid, display name, unit and SystemCategory, with getters and
 * field-by-field equals, hashCode and toString. Only name is null-checked. hashCode treats a null
 * pid or unit as 0 but calls methods on mode and category directly, so those two must not be null
 * for hashing.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class PidInfo {
    public final String mode;
    public final String pid;
    public final String name;
    public final String unit;
    public final SystemCategory category;

    public PidInfo(String mode, String pid, String name, String unit, SystemCategory category) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.mode = mode;
        this.pid = pid;
        this.name = name;
        this.unit = unit;
        this.category = category;
    }

    public final SystemCategory getCategory() {
        return this.category;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPid() {
        return this.pid;
    }

    public final String getUnit() {
        return this.unit;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        String str;
        String str2;
        String str3;
        String str4;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PidInfo)) {
            return false;
        }
        PidInfo pidInfo = (PidInfo) obj;
        str = pidInfo.mode;
        // Intrinsics.areEqual handles null: two null modes are equal, and null against non-null is
        // not.
        if (!Intrinsics.areEqual(this.mode, str)) {
            return false;
        }
        str2 = pidInfo.pid;
        if (!Intrinsics.areEqual(this.pid, str2)) {
            return false;
        }
        str3 = pidInfo.name;
        if (!Intrinsics.areEqual(this.name, str3)) {
            return false;
        }
        str4 = pidInfo.unit;
        // category is compared by reference.
        return Intrinsics.areEqual(this.unit, str4) && this.category == pidInfo.category;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each field is folded in with the multiplier 31 in the order mode, pid, name, unit,
        // category. For example, mode 1, null pid, name 2, null unit and category 3 give
        // (((1*31+0)*31+2)*31+0)*31+3 = 925446.
        return this.category.hashCode() + ((this.unit == null ? 0 : this.unit.hashCode()) + (this.name.hashCode() + ((this.pid == null ? 0 : this.pid.hashCode()) + this.mode.hashCode() * 31) * 31) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PidInfo(mode=" + this.mode + ", pid=" + this.pid + ", name=" + this.name + ", unit=" + this.unit + ", category=" + this.category + ")";
    }
}
