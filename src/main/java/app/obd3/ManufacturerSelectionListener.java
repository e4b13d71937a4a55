/*
 * Reacts to the manufacturer radio group in SettingsFragment. It turns the checked button into a
 * VehicleMake, publishes it through VehicleSettings.manufacturerOverride and saves it in the
 * "vehicle_settings" preferences. It then drops the chosen model if the new make does not offer
 * it, and finally rebuilds the model spinner through SettingsFragment.populateSpinner. The summary
 * view, spinner and shared BooleanRef are only passed on to that call, which runs after the make
 * and model state have been updated.
 */
package app.obd3;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.garrinia.app.R;
import com.garrinia.app.SettingsFragment;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.vehicle.VehicleModels;

import java.util.Iterator;
import java.util.List;

public final class ManufacturerSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final TextView summaryView;
    public final Spinner modelSpinner;
    /**
     * Shared mutable flag handed to populateSpinner; this class neither reads nor writes it.
     */
    public final Ref.BooleanRef callbacks;

    public ManufacturerSelectionListener(SettingsFragment fragment, TextView summaryView, Spinner modelSpinner, Ref.BooleanRef callbacks) {
        this.fragment = fragment;
        this.summaryView = summaryView;
        this.modelSpinner = modelSpinner;
        this.callbacks = callbacks;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        VehicleMake selectedMake;
        // The makeAuto button maps to STANDARD_OBD2, not to AUTO_DETECT.
        if (checkedId == R.id.makeAuto) {
            selectedMake = VehicleMake.STANDARD_OBD2;
        } else if (checkedId == R.id.makePeugeot) {
            selectedMake = VehicleMake.PEUGEOT;
        } else if (checkedId == R.id.makeCitroen) {
            selectedMake = VehicleMake.CITROEN;
        } else if (checkedId == R.id.makeVag) {
            selectedMake = VehicleMake.VAG;
        } else if (checkedId == R.id.makeBmw) {
            selectedMake = VehicleMake.BMW;
        } else if (checkedId == R.id.makeMercedes) {
            selectedMake = VehicleMake.MERCEDES;
        } else if (checkedId == R.id.makeToyota) {
            selectedMake = VehicleMake.TOYOTA;
        } else if (checkedId == R.id.makeMitsubishi) {
            selectedMake = VehicleMake.MITSUBISHI;
        } else if (checkedId == R.id.makeNissan) {
            selectedMake = VehicleMake.NISSAN;
        } else if (checkedId == R.id.makeHonda) {
            selectedMake = VehicleMake.HONDA;
        } else if (checkedId == R.id.makeRenault) {
            selectedMake = VehicleMake.RENAULT;
        } else if (checkedId == R.id.makeMazda) {
            selectedMake = VehicleMake.MAZDA;
        } else if (checkedId == R.id.makeFord) {
            selectedMake = VehicleMake.FORD;
        } else if (checkedId == R.id.makeKia) {
            selectedMake = VehicleMake.KIA;
        } else if (checkedId == R.id.makeHyundai) {
            selectedMake = VehicleMake.HYUNDAI;
        } else if (checkedId == R.id.makeOpel) {
            selectedMake = VehicleMake.OPEL;
        } else if (checkedId == R.id.makeGm) {
            selectedMake = VehicleMake.GM;
        } else if (checkedId == R.id.makeGeely) {
            selectedMake = VehicleMake.GEELY;
        } else if (checkedId == R.id.makeChery) {
            selectedMake = VehicleMake.CHERY;
        } else if (checkedId == R.id.makeByd) {
            selectedMake = VehicleMake.BYD;
        } else if (checkedId == R.id.makeVaz) {
            selectedMake = VehicleMake.VAZ;
        } else if (checkedId == R.id.makeGaz) {
            selectedMake = VehicleMake.GAZ;
        } else if (checkedId == R.id.makeUaz) {
            selectedMake = VehicleMake.UAZ;
        } else {
            // Any id not listed above, including -1 when the group is cleared, falls back to
            // AUTO_DETECT.
            selectedMake = checkedId == R.id.makeZaz ? VehicleMake.ZAZ : VehicleMake.AUTO_DETECT;
        }

        MutableLiveData mutableLiveData = VehicleSettings.manufacturerOverride;
        SettingsFragment settingsFragment = this.fragment;
        Context context = settingsFragment.requireContext();
        // postValue delivers on the main thread later, so observers see the new make after this
        // handler returns, not immediately.
        VehicleSettings.manufacturerOverride.postValue(selectedMake);
        SharedPreferences prefs = context.getSharedPreferences("vehicle_settings", Context.MODE_PRIVATE);
        // The enum constant name is stored, for example PEUGEOT, so it can be turned back with
        // VehicleMake.valueOf. apply writes to disk asynchronously.
        prefs.edit().putString("manufacturer", selectedMake.name()).apply();

        MutableLiveData mutableLiveData2 = VehicleSettings.headerState;
        // headerState is read here as the currently selected model string.
        String currentModel = (String) mutableLiveData2.getValue();
        // The stored model is kept only if it belongs to the newly selected manufacturer
        boolean isModelValid = false;
        // A null or blank model is never valid, so it is cleared too. A non-blank model is kept
        // when any model of the new make matches it ignoring case; for example, stored "abc"
        // matches a list entry "ABC".
        if (currentModel != null && !StringsKt.isBlank(currentModel)) {
            List<String> models = VehicleModels.getModels(selectedMake);
            if (!models.isEmpty()) {
                Iterator<String> it = models.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (StringsKt.equals(it.next(), currentModel, true)) {
                            isModelValid = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        // Both the live value and the saved "selected_model" key are cleared, so the in-memory and
        // stored selections stay consistent.
        if (!isModelValid) {
            mutableLiveData2.postValue(null);
            prefs.edit().remove("selected_model").apply();
        }

        DataLogger.log("Manufacturer set to: " + selectedMake);
        // The spinner is rebuilt last, so it is filled for the new make after any stale model has
        // been cleared.
        SettingsFragment.populateSpinner(this.summaryView, this.modelSpinner, this.callbacks, this.fragment, selectedMake);
    }
}
