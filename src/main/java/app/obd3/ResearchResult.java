/*
 * Immutable value record of one research probe result: a did string, a mode, the raw response text
 * and a data byte count, with value-based equality and a readable toString.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class ResearchResult {
    public final int dataBytes;
    public final String deviceId;
    public final String mode;
    public final String rawResponse;

    public ResearchResult(int dataBytes, String deviceId, String mode, String rawResponse) {
        // Only the did is null-checked here, and "did" is the parameter name the check reports if
        // it fails.
        Intrinsics.checkNotNullParameter(deviceId, "did");
        this.deviceId = deviceId;
        this.mode = mode;
        this.rawResponse = rawResponse;
        this.dataBytes = dataBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ResearchResult) {
            ResearchResult researchResult = (ResearchResult) obj;
            return Intrinsics.areEqual(this.deviceId, researchResult.deviceId)
                && Intrinsics.areEqual(this.mode, researchResult.mode)
                && Intrinsics.areEqual(this.rawResponse, researchResult.rawResponse)
                && this.dataBytes == researchResult.dataBytes;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the same four fields that equals compares, as ((did*31 + mode)*31 +
        // rawResponse)*31 + dataBytes, so equal results always share a hash.
        int partialHash = (this.rawResponse.hashCode() + (this.mode.hashCode() + this.deviceId.hashCode() * 31) * 31) * 31;
        return Integer.hashCode(this.dataBytes) + partialHash;
    }

    @Override
    public final String toString() {
        // Labels deviceId as "did", matching the name used in the null check.
        StringBuilder builder = new StringBuilder("ResearchResult(did=");
        builder.append(this.deviceId);
        builder.append(", mode=");
        builder.append(this.mode);
        builder.append(", rawResponse=");
        builder.append(this.rawResponse);
        builder.append(", dataBytes=");
        return builder.append(this.dataBytes).append(")").toString();
    }
}
