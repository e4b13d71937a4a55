package app.obd3;

import android.util.Log;

/**
 * Only logs ad lifecycle events and changes no state.
 */
public final class LoggingAdListener extends H1.c_2 {
    @Override
    public final void a() {
        Log.d("AdListener", "Ad closed.");
    }

    @Override
    public final void b(H1.k_2 error) {
        // Logs the error's message field and its numeric code.
        Log.e("AdListener", "Ad failed to load: " + error.c + ", code: " + error.b);
    }

    @Override
    public final void d() {
        Log.d("AdListener", "Ad loaded.");
    }

    @Override
    public final void e() {
        Log.d("AdListener", "Ad opened.");
    }

    @Override
    public final void y() {
        Log.d("AdListener", "Ad clicked.");
    }
}
