// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (not served by any registry): a plain
// local stand-in with no network; initialize reads the app's ads application id from the manifest, as the SDK does,
// and reports completion to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta == null || meta.getString("com.google.android.gms.ads.APPLICATION_ID") == null) {
                throw new IllegalStateException("Missing com.google.android.gms.ads.APPLICATION_ID meta-data in the manifest");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        InitializationStatus status = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /**
     * Only stores it; the SDK also applies it to later ad requests.
     */
    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
