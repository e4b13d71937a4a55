/*
 * Carries the graph screen's one required navigation argument, an array of PID strings. fromBundle
 * rebuilds it from a Bundle, and hashCode and toString work on the array's elements.
 */
package app.obd3;

import android.os.Bundle;

import java.util.Arrays;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class GraphFragmentArgs implements NavArgs {
    public final String[] selectedPids;

    public GraphFragmentArgs(String[] strArr) {
        this.selectedPids = strArr;
    }

    /**
     * Sets the class loader before reading anything. It then requires the key to be present and
     * its value to be non-null, throwing IllegalArgumentException if either check fails. An empty
     * array passes both checks.
     */
    public static final GraphFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(GraphFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("selectedPids")) {
            throw new IllegalArgumentException("Required argument \"selectedPids\" is missing and does not have an android:defaultValue");
        }
        String[] stringArray = bundle.getStringArray("selectedPids");
        if (stringArray == null) {
            throw new IllegalArgumentException("Argument \"selectedPids\" is marked as non-null but was passed a null value.");
        }
        return new GraphFragmentArgs(stringArray);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GraphFragmentArgs)) {
            return false;
        } else {
            GraphFragmentArgs other = (GraphFragmentArgs) obj;
            return Intrinsics.areEqual(this.selectedPids, other.selectedPids);
        }
    }

    @Override
    public int hashCode() {
        // Hashes element by element, so arrays holding the same strings in the same order give the
        // same hash.
        return Arrays.hashCode(this.selectedPids);
    }

    @Override
    public String toString() {
        return "GraphFragmentArgs(selectedPids=" + Arrays.toString(this.selectedPids) + ")";
    }
}
