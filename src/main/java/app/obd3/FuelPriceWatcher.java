/*
 * Keeps the stored fuel price in step with an edit field. After every change the text is parsed
 * and written to SharedPreferences under "fuel_price", and the fragment's trip cost is recomputed.
 */
package app.obd3;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import com.garrinia.app.EcoTripFragment;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Наблюдатель за полем ввода цены топлива.
 */
public final class FuelPriceWatcher implements TextWatcher {
    public final EcoTripFragment fragment;
    public final SharedPreferences prefs;

    public FuelPriceWatcher(SharedPreferences sharedPreferences, EcoTripFragment ecoTripFragment) {
        this.prefs = sharedPreferences;
        this.fragment = ecoTripFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            float price;
            String text;
            Float parsed;
            // A null Editable or text that is not a float, such as an empty field or "1,5", stores
            // 0.0; "1.5" stores 1.5.
            if (editable != null && (text = editable.toString()) != null && (parsed = StringsKt.toFloatOrNull(text)) != null) {
                price = parsed.floatValue();
            } else {
                price = 0.0f;
            }
            // apply queues the write without blocking the calling thread, and the cost update is
            // called right after it.
            this.prefs.edit().putFloat("fuel_price", price).apply();
            EcoTripFragment.updateTripCost(this.fragment);
        } catch (Exception exception) {
            ArrayList arrayList = DataLogger.logEntries;
            DataLogger.log("EcoTripFragment: price calc error: " + exception.getMessage());
        }
    }

    /**
     * Only the after-change hook does work; this callback and onTextChanged are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
