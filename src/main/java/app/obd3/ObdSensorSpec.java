/*
 * Describes one vehicle-specific OBD reading, chosen by an integer type. The constructor fills in
 * a key, a hex PID, a readable description, a unit and a converter function, and the overridden
 * getters hand these values to the AtCommandRequest base. Types 1 to 16 and the default case are
 * GM readings decoded through PidFormatter2, and types 17 to 29 are Honda readings decoded through
 * PidDecoder. Every field is final and set once in the constructor, so a spec never changes after
 * it is built.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

public final class ObdSensorSpec extends AtCommandRequest {
    /**
     * Selector passed to the constructor. Any value outside 1 to 29, including 0 and negatives,
     * picks the default GM ATF temperature entry.
     */
    public final int type;
    /**
     * Turns the adapter reply into a reading and is returned by getConverter. Within each
     * converter class, each case passes a different integer argument.
     */
    public final Function1 converter;
    public final String description;
    /**
     * Identifier returned by getKey. GM keys start with GM_ and Honda keys start with HONDA_OBDB_.
     */
    public final String key;
    /**
     * Four hex digits returned by getPid. For example, type 11 gives 1005.
     */
    public final String pid;
    /**
     * Fixed at "22" for every type and returned by getMode, so it is not assigned per case.
     */
    public final String service = "22";
    /**
     * Empty, not null, for unitless readings such as gear, active cylinders and misfire count.
     */
    public final String unit;

    /**
     * Each case assigns all five per-type fields and then returns at once, so no case falls
     * through into the next. For example, new ObdSensorSpec(11) yields key GM_RPM, pid 1005, unit
     * rpm and a PidFormatter2 built with 24.
     */
    public ObdSensorSpec(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.key = "GM_VPWR";
                this.pid = "1014";
                this.description = "GM Battery Voltage (OBDb 1014)";
                this.unit = "V";
                // GM entries use PidFormatter2 with indexes 14 to 29 in type order, and the default
                // uses 13; keep this mapping aligned when inserting or reordering cases.
                this.converter = new PidFormatter2(14);
                return;
            case 2:
                this.key = "GM_CHG_I";
                this.pid = "436C";
                this.description = "GM Charger HV Current (OBDb 436C)";
                this.unit = "A";
                this.converter = new PidFormatter2(15);
                return;
            case 3:
                this.key = "GM_CHG_V";
                this.pid = "436B";
                this.description = "GM Charger HV Voltage (OBDb 436B)";
                this.unit = "V";
                this.converter = new PidFormatter2(16);
                return;
            case 4:
                this.key = "GM_HV_T";
                this.pid = "434F";
                this.description = "GM HV Battery Temperature (OBDb 434F)";
                this.unit = "°C";
                this.converter = new PidFormatter2(17);
                return;
            case 5:
                this.key = "GM_HV_SOC";
                this.pid = "43AF";
                this.description = "GM HV Battery SOC (OBDb 43AF)";
                this.unit = "%";
                this.converter = new PidFormatter2(18);
                return;
            case 6:
                this.key = "GM_HV_SOC_DISP";
                this.pid = "8334";
                this.description = "GM HV Battery SOC Display (OBDb 8334)";
                this.unit = "%";
                this.converter = new PidFormatter2(19);
                return;
            case 7:
                this.key = "GM_BOOST";
                this.pid = "1025";
                this.description = "GM Boost Pressure (OBDb 1025)";
                this.unit = "kPa";
                this.converter = new PidFormatter2(20);
                return;
            case 8:
                this.key = "GM_ECT";
                this.pid = "1001";
                this.description = "GM Coolant Temperature (OBDb 1001)";
                this.unit = "°C";
                this.converter = new PidFormatter2(21);
                return;
            case 9:
                this.key = "GM_GEAR";
                this.pid = "1101";
                this.description = "GM Current Gear (OBDb 1101)";
                // Gear has no unit, so the empty string keeps getUnit non-null for display code.
                this.unit = "";
                this.converter = new PidFormatter2(22);
                return;
            case 10:
                this.key = "GM_EOT";
                this.pid = "1007";
                this.description = "GM Engine Oil Temperature (OBDb 1007)";
                this.unit = "°C";
                this.converter = new PidFormatter2(23);
                return;
            case 11:
                this.key = "GM_RPM";
                this.pid = "1005";
                this.description = "GM Engine RPM (OBDb 1005)";
                this.unit = "rpm";
                this.converter = new PidFormatter2(24);
                return;
            case 12:
                this.key = "GM_FUEL";
                this.pid = "1020";
                this.description = "GM Fuel Level (OBDb 1020)";
                this.unit = "%";
                this.converter = new PidFormatter2(25);
                return;
            case 13:
                this.key = "GM_IAT";
                this.pid = "100A";
                this.description = "GM Intake Air Temperature (OBDb 100A)";
                this.unit = "°C";
                this.converter = new PidFormatter2(26);
                return;
            case 14:
                this.key = "GM_ODO";
                this.pid = "1018";
                this.description = "GM Odometer (OBDb 1018)";
                this.unit = "km";
                this.converter = new PidFormatter2(27);
                return;
            case 15:
                this.key = "GM_TPS";
                this.pid = "100C";
                this.description = "GM Throttle Position (OBDb 100C)";
                this.unit = "%";
                this.converter = new PidFormatter2(28);
                return;
            case 16:
                this.key = "GM_VSS";
                this.pid = "000D";
                this.description = "GM Vehicle Speed (OBDb 000D)";
                this.unit = "km/h";
                this.converter = new PidFormatter2(29);
                return;
            // Honda entries start here. They use PidDecoder with arguments 0 to 12, one for each
            // type from 17 to 29, so a new Honda case needs an argument not already used in this
            // range.
            case 17:
                this.key = "HONDA_OBDB_ACT_CYL";
                this.pid = "2615";
                this.description = "Honda Active Cylinders (OBDb 2615)";
                this.unit = "";
                this.converter = new PidDecoder(0);
                return;
            case 18:
                this.key = "HONDA_OBDB_AFR";
                this.pid = "2611";
                this.description = "Honda Air/Gas Ratio (OBDb 2611)";
                this.unit = "";
                this.converter = new PidDecoder(1);
                return;
            case 19:
                this.key = "HONDA_OBDB_ATF_T";
                this.pid = "2201";
                this.description = "Honda ATF Temperature (OBDb 2201)";
                this.unit = "°C";
                this.converter = new PidDecoder(2);
                return;
            case 20:
                this.key = "HONDA_OBDB_BRK_P";
                this.pid = "4005";
                this.description = "Honda Brake Pressure (OBDb 4005)";
                this.unit = "bar";
                this.converter = new PidDecoder(3);
                return;
            case 21:
                this.key = "HONDA_OBDB_ECT";
                this.pid = "202C";
                this.description = "Honda Coolant Temperature (OBDb 202C)";
                this.unit = "°C";
                this.converter = new PidDecoder(4);
                return;
            case 22:
                this.key = "HONDA_OBDB_FUEL";
                this.pid = "7029";
                this.description = "Honda Fuel Level (OBDb 7029)";
                this.unit = "L";
                this.converter = new PidDecoder(5);
                return;
            case 23:
                this.key = "HONDA_OBDB_GEAR";
                this.pid = "2221";
                this.description = "Honda Current Gear (OBDb 2221)";
                this.unit = "";
                this.converter = new PidDecoder(6);
                return;
            case 24:
                this.key = "HONDA_OBDB_HV_SOC";
                this.pid = "202A";
                this.description = "Honda HV Battery SOC (OBDb 202A)";
                this.unit = "%";
                this.converter = new PidDecoder(7);
                return;
            case 25:
                this.key = "HONDA_OBDB_MAINT_OIL";
                this.pid = "7060";
                this.description = "Honda Maintenance Oil (OBDb 7060)";
                this.unit = "";
                this.converter = new PidDecoder(8);
                return;
            case 26:
                this.key = "HONDA_OBDB_MIS";
                this.pid = "2663";
                this.description = "Honda Misfire Count Cyl1 (OBDb 2663)";
                this.unit = "";
                this.converter = new PidDecoder(9);
                return;
            case 27:
                this.key = "HONDA_OBDB_ODO";
                this.pid = "2660";
                this.description = "Honda Odometer (OBDb 2660)";
                this.unit = "km";
                this.converter = new PidDecoder(10);
                return;
            case 28:
                this.key = "HONDA_OBDB_AAT";
                this.pid = "7028";
                this.description = "Honda Outside Air Temperature (OBDb 7028)";
                this.unit = "°C";
                this.converter = new PidDecoder(11);
                return;
            case 29:
                this.key = "HONDA_OBDB_VTC";
                this.pid = "2662";
                this.description = "Honda VTC Duty (OBDb 2662)";
                this.unit = "%";
                this.converter = new PidDecoder(12);
                return;
            // Any type not matched above, such as 0 or 30, lands here and becomes GM ATF
            // Temperature with PidFormatter2(13). An out-of-range type is not rejected.
            default:
                this.key = "GM_ATF_T";
                this.pid = "1100";
                this.description = "GM ATF Temperature (OBDb 1100)";
                this.unit = "°C";
                this.converter = new PidFormatter2(13);
                return;
        }
    }

    @Override
    public final String getUnit() {
        return unit;
    }

    @Override
    public final Function1 getConverter() {
        return converter;
    }

    /**
     * The mode reported to the base class is the shared service value, so every spec built here
     * uses the same mode whatever its type.
     */
    @Override
    public final String getMode() {
        return service;
    }

    /**
     * The name seen through the base class is the long description, not the short key.
     */
    @Override
    public final String getName() {
        return description;
    }

    @Override
    public final String getPid() {
        return pid;
    }

    @Override
    public final String getKey() {
        return key;
    }
}
