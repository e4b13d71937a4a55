/*
 * Holds six strings that describe a scan preset and compares presets by value. Equality, hashing
 * and the text form all use the six fields in constructor order: label, mode, from, to,
 * defaultHeader, protocol. Nothing is checked on construction, and all fields are final, so a
 * preset keeps its values once built.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class ScanPreset {
    public final String label;
    public final String mode;
    public final String from;
    public final String to;
    public final String defaultHeader;
    public final String protocol;

    public ScanPreset(String str, String str2, String str3, String str4, String str5, String str6) {
        this.label = str;
        this.mode = str2;
        this.from = str3;
        this.to = str4;
        this.defaultHeader = str5;
        this.protocol = str6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanPreset)) {
            return false;
        }
        ScanPreset scanPreset = (ScanPreset) obj;
        // Null-safe, field-by-field comparison through Intrinsics.areEqual; two presets are equal
        // only when all six strings match.
        return Intrinsics.areEqual(this.label, scanPreset.label) && Intrinsics.areEqual(this.mode, scanPreset.mode) && Intrinsics.areEqual(this.from, scanPreset.from) && Intrinsics.areEqual(this.to, scanPreset.to) && Intrinsics.areEqual(this.defaultHeader, scanPreset.defaultHeader) && Intrinsics.areEqual(this.protocol, scanPreset.protocol);
    }

    @Override
    public final int hashCode() {
        // Needs every field to be non-null, since each field's hashCode is called directly. The
        // six hashes are folded with multiplier 31 in field order, wrapping on int overflow, so
        // presets that are equal under equals share a hash.
        return this.protocol.hashCode() + (this.defaultHeader.hashCode() + (this.to.hashCode() + (this.from.hashCode() + (this.mode.hashCode() + this.label.hashCode() * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Produces, for example, ScanPreset(label=A, mode=B, from=C, to=D, defaultHeader=E,
        // protocol=F); a null field prints as "null".
        StringBuilder sb = new StringBuilder("ScanPreset(label=");
        sb.append(this.label);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", from=");
        sb.append(this.from);
        sb.append(", to=");
        sb.append(this.to);
        sb.append(", defaultHeader=");
        sb.append(this.defaultHeader);
        sb.append(", protocol=");
        return sb.append(this.protocol).append(")").toString();
    }
}
