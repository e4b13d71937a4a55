/*
 * Lists the service 01 PIDs the app knows, each with its display name, unit and system group. The
 * list becomes a map once per instance and is looked up by the two-character PID hex. The mode is
 * "01" for every entry, so it is not part of the key.
 */
package com.google.android.gms.internal.ads

import app.obd3.PidInfo
import app.obd3.SystemCategory.EMISSIONS
import app.obd3.SystemCategory.ENGINE
import app.obd3.SystemCategory.FUEL_SYSTEM

/** The standard service 01 PIDs by PID hex; names as ObdTranslations knows them. */
class StandardPidTable {
    /**
     * Keys are the pid field exactly as written, uppercase hex such as '0C', so a lookup with '0c'
     * or '010C' misses. associateBy keeps the last entry when two share a pid; none do here.
     * GraphLoadTask.standardValue has formulas for the units '%', '°C', 'rpm', 'g/s', 'V', 'km'
     * and 's'; 'kPa', '°' and the empty unit of the equivalence ratio and fuel type would take its
     * raw first-byte branch.
     */
    @JvmField
    val pids: Map<String, PidInfo> = listOf(
        PidInfo("01", "04", "Calculated Engine Load", "%", ENGINE),
        PidInfo("01", "05", "Engine Coolant Temperature", "°C", ENGINE),
        PidInfo("01", "06", "Short Term Fuel Trim Bank 1", "%", FUEL_SYSTEM),
        PidInfo("01", "07", "Long Term Fuel Trim Bank 1", "%", FUEL_SYSTEM),
        PidInfo("01", "08", "Short Term Fuel Trim Bank 2", "%", FUEL_SYSTEM),
        PidInfo("01", "09", "Long Term Fuel Trim Bank 2", "%", FUEL_SYSTEM),
        PidInfo("01", "0A", "Fuel Pressure", "kPa", FUEL_SYSTEM),
        PidInfo("01", "0B", "Intake Manifold Pressure", "kPa", ENGINE),
        PidInfo("01", "0C", "Engine RPM", "rpm", ENGINE),
        PidInfo("01", "0D", "Vehicle Speed", "km/h", ENGINE),
        PidInfo("01", "0E", "Timing Advance", "°", ENGINE),
        PidInfo("01", "0F", "Intake Air Temperature", "°C", ENGINE),
        PidInfo("01", "10", "Mass Air Flow", "g/s", ENGINE),
        PidInfo("01", "11", "Throttle Position", "%", ENGINE),
        PidInfo("01", "14", "Oxygen Sensor 1", "V", EMISSIONS),
        PidInfo("01", "15", "Oxygen Sensor 2", "V", EMISSIONS),
        PidInfo("01", "1F", "Engine Run Time", "s", ENGINE),
        PidInfo("01", "21", "Distance traveled with MIL on", "km", EMISSIONS),
        PidInfo("01", "23", "Fuel Rail Pressure", "kPa", FUEL_SYSTEM),
        PidInfo("01", "2F", "Fuel Level Input", "%", FUEL_SYSTEM),
        PidInfo("01", "31", "Distance since codes cleared", "km", EMISSIONS),
        PidInfo("01", "33", "Barometric Pressure", "kPa", ENGINE),
        PidInfo("01", "3C", "Catalyst Temperature Bank 1, Sensor 1", "°C", EMISSIONS),
        PidInfo("01", "3D", "Catalyst Temperature Bank 2, Sensor 1", "°C", EMISSIONS),
        PidInfo("01", "3E", "Catalyst Temperature Bank 1, Sensor 2", "°C", EMISSIONS),
        PidInfo("01", "3F", "Catalyst Temperature Bank 2, Sensor 2", "°C", EMISSIONS),
        PidInfo("01", "42", "Control Module Power Supply", "V", ENGINE),
        PidInfo("01", "43", "Absolute Load Value", "%", ENGINE),
        PidInfo("01", "44", "Commanded Equivalence Ratio", "", FUEL_SYSTEM),
        PidInfo("01", "45", "Relative Throttle Position", "%", ENGINE),
        PidInfo("01", "46", "Ambient Air Temperature", "°C", ENGINE),
        PidInfo("01", "47", "Absolute Throttle Position B", "%", ENGINE),
        PidInfo("01", "48", "Absolute Throttle Position C", "%", ENGINE),
        PidInfo("01", "49", "Accelerator Pedal Position D", "%", ENGINE),
        PidInfo("01", "4A", "Accelerator Pedal Position E", "%", ENGINE),
        PidInfo("01", "4B", "Accelerator Pedal Position F", "%", ENGINE),
        PidInfo("01", "4C", "Commanded Throttle Actuator", "%", ENGINE),
        PidInfo("01", "51", "Fuel Type", "", FUEL_SYSTEM),
        PidInfo("01", "52", "Ethanol Fuel %", "%", FUEL_SYSTEM),
        PidInfo("01", "5C", "Engine Oil Temperature", "°C", ENGINE),
    ).associateBy { it.pid }
}
