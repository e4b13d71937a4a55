/*
 * Serializable value holding a filtered flag and a severity string, with equality, hash and text
 * form built from both. Its only constructor takes a presence bitmask and throws a missing-field
 * exception unless both properties were present.
 */
package contentfilter;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class ContentFilterResult {
    public static final ContentFilterResultCompanion Companion;
    public final boolean filtered;

    public final String severity;

    static {
        ContentFilterResultCompanion companion = new ContentFilterResultCompanion();
        Companion = companion;
    }

    public ContentFilterResult(int seen, String severity, boolean filtered) {
        // Both properties must have been present in the serialized input
        if((seen & 3) != 3) {
            // Example: seen = 1 means only one property was read; since 1 & 3 = 1, construction
            // fails here.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ContentFilterResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.filtered = filtered;
        this.severity = severity;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ContentFilterResult)) {
            return false;
        }
        if(this.filtered != ((ContentFilterResult)other).filtered) {
            return false;
        }
        if(!Intrinsics.areEqual(this.severity, ((ContentFilterResult)other).severity)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is severity.hashCode() + 31 * Boolean.hashCode(filtered), using the same two
        // fields as equals, so equal objects hash alike.
        return this.severity.hashCode() + (Boolean.hashCode(this.filtered) * 0x1F);
    }

    @Override
    public final String toString() {
        return "ContentFilterResult(filtered=" + this.filtered + ", severity=" + this.severity + ")";
    }
}
