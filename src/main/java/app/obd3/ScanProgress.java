/*
 * Immutable report of a scan's phase, current count and message, with value equality over those
 * three fields. No total is stored, yet toString always shows total=100. The message is checked
 * non-null when an instance is built; the phase is not checked.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class ScanProgress {

    public final ScanPhase phase;

    public final int current;

    public final String message;

    public ScanProgress(ScanPhase scanPhase, int i, String str) {
        // A null message throws NullPointerException here, so every built instance has a non-null
        // message.
        Intrinsics.checkNotNullParameter(str, "message");
        this.phase = scanPhase;
        this.current = i;
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanProgress)) {
            return false;
        }
        ScanProgress scanProgress = (ScanProgress) obj;
        // Phases compare by identity, as each enum constant is a single instance.
        return this.phase == scanProgress.phase && this.current == scanProgress.current && Intrinsics.areEqual(this.message, scanProgress.message);
    }

    @Override
    public final int hashCode() {
        // The total is always 100 and is hashed as a constant.
        return this.message.hashCode() + ((Integer.hashCode(100) + ((Integer.hashCode(this.current) + (this.phase.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // E.g. phase COMPLETE, current 100 and message "Done" print ScanProgress(phase=COMPLETE,
        // current=100, total=100, message=Done).
        StringBuilder sb = new StringBuilder("ScanProgress(phase=");
        sb.append(this.phase);
        sb.append(", current=");
        sb.append(this.current);
        sb.append(", total=100, message=");
        return sb.append(this.message).append(")").toString();
    }
}
