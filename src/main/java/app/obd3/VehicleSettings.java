/*
 * Process-wide vehicle settings held in static LiveData: a manufacturer override that defaults to
 * AUTO_DETECT, a detected manufacturer and a header value, plus a separate in-memory header
 * string. resolveManufacturer combines override and detection into the make in effect.
 */
package app.obd3;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.vehicle.VehicleModels;
import kotlin.jvm.internal.Intrinsics;

public abstract class VehicleSettings {
    public static final MutableLiveData manufacturerOverride = new MutableLiveData(VehicleMake.AUTO_DETECT);
    public static final MutableLiveData detectedManufacturer = new MutableLiveData(null);
    public static final MutableLiveData headerState = new MutableLiveData(null);
    /**
     * These are the same objects as manufacturerOverride and detectedManufacturer, exposed under
     * second names.
     */
    public static final MutableLiveData manufacturerSource = manufacturerOverride;
    public static final MutableLiveData detectedSource = detectedManufacturer;
    public static String activeHeader = "8224F1";

    public static MutableLiveData getManufacturerSource() {
        return manufacturerSource;
    }

    public static String getHeaderValue() {
        return (String) headerState.getValue();
    }

    public static String buildHeader(VehicleMake make) {
        Intrinsics.checkNotNullParameter(make, "manufacturer");
        return VehicleModels.resolveModel(make, (String) headerState.getValue());
    }

    /**
     * Only activeHeader changes; headerState, which getHeaderValue and buildHeader read, is left
     * as it is.
     */
    public static void setHeader(String header) {
        Intrinsics.checkNotNullParameter(header, "header");
        activeHeader = header;
        DataLogger.log("AL4 header set in memory: " + header);
    }

    public static void saveManufacturer(Context context, VehicleMake make) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(make, "manufacturer");
        // postValue delivers on the main thread later, so a getValue right after it may still
        // return the previous make; apply writes the enum name to preferences asynchronously.
        detectedManufacturer.postValue(make);
        context.getSharedPreferences("vehicle_settings", Context.MODE_PRIVATE).edit().putString("detected_manufacturer", make.name()).apply();
        DataLogger.log("Detected manufacturer: " + make);
    }

    public static VehicleMake resolveManufacturer() {
        MutableLiveData heap = manufacturerOverride;
        Object current = heap.getValue();
        VehicleMake make = VehicleMake.AUTO_DETECT;
        VehicleMake make2 = VehicleMake.STANDARD_OBD2;
        // Override AUTO_DETECT with nothing detected gives STANDARD_OBD2, an explicit override is
        // returned as it is, and a null override also falls back to STANDARD_OBD2.
        if (current == make) {
            VehicleMake detected = (VehicleMake) detectedManufacturer.getValue();
            return detected == null ? make2 : detected;
        }
        VehicleMake override = (VehicleMake) heap.getValue();
        return override == null ? make2 : override;
    }
}
