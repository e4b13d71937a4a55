/*
 * Immutable description of one readable PID: mode, pid, name, unit, category, a source key, a
 * favorite flag and an optional custom formula. The constructor taking an int mask fills in
 * defaults and delegates to the full one, which rejects null for every string and for the
 * category. compositeKey joins mode and sourceKey, and equals and hashCode cover all eight fields.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;


public final class SupportedPid {
    public final String mode;
    public final String pid;
    public final String name;
    public final String unit;
    public final SystemCategory category;
    public final String sourceKey;
    public final boolean favorite;
    public final CustomPidFormula customFormula;

    // Bit 0x20 of the mask defaults sourceKey to pid, bit 0x40 defaults favorite to false
    public SupportedPid(String mode, String pid, String name, String unit, SystemCategory category, String sourceKey, boolean favorite, int mask) {
        // Example: mask 0x60 with pid "0C" yields sourceKey "0C" and favorite false whatever was
        // passed, while mask 0 keeps both arguments. This path always leaves customFormula null.
        this(mode, pid, name, unit, category, (mask & 32) != 0 ? pid : sourceKey, (mask & 64) != 0 ? false : favorite, null);
    }

    public SupportedPid(String mode, String pid, String name, String unit, SystemCategory category, String sourceKey, boolean favorite, CustomPidFormula customFormula) {
        // sourceKey must be non-null here, so a caller without a source key must use the mask
        // constructor with bit 0x20 set.
        Intrinsics.checkNotNullParameter(mode,"mode");Intrinsics.checkNotNullParameter(pid,"pid");Intrinsics.checkNotNullParameter(name,"name");Intrinsics.checkNotNullParameter(unit,"unit");Intrinsics.checkNotNullParameter(category,"category");Intrinsics.checkNotNullParameter(sourceKey,"sourceKey");
        this.mode = mode; this.pid = pid; this.name = name; this.unit = unit; 
        this.category = category; this.sourceKey = sourceKey; this.favorite = favorite; this.customFormula = customFormula;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getPid() {
        return this.pid;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getSourceKey() {
        return this.sourceKey;
    }

    public final String compositeKey() {
        // Uses sourceKey rather than pid, so entries sharing a pid but differing in source key get
        // distinct keys. Mode "01" with sourceKey "0C" gives "01:0C".
        return this.mode + ":" + this.sourceKey;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) return true; if (!(obj instanceof SupportedPid)) return false;
        SupportedPid other = (SupportedPid) obj;
        if (!Intrinsics.areEqual(this.mode, other.mode)) return false;
        if (!Intrinsics.areEqual(this.pid, other.pid)) return false;
        if (!Intrinsics.areEqual(this.name, other.name)) return false;
        if (!Intrinsics.areEqual(this.unit, other.unit)) return false;
        if (this.category != other.category) return false;
        if (!Intrinsics.areEqual(this.sourceKey, other.sourceKey)) return false;
        if (this.favorite != other.favorite) return false;
        // customFormula takes part in equality through its own equals, so otherwise identical
        // entries with different formulas are unequal.
        if (!Intrinsics.areEqual(this.customFormula, other.customFormula)) return false;
        return true;
    }

    @Override 
    public final int hashCode() {
        int result = this.mode.hashCode() * 31;
        result = (this.pid.hashCode() + result) * 31;
        result = (this.name.hashCode() + result) * 31;
        result = (this.unit.hashCode() + result) * 31;
        result = (this.category.hashCode() + result) * 31;
        result = ((this.sourceKey == null ? 0 : this.sourceKey.hashCode()) + result) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes the
        // hash.
        result = (Boolean.hashCode(this.favorite) + result) * 31;
        return result + (this.customFormula == null ? 0 : this.customFormula.hashCode());
    }

    @Override 
    public final String toString() {
        // The favorite field is printed under the label isFavorite.
        return "SupportedPid(mode=" + this.mode + ", pid=" + this.pid + ", name=" + this.name + ", unit=" + this.unit + ", category=" + this.category + ", sourceKey=" + this.sourceKey + ", isFavorite=" + this.favorite + ", customFormula=" + this.customFormula + ")";
    }
}
