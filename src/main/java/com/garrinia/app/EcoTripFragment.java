/*
 * Shows running trip figures and an estimated fuel cost for the current trip. onViewCreated binds
 * the views, fills the price field from the "EcoTripPrefs" preferences and attaches the reset and
 * price listeners. onResume initialises TripManager and starts two coroutines tied to the view
 * lifecycle, and onPause sets the busy flag shared through DisplayPlaceholders to false.
 * updateTripCost multiplies the fuel value held in TripManager.tripFuelFlow by the price typed
 * into the field.
 */
package com.garrinia.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButton;

import app.obd3.DisplayPlaceholders;
import app.obd3.EcoTripLoader;
import app.obd3.FuelPriceWatcher;
import app.obd3.ResetTripClickListener;
import app.obd3.StartLiveDataCoroutine;
import app.obd3.TripManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;


import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;
import android.content.Context;

public final class EcoTripFragment extends Fragment {
    /**
     * Every view field is null until onViewCreated assigns it; reading one earlier makes the
     * Intrinsics check throw UninitializedPropertyAccessException naming that field.
     */
    public TextView textAverageConsumption;

    public TextView textAverageSpeed;

    public TextView textDistance;

    public TextView textDuration;

    public EditText editFuelPrice;

    public TextView textTripCost;

    public MaterialButton buttonResetTrip;

    /**
     * Being static, it takes the fragment as a parameter. The cost is fuel value times price,
     * printed with two decimals in the default locale and followed by a string resource. Example:
     * fuel 4.0 and price text "1.5" give 6.00, or 6,00 under a locale that uses a decimal comma.
     */
    public static final void updateTripCost(EcoTripFragment fragment) {
        try {
            // The flow value is cast to Number, so a value of another type throws
            // ClassCastException, which the catch below absorbs.
            double fuelUsed = ((Number) TripManager.tripFuelFlow.getValue()).doubleValue();
            // A call made before onViewCreated throws UninitializedPropertyAccessException on this
            // field, which the catch also absorbs.
            EditText editText = fragment.editFuelPrice;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editFuelPrice");
                editText = null;
            }
            Double price = StringsKt.toDoubleOrNull(editText.getText().toString());
            double fuelPrice = price != null ? price.doubleValue() : 0.0;
            TextView textView = fragment.textTripCost;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textTripCost");
                textView = null;
            }
            textView.setText(String.format(Locale.getDefault(), "%.2f %s",
                    Arrays.copyOf(new Object[]{Double.valueOf(fuelUsed * fuelPrice), fragment.getString(2131820671)}, 2)));
        } catch (Exception e) {
            // Ignored: the displayed cost is left as it is.
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated without attaching it to the container; the fragment framework
        // attaches the returned view.
        return inflater.inflate(2131427383, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(2131231491);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.textAverageConsumption = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131231490);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.textDistance = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231488);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.textDuration = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131231492);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.textAverageSpeed = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131231065);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.editFuelPrice = (EditText) findViewById5;
        View findViewById6 = view.findViewById(2131231489);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.textTripCost = (TextView) findViewById6;
        View findViewById7 = view.findViewById(2131230918);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.buttonResetTrip = (MaterialButton) findViewById7;
        // The price is stored as a float with 0.0 as the default. A stored 0.0 and a missing value
        // look the same, and in both cases the field is not filled.
        final SharedPreferences sharedPreferences = requireContext().getSharedPreferences("EcoTripPrefs", Context.MODE_PRIVATE);
        float savedPrice = sharedPreferences.getFloat("fuel_price", 0.0f);
        EditText editText = null;
        if (savedPrice > 0.0f) {
            EditText editText2 = this.editFuelPrice;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editFuelPrice");
                editText2 = null;
            }
            editText2.setText(String.valueOf(savedPrice));
        }
        MaterialButton materialButton = this.buttonResetTrip;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonResetTrip");
            materialButton = null;
        }
        materialButton.setOnClickListener(new ResetTripClickListener());
        EditText editText3 = this.editFuelPrice;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editFuelPrice");
        } else {
            editText = editText3;
        }
        // The watcher is attached only after the saved price has been written into the field, so
        // that write does not reach it. It receives the same preferences object and this fragment.
        editText.addTextChangedListener(new FuelPriceWatcher(sharedPreferences, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        MutableStateFlow activeSource = TripManager.tripDistance;
        // TripManager is initialised before either coroutine starts. Both coroutines run in the
        // view lifecycle scope and are cancelled when the view is destroyed.
        TripManager.init(requireContext());
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartLiveDataCoroutine(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EcoTripLoader(this, null));
    }

    @Override
    public final void onPause() {
        super.onPause();
        java.util.List pending = DisplayPlaceholders.pendingQueue;
        DisplayPlaceholders.busyFlag.set(false);
    }
}
