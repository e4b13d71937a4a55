/*
 * Describes one fixed read request for Peugeot or Renault data. It is built from an integer
 * selector whose case sets the PID code, key, display name, unit, mode string and value converter.
 * The overridden getters return these stored values. Selectors 0 to 9 get PeugeotResponseParser
 * instances, and 10 to 29 get ObdValueParser instances numbered selector minus 10. Any other
 * selector lands in the last case. Every field is final, so a definition does not change after
 * construction.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

public final class PidDefinition2 extends AtCommandRequest {
    /**
     * The selector exactly as passed in. It is kept even when it lies outside 0 to 29 and the last
     * case supplied the values.
     */
    public final int type;
    /**
     * Hex identifier returned by getPid. It is not unique: selectors 3, 4 and 5 all use 2101.
     */
    private final String pidCode;
    /**
     * Returned by getKey. It is distinct for each selector from 0 to 29, while out-of-range
     * selectors share the key of selector 29.
     */
    private final String key;
    private final String description;
    /**
     * Display unit text. It is empty for unitless values such as ratios, gear selection and sport
     * characteristics.
     */
    private final String unit;
    /**
     * Each case builds its own parser instance, so no converter object is shared between
     * definitions.
     */
    public final Function1 dataSource;
    /**
     * Returned by getMode. Only the strings 21 and 22 are assigned.
     */
    private final String service;

    /**
     * Each case assigns every final field and returns at once, so whichever branch runs, no field
     * is left unset.
     */
    public PidDefinition2(int decoder) {
        this.type = decoder;
        switch (decoder) {
            // Selectors 0 to 2 are Peugeot values read through PeugeotResponseParser numbers 15,
            // 16 and 17.
            case 0:
                this.pidCode = "0101";
                this.key = "PEUGEOT_OIL_PRESSURE";
                this.description = "Peugeot Oil Pressure";
                this.unit = "bar";
                this.service = "21";
                this.dataSource = new PeugeotResponseParser(15);
                return;
            // The Peugeot entries do not share one mode: selectors 0 and 2 use 21, and this one
            // uses 22.
            case 1:
                this.pidCode = "040A";
                this.key = "PEUGEOT_SPORT_CHARACTERISTICS";
                this.description = "Peugeot Selection of Sport Characteristics";
                this.unit = "";
                this.service = "22";
                this.dataSource = new PeugeotResponseParser(16);
                return;
            case 2:
                this.pidCode = "0102";
                this.key = "PEUGEOT_TRANS_TEMP";
                this.description = "Peugeot Transmission Oil Temperature";
                this.unit = "°C";
                this.service = "21";
                this.dataSource = new PeugeotResponseParser(17);
                return;
            case 3:
                // Selectors 3 to 5 all describe PID 2101 in mode 22. They differ only in key,
                // name, unit and parser number (23, 24, 25), so the same request appears three
                // times with different converters.
                this.pidCode = "2101";
                this.key = "RENAULT_CVT_OIL_T";
                this.description = "Renault CVT Oil Temperature (R9M)";
                this.unit = "°C";
                this.service = "22";
                this.dataSource = new PeugeotResponseParser(23);
                return;
            case 4:
                this.pidCode = "2101";
                this.key = "RENAULT_CVT_PRI_SPD";
                this.description = "Renault CVT Primary Pulley Speed";
                this.unit = "об/мин";
                this.service = "22";
                this.dataSource = new PeugeotResponseParser(24);
                return;
            case 5:
                this.pidCode = "2101";
                this.key = "RENAULT_CVT_RATIO";
                this.description = "Renault CVT Gear Ratio";
                this.unit = "";
                this.service = "22";
                this.dataSource = new PeugeotResponseParser(25);
                return;
            case 6:
                // Selectors 6 to 9 use two-character PID codes in mode 21, with parser numbers 26
                // to 29 following the selector order.
                this.pidCode = "C3";
                this.key = "RENAULT_DP0_GEAR";
                this.description = "Renault DP0 Selected Gear";
                this.unit = "";
                this.service = "21";
                this.dataSource = new PeugeotResponseParser(26);
                return;
            case 7:
                this.pidCode = "C6";
                this.key = "RENAULT_DP0_INPUT_SPD";
                this.description = "Renault DP0 Input Shaft Speed";
                this.unit = "об/мин";
                this.service = "21";
                this.dataSource = new PeugeotResponseParser(27);
                return;
            case 8:
                this.pidCode = "CB";
                this.key = "RENAULT_DP0_OIL_P";
                this.description = "Renault DP0 Oil Pressure";
                // Unit text is stored as written, in Cyrillic here while other pressure entries
                // use Latin letters. Code that compares units as strings must accept both
                // spellings found in this table.
                this.unit = "бар";
                this.service = "21";
                this.dataSource = new PeugeotResponseParser(28);
                return;
            case 9:
                this.pidCode = "C5";
                this.key = "RENAULT_DP0_OIL_T";
                this.description = "Renault DP0 ATF Temperature";
                this.unit = "°C";
                this.service = "21";
                this.dataSource = new PeugeotResponseParser(29);
                return;
            case 10:
                // From here on, each selector n from 10 to 29 gets ObdValueParser numbered n minus
                // 10. For example, selector 10 gets 0 and selector 28 gets 18.
                this.pidCode = "202E";
                this.key = "RENAULT_OBDB_ACCEL";
                this.description = "Renault Accelerator Pedal (OBDb 202E)";
                this.unit = "%";
                this.service = "22";
                this.dataSource = new ObdValueParser(0);
                return;
            case 11:
                this.pidCode = "2099";
                this.key = "RENAULT_OBDB_ALT";
                this.description = "Renault Alternator Load (OBDb 2099)";
                this.unit = "%";
                this.service = "22";
                this.dataSource = new ObdValueParser(1);
                return;
            case 12:
                this.pidCode = "2005";
                this.key = "RENAULT_OBDB_BAT_V";
                this.description = "Renault Battery Voltage (OBDb 2005)";
                this.unit = "V";
                this.service = "22";
                this.dataSource = new ObdValueParser(2);
                return;
            case 13:
                this.pidCode = "2401";
                this.key = "RENAULT_OBDB_BOOST";
                this.description = "Renault Boost Pressure (OBDb 2401)";
                this.unit = "bar";
                this.service = "22";
                this.dataSource = new ObdValueParser(3);
                return;
            case 14:
                this.pidCode = "4B0E";
                this.key = "RENAULT_OBDB_BRAKE_P";
                this.description = "Renault Brake Pressure (OBDb 4B0E)";
                this.unit = "bar";
                this.service = "22";
                this.dataSource = new ObdValueParser(4);
                return;
            case 15:
                this.pidCode = "2001";
                this.key = "RENAULT_OBDB_ECT";
                this.description = "Renault Coolant Temperature (OBDb 2001)";
                this.unit = "°C";
                this.service = "22";
                this.dataSource = new ObdValueParser(5);
                return;
            case 16:
                this.pidCode = "2004";
                this.key = "RENAULT_OBDB_TQ";
                this.description = "Renault Engine Torque (OBDb 2004)";
                this.unit = "Nm";
                this.service = "22";
                this.dataSource = new ObdValueParser(6);
                return;
            case 17:
                // Worked case: new PidDefinition2(17) yields PID 2C03, key
                // RENAULT_OBDB_GEAR_RATIO, an empty unit, mode 22 and ObdValueParser(7).
                this.pidCode = "2C03";
                this.key = "RENAULT_OBDB_GEAR_RATIO";
                this.description = "Renault Gearbox Ratio (OBDb 2C03)";
                this.unit = "";
                this.service = "22";
                this.dataSource = new ObdValueParser(7);
                return;
            case 18:
                this.pidCode = "243F";
                this.key = "RENAULT_OBDB_IAT";
                this.description = "Renault Inlet Air Temperature (OBDb 243F)";
                this.unit = "°C";
                this.service = "22";
                this.dataSource = new ObdValueParser(8);
                return;
            case 19:
                this.pidCode = "24F2";
                this.key = "RENAULT_OBDB_MAF";
                this.description = "Renault MAF (OBDb 24F2)";
                this.unit = "g/s";
                this.service = "22";
                this.dataSource = new ObdValueParser(9);
                return;
            case 20:
                this.pidCode = "240B";
                this.key = "RENAULT_OBDB_MAP";
                this.description = "Renault Manifold Pressure (OBDb 240B)";
                this.unit = "kPa";
                this.service = "22";
                this.dataSource = new ObdValueParser(10);
                return;
            case 21:
                this.pidCode = "2449";
                this.key = "RENAULT_OBDB_O2_UP";
                this.description = "Renault O2 Upstream (OBDb 2449)";
                this.unit = "mV";
                this.service = "22";
                this.dataSource = new ObdValueParser(11);
                return;
            case 22:
                this.pidCode = "4B06";
                this.key = "RENAULT_OBDB_ODO";
                this.description = "Renault Odometer (OBDb 4B06)";
                this.unit = "km";
                this.service = "22";
                this.dataSource = new ObdValueParser(12);
                return;
            case 23:
                this.pidCode = "2007";
                this.key = "RENAULT_OBDB_EOT";
                this.description = "Renault Oil Temperature (OBDb 2007)";
                this.unit = "°C";
                this.service = "22";
                this.dataSource = new ObdValueParser(13);
                return;
            case 24:
                this.pidCode = "222A";
                this.key = "RENAULT_OBDB_REFRIG_P";
                this.description = "Renault Refrigerant Pressure (OBDb 222A)";
                this.unit = "bar";
                this.service = "22";
                this.dataSource = new ObdValueParser(14);
                return;
            case 25:
                this.pidCode = "0100";
                this.key = "RENAULT_OBDB_STEER";
                this.description = "Renault Steering Angle (OBDb 0100)";
                this.unit = "°";
                this.service = "22";
                this.dataSource = new ObdValueParser(15);
                return;
            case 26:
                this.pidCode = "2415";
                this.key = "RENAULT_OBDB_TPS";
                this.description = "Renault Throttle Position (OBDb 2415)";
                this.unit = "%";
                this.service = "22";
                this.dataSource = new ObdValueParser(16);
                return;
            case 27:
                // Selectors 27 and 28 both report km/h, from PIDs 4B04 and 2003; only their keys
                // and names tell them apart.
                this.pidCode = "4B04";
                this.key = "RENAULT_OBDB_VSS_ABS";
                this.description = "Renault Vehicle Speed ABS (OBDb 4B04)";
                this.unit = "km/h";
                this.service = "22";
                this.dataSource = new ObdValueParser(17);
                return;
            case 28:
                this.pidCode = "2003";
                this.key = "RENAULT_OBDB_VSS";
                this.description = "Renault Vehicle Speed (OBDb 2003)";
                this.unit = "km/h";
                this.service = "22";
                this.dataSource = new ObdValueParser(18);
                return;
            default:
                // Reached by selector 29 and by any value outside 0 to 28, including negatives.
                // All of them get the wheel-speed PID, key, name and unit.
                this.pidCode = "4B00";
                this.key = "RENAULT_OBDB_WSP_FL";
                this.description = "Renault Wheel Speed FL (OBDb 4B00)";
                this.unit = "km/h";
                this.service = "22";
                // only 29 has its own parser; other out-of-range values get the first Peugeot one
                this.dataSource = decoder == 29 ? new ObdValueParser(19) : new PeugeotResponseParser(15);
                return;
        }
    }

    /**
     * These overrides of AtCommandRequest only return what the constructor stored and compute
     * nothing.
     */
    @Override
    public final String getPid() {
        return this.pidCode;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final String getName() {
        return this.description;
    }

    @Override
    public final String getUnit() {
        return this.unit;
    }

    @Override
    public final String getMode() {
        return this.service;
    }

    @Override
    public final Function1 getConverter() {
        return this.dataSource;
    }

}
