package app.obd3

import com.garrinia.app.MileageCheckFragment

/** Queries the odometer with the alternative parameter; returns null when the response is "N/A" or contains "7F" */
suspend fun MileageCheckFragment.queryMileageAlt(): String? {
    // Differs from queryMileage only in the spec index passed.
    val spec = ObdParameterSpec(1)
    val result = obdHelper.m(spec)
    return if (result.value != "N/A" && !result.value.contains("7F")) result.value else null
}
