/*
 * Represents a failed activation as a non-null message with value semantics: equality, hash and
 * text form all depend on the message alone.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends ActivationResult {
    public final String message;

    public ErrorResult(String message) {
        super();
        // This check throws on a null message, so hashCode can call message.hashCode() safely.
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((ErrorResult) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ")";
    }
}
