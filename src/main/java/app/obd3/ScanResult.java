/*
 * Immutable value holding an address, a protocol and a dtcs list, with equality, hashing and text
 * output over all three fields.
 */
package app.obd3;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class ScanResult {
    public final String address;
    public final String protocol;
    public final List dtcs;

    /**
     * Only address is checked for null. protocol and dtcs may be null, and the list reference is
     * stored as given, so later changes by the caller show through.
     */
    public ScanResult(String address, String protocol, List dtcs) {
        Intrinsics.checkNotNullParameter(address, "address");
        this.address = address;
        this.protocol = protocol;
        this.dtcs = dtcs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScanResult)) return false;
        ScanResult result = (ScanResult)other;
        if (!Intrinsics.areEqual(this.address, result.address)) return false;
        if (!Intrinsics.areEqual(this.protocol, result.protocol)) return false;
        if (!Intrinsics.areEqual(this.dtcs, result.dtcs)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.address.hashCode() * 31;
        // Each field is folded in with multiplier 31, and a null protocol counts as 0. This
        // matches equals, which treats two null protocols as equal.
        result = ((this.protocol == null ? 0 : this.protocol.hashCode()) + result) * 31;
        // dtcs may be null, since the constructor accepts it.
        return (this.dtcs == null ? 0 : this.dtcs.hashCode()) + result;
    }

    @Override
    public final String toString() {
        return "ScanResult(address=" + this.address + ", protocol=" + this.protocol + ", dtcs=" + this.dtcs + ")";
    }
}
