/*
 * One class describes thirty diagnostic readings. The int passed to the constructor picks a row,
 * and each overridden getter looks that row up in its own switch on type, so the key, name, mode,
 * PID, unit and converter tables must stay aligned by index. The converter is the only value built
 * ahead of time: the constructor creates it once, and getConverter returns that same object on
 * every call. The string getters just return literals. Every int from 0 to 29 either has a case in
 * each table or falls to that table's final default.
 */
package app.obd3;

import kotlin.jvm.functions.Function1;
import app.obd.ObdResponseFormatter;
import app.obd.decode.ResponseDecoder;
import obd.AtCommandRequest;

// Набор команд-PID (BMW, BYD, Bosch MP7, AL4): тип задаёт ключ, описание,
// сервис, PID, единицу измерения и преобразователь ответа.
public final class BmwCommand extends AtCommandRequest {

    /**
     * Row selector read by every getter. It is final and assigned first in the constructor, so
     * every lookup on one instance sees the same row.
     */
    public final int type;
    /**
     * Response converter chosen once per instance. It is typed as the generic Kotlin Function1 so
     * that three different converter classes can share one field, and getConverter casts it back
     * to the class its row uses.
     */
    public final Function1 converter;

    /**
     * Picks the converter for the row. Type 0 uses ResponseDecoder(6, this). Types 1 to 19 use
     * ObdResponseFormatter with type + 10, so type 4 gives 14 and type 19 gives 29. Types 20 to 29
     * use PidFormatter with type − 20, so type 25 gives 5. Any other int takes the default and
     * also gets ResponseDecoder(6, this).
     */
    public BmwCommand(int i) {
        // Set before the switch, so when type 0 hands this to ResponseDecoder, the type field
        // already holds its final value.
        this.type = i;
        switch (i) {
            case 0:
                // The decoder receives the command object itself. While the ResponseDecoder
                // constructor runs, converter is still null, because the field is assigned only
                // after that constructor returns.
                this.converter = new ResponseDecoder(6, this);
                break;
            case 1:
                // From here through type 19 the formatter argument is always the type plus ten.
                // Keep that offset when inserting or reordering rows, or the rows and their
                // formatters drift apart.
                this.converter = new ObdResponseFormatter(11);
                break;
            case 2:
                this.converter = new ObdResponseFormatter(12);
                break;
            case 3:
                this.converter = new ObdResponseFormatter(13);
                break;
            case 4:
                this.converter = new ObdResponseFormatter(14);
                break;
            case 5:
                this.converter = new ObdResponseFormatter(15);
                break;
            case 6:
                this.converter = new ObdResponseFormatter(16);
                break;
            case 7:
                this.converter = new ObdResponseFormatter(17);
                break;
            case 8:
                this.converter = new ObdResponseFormatter(18);
                break;
            case 9:
                this.converter = new ObdResponseFormatter(19);
                break;
            case 10:
                this.converter = new ObdResponseFormatter(20);
                break;
            case 11:
                this.converter = new ObdResponseFormatter(21);
                break;
            case 12:
                this.converter = new ObdResponseFormatter(22);
                break;
            case 13:
                this.converter = new ObdResponseFormatter(23);
                break;
            case 14:
                this.converter = new ObdResponseFormatter(24);
                break;
            case 15:
                this.converter = new ObdResponseFormatter(25);
                break;
            case 16:
                this.converter = new ObdResponseFormatter(26);
                break;
            case 17:
                this.converter = new ObdResponseFormatter(27);
                break;
            case 18:
                this.converter = new ObdResponseFormatter(28);
                break;
            case 19:
                this.converter = new ObdResponseFormatter(29);
                break;
            case 20:
                // From type 20 on, the converter changes to PidFormatter, numbered from zero. Its
                // argument is the type minus twenty: type 20 gives 0 and type 29 gives 9.
                this.converter = new PidFormatter(0);
                break;
            case 21:
                this.converter = new PidFormatter(1);
                break;
            case 22:
                this.converter = new PidFormatter(2);
                break;
            case 23:
                this.converter = new PidFormatter(3);
                break;
            case 24:
                this.converter = new PidFormatter(4);
                break;
            case 25:
                this.converter = new PidFormatter(5);
                break;
            case 26:
                this.converter = new PidFormatter(6);
                break;
            case 27:
                this.converter = new PidFormatter(7);
                break;
            case 28:
                this.converter = new PidFormatter(8);
                break;
            case 29:
                this.converter = new PidFormatter(9);
                break;
            default:
                // Any int outside the listed cases gets the same decoder setup as type 0.
                this.converter = new ResponseDecoder(6, this);
                break;
        }
    }

    /**
     * Returns the identifier string for the row. Type 28 is the last explicit case, so type 29
     * gets BOSCH_MP7_UOZ through the default branch, and so does any int outside 0 to 29.
     */
    @Override
    public final String getKey() {
        switch (this.type) {
            case 0:
                return "AL4_C5_TEMP";
            case 1:
                return "BMW_BAROMETRIC_PRESSURE";
            case 2:
                return "BMW_ENGINE_COOLANT_TEMP";
            case 3:
                return "BMW_ENGINE_LOAD";
            case 4:
                return "BMW_ENGINE_RPM";
            case 5:
                return "BMW_FUEL_LEVEL";
            case 6:
                return "BMW_FUEL_PRESSURE";
            case 7:
                return "BMW_INTAKE_AIR_TEMP";
            case 8:
                return "BMW_OXYGEN_SENSOR";
            case 9:
                return "BMW_THROTTLE_POSITION";
            case 10:
                return "BMW_TRANS_TEMP";
            case 11:
                return "BMW_TRANSMISSION_TEMP";
            case 12:
                return "BMW_VEHICLE_SPEED";
            case 13:
                return "BYD_ECT";
            case 14:
                return "BYD_RPM";
            case 15:
                return "BMW_OBDB_HV_CELL_T_MIN";
            case 16:
                return "BMW_OBDB_HV_BAT_V";
            case 17:
                return "BMW_OBDB_HV_RANGE";
            case 18:
                return "BOSCH_MP7_ADSORBER";
            case 19:
                return "BOSCH_MP7_IAT";
            case 20:
                return "BOSCH_MP7_ECT";
            case 21:
                return "BOSCH_MP7_INJ";
            case 22:
                return "BOSCH_MP7_LAMBDA";
            case 23:
                return "BOSCH_MP7_MAF";
            case 24:
                return "BOSCH_MP7_O2";
            case 25:
                return "BOSCH_MP7_O2_2";
            case 26:
                return "BOSCH_MP7_RPM";
            case 27:
                return "BOSCH_MP7_SPEED";
            case 28:
                return "BOSCH_MP7_THROTTLE";
            default:
                return "BOSCH_MP7_UOZ";
        }
    }

    /**
     * Returns the display text for the row. The BMW and BYD rows are in English, while the AL4 row
     * and the Bosch MP7 rows (types 18 to 29) are in Russian. As in getKey, the default branch
     * supplies the text for type 29.
     */
    @Override
    public final String getName() {
        switch (this.type) {
            case 0:
                return "AL4 Температура масла АКПП";
            case 1:
                return "BMW Barometric Pressure";
            case 2:
                return "BMW Engine Coolant Temperature";
            case 3:
                return "BMW Engine Load";
            case 4:
                return "BMW Engine RPM";
            case 5:
                return "BMW Fuel Level";
            case 6:
                return "BMW Fuel Pressure";
            case 7:
                return "BMW Intake Air Temperature";
            case 8:
                return "BMW Oxygen Sensor";
            case 9:
                return "BMW Throttle Position";
            case 10:
                return "BMW Transmission Oil Temperature";
            case 11:
                return "BMW Transmission Temperature";
            case 12:
                return "BMW Vehicle Speed";
            case 13:
                return "BYD Coolant Temp (MT20U 2101)";
            case 14:
                return "BYD Engine Speed (MT20U 2101)";
            // The three OBDb rows, types 15 to 17, show in their name the same four-character
            // identifier that getPid returns for them.
            case 15:
                return "BMW HV cell temp min (OBDb DDC0)";
            case 16:
                return "BMW HV battery voltage (OBDb DD68)";
            case 17:
                return "BMW HV range (OBDb 420C)";
            case 18:
                return "Bosch MP7 Продувка адсорбера";
            case 19:
                return "Bosch MP7 Температура воздуха";
            case 20:
                return "Bosch MP7 Температура ОЖ";
            case 21:
                return "Bosch MP7 Длительность впрыска";
            case 22:
                return "Bosch MP7 Коррекция по ДК";
            case 23:
                return "Bosch MP7 Массовый расход воздуха";
            case 24:
                return "Bosch MP7 Напряжение ДК1";
            case 25:
                return "Bosch MP7 Напряжение ДК2";
            case 26:
                return "Bosch MP7 Обороты двигателя";
            case 27:
                return "Bosch MP7 Скорость";
            case 28:
                return "Bosch MP7 Положение ДЗ";
            default:
                return "Bosch MP7 УОЗ";
        }
    }

    /**
     * Returns the service as two hex characters. Types 1 to 9, 11 and 12 get 01. Type 10 and types
     * 15 to 17 get 22. The BYD rows 13 and 14 and all Bosch MP7 rows get 21. There is no case 0,
     * so the AL4 row also gets 21 from the default.
     */
    @Override
    public final String getMode() {
        switch (this.type) {
            case 1:
                return "01";
            case 2:
                return "01";
            case 3:
                return "01";
            case 4:
                return "01";
            case 5:
                return "01";
            case 6:
                return "01";
            case 7:
                return "01";
            case 8:
                return "01";
            case 9:
                return "01";
            // Type 10 is the only row from 1 to 12 that uses service 22; the others in that range
            // use 01.
            case 10:
                return "22";
            case 11:
                return "01";
            case 12:
                return "01";
            case 13:
                return "21";
            case 14:
                return "21";
            case 15:
                return "22";
            case 16:
                return "22";
            case 17:
                return "22";
            case 18:
                return "21";
            case 19:
                return "21";
            case 20:
                return "21";
            case 21:
                return "21";
            case 22:
                return "21";
            case 23:
                return "21";
            case 24:
                return "21";
            case 25:
                return "21";
            case 26:
                return "21";
            case 27:
                return "21";
            case 28:
                return "21";
            // Reached by type 29 and also by type 0, which has no case of its own in this table.
            default:
                return "21";
        }
    }

    /**
     * Returns the PID as hex text. Service 22 rows (types 10, 15, 16 and 17) use four characters,
     * and every other row uses two. Types 13 to 29 all ask for 01, so within that range only key,
     * name, mode, unit and converter tell rows apart. Type 0 asks for C5.
     */
    @Override
    public final String getPid() {
        switch (this.type) {
            case 0:
                return "C5";
            case 1:
                return "33";
            case 2:
                return "05";
            case 3:
                return "04";
            case 4:
                return "0C";
            case 5:
                return "2F";
            case 6:
                return "0A";
            case 7:
                return "0F";
            case 8:
                return "14";
            case 9:
                return "11";
            // Four characters, like the other service 22 rows; every other row from 1 to 12 has a
            // two-character PID.
            case 10:
                return "0D0C";
            case 11:
                return "B4";
            case 12:
                return "0D";
            case 13:
                return "01";
            case 14:
                return "01";
            case 15:
                return "DDC0";
            case 16:
                return "DD68";
            case 17:
                return "420C";
            case 18:
                return "01";
            case 19:
                return "01";
            case 20:
                return "01";
            case 21:
                return "01";
            case 22:
                return "01";
            case 23:
                return "01";
            case 24:
                return "01";
            case 25:
                return "01";
            case 26:
                return "01";
            case 27:
                return "01";
            case 28:
                return "01";
            default:
                return "01";
        }
    }

    /**
     * Returns the unit label for the row. Most Bosch MP7 rows from type 21 on use Cyrillic labels,
     * type 22 uses a plain hyphen, and the default gives a bare degree sign for type 29. Letter
     * case differs between rows (type 4 returns RPM, type 14 returns rpm), so compare labels
     * exactly as written.
     */
    @Override
    public final String getUnit() {
        switch (this.type) {
            case 0:
                return "°C";
            case 1:
                return "kPa";
            case 2:
                return "°C";
            case 3:
                return "%";
            case 4:
                return "RPM";
            case 5:
                return "%";
            case 6:
                return "kPa";
            case 7:
                return "°C";
            case 8:
                return "V";
            case 9:
                return "%";
            case 10:
                return "°C";
            case 11:
                return "°C";
            case 12:
                return "km/h";
            case 13:
                return "°C";
            case 14:
                return "rpm";
            case 15:
                return "°C";
            case 16:
                return "V";
            case 17:
                return "km";
            case 18:
                return "%";
            case 19:
                return "°C";
            case 20:
                return "°C";
            case 21:
                return "мс";
            case 22:
                return "-";
            case 23:
                return "кг/ч";
            case 24:
                return "В";
            case 25:
                return "В";
            case 26:
                return "об/мин";
            case 27:
                return "км/ч";
            case 28:
                return "%";
            default:
                return "°";
        }
    }

    /**
     * Returns the object built in the constructor, cast to the class the constructor chose for the
     * same type: ResponseDecoder for 0, ObdResponseFormatter for 1 to 19 and PidFormatter for 20
     * to 29. Each cast holds only while this switch and the constructor's switch agree. Change one
     * without the other and the call throws ClassCastException.
     */
    @Override
    public final Function1 getConverter() {
        switch (this.type) {
            case 0:
                return (ResponseDecoder) this.converter;
            case 1:
                return (ObdResponseFormatter) this.converter;
            case 2:
                return (ObdResponseFormatter) this.converter;
            case 3:
                return (ObdResponseFormatter) this.converter;
            case 4:
                return (ObdResponseFormatter) this.converter;
            case 5:
                return (ObdResponseFormatter) this.converter;
            case 6:
                return (ObdResponseFormatter) this.converter;
            case 7:
                return (ObdResponseFormatter) this.converter;
            case 8:
                return (ObdResponseFormatter) this.converter;
            case 9:
                return (ObdResponseFormatter) this.converter;
            case 10:
                return (ObdResponseFormatter) this.converter;
            case 11:
                return (ObdResponseFormatter) this.converter;
            case 12:
                return (ObdResponseFormatter) this.converter;
            case 13:
                return (ObdResponseFormatter) this.converter;
            case 14:
                return (ObdResponseFormatter) this.converter;
            case 15:
                return (ObdResponseFormatter) this.converter;
            case 16:
                return (ObdResponseFormatter) this.converter;
            case 17:
                return (ObdResponseFormatter) this.converter;
            case 18:
                return (ObdResponseFormatter) this.converter;
            case 19:
                return (ObdResponseFormatter) this.converter;
            // The PidFormatter casts start at type 20, the same split the constructor uses.
            case 20:
                return (PidFormatter) this.converter;
            case 21:
                return (PidFormatter) this.converter;
            case 22:
                return (PidFormatter) this.converter;
            case 23:
                return (PidFormatter) this.converter;
            case 24:
                return (PidFormatter) this.converter;
            case 25:
                return (PidFormatter) this.converter;
            case 26:
                return (PidFormatter) this.converter;
            case 27:
                return (PidFormatter) this.converter;
            case 28:
                return (PidFormatter) this.converter;
            // Type 29 lands here, and its converter is PidFormatter(9).
            default:
                return (PidFormatter) this.converter;
        }
    }
}
