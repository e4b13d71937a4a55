/*
 * Handles the callback fired when the Mobile Ads SDK finishes initializing. It registers a request
 * configuration that lists test device IDs, then loads a default ad request into the activity's
 * banner view and attaches a logging listener. The configuration is set before the load so that
 * the request which follows uses it.
 */
package app.obd3;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdsInitializer implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public AdsInitializer(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(final InitializationStatus status) {
        final MainActivity s5 = this.activity;

        List list = Arrays.asList(new String[]{"TEST_DEVICE_ID_PLACEHOLDER"});
        ArrayList list2 = new ArrayList();
        list2.clear();
        if (list != null) {
            list2.addAll(list);
        }
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(list2).build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        // findViewById returns null if the activity's current layout has no view with this ID, and
        // the cast fails if that view is not an AdView.
        AdView adView = (AdView) s5.findViewById(R.id.adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new LoggingAdListener());
    }
}
