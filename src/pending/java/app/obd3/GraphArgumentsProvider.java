package app.obd3;

import android.os.Bundle;

import com.garrinia.app.GraphFragment;

/**
 * Lazy supplier of the fragment's argument Bundle.
 */
public final class GraphArgumentsProvider implements f4.a_2 {

    public final GraphFragment fragment;

    public GraphArgumentsProvider(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object a() {
        Bundle arguments = ((g0.u_2) this.fragment).n;
        if (arguments != null) {
            return arguments;
        }
        // Fails at once when the fragment was created without arguments, rather than returning
        // null.
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
