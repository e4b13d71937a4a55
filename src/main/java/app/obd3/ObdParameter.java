/*
 * Describes one of 30 vehicle readings, chosen by an index from 0 to 29, as a request object built
 * on the obd library's AtCommandRequest. The constructor picks the value-conversion function for
 * that index once and keeps it in sensor. Each overridden getter then switches on the same index
 * to return the reading's display name, key, request mode, PID and unit, and getConverter returns
 * the stored function. All these switches share one index layout, so adding, removing or
 * reordering a reading means editing the constructor and every getter together.
 */
package app.obd3;

import kotlin.jvm.functions.Function1;
import obd.AtCommandRequest;

public final class ObdParameter extends AtCommandRequest {

    /**
     * Conversion function fixed at construction: an ObdPidParser for indices 0 to 16 and an
     * ObdCommandHandler for 17 to 29. getConverter casts it back on that same split.
     */
    public final Function1 sensor;
    /**
     * Position in the reading table and the only input every getter uses, so one value determines
     * all the strings and the converter.
     */
    public final int index;

    public ObdParameter(int i) {
        this.index = i;
        // For indices 1 to 16 the parser argument is index + 13, so index 5 yields
        // ObdPidParser(18) and index 16 yields ObdPidParser(29). Each case returns straight away
        // because sensor is final: falling into the next case would assign it a second time, which
        // Java rejects.
        switch (i) {
            case 1:
                this.sensor = new ObdPidParser(14);
                return;
            case 2:
                this.sensor = new ObdPidParser(15);
                return;
            case 3:
                this.sensor = new ObdPidParser(16);
                return;
            case 4:
                this.sensor = new ObdPidParser(17);
                return;
            case 5:
                this.sensor = new ObdPidParser(18);
                return;
            case 6:
                this.sensor = new ObdPidParser(19);
                return;
            case 7:
                this.sensor = new ObdPidParser(20);
                return;
            case 8:
                this.sensor = new ObdPidParser(21);
                return;
            case 9:
                this.sensor = new ObdPidParser(22);
                return;
            case 10:
                this.sensor = new ObdPidParser(23);
                return;
            case 11:
                this.sensor = new ObdPidParser(24);
                return;
            case 12:
                this.sensor = new ObdPidParser(25);
                return;
            case 13:
                this.sensor = new ObdPidParser(26);
                return;
            case 14:
                this.sensor = new ObdPidParser(27);
                return;
            case 15:
                this.sensor = new ObdPidParser(28);
                return;
            case 16:
                this.sensor = new ObdPidParser(29);
                return;
            // From index 17 on, the converter is an ObdCommandHandler numbered from zero, so its
            // argument is index − 17: index 17 yields ObdCommandHandler(0) and index 29 yields
            // ObdCommandHandler(12).
            case 17:
                this.sensor = new ObdCommandHandler(0);
                return;
            case 18:
                this.sensor = new ObdCommandHandler(1);
                return;
            case 19:
                this.sensor = new ObdCommandHandler(2);
                return;
            case 20:
                this.sensor = new ObdCommandHandler(3);
                return;
            case 21:
                this.sensor = new ObdCommandHandler(4);
                return;
            case 22:
                this.sensor = new ObdCommandHandler(5);
                return;
            case 23:
                this.sensor = new ObdCommandHandler(6);
                return;
            case 24:
                this.sensor = new ObdCommandHandler(7);
                return;
            case 25:
                this.sensor = new ObdCommandHandler(8);
                return;
            case 26:
                this.sensor = new ObdCommandHandler(9);
                return;
            case 27:
                this.sensor = new ObdCommandHandler(10);
                return;
            case 28:
                this.sensor = new ObdCommandHandler(11);
                return;
            case 29:
                this.sensor = new ObdCommandHandler(12);
                return;
            // Index 0 reaches the default and gets ObdPidParser(13), which continues the index +
            // 13 pattern of the cases above. Any index outside 0 to 29 also ends up here.
            default:
                this.sensor = new ObdPidParser(13);
        }
    }

    @Override
    public final String getUnit() {
        // Units follow the index order set by getName, so index 14, Engine RPM, returns RPM.
        // Indices 21 and 24 return an empty string, and index 29, the odometer, falls to the
        // default and returns km.
        switch (index) {
            case 0: return "bar";
            case 1: return "°C";
            case 2: return "км/ч";
            case 3: return "км/ч";
            case 4: return "°C";
            case 5: return "°C";
            case 6: return "%";
            case 7: return "L/h";
            case 8: return "°C";
            case 9: return "%";
            case 10: return "g/s";
            case 11: return "kPa";
            case 12: return "V";
            case 13: return "V";
            case 14: return "RPM";
            case 15: return "%";
            case 16: return "Km/h";
            case 17: return "%";
            case 18: return "°";
            case 19: return "°C";
            case 20: return "V";
            case 21: return "";
            case 22: return "%";
            case 23: return "V";
            case 24: return "";
            case 25: return "°C";
            case 26: return "RPM";
            case 27: return "Nm";
            case 28: return "RPM";
            default: return "km";
        }
    }

    @Override
    public final Function1 getConverter() {
        // Each branch returns the object the constructor already built, cast to the type the
        // constructor stored for that index: ObdPidParser for 0 to 16, ObdCommandHandler for 17 to
        // 29. If the constructor's mapping for an index changes without its branch here changing
        // too, the cast throws ClassCastException at run time.
        switch (index) {
            case 0: return (ObdPidParser) sensor;
            case 1: return (ObdPidParser) sensor;
            case 2: return (ObdPidParser) sensor;
            case 3: return (ObdPidParser) sensor;
            case 4: return (ObdPidParser) sensor;
            case 5: return (ObdPidParser) sensor;
            case 6: return (ObdPidParser) sensor;
            case 7: return (ObdPidParser) sensor;
            case 8: return (ObdPidParser) sensor;
            case 9: return (ObdPidParser) sensor;
            case 10: return (ObdPidParser) sensor;
            case 11: return (ObdPidParser) sensor;
            case 12: return (ObdPidParser) sensor;
            case 13: return (ObdPidParser) sensor;
            case 14: return (ObdPidParser) sensor;
            case 15: return (ObdPidParser) sensor;
            case 16: return (ObdPidParser) sensor;
            case 17: return (ObdCommandHandler) sensor;
            case 18: return (ObdCommandHandler) sensor;
            case 19: return (ObdCommandHandler) sensor;
            case 20: return (ObdCommandHandler) sensor;
            case 21: return (ObdCommandHandler) sensor;
            case 22: return (ObdCommandHandler) sensor;
            case 23: return (ObdCommandHandler) sensor;
            case 24: return (ObdCommandHandler) sensor;
            case 25: return (ObdCommandHandler) sensor;
            case 26: return (ObdCommandHandler) sensor;
            case 27: return (ObdCommandHandler) sensor;
            case 28: return (ObdCommandHandler) sensor;
            default: return (ObdCommandHandler) sensor;
        }
    }

    @Override
    public final String getMode() {
        // Indices 0 to 3 and 21 to 29 use 22, the UDS read-data-by-identifier service. Indices 5
        // to 20 use 01, the standard OBD-II current-data service. The value pairs with getPid for
        // the same index.
        switch (index) {
            case 0: return "22";
            case 1: return "22";
            case 2: return "22";
            case 3: return "22";
            // Only index 4 uses mode 21, together with the two-digit PID 02 from getPid.
            case 4: return "21";
            case 5: return "01";
            case 6: return "01";
            case 7: return "01";
            case 8: return "01";
            case 9: return "01";
            case 10: return "01";
            case 11: return "01";
            case 12: return "01";
            case 13: return "01";
            case 14: return "01";
            case 15: return "01";
            case 16: return "01";
            case 17: return "01";
            case 18: return "01";
            case 19: return "01";
            case 20: return "01";
            case 21: return "22";
            case 22: return "22";
            case 23: return "22";
            case 24: return "22";
            case 25: return "22";
            case 26: return "22";
            case 27: return "22";
            case 28: return "22";
            default: return "22";
        }
    }

    @Override
    public final String getName() {
        // Names define the meaning of each index. The other text getters use the same order, and
        // index 29 is reached through the default branch here as in every other switch.
        switch (index) {
            case 0: return "Mercedes UDS Transmission Oil Pressure";
            case 1: return "Mercedes UDS Transmission Oil Temperature";
            case 2: return "Mercedes Vehicle Speed Front";
            case 3: return "Mercedes Vehicle Speed Rear";
            case 4: return "Mitsubishi Transmission Temp (Mode 21 02)";
            case 5: return "Engine Coolant Temperature";
            case 6: return "Calculated Engine Load";
            case 7: return "Engine Fuel Rate";
            case 8: return "Intake Air Temperature";
            case 9: return "Long Term Fuel Trim Bank 1";
            case 10: return "Mass Air Flow";
            case 11: return "Intake Manifold Absolute Pressure";
            case 12: return "O2 Sensor 1 Voltage";
            case 13: return "O2 Sensor 2 Voltage";
            case 14: return "Engine RPM";
            case 15: return "Short Term Fuel Trim Bank 1";
            case 16: return "Vehicle Speed";
            case 17: return "Throttle Position";
            case 18: return "Timing Advance";
            case 19: return "Transmission Oil Temperature";
            case 20: return "Control Module Voltage";
            case 21: return "Nissan AWD Status";
            case 22: return "Nissan Battery State of Charge";
            case 23: return "Nissan Battery Voltage";
            case 24: return "Nissan Charging Status";
            case 25: return "Nissan Coolant Temperature";
            case 26: return "Nissan Engine RPM";
            case 27: return "Nissan Engine Torque";
            case 28: return "Nissan Electric Motor RPM";
            default: return "Nissan Total Odometer";
        }
    }

    @Override
    public final String getPid() {
        // PIDs are hex strings whose length depends on the mode. The mode 01 entries at indices 5
        // to 20 use two digits, such as 0C for index 14, while the mode 22 entries use four, such
        // as 4012 for index 0.
        switch (index) {
            case 0: return "4012";
            case 1: return "4010";
            case 2: return "0600";
            case 3: return "0700";
            case 4: return "02";
            case 5: return "05";
            case 6: return "04";
            case 7: return "5E";
            case 8: return "0F";
            case 9: return "07";
            case 10: return "10";
            case 11: return "0B";
            case 12: return "14";
            case 13: return "15";
            case 14: return "0C";
            case 15: return "06";
            case 16: return "0D";
            case 17: return "11";
            case 18: return "0E";
            case 19: return "A6";
            case 20: return "42";
            case 21: return "1120";
            case 22: return "1201";
            case 23: return "1105";
            case 24: return "1203";
            case 25: return "1101";
            // Index 26 returns 1201, the same PID and mode as index 22. The two readings differ
            // only in name, key, unit and converter.
            case 26: return "1201";
            case 27: return "1110";
            case 28: return "1202";
            default: return "121A";
        }
    }

    @Override
    public final String getKey() {
        // Keys are upper-case identifiers, one per index. Unlike the PIDs they are all distinct,
        // so a key alone identifies a reading.
        switch (index) {
            case 0: return "MERCEDES_UDS_TRANS_PRESS";
            case 1: return "MERCEDES_UDS_TRANS_TEMP";
            case 2: return "MERCEDES_SPEED_FRONT";
            case 3: return "MERCEDES_SPEED_REAR";
            case 4: return "MITSUBISHI_OBDB_ATF_T";
            case 5: return "COOLANT_TEMP";
            case 6: return "ENGINE_LOAD";
            case 7: return "FUEL_RATE";
            case 8: return "IAT";
            case 9: return "LTFT";
            case 10: return "MAF";
            case 11: return "MAP";
            case 12: return "O2S1";
            case 13: return "O2S2";
            case 14: return "ENGINE_RPM";
            case 15: return "STFT";
            case 16: return "SPEED";
            case 17: return "THROTTLE";
            case 18: return "TIMING_ADVANCE";
            case 19: return "TRANS_TEMP";
            case 20: return "CONTROL_MODULE_VOLTAGE";
            case 21: return "NISSAN_AWD_STATUS";
            case 22: return "NISSAN_BATTERY_SOC";
            case 23: return "NISSAN_BATTERY_VOLTAGE";
            case 24: return "NISSAN_CHARGING_STATUS";
            case 25: return "NISSAN_COOLANT_TEMP";
            case 26: return "NISSAN_ENGINE_RPM";
            case 27: return "NISSAN_ENGINE_TORQUE";
            case 28: return "NISSAN_MOTOR_RPM";
            default: return "NISSAN_ODOMETER";
        }
    }
}
