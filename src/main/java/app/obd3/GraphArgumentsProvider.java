/*
 * Supplies a GraphFragment's argument Bundle on demand as a Function0. It returns the fragment's
 * current arguments, or throws IllegalStateException naming the fragment when none were set.
 */
package app.obd3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garrinia.app.GraphFragment;

import kotlin.jvm.functions.Function0;

public final class GraphArgumentsProvider implements Function0<Bundle> {

    public final GraphFragment fragment;

    public GraphArgumentsProvider(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = ((Fragment) this.fragment).getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
