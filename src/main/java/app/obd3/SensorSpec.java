/*
 * Describes one of thirty fixed vehicle data requests, chosen by an integer kind from 0 to 29 and
 * covering several vehicle makes. Each getter switches on the same kind to return a display name,
 * a key, a mode string, a PID string, a unit and a value converter. The row for one kind is
 * therefore spread across six parallel switches. The converter is built once in the constructor,
 * and getConverter only hands it back. Adding a kind means adding a case to every switch, because
 * the getters send unlisted values to the kind 29 row.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

public final class SensorSpec extends AtCommandRequest {
    /**
     * Row index that every getter switches on. For a value outside 0–29, the name, key, mode, PID
     * and unit getters return the kind 29 row, while the constructor builds the kind 0 converter.
     */
    public final int kind;
    /**
     * Converter built once from kind. getConverter returns this same object, cast to the class the
     * constructor chose.
     */
    public final Function1 sensor;

    /**
     * The reader chosen here must match the cast in getSensor for the same kind. Kinds 1–16 get a
     * PidFormatter and kinds 17–29 get a PidFormatter2.
     */
    public SensorSpec(int type) {
        // kind is stored before the switch. Each case returns right after setting sensor, so
        // exactly one converter is built per instance.
        this.kind = type;
        // The PidFormatter argument skips 21–23. Kinds 1–10 map to 11–20 and kinds 11–16 map to
        // 24–29, so this is not kind+10 across the whole range.
        switch (type) {
            case 1:
                this.sensor = new PidFormatter(11);
                return;
            case 2:
                this.sensor = new PidFormatter(12);
                return;
            case 3:
                this.sensor = new PidFormatter(13);
                return;
            case 4:
                this.sensor = new PidFormatter(14);
                return;
            case 5:
                this.sensor = new PidFormatter(15);
                return;
            case 6:
                this.sensor = new PidFormatter(16);
                return;
            case 7:
                this.sensor = new PidFormatter(17);
                return;
            case 8:
                this.sensor = new PidFormatter(18);
                return;
            case 9:
                this.sensor = new PidFormatter(19);
                return;
            case 10:
                this.sensor = new PidFormatter(20);
                return;
            // The index jumps to 24 at kind 11, the same kind where getMode switches from "21" to
            // "22".
            case 11:
                this.sensor = new PidFormatter(24);
                return;
            case 12:
                this.sensor = new PidFormatter(25);
                return;
            case 13:
                this.sensor = new PidFormatter(26);
                return;
            case 14:
                this.sensor = new PidFormatter(27);
                return;
            case 15:
                this.sensor = new PidFormatter(28);
                return;
            case 16:
                this.sensor = new PidFormatter(29);
                return;
            // From here on, the PidFormatter2 index is kind-17. For example, kind 17 gets 0 and kind
            // 29 gets 12.
            case 17:
                // PidFormatter2 starts at kind 17, in the middle of the mode "22" rows 11–27, so
                // the converter class does not follow the mode split.
                this.sensor = new PidFormatter2(0);
                return;
            case 18:
                this.sensor = new PidFormatter2(1);
                return;
            case 19:
                this.sensor = new PidFormatter2(2);
                return;
            case 20:
                this.sensor = new PidFormatter2(3);
                return;
            case 21:
                this.sensor = new PidFormatter2(4);
                return;
            case 22:
                this.sensor = new PidFormatter2(5);
                return;
            case 23:
                this.sensor = new PidFormatter2(6);
                return;
            case 24:
                this.sensor = new PidFormatter2(7);
                return;
            case 25:
                this.sensor = new PidFormatter2(8);
                return;
            case 26:
                this.sensor = new PidFormatter2(9);
                return;
            case 27:
                this.sensor = new PidFormatter2(10);
                return;
            case 28:
                this.sensor = new PidFormatter2(11);
                return;
            case 29:
                this.sensor = new PidFormatter2(12);
                return;
            // This default covers kind 0, which takes PidFormatter(10). It also covers any value
            // outside 1–29, so kind 0 is never listed as its own case.
            default:
                this.sensor = new PidFormatter(10);
                return;
        }
    }

    /**
     * Display label for kind. The labels of kinds 11–27 end with the same four hex digits that
     * getPid returns: kind 11 shows "032B", and getPid gives "032B". Kinds 1, 2, 28 and 29 show
     * "2101", which is getMode "21" followed by getPid "01". Changing an entry's PID therefore
     * also means updating its label.
     */
    @Override // obd.AtCommandRequest
    public final String getName() {
        switch (this.kind) {
            case 0:
                return "Bosch MP7 \u041d\u0430\u043f\u0440\u044f\u0436\u0435\u043d\u0438\u0435 \u0431\u043e\u0440\u0442\u0441\u0435\u0442\u0438";
            case 1:
                return "Chery Coolant Temp (Delphi 2101)";
            case 2:
                return "Chery Engine RPM (Delphi 2101)";
            case 3:
                return "Citro\u00ebn Battery Voltage";
            case 4:
                return "Citro\u00ebn Coolant Temperature";
            case 5:
                return "Citro\u00ebn Engine RPM";
            case 6:
                return "Citro\u00ebn Gearbox Input Speed";
            case 7:
                return "Citro\u00ebn Guide Pressure";
            case 8:
                return "Citro\u00ebn Oil Pressure";
            case 9:
                return "Citro\u00ebn Selected Gear";
            case 10:
                return "Citro\u00ebn Transmission Oil Temperature";
            case 11:
                return "Ford Accelerator Position (OBDb 032B)";
            case 12:
                return "Ford Battery SOC (OBDb 4028)";
            case 13:
                return "Ford Battery Temperature (OBDb 4029)";
            case 14:
                return "Ford Brake Pressure (OBDb 2B0D)";
            case 15:
                return "Ford Charge Air Temperature (OBDb 0461)";
            case 16:
                return "Ford Coolant Temperature (OBDb 038F)";
            case 17:
                return "Ford Cylinder Head Temperature (OBDb 0334)";
            case 18:
                return "Ford Distance to Empty (OBDb 4194)";
            case 19:
                return "Ford Fuel Level (OBDb F42F)";
            case 20:
                return "Ford Current Gear (OBDb 1E12)";
            case 21:
                return "Ford Gear Selector (OBDb 1E23)";
            case 22:
                return "Ford Odometer (OBDb F4A6)";
            case 23:
                return "Ford Odometer IPC (OBDb 404C)";
            case 24:
                return "Ford Oil Life Remaining (OBDb 054B)";
            case 25:
                return "Ford Transmission Pressure (OBDb 1E1A)";
            case 26:
                return "Ford Wastegate Duty Cycle (OBDb 0462)";
            case 27:
                return "Ford Wheel Speed FR (OBDb 2B06)";
            case 28:
                return "Geely Coolant Temp (MT20U2 2101)";
            // The default stands for kind 29 and for any kind outside 0–28.
            default:
                return "Geely Engine RPM (MT20U2 2101)";
        }
    }

    /**
     * Identifier for kind. The thirty keys for kinds 0–29 all differ, so each key maps back to one
     * kind. Unlisted kinds share the kind 29 key.
     */
    @Override // obd.AtCommandRequest
    public final String getKey() {
        switch (this.kind) {
            case 0:
                return "BOSCH_MP7_VOLT";
            case 1:
                return "CHERY_ECT";
            case 2:
                return "CHERY_RPM";
            case 3:
                return "CITROEN_BATTERY_VOLTAGE";
            case 4:
                return "CITROEN_COOLANT_TEMP";
            case 5:
                return "CITROEN_ENGINE_RPM";
            case 6:
                return "CITROEN_GEARBOX_INPUT";
            case 7:
                return "CITROEN_GUIDE_PRESSURE";
            case 8:
                return "CITROEN_OIL_PRESSURE";
            case 9:
                return "CITROEN_SELECTED_GEAR";
            case 10:
                return "CITROEN_TRANS_TEMP";
            case 11:
                return "FORD_OBDB_APP";
            case 12:
                return "FORD_OBDB_BAT_SOC";
            case 13:
                return "FORD_OBDB_BAT_T";
            case 14:
                return "FORD_OBDB_BRK_P";
            case 15:
                return "FORD_OBDB_CAT";
            case 16:
                return "FORD_OBDB_ECT";
            case 17:
                return "FORD_OBDB_CHT";
            case 18:
                return "FORD_OBDB_DTE";
            case 19:
                return "FORD_OBDB_FUEL";
            case 20:
                return "FORD_OBDB_GEAR";
            case 21:
                return "FORD_OBDB_GEAR_SEL";
            case 22:
                return "FORD_OBDB_ODO";
            case 23:
                return "FORD_OBDB_ODO_IPC";
            case 24:
                return "FORD_OBDB_OIL_LIFE";
            case 25:
                return "FORD_OBDB_TRANS_P";
            case 26:
                return "FORD_OBDB_WGDC";
            case 27:
                return "FORD_OBDB_WSP_FR";
            case 28:
                return "GEELY_ECT";
            default:
                return "GEELY_RPM";
        }
    }

    /**
     * Returns "22" for kinds 11–27. It returns "21" for kinds 0–10 and 28, and the default gives
     * "21" for 29 and any unlisted kind. Every mode "22" row pairs with a four-digit PID in
     * getPid.
     */
    @Override // obd.AtCommandRequest
    public final String getMode() {
        switch (this.kind) {
            case 0:
                return "21";
            case 1:
                return "21";
            case 2:
                return "21";
            case 3:
                return "21";
            case 4:
                return "21";
            case 5:
                return "21";
            case 6:
                return "21";
            case 7:
                return "21";
            case 8:
                return "21";
            case 9:
                return "21";
            case 10:
                return "21";
            case 11:
                return "22";
            case 12:
                return "22";
            case 13:
                return "22";
            case 14:
                return "22";
            case 15:
                return "22";
            case 16:
                return "22";
            case 17:
                return "22";
            case 18:
                return "22";
            case 19:
                return "22";
            case 20:
                return "22";
            case 21:
                return "22";
            case 22:
                return "22";
            case 23:
                return "22";
            case 24:
                return "22";
            case 25:
                return "22";
            case 26:
                return "22";
            case 27:
                return "22";
            case 28:
                // Kinds 28 and 29 go back to "21", like kinds 0–10.
                return "21";
            default:
                return "21";
        }
    }

    /**
     * Identifier sent with getMode. It is not unique: kinds 0, 1, 2, 28 and 29 all return "01"
     * under mode "21", so those rows send the same mode and PID pair. They differ only in
     * converter, name, key and unit. For example, kinds 1 and 2 both request "21" with "01", and
     * read the reply with PidFormatter(11) and PidFormatter(12).
     */
    @Override // obd.AtCommandRequest
    public final String getPid() {
        switch (this.kind) {
            case 0:
                return "01";
            case 1:
                return "01";
            case 2:
                return "01";
            case 3:
                return "80";
            case 4:
                return "05";
            case 5:
                return "FE";
            case 6:
                return "C6";
            case 7:
                // Kinds 7 and 8 are the only mode "21" rows with four-digit PIDs, "0100" and
                // "0101". All the other mode "21" rows use two digits.
                return "0100";
            case 8:
                return "0101";
            case 9:
                return "C3";
            case 10:
                return "C5";
            case 11:
                return "032B";
            case 12:
                return "4028";
            case 13:
                return "4029";
            case 14:
                return "2B0D";
            case 15:
                return "0461";
            case 16:
                return "038F";
            case 17:
                return "0334";
            case 18:
                return "4194";
            case 19:
                return "F42F";
            case 20:
                return "1E12";
            case 21:
                return "1E23";
            case 22:
                return "F4A6";
            case 23:
                return "404C";
            case 24:
                return "054B";
            case 25:
                return "1E1A";
            case 26:
                return "0462";
            case 27:
                return "2B06";
            case 28:
                return "01";
            default:
                return "01";
        }
    }

    /**
     * Unit label for the converted value. The casing varies: kinds 2 and 29 return "rpm", while
     * kinds 5 and 6 return "RPM". A caller matching on units must allow for both.
     */
    @Override // obd.AtCommandRequest
    public final String getUnit() {
        switch (this.kind) {
            case 0:
                return "\u0412";
            case 1:
                return "\u00b0C";
            case 2:
                return "rpm";
            case 3:
                return "V";
            case 4:
                return "\u00b0C";
            case 5:
                return "RPM";
            case 6:
                return "RPM";
            case 7:
                return "bar";
            case 8:
                return "bar";
            case 9:
                // Kinds 9, 20 and 21 have no unit and return an empty string.
                return "";
            case 10:
                return "\u00b0C";
            case 11:
                return "%";
            case 12:
                return "%";
            case 13:
                return "\u00b0C";
            case 14:
                return "kPa";
            case 15:
                return "\u00b0C";
            case 16:
                return "\u00b0C";
            case 17:
                return "\u00b0C";
            case 18:
                return "km";
            case 19:
                return "%";
            case 20:
                return "";
            case 21:
                return "";
            case 22:
                return "km";
            case 23:
                return "km";
            case 24:
                return "%";
            case 25:
                return "kPa";
            case 26:
                return "%";
            case 27:
                return "km/h";
            case 28:
                return "\u00b0C";
            default:
                return "rpm";
        }
    }

    /**
     * Each cast only narrows the static type, and the object returned is the one stored in sensor.
     * For kinds 0–29, the cast class matches what the constructor built. For example, kind 16
     * casts to PidFormatter and holds PidFormatter(29), and kind 17 casts to PidFormatter2 and
     * holds PidFormatter2(0).
     */
    @Override // obd.AtCommandRequest
    public final Function1 getConverter() {
        // The default branch casts to PidFormatter2. That cast holds only for kind 29, since the
        // constructor gives every other unlisted kind a PidFormatter.
        switch (this.kind) {
            case 0:
                return (PidFormatter) this.sensor;
            case 1:
                return (PidFormatter) this.sensor;
            case 2:
                return (PidFormatter) this.sensor;
            case 3:
                return (PidFormatter) this.sensor;
            case 4:
                return (PidFormatter) this.sensor;
            case 5:
                return (PidFormatter) this.sensor;
            case 6:
                return (PidFormatter) this.sensor;
            case 7:
                return (PidFormatter) this.sensor;
            case 8:
                return (PidFormatter) this.sensor;
            case 9:
                return (PidFormatter) this.sensor;
            case 10:
                return (PidFormatter) this.sensor;
            case 11:
                return (PidFormatter) this.sensor;
            case 12:
                return (PidFormatter) this.sensor;
            case 13:
                return (PidFormatter) this.sensor;
            case 14:
                return (PidFormatter) this.sensor;
            case 15:
                return (PidFormatter) this.sensor;
            case 16:
                return (PidFormatter) this.sensor;
            case 17:
                // The cast class changes at kind 17, the same kind where the constructor switches
                // to PidFormatter2.
                return (PidFormatter2) this.sensor;
            case 18:
                return (PidFormatter2) this.sensor;
            case 19:
                return (PidFormatter2) this.sensor;
            case 20:
                return (PidFormatter2) this.sensor;
            case 21:
                return (PidFormatter2) this.sensor;
            case 22:
                return (PidFormatter2) this.sensor;
            case 23:
                return (PidFormatter2) this.sensor;
            case 24:
                return (PidFormatter2) this.sensor;
            case 25:
                return (PidFormatter2) this.sensor;
            case 26:
                return (PidFormatter2) this.sensor;
            case 27:
                return (PidFormatter2) this.sensor;
            case 28:
                return (PidFormatter2) this.sensor;
            default:
                return (PidFormatter2) this.sensor;
        }
    }
}
