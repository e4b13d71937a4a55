/*
 * Shows the onboarding screen and gives its start button a FragmentClickListener built with code 7
 * and this fragment.
 */
package com.garrinia.app;

import listeners.FragmentClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131427392, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The button is used without a null check, so a layout without this ID makes onViewCreated
        // throw NullPointerException.
        Button btnStart = (Button) view.findViewById(2131230938);
        btnStart.setOnClickListener(new FragmentClickListener(7, this));
    }
}
