/*
 * Describes one vehicle parameter chosen by an integer index, for requests on the AtCommandRequest
 * base. Every getter switches on the same index to return the mode, PID, display name, storage
 * key, unit or converter for that parameter. The converter is made once in the constructor and
 * handed back by getConverter, so the cast used there must match the type built for that index.
 * Indices 0–4 are the UAZ-named entries on mode "21" and 5–29 are VAG-named entries on mode "22".
 * An index outside 0–29 gets the constructor's default converter, while the name, PID and key
 * getters fall back to index 29's values.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

public final class ObdPid extends AtCommandRequest {
    /**
     * Selects the row in every switch below; it is fixed at construction.
     */
    public final int index;
    /**
     * Function1 that turns a raw response into a value. Indices 0–8 hold an ObdValueMapper and the
     * others a VagResponseParser, as built below.
     */
    public final Function1 formula;

    public ObdPid(int index) {
        this.index = index;
        // Indices 0-8 use ObdValueMapper, 9-29 use VagResponseParser
        switch (index) {
            // The constructor arguments run in sequence: index 1 gives ObdValueMapper(22) up to 8
            // giving (29), and 9 gives VagResponseParser(0) up to 29 giving (20).
            case 1:
                formula = new ObdValueMapper(22);
                break;
            case 2:
                formula = new ObdValueMapper(23);
                break;
            case 3:
                formula = new ObdValueMapper(24);
                break;
            case 4:
                formula = new ObdValueMapper(25);
                break;
            case 5:
                formula = new ObdValueMapper(26);
                break;
            case 6:
                formula = new ObdValueMapper(27);
                break;
            case 7:
                formula = new ObdValueMapper(28);
                break;
            case 8:
                formula = new ObdValueMapper(29);
                break;
            case 9:
                formula = new VagResponseParser(0);
                break;
            case 10:
                formula = new VagResponseParser(1);
                break;
            case 11:
                formula = new VagResponseParser(2);
                break;
            case 12:
                formula = new VagResponseParser(3);
                break;
            case 13:
                formula = new VagResponseParser(4);
                break;
            case 14:
                formula = new VagResponseParser(5);
                break;
            case 15:
                formula = new VagResponseParser(6);
                break;
            case 16:
                formula = new VagResponseParser(7);
                break;
            case 17:
                formula = new VagResponseParser(8);
                break;
            case 18:
                formula = new VagResponseParser(9);
                break;
            case 19:
                formula = new VagResponseParser(10);
                break;
            case 20:
                formula = new VagResponseParser(11);
                break;
            case 21:
                formula = new VagResponseParser(12);
                break;
            case 22:
                formula = new VagResponseParser(13);
                break;
            case 23:
                formula = new VagResponseParser(14);
                break;
            case 24:
                formula = new VagResponseParser(15);
                break;
            case 25:
                formula = new VagResponseParser(16);
                break;
            case 26:
                formula = new VagResponseParser(17);
                break;
            case 27:
                formula = new VagResponseParser(18);
                break;
            case 28:
                formula = new VagResponseParser(19);
                break;
            case 29:
                formula = new VagResponseParser(20);
                break;
            // Index 0 has no case and lands here along with any out-of-range value, so index 0
            // gets ObdValueMapper(21).
            default:
                formula = new ObdValueMapper(21);
                break;
        }
    }
    /**
     * Temperature rows 3, 5, 6, 7, 9, 14, 21, 24, 27 and 28 all give "°C". Units mix spellings for
     * the same quantity, e.g. index 4 "об/мин" and index 19 "rpm", or 10 "бар" and 26 "bar".
     */
    @Override
    public final String getUnit() {
        switch (this.index) {
            case 28:

            case 5:
            case 6:
            case 7:
            case 21:

            case 3:

            case 14:

            case 9:
                return "°C";


            case 27:
                return "°C";
            case 1:
                return "°";
            case 0:
            case 23:
                return "%";
            case 15:
            case 18:
                return "g";



            case 24:
                return "°C";
            case 16:
                return "km";

            case 2:
                // Index 2 is written as a Unicode escape, while index 25 uses the Latin "V"; they
                // are separate strings.
                return "\u0412";
            case 25:
                return "V";
            case 10:
                return "бар";


            case 12:
            case 17:
                // Gear position, transmission mode and regeneration status (12, 13, 17) have no
                // unit and return an empty string.
                return "";
            case 13:
                return "";
            case 19:
                return "rpm";
            case 4:
            case 8:
            case 11:
                return "об/мин";

            case 26:
                return "bar";
            case 22:
                return "L";
            case 20:
                return "m/s²";

            default:
                // Index 29 has no case, so it gets "L" from here, the same as index 22.
                return "L";
        }
    }
    /**
     * Each case casts to the class the constructor created for that index: ObdValueMapper for 0–8
     * and VagResponseParser for 9–29. A new index must keep both switches in step.
     */
    @Override
    public final Function1 getConverter() {
        switch (this.index) {
            case 0:
                return (ObdValueMapper) this.formula;

            case 5:
                return (ObdValueMapper) this.formula;
            case 6:
                return (ObdValueMapper) this.formula;
            case 7:
                return (ObdValueMapper) this.formula;
            case 9:
                return (VagResponseParser) this.formula;
            case 12:
                return (VagResponseParser) this.formula;
            case 14:
                return (VagResponseParser) this.formula;
            case 3:
                return (ObdValueMapper) this.formula;

            case 16:
                return (VagResponseParser) this.formula;

            case 1:
                return (ObdValueMapper) this.formula;
            case 27:
                return (VagResponseParser) this.formula;

            case 24:
                return (VagResponseParser) this.formula;
            case 15:
                return (VagResponseParser) this.formula;

            case 25:
                return (VagResponseParser) this.formula;

            case 13:
                return (VagResponseParser) this.formula;

            case 8:
                return (ObdValueMapper) this.formula;
            case 28:
                return (VagResponseParser) this.formula;

            case 21:
                return (VagResponseParser) this.formula;
            case 18:
                return (VagResponseParser) this.formula;

            case 11:
                return (VagResponseParser) this.formula;
            case 10:
                return (VagResponseParser) this.formula;
            case 22:
                return (VagResponseParser) this.formula;

            case 2:
                return (ObdValueMapper) this.formula;
            case 4:
                return (ObdValueMapper) this.formula;
            case 26:
                return (VagResponseParser) this.formula;
            case 23:
                return (VagResponseParser) this.formula;
            case 19:
                return (VagResponseParser) this.formula;
            case 20:
                return (VagResponseParser) this.formula;
            case 17:
                return (VagResponseParser) this.formula;
            case 29:
                return (VagResponseParser) this.formula;

            // Reached only by an index outside 0–29, whose formula was built as
            // ObdValueMapper(21).
            default:
                return (VagResponseParser) this.formula;
        }
    }
    /**
     * Paired with getPid to form the request. "21" is used only for the five UAZ indices; all
     * others use "22".
     */
    @Override
    public final String getMode() {
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return "21";

            default:
                return "22";
        }
    }
    /**
     * Display text, partly Russian and partly English. Index 16 is the only entry without a make
     * prefix.
     */
    @Override
    public final String getName() {
        switch (this.index) {
            case 0:
                return "УАЗ M17 Открытие дросселя";
            case 1:
                return "УАЗ M17 УОЗ";
            case 4:
                return "УАЗ ЗМЗ Обороты двигателя";
            case 23:
                return "VAG Battery SOC (OBDb 2A0C)";
            case 26:
                return "VAG Brake Pressure (OBDb 1816)";
            case 22:
                return "VAG Avg Fuel Consumption (OBDb 2299)";
            case 3:
                return "УАЗ ЗМЗ Температура ОЖ";
            case 2:
                return "УАЗ M17 Напряжение бортсети";
            case 15:
                return "VAG DPF Ash Mass";
            case 18:
                return "VAG DPF Soot Mass (Calculated)";
            case 24:
                return "VAG Battery Temperature (OBDb 2A0B)";
            case 11:
                return "VAG DSG Output Shaft Speed";
            case 10:
                return "VAG DSG Oil Pressure";
            case 13:
                return "VAG Transmission Mode";
            case 17:
                return "VAG DPF Regen Status";
            case 27:
                return "VAG Cabin Temperature (OBDb 2613)";
            case 9:
                return "VAG DSG Mechatronic Temperature";
            case 28:
                return "VAG Engine Oil Temperature (OBDb 202F)";
            case 12:
                return "VAG Gear Position";
            case 14:
                return "VAG Transmission Oil Temperature";
            case 16:
                return "Distance Since Last DPF Regen";
            case 20:
                return "VAG Acceleration (OBDb 1187)";
            case 25:
                return "VAG Battery Voltage (OBDb 2A07)";
            case 21:
                return "VAG Ambient Air Temperature (OBDb 1014)";
            case 19:
                return "VAG A/C Compressor Speed (OBDb 2603)";
            case 6:
                return "VAG DSG Clutch 2 Temperature";
            case 5:
                return "VAG DSG Clutch 1 Temperature";
            case 7:
                return "VAG DSG Clutch Temperature";
            case 8:
                return "VAG DSG Input Shaft Speed";
            case 29:
                return "VAG Fuel Consumption (OBDb 113F)";
            // Same text as index 29, so an out-of-range index shows up as the fuel-consumption
            // entry.
            default:
                return "VAG Fuel Consumption (OBDb 113F)";
        }
    }
    /**
     * Mode-22 entries use four hex digits, while mode-21 entries use two. Indices 0, 1, 2 and 4
     * share mode "21" with PID "01", so only their converters and keys tell them apart.
     */
    @Override
    public final String getPid() {
        switch (this.index) {
            case 7:
                return "1943";
            case 29:
                return "113F";
            case 20:
                return "1187";
            case 19:
                return "2603";
            case 21:
                return "1014";
            case 22:
                return "2299";
            case 25:
                return "2A07";
            case 10:
                return "1948";
            case 13:
                return "1942";
            case 17:
                return "1151";
            case 12:
                return "1941";
            case 26:
                return "1816";
            case 3:
                // Index 3 is the one UAZ entry with its own PID under mode "21".
                return "1C";
            case 24:
                return "2A0B";
            case 9:
                return "1949";
            case 11:
                return "1945";
            case 28:
                return "202F";
            case 16:
                return "1156";
            case 27:
                return "2613";
            case 1:
                return "01";
            case 5:
                return "1946";
            case 18:
                return "114C";
            case 15:
                return "1150";
            case 23:
                return "2A0C";
            case 8:
                return "1944";
            case 14:
                return "1940";
            case 6:
                return "1947";
            case 2:
                return "01";
            case 4:
                return "01";
            case 0:
                return "01";

            default:
                // Matches index 29's "113F", in line with the name and key defaults.
                return "113F";
        }
    }
    /**
     * Each index 0–29 has a different key here, which makes the key, unlike mode plus PID, enough
     * to identify a parameter. For example, 0 gives "UAZ_M17_THROTTLE" and 2 gives "UAZ_M17_VOLT",
     * though both request 21/01.
     */
    @Override
    public final String getKey() {
        switch (this.index) {
            case 0:
                return "UAZ_M17_THROTTLE";

            case 5:
                return "VAG_DSG_CLUTCH1_T";
            case 6:
                return "VAG_DSG_CLUTCH2_T";
            case 7:
                return "VAG_DSG_CLUTCH_TEMP";
            case 9:
                return "VAG_DSG_MECH_T";
            case 12:
                return "VAG_GEAR_POSITION";
            case 14:
                return "VAG_TRANS_TEMP";
            case 3:
                return "UAZ_ZMZ_ECT";

            case 16:
                return "VAG_DPF_DIST";

            case 1:
                return "UAZ_M17_UOZ";
            case 27:
                return "VAG_OBDB_CABIN_T";

            case 24:
                return "VAG_OBDB_BAT_T";
            case 15:
                return "VAG_DPF_ASH";

            case 25:
                return "VAG_OBDB_BAT_V";

            case 13:
                return "VAG_TRANS_MODE";

            case 8:
                return "VAG_DSG_INPUT_SPD";
            case 28:
                return "VAG_OBDB_EOT";

            case 21:
                return "VAG_OBDB_AAT";
            case 18:
                return "VAG_DPF_SOOT";

            case 11:
                return "VAG_DSG_OUTPUT_SPD";
            case 10:
                return "VAG_DSG_OIL_P";
            case 22:
                return "VAG_OBDB_AVG_FUEL";

            case 2:
                return "UAZ_M17_VOLT";
            case 4:
                return "UAZ_ZMZ_RPM";
            case 26:
                return "VAG_OBDB_BRAKE_P";
            case 23:
                return "VAG_OBDB_BAT_SOC";
            case 19:
                return "VAG_OBDB_AC_SPD";
            case 20:
                return "VAG_OBDB_ACCEL";
            case 17:
                return "VAG_DPF_REGEN";
            case 29:
                return "VAG_OBDB_FUEL_CONS";
            default:
                // An out-of-range index gets index 29's key, so values stored under it would mix
                // with that parameter's.
                return "VAG_OBDB_FUEL_CONS";
        }
    }
}
