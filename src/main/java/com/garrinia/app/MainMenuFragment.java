/*
 * Shows the main menu. Each card found gets a MenuNavigationListener built from this fragment and
 * its own integer code from 0 to 10, which is the only other input that listener receives.
 */
package com.garrinia.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;

import app.obd3.MenuNavigationListener;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuFragment extends Fragment {
    /**
     * The layout is inflated without attaching it; the fragment framework adds the returned view
     * to the container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131427390, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Most cards are optional and get a listener only when the layout contains them. The four
        // cards wired right after this block are cast and used without a check, so if any of them
        // is missing from the layout a NullPointerException is thrown here.
        MaterialCardView cardScanner = (MaterialCardView) view.findViewById(2131230955);
        if (cardScanner != null) {
            cardScanner.setOnClickListener(new MenuNavigationListener(this, 0));
        }
        ((MaterialCardView) view.findViewById(2131230956)).setOnClickListener(new MenuNavigationListener(this, 3));
        ((MaterialCardView) view.findViewById(2131230958)).setOnClickListener(new MenuNavigationListener(this, 4));
        ((MaterialCardView) view.findViewById(2131230963)).setOnClickListener(new MenuNavigationListener(this, 5));
        ((MaterialCardView) view.findViewById(2131230964)).setOnClickListener(new MenuNavigationListener(this, 6));
        MaterialCardView cardSettings = (MaterialCardView) view.findViewById(2131230960);
        if (cardSettings != null) {
            cardSettings.setOnClickListener(new MenuNavigationListener(this, 7));
        }
        MaterialCardView cardAbout = (MaterialCardView) view.findViewById(2131230957);
        if (cardAbout != null) {
            cardAbout.setOnClickListener(new MenuNavigationListener(this, 8));
        }
        MaterialCardView cardMonitoring = (MaterialCardView) view.findViewById(2131230959);
        if (cardMonitoring != null) {
            cardMonitoring.setOnClickListener(new MenuNavigationListener(this, 9));
        }
        // The codes do not follow the order of the lookups: this card gets 10, and the two cards
        // after it get 1 and 2.
        MaterialCardView book2 = (MaterialCardView) view.findViewById(2131230961);
        if (book2 != null) {
            book2.setOnClickListener(new MenuNavigationListener(this, 10));
        }
        MaterialCardView cardNotifications = (MaterialCardView) view.findViewById(2131230962);
        if (cardNotifications != null) {
            cardNotifications.setOnClickListener(new MenuNavigationListener(this, 1));
        }
        MaterialCardView cardDiagnostics = (MaterialCardView) view.findViewById(2131230952);
        if (cardDiagnostics != null) {
            cardDiagnostics.setOnClickListener(new MenuNavigationListener(this, 2));
        }
    }
}
