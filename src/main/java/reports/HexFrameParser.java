package reports;

import app.obd3.CheckType;
import app.obd3.ImportedHealthCheckReport;
import app.obd3.SensorReading;
import app.obd3.VehicleDiagnostics;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a saved health check report back (HealthCheckFragment's files): the JSON export or the
 * text report. The name is the one ReportFileLoader imports; this is no hex helper.
 */
public final class HexFrameParser {

    /** The JSON of exportReportJson (checkType, isDeep, prompt, data.readings); null when it has no known check type. */
    public static ImportedHealthCheckReport parseJsonReport(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        // Must equal a CheckType name exactly, case included. A missing key reads as "" and gives
        // null.
        CheckType checkType = checkTypeOf(json.optString("checkType"));
        if (checkType == null) {
            return null;
        }
        VehicleDiagnostics data = new VehicleDiagnostics();
        // Without a data object or a readings array, the report has no readings.
        JSONArray readings = json.optJSONObject("data") != null ? json.getJSONObject("data").optJSONArray("readings") : null;
        for (int i = 0; readings != null && i < readings.length(); i++) {
            JSONObject reading = readings.getJSONObject(i);
            JSONObject params = reading.optJSONObject("extraParams");
            LinkedHashMap extraParams = new LinkedHashMap();
            for (Iterator<String> keys = params != null ? params.keys() : null; keys != null && keys.hasNext(); ) {
                String key = keys.next();
                // A value that is not an array throws JSONException out of this method. Missing
                // elements become empty strings.
                JSONArray pair = params.getJSONArray(key);
                extraParams.put(key, new Pair(pair.optString(0), pair.optString(1)));
            }
            // A missing timestamp reads as 0.
            data.readings.add(new SensorReading(reading.optLong("timestamp"), extraParams));
        }
        return new ImportedHealthCheckReport(checkType, data, json.optString("prompt"), json.optBoolean("isDeep"));
    }

    /**
     * The text report: its first line names the system and depth, the next block holds one
     * "name: summary" line per parameter; the whole text becomes the prompt. Null when the first
     * line names no system.
     */
    public static ImportedHealthCheckReport parseTextReport(String text) {
        // Split on \n only, so a \r at a line end stays in names and summaries.
        String[] lines = text.trim().split("\n");
        // Only these two prefixes name a system. Any other first line is not a report.
        CheckType checkType = lines[0].startsWith("Двигатель") ? CheckType.ENGINE : lines[0].startsWith("АКПП") ? CheckType.TRANSMISSION : null;
        if (checkType == null) {
            return null;
        }
        LinkedHashMap extraParams = new LinkedHashMap();
        // The second line is skipped. Parameters run from the third line to the first blank one.
        for (int i = 2; i < lines.length && !lines[i].trim().isEmpty(); i++) {
            int colon = lines[i].indexOf(": ");
            if (colon > 0) {
                // Lines without ": " after the first character are skipped. The summary goes in
                // the pair's first part.
                extraParams.put(lines[i].substring(0, colon), new Pair(lines[i].substring(colon + 2), ""));
            }
        }
        VehicleDiagnostics data = new VehicleDiagnostics();
        // The text holds no time, so the reading gets the import time.
        data.readings.add(new SensorReading(System.currentTimeMillis(), extraParams));
        // Depth comes from that word anywhere on the first line.
        return new ImportedHealthCheckReport(checkType, data, text, lines[0].contains("глубокая"));
    }

    private static CheckType checkTypeOf(String name) {
        for (CheckType type : CheckType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
