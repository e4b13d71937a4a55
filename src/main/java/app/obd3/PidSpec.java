/*
 * Describes one of thirty vehicle-specific diagnostic requests, picked by an index from 0 to 29.
 * The constructor stores the index and builds the response converter once. Each getter then
 * switches on the same index to return that entry's display name, storage key, PID, request mode
 * and unit, and getConverter hands back the stored converter. The tables must stay aligned:
 * changing the entry at one index means checking the same case in every getter and in the
 * constructor.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

/**
 * Описание ПИД: режим OBD-запроса, код команды, единица, ключ и конвертер ответа.
 */
public final class PidSpec extends AtCommandRequest {
    /**
     * Selects the row in every table below. In each getter index 29 falls to the default branch,
     * while in the constructor the default branch serves index 0.
     */
    public final int index;
    /**
     * Built once per instance and returned by getConverter, so all calls on one PidSpec share the
     * same converter object.
     */
    public final Function1 converter;

    public PidSpec(int i) {
        super();
        this.index = i;
        // An index i from 1 to 16 gets PidDecoder(i + 13), and an index from 17 to 29 gets
        // ObdResponseParser(i - 17). Example: index 5 yields PidDecoder(18), and index 20 yields
        // ObdResponseParser(3).
        switch (i) {
            case 1:
                this.converter = new PidDecoder(14);
                return;
            case 2:
                this.converter = new PidDecoder(15);
                return;
            case 3:
                this.converter = new PidDecoder(16);
                return;
            case 4:
                this.converter = new PidDecoder(17);
                return;
            case 5:
                this.converter = new PidDecoder(18);
                return;
            case 6:
                this.converter = new PidDecoder(19);
                return;
            case 7:
                this.converter = new PidDecoder(20);
                return;
            case 8:
                this.converter = new PidDecoder(21);
                return;
            case 9:
                this.converter = new PidDecoder(22);
                return;
            case 10:
                this.converter = new PidDecoder(23);
                return;
            case 11:
                this.converter = new PidDecoder(24);
                return;
            case 12:
                this.converter = new PidDecoder(25);
                return;
            case 13:
                this.converter = new PidDecoder(26);
                return;
            case 14:
                this.converter = new PidDecoder(27);
                return;
            case 15:
                this.converter = new PidDecoder(28);
                return;
            case 16:
                this.converter = new PidDecoder(29);
                return;
            case 17:
                this.converter = new ObdResponseParser(0);
                return;
            case 18:
                this.converter = new ObdResponseParser(1);
                return;
            case 19:
                this.converter = new ObdResponseParser(2);
                return;
            case 20:
                this.converter = new ObdResponseParser(3);
                return;
            case 21:
                this.converter = new ObdResponseParser(4);
                return;
            case 22:
                this.converter = new ObdResponseParser(5);
                return;
            case 23:
                this.converter = new ObdResponseParser(6);
                return;
            case 24:
                this.converter = new ObdResponseParser(7);
                return;
            case 25:
                this.converter = new ObdResponseParser(8);
                return;
            case 26:
                this.converter = new ObdResponseParser(9);
                return;
            case 27:
                this.converter = new ObdResponseParser(10);
                return;
            case 28:
                this.converter = new ObdResponseParser(11);
                return;
            case 29:
                this.converter = new ObdResponseParser(12);
                return;
            // Index 0 lands here and gets PidDecoder(13), so decoder variants 13 to 29 and parser
            // variants 0 to 12 are each used by exactly one index from 0 to 29.
            default:
                this.converter = new PidDecoder(13);
                return;
        }
    }

    @Override
    public final String getName() {
        switch (this.index) {
            case 0:
                return "Honda VTEC Active (OBDb 2612)";
            case 1:
                return "Infiniti AWD Status";
            case 2:
                return "Infiniti Battery Voltage";
            case 3:
                return "Infiniti Engine RPM";
            case 4:
                return "Infiniti Engine Torque";
            case 5:
                return "Infiniti Sport Mode";
            case 6:
                return "Infiniti Transmission Oil Temperature";
            case 7:
                return "Kia/Hyundai ATF Temperature (OBDb 21 A0)";
            case 8:
                return "Kia/Hyundai Aux Battery SOC (OBDb E004)";
            case 9:
                return "Kia/Hyundai 12V Battery Voltage (OBDb B002)";
            case 10:
                return "Kia/Hyundai DCT Current Gear (OBDb 01A4)";
            case 11:
                return "Kia/Hyundai Engine Oil Temp (OBDb E001)";
            case 12:
                return "Kia/Hyundai Fuel Level (OBDb B002)";
            case 13:
                return "Kia/Hyundai HV Battery SOC (OBDb 0101)";
            case 14:
                return "Kia/Hyundai HV Battery SOH (OBDb 0105)";
            case 15:
                return "Kia/Hyundai Odometer (OBDb B002)";
            case 16:
                return "Kia/Hyundai Engine RPM (OBDb 21 01)";
            case 17:
                return "Kia/Hyundai Turbo Boost (OBDb E021)";
            case 18:
                return "Kia/Hyundai Vehicle Speed (OBDb 0100)";
            case 19:
                return "Kia/Hyundai Wheel Speed FL (OBDb 0104)";
            case 20:
                return "Mazda Accelerator Pedal (OBDb 1340)";
            case 21:
                return "Mazda Generator Voltage (OBDb 16E9)";
            case 22:
                return "Mazda Engine Oil Temperature (OBDb 1310)";
            case 23:
                return "Mazda Fuel Level (OBDb 61B1)";
            case 24:
                return "Mazda Knock Retard (OBDb 1746)";
            case 25:
                return "Mazda Engine Oil Pressure (OBDb 0415)";
            case 26:
                return "Mazda Transmission Temperature (OBDb 17B3)";
            case 27:
                return "Mazda Transmission Temperature ND (OBDb 1E1C)";
            case 28:
                return "Mercedes 7G-Tronic Mode";
            default:
                return "Mercedes Air Mass";
        }
    }

    @Override
    public final String getKey() {
        switch (this.index) {
            case 0:
                return "HONDA_OBDB_VTEC";
            case 1:
                return "INFINITI_AWD_STATUS";
            case 2:
                return "INFINITI_BATTERY_VOLTAGE";
            case 3:
                return "INFINITI_ENGINE_RPM";
            case 4:
                return "INFINITI_ENGINE_TORQUE";
            case 5:
                return "INFINITI_SPORT_MODE";
            case 6:
                return "INFINITI_TRANS_TEMP";
            case 7:
                return "KH_ATF_T";
            case 8:
                return "KH_AUX_SOC";
            case 9:
                return "KH_VPWR";
            case 10:
                return "KH_DCT_GEAR";
            case 11:
                return "KH_EOT";
            case 12:
                return "KH_FUEL";
            case 13:
                return "KH_HV_SOC";
            case 14:
                return "KH_HV_SOH";
            case 15:
                return "KH_ODO";
            case 16:
                return "KH_RPM";
            case 17:
                return "KH_TURBO";
            case 18:
                return "KH_VSS";
            case 19:
                return "KH_WSP_FL";
            case 20:
                return "MAZDA_OBDB_APP";
            case 21:
                return "MAZDA_OBDB_GEN_V";
            case 22:
                return "MAZDA_OBDB_EOT";
            case 23:
                return "MAZDA_OBDB_FUEL";
            case 24:
                return "MAZDA_OBDB_KNOCK";
            case 25:
                return "MAZDA_OBDB_EOP";
            case 26:
                return "MAZDA_OBDB_TRANS_T";
            case 27:
                return "MAZDA_OBDB_TRANS_T_ND";
            case 28:
                return "MERCEDES_7G_MODE";
            default:
                return "MERCEDES_AIR_MASS";
        }
    }

    @Override
    public final Function1 getConverter() {
        switch (this.index) {
            case 0:
                return (PidDecoder) this.converter;
            case 1:
                return (PidDecoder) this.converter;
            case 2:
                return (PidDecoder) this.converter;
            case 3:
                return (PidDecoder) this.converter;
            case 4:
                return (PidDecoder) this.converter;
            case 5:
                return (PidDecoder) this.converter;
            case 6:
                return (PidDecoder) this.converter;
            case 7:
                return (PidDecoder) this.converter;
            case 8:
                return (PidDecoder) this.converter;
            case 9:
                return (PidDecoder) this.converter;
            case 10:
                return (PidDecoder) this.converter;
            case 11:
                return (PidDecoder) this.converter;
            case 12:
                return (PidDecoder) this.converter;
            case 13:
                return (PidDecoder) this.converter;
            case 14:
                return (PidDecoder) this.converter;
            case 15:
                return (PidDecoder) this.converter;
            case 16:
                return (PidDecoder) this.converter;
            case 17:
                return (ObdResponseParser) this.converter;
            case 18:
                return (ObdResponseParser) this.converter;
            case 19:
                return (ObdResponseParser) this.converter;
            case 20:
                return (ObdResponseParser) this.converter;
            case 21:
                return (ObdResponseParser) this.converter;
            case 22:
                return (ObdResponseParser) this.converter;
            case 23:
                return (ObdResponseParser) this.converter;
            case 24:
                return (ObdResponseParser) this.converter;
            case 25:
                return (ObdResponseParser) this.converter;
            case 26:
                return (ObdResponseParser) this.converter;
            case 27:
                return (ObdResponseParser) this.converter;
            case 28:
                return (ObdResponseParser) this.converter;
            default:
                return (ObdResponseParser) this.converter;
        }
    }

    @Override
    public final String getPid() {
        switch (this.index) {
            case 0:
                return "2612";
            case 1:
                return "2106";
            case 2:
                return "2104";
            case 3:
                // Indexes 1 to 6 use PIDs 2101 to 2106 in a different order from the indexes; for
                // example, index 3 asks 2101 and index 1 asks 2106.
                return "2101";
            case 4:
                return "2103";
            case 5:
                return "2105";
            case 6:
                return "2102";
            case 7:
                // A two-character PID paired with mode "21" in getMode.
                return "A0";
            case 8:
                return "E004";
            case 9:
                return "B002";
            case 10:
                return "01A4";
            case 11:
                return "E001";
            case 12:
                return "B002";
            case 13:
                return "0101";
            case 14:
                return "0105";
            case 15:
                return "B002";
            case 16:
                // Also two characters, and also paired with mode "21".
                return "01";
            case 17:
                return "E021";
            case 18:
                return "0100";
            case 19:
                return "0104";
            case 20:
                return "1340";
            case 21:
                return "16E9";
            case 22:
                return "1310";
            case 23:
                return "61B1";
            case 24:
                return "1746";
            case 25:
                return "0415";
            case 26:
                return "17B3";
            case 27:
                return "1E1C";
            case 28:
                // Index 28 asks F192, and the default branch, index 29, asks 0900.
                return "F192";
            default:
                return "0900";
        }
    }

    @Override
    public final String getMode() {
        switch (this.index) {
            case 0:
                return "22";
            case 1:
                return "22";
            case 2:
                return "22";
            case 3:
                return "22";
            case 4:
                return "22";
            case 5:
                return "22";
            case 6:
                return "22";
            case 7:
                return "21";
            case 8:
                return "22";
            case 9:
                return "22";
            case 10:
                return "22";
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
                return "21";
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
                return "22";
            default:
                return "22";
        }
    }

    @Override
    public final String getUnit() {
        switch (this.index) {
            case 0:
                // Indexes 0, 1, 5, 10 and 28 have no unit and return an empty string.
                return "";
            case 1:
                return "";
            case 2:
                return "V";
            case 3:
                return "RPM";
            case 4:
                return "Nm";
            case 5:
                return "";
            case 6:
                return "°C";
            case 7:
                return "°C";
            case 8:
                return "%";
            case 9:
                return "V";
            case 10:
                return "";
            case 11:
                return "°C";
            case 12:
                return "L";
            case 13:
                return "%";
            case 14:
                return "%";
            case 15:
                return "km";
            case 16:
                return "rpm";
            case 17:
                return "psi";
            case 18:
                return "km/h";
            case 19:
                return "km/h";
            case 20:
                return "%";
            case 21:
                return "V";
            case 22:
                return "°C";
            case 23:
                return "L";
            case 24:
                return "°";
            case 25:
                return "kPa";
            case 26:
                return "°C";
            case 27:
                return "°C";
            case 28:
                return "";
            default:
                // Index 29 is the only entry whose unit is written in Cyrillic.
                return "кг/ч";
        }
    }
}
