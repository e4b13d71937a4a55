package app.obd3;

import com.google.android.gms.ads.AdView;
import com.garrinia.app.MainActivity;
import com.garrinia.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdsInitializer {
    public final MainActivity activity;

    public AdsInitializer(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the ad request configuration, then loads the banner with the logging listener attached.
     */
    public final void setupAds(final M1.a_2 status) {
        final MainActivity s5 = this.activity;

        List list = Arrays.asList(new String[]{"TEST_DEVICE_ID_PLACEHOLDER"});
        ArrayList list2 = new ArrayList();
        // A new list, cleared and filled from the id list, so the configuration does not hold the
        // fixed-size array-backed list.
        list2.clear();
        if (list != null) {
            list2.addAll(list);
        }
        H1.o_2 requestConfiguration = new H1.o_2(list2);

        O1.L0_2 adsState = O1.L0_2.d();
        // The request configuration is replaced under the shared state's lock, because other
        // threads may read it.
        synchronized (adsState.e) {
            adsState.g = requestConfiguration;
        }

        // Requires the activity's layout to contain R.id.adView; otherwise the cast result is null
        // and the load call throws.
        AdView adView = (AdView) s5.findViewById(R.id.adView);
        H1.f_2 requestBuilder = new H1.f_2(2);
        H1.g_2 adRequest = new H1.g_2(requestBuilder);
        adView.a(adRequest);
        adView.setAdListener(new LoggingAdListener());
    }
}
