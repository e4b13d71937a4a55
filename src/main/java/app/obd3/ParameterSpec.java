/*
 * Describes one diagnostic parameter chosen by an integer type code. Each accessor switches on
 * that code to return a fixed key, display name, mode string, pid string and unit, and the
 * constructor picks the matching value converter once. Codes 0 to 28 are listed explicitly in the
 * string accessors, and every other code, 29 included, falls to their default branch. Codes group
 * by key prefix: 0 to 7 are the M74CAN entries, 8 is VIN, 9 to 20 are YANVAR51 and 21 upward are
 * YANVAR72. A code must mean the same entry in every switch, so adding or moving one means editing
 * all of them together.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

/**
 * Опис одного параметра: ключ, назва, сервіс і суб-ідентифікатор запиту, одиниці
 * та перетворювач значення ({@link #getConverter()}).
 */
public final class ParameterSpec extends AtCommandRequest {
    /**
     * Selects the entry for every switch in this class. It is final, so the converter and the
     * strings always describe the same entry.
     */
    public final int type;
    /**
     * Built once in the constructor and returned unchanged by getConverter, so all reads of this
     * spec share one converter instance.
     */
    public final Function1 converter;

    /**
     * Converter arguments follow the code: codes 1 to 8 give ObdPidMapper(code + 21), and codes 9
     * to 29 give PidValueFormatter(code - 9). For example, code 5 gives ObdPidMapper(26) and code
     * 12 gives PidValueFormatter(3).
     */
    public ParameterSpec(int type) {
        this.type = type;
        switch (type) {
            case 1: converter = new ObdPidMapper(22); break;
            case 2: converter = new ObdPidMapper(23); break;
            case 3: converter = new ObdPidMapper(24); break;
            case 4: converter = new ObdPidMapper(25); break;
            case 5: converter = new ObdPidMapper(26); break;
            case 6: converter = new ObdPidMapper(27); break;
            case 7: converter = new ObdPidMapper(28); break;
            case 8: converter = new ObdPidMapper(29); break;
            case 9: converter = new PidValueFormatter(0); break;
            case 10: converter = new PidValueFormatter(1); break;
            case 11: converter = new PidValueFormatter(2); break;
            case 12: converter = new PidValueFormatter(3); break;
            case 13: converter = new PidValueFormatter(4); break;
            case 14: converter = new PidValueFormatter(5); break;
            case 15: converter = new PidValueFormatter(6); break;
            case 16: converter = new PidValueFormatter(7); break;
            case 17: converter = new PidValueFormatter(8); break;
            case 18: converter = new PidValueFormatter(9); break;
            case 19: converter = new PidValueFormatter(10); break;
            case 20: converter = new PidValueFormatter(11); break;
            case 21: converter = new PidValueFormatter(12); break;
            case 22: converter = new PidValueFormatter(13); break;
            case 23: converter = new PidValueFormatter(14); break;
            case 24: converter = new PidValueFormatter(15); break;
            case 25: converter = new PidValueFormatter(16); break;
            case 26: converter = new PidValueFormatter(17); break;
            case 27: converter = new PidValueFormatter(18); break;
            case 28: converter = new PidValueFormatter(19); break;
            case 29: converter = new PidValueFormatter(20); break;
            // Code 0 lands here and gets ObdPidMapper(21), which fits the code + 21 pattern.
            // Negative codes and codes above 29 also get this converter.
            default: converter = new ObdPidMapper(21); break;
        }
    }

    /**
     * Returns one unit string per code. The VIN entry (8) returns an empty string. The default,
     * reached by 29 and out-of-range codes, returns the same string as codes 1 and 2.
     */
    @Override
    public final String getUnit() {
        switch (this.type) {
            case 0: return "кг/ч";
            case 1: return "В";
            case 2: return "В";
            case 3: return "об/мин";
            case 4: return "км/ч";
            case 5: return "%";
            case 6: return "°";
            case 7: return "В";
            case 8: return "";
            case 9: return "°C";
            case 10: return "°C";
            case 11: return "л/ч";
            case 12: return "шаг";
            case 13: return "мс";
            case 14: return "кг/ч";
            case 15: return "В";
            case 16: return "об/мин";
            case 17: return "км/ч";
            case 18: return "%";
            case 19: return "°";
            case 20: return "В";
            case 21: return "%";
            case 22: return "°C";
            case 23: return "°C";
            case 24: return "л/ч";
            case 25: return "шаг";
            case 26: return "мс";
            // Code 27, the YANVAR72_LAMBDA entry, carries a dash in place of a unit.
            case 27: return "-";
            case 28: return "кг/ч";
            default: return "В";
        }
    }

    /**
     * Mode string: "22" for the M74CAN codes 0 to 7, "09" for VIN (8), and "21" for code 9 and
     * every code after it, including the default.
     */
    @Override
    public final String getMode() {
        switch (this.type) {
            case 0: return "22";
            case 1: return "22";
            case 2: return "22";
            case 3: return "22";
            case 4: return "22";
            case 5: return "22";
            case 6: return "22";
            case 7: return "22";
            case 8: return "09";
            case 9: return "21";
            case 10: return "21";
            case 11: return "21";
            case 12: return "21";
            case 13: return "21";
            case 14: return "21";
            case 15: return "21";
            case 16: return "21";
            case 17: return "21";
            case 18: return "21";
            case 19: return "21";
            case 20: return "21";
            case 21: return "21";
            case 22: return "21";
            case 23: return "21";
            case 24: return "21";
            case 25: return "21";
            case 26: return "21";
            case 27: return "21";
            case 28: return "21";
            default: return "21";
        }
    }

    /**
     * Display names follow the keys from getKey case for case. Code 29 and any out-of-range code
     * get the default name, which is the entry getKey reports as YANVAR72_O2.
     */
    @Override
    public final String getName() {
        switch (this.type) {
            case 0: return "M74CAN Массовый расход воздуха";
            case 1: return "M74CAN Сигнал ДК1";
            case 2: return "M74CAN Сигнал ДК2";
            case 3: return "M74CAN Обороты двигателя";
            case 4: return "M74CAN Скорость";
            case 5: return "M74CAN Угол открытия ДЗ";
            case 6: return "M74CAN Угол опережения зажигания";
            case 7: return "M74CAN Напряжение питания";
            case 8: return "Vehicle Identification Number";
            case 9: return "Январь 5.1 Температура воздуха";
            case 10: return "Январь 5.1 Температура ОЖ";
            case 11: return "Январь 5.1 Расход топлива";
            case 12: return "Январь 5.1 Положение РХХ";
            case 13: return "Январь 5.1 Длительность впрыска";
            case 14: return "Январь 5.1 Расход воздуха";
            case 15: return "Январь 5.1 Напряжение ДК";
            case 16: return "Январь 5.1 Обороты двигателя";
            case 17: return "Январь 5.1 Скорость";
            case 18: return "Январь 5.1 Положение ДЗ";
            case 19: return "Январь 5.1 УОЗ";
            case 20: return "Январь 5.1 Напряжение АКБ";
            case 21: return "Январь 7.2 Продувка адсорбера";
            case 22: return "Январь 7.2 Температура воздуха";
            case 23: return "Январь 7.2 Температура ОЖ";
            case 24: return "Январь 7.2 Расход топлива";
            case 25: return "Январь 7.2 Положение РХХ";
            case 26: return "Январь 7.2 Длительность впрыска";
            case 27: return "Январь 7.2 Коррекция по ДК";
            case 28: return "Январь 7.2 Массовый расход воздуха";
            default: return "Январь 7.2 Напряжение ДК1";
        }
    }

    /**
     * Returns the instance chosen in the constructor rather than building a new one on each call.
     */
    @Override
    public final Function1 getConverter() {
        return converter;
    }

    /**
     * Returns a string identifier for each code. Codes 0 to 28 each have a distinct key, and every
     * code outside that range, negatives included, shares YANVAR72_O2.
     */
    @Override
    public final String getKey() {
        switch (this.type) {
            case 0: return "VAZ_M74CAN_MAF";
            case 1: return "VAZ_M74CAN_O2";
            case 2: return "VAZ_M74CAN_O2_2";
            case 3: return "VAZ_M74CAN_RPM";
            case 4: return "VAZ_M74CAN_SPEED";
            case 5: return "VAZ_M74CAN_THROTTLE";
            case 6: return "VAZ_M74CAN_UOZ";
            case 7: return "VAZ_M74CAN_VOLT";
            case 8: return "VIN";
            case 9: return "YANVAR51_IAT";
            case 10: return "YANVAR51_ECT";
            case 11: return "YANVAR51_FUEL_RATE";
            case 12: return "YANVAR51_IAC";
            case 13: return "YANVAR51_INJ";
            case 14: return "YANVAR51_MAF";
            case 15: return "YANVAR51_O2";
            case 16: return "YANVAR51_RPM";
            case 17: return "YANVAR51_SPEED";
            case 18: return "YANVAR51_THROTTLE";
            case 19: return "YANVAR51_UOZ";
            case 20: return "YANVAR51_VOLT";
            case 21: return "YANVAR72_ADSORBER";
            case 22: return "YANVAR72_IAT";
            case 23: return "YANVAR72_ECT";
            case 24: return "YANVAR72_FUEL_RATE";
            case 25: return "YANVAR72_IAC";
            case 26: return "YANVAR72_INJ";
            case 27: return "YANVAR72_LAMBDA";
            case 28: return "YANVAR72_MAF";
            default: return "YANVAR72_O2";
        }
    }

    /**
     * Pid strings pair with getMode: codes 0 to 7 give "0001" with mode "22", VIN gives "02" with
     * mode "09", and all other codes give "01" with mode "21". For example, code 3 yields mode
     * "22" and pid "0001".
     */
    @Override
    public final String getPid() {
        switch (this.type) {
            case 0: return "0001";
            case 1: return "0001";
            case 2: return "0001";
            case 3: return "0001";
            case 4: return "0001";
            case 5: return "0001";
            case 6: return "0001";
            case 7: return "0001";
            case 8: return "02";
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
            case 21: return "01";
            case 22: return "01";
            case 23: return "01";
            case 24: return "01";
            case 25: return "01";
            case 26: return "01";
            case 27: return "01";
            case 28: return "01";
            default: return "01";
        }
    }
}
