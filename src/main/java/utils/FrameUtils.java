package utils;

import android.content.Context;

import app.obd3.CheckType;
import app.obd3.VehicleDiagnostics;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.json.JSONObject;

/**
 * Keeps each saved health check for the history: one JSON file per check in the app's files
 * directory (health_history/), in the form reports.HexFrameParser.parseJsonReport reads. The name
 * is the one SaveHealthReportJob imports.
 */
public final class FrameUtils {

    public static void storeReport(Context context, CheckType checkType, boolean isDeep, VehicleDiagnostics data, String prompt) throws Exception {
        File dir = new File(context.getFilesDir(), "health_history");
        // The result is ignored. If the directory cannot be made, the write below throws.
        dir.mkdirs();
        JSONObject json = new JSONObject().put("checkType", checkType.name()).put("isDeep", isDeep).put("prompt", prompt).put("data", data.toJson());
        // The name carries a millisecond timestamp, so two saves in the same millisecond write one
        // file.
        FilesKt.writeText(new File(dir, "HealthCheck_" + System.currentTimeMillis() + ".json"), json.toString(), Charsets.UTF_8);
    }
}
