/*
 * A value wrapper around the list of variants. Equality, hashing and text all come only from that
 * list.
 */
package app.obd3;

import java.util.List;

public final class PidAnalysisResult {
    public final Object variants;

    public PidAnalysisResult(List list) {
        this.variants = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two results are equal when their variant lists are equal element by element, so
            // separate list instances with the same contents compare equal.
            if (!(obj instanceof PidAnalysisResult) || !this.variants.equals(((PidAnalysisResult) obj).variants)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.variants.hashCode();
    }

    @Override
    public final String toString() {
        return "PidAnalysisResult(variants=" + this.variants + ")";
    }
}
