/*
 * Persists vehicle profiles in SharedPreferences as one JSON string per profile id. saveProfile
 * writes the profile with its supported PIDs and favorites, and parseProfile rebuilds it. Both
 * must use the same keys: on reading, a missing required key or an unknown enum name makes
 * parseProfile return null instead of throwing.
 */
package app.prefs

import android.content.SharedPreferences
import app.obd3.SupportedPid
import app.obd3.SystemCategory
import app.obd3.VehicleMake
import app.obd3.VehicleProfile
import org.json.JSONArray
import org.json.JSONObject

/** Stores each VehicleProfile as JSON under its id in [target] (the "vehicle_profiles" prefs). */
class ProfilePreferences(@JvmField val target: SharedPreferences) {

    fun saveProfile(profile: VehicleProfile) {
        val pids = JSONArray()
        for (p in profile.supportedPids) {
            // Each element is cast to SupportedPid; any other element throws before anything is
            // written.
            p as SupportedPid
            pids.put(JSONObject().put("mode", p.mode).put("pid", p.pid).put("name", p.name).put("unit", p.unit)
                .put("category", p.category.name).put("sourceKey", p.sourceKey).put("favorite", p.favorite))
        }
        val json = JSONObject().put("id", profile.id).put("name", profile.name).put("macAddress", profile.macAddress)
            .put("vin", profile.vin).put("manufacturer", profile.manufacturer.name).put("selectedModel", profile.selectedModel)
            .put("supportedPids", pids).put("favoritePids", JSONArray(profile.favoritePids))
            .put("lastConnected", profile.lastConnected).put("scanComplete", profile.scanComplete).put("createdAt", profile.createdAt)
        // apply writes in the background; saving the same id again replaces the earlier JSON.
        target.edit().putString(profile.id, json.toString()).apply()
    }

    companion object {
        /** null when [json] is no stored profile. */
        @JvmStatic
        fun parseProfile(json: String): VehicleProfile? = try {
            val o = JSONObject(json)
            val pids = o.getJSONArray("supportedPids")
            val favorites = o.getJSONArray("favoritePids")
            // JSONObject.put drops a key whose value is null. optString then yields "", and
            // ifEmpty maps that back to null, so a null vin or selectedModel survives the round
            // trip. The other fields are read with get* and must be present.
            VehicleProfile(
                o.getString("id"), o.getString("name"), o.getString("macAddress"), o.optString("vin").ifEmpty { null },
                VehicleMake.valueOf(o.getString("manufacturer")), o.optString("selectedModel").ifEmpty { null },
                (0 until pids.length()).map { pids.getJSONObject(it) }.map {
                    // A null sourceKey was dropped on writing; isNull is true for an absent key,
                    // so it reads back as null. The last argument is always passed as null.
                    SupportedPid(it.getString("mode"), it.getString("pid"), it.getString("name"), it.getString("unit"),
                        SystemCategory.valueOf(it.getString("category")), if (it.isNull("sourceKey")) null else it.getString("sourceKey"), it.getBoolean("favorite"), null)
                },
                (0 until favorites.length()).map { favorites.getString(it) }.toSet(),
                o.getLong("lastConnected"), o.getBoolean("scanComplete"), o.getLong("createdAt")
            )
        } catch (e: Exception) {
            // Any parse failure, including JSONException and IllegalArgumentException from
            // valueOf, becomes null.
            null
        }
    }
}
