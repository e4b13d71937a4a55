/*
 * Describes one of thirty Mercedes diagnostic readings as an AtCommandRequest, selected by the
 * integer mode given to the constructor. Every getter switches on that same mode to return the
 * parameter id, unit, key and display name. getMode returns "22" for all of them, so instances
 * differ only in those four strings and in the decoder. The decoder is picked once in the
 * constructor and handed out by getConverter. For example, mode 5 yields pid "0400", unit "об/м",
 * key MERCEDES_ENGINE_RPM and an ObdResponseParser built with 18.
 */
package app.obd3;

import obd.AtCommandRequest;

/**
 * Instances hold no mutable state: both fields are final and assigned once in the constructor.
 */
public final class AtCommand extends AtCommandRequest {
    /**
     * Sensor index. Values 0 to 28 have their own case in each getter, and 29 is served by the
     * default branches.
     */
    public final int mode;
    /**
     * Response decoder returned by getConverter. It is a raw Kotlin Function1, so its argument and
     * result types are not checked here.
     */
    public final kotlin.jvm.functions.Function1 source;

    /**
     * Modes 1 to 16 map to ObdResponseParser with mode plus 13, so mode 1 gives 14 and mode 16
     * gives 29. Modes 17 to 29 map to ObdPidParser with mode minus 17, so mode 17 gives 0 and mode
     * 29 gives 12.
     */
    public AtCommand(int mode) {
        // Kept local so the final field is assigned exactly once, after the switch.
        kotlin.jvm.functions.Function1 decoder;
        this.mode = mode;
        // Each sensor index gets its own response decoder.
        switch (mode) {
            // Mode 1 is canister purge (pid "2600", unit "%"), decoded by ObdResponseParser(14).
            case 1:
                decoder = new ObdResponseParser(14);
                break;
            case 2:
                decoder = new ObdResponseParser(15);
                break;
            case 3:
                decoder = new ObdResponseParser(16);
                break;
            case 4:
                decoder = new ObdResponseParser(17);
                break;
            case 5:
                decoder = new ObdResponseParser(18);
                break;
            case 6:
                decoder = new ObdResponseParser(19);
                break;
            case 7:
                decoder = new ObdResponseParser(20);
                break;
            case 8:
                decoder = new ObdResponseParser(21);
                break;
            case 9:
                decoder = new ObdResponseParser(22);
                break;
            case 10:
                decoder = new ObdResponseParser(23);
                break;
            case 11:
                decoder = new ObdResponseParser(24);
                break;
            case 12:
                decoder = new ObdResponseParser(25);
                break;
            case 13:
                decoder = new ObdResponseParser(26);
                break;
            case 14:
                decoder = new ObdResponseParser(27);
                break;
            case 15:
                decoder = new ObdResponseParser(28);
                break;
            case 16:
                decoder = new ObdResponseParser(29);
                break;
            case 17:
                decoder = new ObdPidParser(0);
                break;
            case 18:
                decoder = new ObdPidParser(1);
                break;
            case 19:
                decoder = new ObdPidParser(2);
                break;
            // Mode 20 is the first key with the UDS_ infix but gets ObdPidParser(3). The decoder
            // split at 17 and the key split at 20 do not line up with each other.
            case 20:
                decoder = new ObdPidParser(3);
                break;
            case 21:
                decoder = new ObdPidParser(4);
                break;
            case 22:
                decoder = new ObdPidParser(5);
                break;
            case 23:
                decoder = new ObdPidParser(6);
                break;
            case 24:
                decoder = new ObdPidParser(7);
                break;
            case 25:
                decoder = new ObdPidParser(8);
                break;
            case 26:
                decoder = new ObdPidParser(9);
                break;
            case 27:
                decoder = new ObdPidParser(10);
                break;
            case 28:
                decoder = new ObdPidParser(11);
                break;
            case 29:
                decoder = new ObdPidParser(12);
                break;
            // Mode 0 lands here, as does any value not listed. It gets ObdResponseParser(13),
            // which continues the mode-plus-13 pattern of the cases above.
            default:
                decoder = new ObdResponseParser(13);
                break;
        }
        // The decoder is built once here and returned unchanged by getConverter().
        this.source = decoder;
    }

    /**
     * Ids are four hex digits. Those for modes 0 to 8 and 10 to 17 end in "00", while the others
     * use both bytes, such as "F191" for mode 9 and "F40D" for mode 28.
     */
    @Override // obd.AtCommandRequest
    public final String getPid() {
        switch (this.mode) {
            case 0:
                return "2400";
            case 1:
                return "2600";
            case 2:
                return "0200";
            case 3:
                return "0A00";
            case 4:
                return "0300";
            case 5:
                return "0400";
            case 6:
                return "2800";
            case 7:
                return "0B00";
            case 8:
                return "0F00";
            case 9:
                return "F191";
            case 10:
                return "0D00";
            case 11:
                return "1C00";
            case 12:
                return "0C00";
            case 13:
                return "0800";
            case 14:
                return "1200";
            case 15:
                return "1100";
            case 16:
                return "0500";
            case 17:
                return "1D00";
            case 18:
                return "F190";
            case 19:
                return "1003";
            case 20:
                return "F405";
            case 21:
                return "F406";
            case 22:
                return "4002";
            case 23:
                return "4001";
            case 24:
                return "F42F";
            case 25:
                return "4011";
            case 26:
                return "F410";
            case 27:
                return "F40C";
            case 28:
                return "F40D";
            // Mode 29 and any value outside 0 to 28 arrive here.
            default:
                return "F411";
        }
    }

    @Override // obd.AtCommandRequest
    public final kotlin.jvm.functions.Function1 getConverter() {
        return this.source;
    }

    /**
     * Constant for every mode, so the pid alone tells one reading from another.
     */
    @Override // obd.AtCommandRequest
    public final String getMode() {
        return "22";
    }

    /**
     * Units are short Cyrillic or Latin labels, and modes 9, 19 and 25 return an empty string.
     */
    @Override // obd.AtCommandRequest
    public final String getUnit() {
        switch (this.mode) {
            case 0:
                return "В";
            case 1:
                return "%";
            case 2:
                return "°C";
            case 3:
                return "%";
            case 4:
                return "°C";
            case 5:
                return "об/м";
            case 6:
                return "°C";
            case 7:
                return "Нм";
            case 8:
                return "°C";
            case 9:
                return "";
            case 10:
                return "В";
            case 11:
                return "°";
            case 12:
                return "мс";
            case 13:
                return "°C";
            case 14:
                return "мВ";
            case 15:
                return "мВ";
            case 16:
                return "мм";
            case 17:
                return "°";
            case 18:
                return "°C";
            case 19:
                return "";
            case 20:
                return "°C";
            case 21:
                return "%";
            case 22:
                return "bar";
            case 23:
                return "°C";
            case 24:
                return "%";
            case 25:
                return "";
            case 26:
                return "g/s";
            case 27:
                return "об/м";
            case 28:
                return "км/ч";
            // Same default rule as getPid, so mode 29 or any unlisted mode reports "%".
            default:
                return "%";
        }
    }

    /**
     * Keys are distinct for each mode from 0 to 29 and carry the UDS_ infix from mode 20 on. The
     * default branch returns the mode 29 key.
     */
    @Override // obd.AtCommandRequest
    public final String getKey() {
        switch (this.mode) {
            case 0:
                return "MERCEDES_BATTERY_VOLTAGE";
            case 1:
                return "MERCEDES_CANISTER_PURGE";
            case 2:
                return "MERCEDES_COOLANT_TEMP";
            case 3:
                return "MERCEDES_ENGINE_LOAD";
            case 4:
                return "MERCEDES_OIL_TEMP";
            case 5:
                return "MERCEDES_ENGINE_RPM";
            case 6:
                return "MERCEDES_START_TEMP";
            case 7:
                return "MERCEDES_ENGINE_TORQUE";
            case 8:
                return "MERCEDES_EXHAUST_TEMP";
            case 9:
                return "MERCEDES_GEAR_POSITION";
            case 10:
                return "MERCEDES_HFM_VOLTAGE";
            case 11:
                return "MERCEDES_IGNITION_ANGLE";
            case 12:
                return "MERCEDES_INJECTION_TIME";
            case 13:
                return "MERCEDES_INTAKE_TEMP";
            case 14:
                return "MERCEDES_O2_DOWNSTREAM";
            case 15:
                return "MERCEDES_O2_UPSTREAM";
            case 16:
                return "MERCEDES_OIL_LEVEL";
            case 17:
                return "MERCEDES_THROTTLE_ANGLE";
            case 18:
                return "MERCEDES_TRANS_TEMP";
            case 19:
                return "MERCEDES_TRANS_PROTECTION";
            case 20:
                return "MERCEDES_UDS_COOLANT_TEMP";
            case 21:
                return "MERCEDES_UDS_LOAD";
            case 22:
                return "MERCEDES_UDS_OIL_PRESS";
            case 23:
                return "MERCEDES_UDS_OIL_TEMP";
            case 24:
                return "MERCEDES_UDS_FUEL_LEVEL";
            case 25:
                return "MERCEDES_UDS_GEAR_POS";
            case 26:
                return "MERCEDES_UDS_MAF";
            case 27:
                return "MERCEDES_UDS_RPM";
            case 28:
                return "MERCEDES_UDS_SPEED";
            default:
                return "MERCEDES_UDS_THROTTLE";
        }
    }

    /**
     * Display counterpart of getKey in the same mode order. The default is the mode 29 name.
     */
    @Override // obd.AtCommandRequest
    public final String getName() {
        switch (this.mode) {
            case 0:
                return "Mercedes Battery Voltage";
            case 1:
                return "Mercedes Canister Purge Control";
            case 2:
                return "Mercedes Coolant Temperature";
            case 3:
                return "Mercedes Engine Load";
            case 4:
                return "Mercedes Engine Oil Temperature";
            case 5:
                return "Mercedes Engine RPM";
            case 6:
                return "Mercedes Engine Start Temperature";
            case 7:
                return "Mercedes Engine Torque";
            case 8:
                return "Mercedes Exhaust Gas Temperature";
            case 9:
                return "Mercedes Gear Position";
            case 10:
                return "Mercedes HFM-SFI Voltage";
            case 11:
                return "Mercedes Ignition Angle";
            case 12:
                return "Mercedes Injection Time";
            case 13:
                return "Mercedes Intake Air Temperature";
            case 14:
                return "Mercedes O2 Sensor Downstream";
            case 15:
                return "Mercedes O2 Sensor Upstream";
            case 16:
                return "Mercedes Oil Level";
            case 17:
                return "Mercedes Throttle Valve Angle";
            case 18:
                return "Mercedes Transmission Oil Temperature";
            case 19:
                return "Mercedes Transmission Protection";
            case 20:
                return "Mercedes UDS Coolant Temperature";
            case 21:
                return "Mercedes UDS Engine Load";
            case 22:
                return "Mercedes UDS Engine Oil Pressure";
            case 23:
                return "Mercedes UDS Engine Oil Temperature";
            case 24:
                return "Mercedes UDS Fuel Level";
            case 25:
                return "Mercedes UDS Gear Position";
            case 26:
                return "Mercedes UDS Air Mass MAF";
            case 27:
                return "Mercedes UDS Engine RPM";
            case 28:
                return "Mercedes UDS Vehicle Speed";
            default:
                return "Mercedes UDS Throttle Position";
        }
    }
}
