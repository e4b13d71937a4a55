/*
 * Logs each ad lifecycle event under the tag "AdListener" and does nothing else. A failed load is
 * logged at error level with its message and numeric code; the other events are logged at debug
 * level.
 */
package app.obd3;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class LoggingAdListener extends AdListener {
    @Override
    public final void onAdClosed() {
        Log.d("AdListener", "Ad closed.");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.e("AdListener", "Ad failed to load: " + error.getMessage() + ", code: " + error.getCode());
    }

    @Override
    public final void onAdLoaded() {
        Log.d("AdListener", "Ad loaded.");
    }

    @Override
    public final void onAdOpened() {
        Log.d("AdListener", "Ad opened.");
    }

    @Override
    public final void onAdClicked() {
        Log.d("AdListener", "Ad clicked.");
    }
}
