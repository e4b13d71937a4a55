/*
 * Handles selection changes on the vehicle model spinner. It picks a model name from the list for
 * the current manufacturer source, resolves it against the manufacturer override through
 * VehicleModels.resolveModel, and posts the result to VehicleSettings.headerState. It then stores
 * the result under "selected_model" in the "vehicle_settings" preferences, removing the key when
 * the result is null.
 */
package app.obd3;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.garrinia.app.SettingsFragment;

import java.util.List;

import app.vehicle.VehicleModels;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/**
 * Saves the chosen model and publishes it. Selections are ignored while the guard flag element is set.
 */
public final class VehicleModelSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Ref.BooleanRef formulaSelection;
    public final SettingsFragment fragment;

    public VehicleModelSelectionListener(Ref.BooleanRef formulaGuard, SettingsFragment fragment) {
        this.formulaSelection = formulaGuard;
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // While the shared flag is true, the selection is dropped: nothing is posted, saved or
        // logged.
        if (this.formulaSelection.element) {
            return;
        }

        VehicleMake vehicleMake = (VehicleMake) VehicleSettings.manufacturerSource.getValue();
        if (vehicleMake == null) {
            vehicleMake = VehicleMake.AUTO_DETECT;
        }
        // Spinner positions are the model list shifted by one. Position 3 picks models[2], and a
        // position past the end gives null through getOrNull.
        List models = VehicleModels.getModels(vehicleMake);
        // Position 0 is the automatic choice.
        String model = position > 0 ? (String) CollectionsKt.getOrNull(models, position - 1) : null;
        Context context = this.fragment.requireContext();

        // The make used for resolving comes from manufacturerOverride, not from
        // manufacturerSource, which built the list. Each falls back to AUTO_DETECT when unset.
        VehicleMake make = (VehicleMake) VehicleSettings.manufacturerOverride.getValue();
        if (make == null) {
            make = VehicleMake.AUTO_DETECT;
        }
        String resolvedModel = VehicleModels.resolveModel(make, model);
        // postValue reaches observers on the main thread later, after the preferences below are
        // written.
        VehicleSettings.headerState.postValue(resolvedModel);

        SharedPreferences prefs = context.getSharedPreferences("vehicle_settings", Context.MODE_PRIVATE);
        if (resolvedModel == null) {
            // A null result removes the key rather than storing a value, so a missing key stands
            // for the automatic choice.
            prefs.edit().remove("selected_model").apply();
        } else {
            prefs.edit().putString("selected_model", resolvedModel).apply();
        }

        // A null model is logged as "AUTO".
        DataLogger.log("Vehicle model set to: " + (resolvedModel == null ? "AUTO" : resolvedModel) + " for manufacturer=" + make);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
