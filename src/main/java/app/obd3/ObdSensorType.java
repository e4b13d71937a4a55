/*
 * Describes a fixed catalogue of diagnostic readings as AtCommandRequest values, one per integer
 * kind. The constructor picks a response decoder once from kind and stores it, and every getter
 * then switches on the same kind to report the unit, mode, identifier, display name and map key
 * that belong together for that reading. Because each getter has its own switch, a reading exists
 * only as the same kind position across all of them. Kind 29 and any value outside 0–29 reach each
 * getter's default branch, while the constructor's default handles 0 and anything outside 1–29.
 */
package app.obd3;

import obd.AtCommandRequest;
import kotlin.jvm.functions.Function1;

/**
 * Each instance is one reading, and kinds fall into three runs (0–11, 12–24 and 25 onward) that
 * every getter below keeps in the same order.
 */
public final class ObdSensorType extends AtCommandRequest {
    /**
     * Chosen once in the constructor and never reassigned; getConverter hands out this same
     * instance for every kind.
     */
    public final Function1 decoder;
    /**
     * Final, so one instance reports one fixed set of unit, mode, identifier, name and key for its
     * whole life.
     */
    public final int kind;

    /**
     * No check limits kind, so any int is accepted and an unknown value simply takes the default
     * branch of every switch.
     */
    public ObdSensorType(int kind) {
        super();
        this.kind = kind;
        // Kinds 0–8 map to VagResponseParser(kind + 21): kind 0 reaches the default and gets 21,
        // kind 5 gets 26, kind 8 gets 29. Each case returns at once because the final decoder must
        // be assigned exactly once on every path.
        switch (kind) {
            case 1:
                decoder = new VagResponseParser(22);
                return;
            case 2:
                decoder = new VagResponseParser(23);
                return;
            case 3:
                decoder = new VagResponseParser(24);
                return;
            case 4:
                decoder = new VagResponseParser(25);
                return;
            case 5:
                decoder = new VagResponseParser(26);
                return;
            case 6:
                decoder = new VagResponseParser(27);
                return;
            case 7:
                decoder = new VagResponseParser(28);
                return;
            case 8:
                decoder = new VagResponseParser(29);
                return;
            // From here kinds 9–29 use ObdPidMapper(kind − 9), so kind 9 gets 0, kind 20 gets 11
            // and kind 29 gets 20.
            case 9:
                decoder = new ObdPidMapper(0);
                return;
            case 10:
                decoder = new ObdPidMapper(1);
                return;
            case 11:
                decoder = new ObdPidMapper(2);
                return;
            case 12:
                decoder = new ObdPidMapper(3);
                return;
            case 13:
                decoder = new ObdPidMapper(4);
                return;
            case 14:
                decoder = new ObdPidMapper(5);
                return;
            case 15:
                decoder = new ObdPidMapper(6);
                return;
            case 16:
                decoder = new ObdPidMapper(7);
                return;
            case 17:
                decoder = new ObdPidMapper(8);
                return;
            case 18:
                decoder = new ObdPidMapper(9);
                return;
            case 19:
                decoder = new ObdPidMapper(10);
                return;
            case 20:
                decoder = new ObdPidMapper(11);
                return;
            case 21:
                decoder = new ObdPidMapper(12);
                return;
            case 22:
                decoder = new ObdPidMapper(13);
                return;
            case 23:
                decoder = new ObdPidMapper(14);
                return;
            case 24:
                decoder = new ObdPidMapper(15);
                return;
            case 25:
                decoder = new ObdPidMapper(16);
                return;
            case 26:
                decoder = new ObdPidMapper(17);
                return;
            case 27:
                decoder = new ObdPidMapper(18);
                return;
            case 28:
                decoder = new ObdPidMapper(19);
                return;
            case 29:
                decoder = new ObdPidMapper(20);
                return;
            // Taken by kind 0 and by any kind below 0 or above 29; all of them get 21, the
            // argument the kind + 21 pattern gives kind 0.
            default:
                decoder = new VagResponseParser(21);
                return;
        }
    }

    @Override
    public final String getUnit() {
        switch (this.kind) {
            // Kinds 0, 1, 2 and 5 all give "km", matching the odometer and range entries in
            // getName.
            case 0:
                return "km";
            case 1:
                return "km";
            case 2:
                return "km";
            case 3:
                return "";
            case 4:
                return "°C";
            case 5:
                return "km";
            case 6:
                return "bar";
            case 7:
                return "%";
            case 8:
                return "km/h";
            case 9:
                return "km/h";
            case 10:
                return "km/h";
            case 11:
                return "km/h";
            case 12:
                return "°C";
            case 13:
                return "°C";
            case 14:
                return "л/ч";
            case 15:
                return "шаг";
            case 16:
                return "мс";
            case 17:
                return "-";
            case 18:
                return "кг/ч";
            case 19:
                return "В";
            case 20:
                return "об/мин";
            case 21:
                return "км/ч";
            case 22:
                return "%";
            case 23:
                return "°";
            case 24:
                return "В";
            case 25:
                return "°C";
            case 26:
                return "°C";
            case 27:
                return "л/ч";
            case 28:
                return "мс";
            // Reached by kind 29 and any unknown kind, giving the same "-" label as kind 17.
            default:
                return "-";
        }
    }

    @Override
    public final Function1 getConverter() {
        switch (this.kind) {
            case 0:
                return decoder;
            case 1:
                return decoder;
            case 2:
                return decoder;
            case 3:
                return decoder;
            case 4:
                return decoder;
            case 5:
                return decoder;
            case 6:
                return decoder;
            case 7:
                return decoder;
            case 8:
                return decoder;
            case 9:
                return decoder;
            case 10:
                return decoder;
            case 11:
                return decoder;
            case 12:
                return decoder;
            case 13:
                return decoder;
            case 14:
                return decoder;
            case 15:
                return decoder;
            case 16:
                return decoder;
            case 17:
                return decoder;
            case 18:
                return decoder;
            case 19:
                return decoder;
            case 20:
                return decoder;
            case 21:
                return decoder;
            case 22:
                return decoder;
            case 23:
                return decoder;
            case 24:
                return decoder;
            case 25:
                return decoder;
            case 26:
                return decoder;
            case 27:
                return decoder;
            case 28:
                return decoder;
            default:
                return decoder;
        }
    }

    @Override
    public final String getMode() {
        switch (this.kind) {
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
                return "22";
            case 8:
                return "22";
            case 9:
                return "22";
            case 10:
                return "22";
            case 11:
                return "22";
            // First kind of the "21" run, which lasts to kind 24 and coincides with the run of
            // "01" identifiers in getPid.
            case 12:
                return "21";
            case 13:
                return "21";
            case 14:
                return "21";
            case 15:
                return "21";
            case 16:
                return "21";
            case 17:
                return "21";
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
            // The run returns to "22" here and continues through the default, alongside the "0001"
            // identifier that getPid gives from kind 25 on.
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
    public final String getName() {
        switch (this.kind) {
            // Case order matches getKey, so kind 0's name and the key VAG_OBDB_ODO32 describe the
            // same reading.
            case 0:
                return "VAG Odometer 32-bit (OBDb 10E0)";
            case 1:
                return "VAG Odometer (OBDb 295A)";
            case 2:
                return "VAG Odometer Dash (OBDb 2203)";
            case 3:
                return "VAG Oil Level (OBDb 11BA)";
            case 4:
                return "VAG Outside Temperature (OBDb 2609)";
            case 5:
                return "VAG Range Remaining (OBDb 2294)";
            case 6:
                return "VAG Refrigerant Pressure (OBDb 2605)";
            case 7:
                return "VAG Turbo Actuator (OBDb 112C)";
            case 8:
                return "VAG Wheel Speed Front Left (OBDb 1800)";
            case 9:
                return "VAG Wheel Speed Front Right (OBDb 1801)";
            case 10:
                return "VAG Wheel Speed Rear Left (OBDb 1802)";
            case 11:
                return "VAG Wheel Speed Rear Right (OBDb 1803)";
            // Kinds 12–24 use escaped names that all start with the same escape sequence, and
            // kinds 25 onward begin with "M74CAN"; the escapes are kept exactly as written.
            case 12:
                return "\u0412\u0410\u0417 \u041c73 \u0422\u0435\u043c\u043f\u0435\u0440\u0430\u0442\u0443\u0440\u0430 \u0432\u043e\u0437\u0434\u0443\u0445\u0430";
            case 13:
                return "\u0412\u0410\u0417 \u041c73 \u0422\u0435\u043c\u043f\u0435\u0440\u0430\u0442\u0443\u0440\u0430 \u041e\u0416";
            case 14:
                return "\u0412\u0410\u0417 \u041c73 \u0420\u0430\u0441\u0445\u043e\u0434 \u0442\u043e\u043f\u043b\u0438\u0432\u0430";
            case 15:
                return "\u0412\u0410\u0417 \u041c73 \u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0420\u0425\u0425";
            case 16:
                return "\u0412\u0410\u0417 \u041c73 \u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0432\u043f\u0440\u044b\u0441\u043a\u0430";
            case 17:
                return "\u0412\u0410\u0417 \u041c73 \u041a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u043b\u044f\u043c\u0431\u0434\u0430";
            case 18:
                return "\u0412\u0410\u0417 \u041c73 \u041c\u0430\u0441\u0441\u043e\u0432\u044b\u0439 \u0440\u0430\u0441\u0445\u043e\u0434 \u0432\u043e\u0437\u0434\u0443\u0445\u0430";
            case 19:
                return "\u0412\u0410\u0417 \u041c73 \u041d\u0430\u043f\u0440\u044f\u0436\u0435\u043d\u0438\u0435 \u0414\u041a";
            case 20:
                return "\u0412\u0410\u0417 \u041c73 \u041e\u0431\u043e\u0440\u043e\u0442\u044b \u0434\u0432\u0438\u0433\u0430\u0442\u0435\u043b\u044f";
            case 21:
                return "\u0412\u0410\u0417 \u041c73 \u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c";
            case 22:
                return "\u0412\u0410\u0417 \u041c73 \u0423\u0433\u043e\u043b \u043e\u0442\u043a\u0440\u044b\u0442\u0438\u044f \u0414\u0417";
            case 23:
                return "\u0412\u0410\u0417 \u041c73 \u0423\u0433\u043e\u043b \u043e\u043f\u0435\u0440\u0435\u0436\u0435\u043d\u0438\u044f \u0437\u0430\u0436\u0438\u0433\u0430\u043d\u0438\u044f";
            case 24:
                return "\u0412\u0410\u0417 \u041c73 \u041d\u0430\u043f\u0440\u044f\u0436\u0435\u043d\u0438\u0435 \u0431\u043e\u0440\u0442\u0441\u0435\u0442\u0438";
            case 25:
                return "M74CAN \u0422\u0435\u043c\u043f\u0435\u0440\u0430\u0442\u0443\u0440\u0430 \u0432\u043e\u0437\u0434\u0443\u0445\u0430";
            case 26:
                return "M74CAN \u0422\u0435\u043c\u043f\u0435\u0440\u0430\u0442\u0443\u0440\u0430 \u041e\u0416";
            case 27:
                return "M74CAN \u0420\u0430\u0441\u0445\u043e\u0434 \u0442\u043e\u043f\u043b\u0438\u0432\u0430";
            case 28:
                return "M74CAN \u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c \u0432\u043f\u0440\u044b\u0441\u043a\u0430";
            // Covers kind 29 and any unknown kind, so an out-of-range kind reports this name
            // rather than failing.
            default:
                return "M74CAN \u041a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u043b\u044f\u043c\u0431\u0434\u0430";
        }
    }

    @Override
    public final String getPid() {
        switch (this.kind) {
            case 0:
                return "10E0";
            case 1:
                return "295A";
            case 2:
                return "2203";
            case 3:
                return "11BA";
            case 4:
                return "2609";
            case 5:
                return "2294";
            case 6:
                return "2605";
            case 7:
                return "112C";
            case 8:
                return "1800";
            case 9:
                return "1801";
            case 10:
                return "1802";
            case 11:
                return "1803";
            // All thirteen kinds in this run return the same identifier, and getMode gives each of
            // them "21".
            case 12:
                return "01";
            case 13:
                return "01";
            case 14:
                return "01";
            case 15:
                return "01";
            case 16:
                return "01";
            case 17:
                return "01";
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
            // From here the identifier is "0001" for kinds 25–28 and for every kind that reaches
            // the default.
            case 25:
                return "0001";
            case 26:
                return "0001";
            case 27:
                return "0001";
            case 28:
                return "0001";
            default:
                return "0001";
        }
    }

    @Override
    public final String getKey() {
        switch (this.kind) {
            case 0:
                return "VAG_OBDB_ODO32";
            case 1:
                return "VAG_OBDB_ODO";
            case 2:
                return "VAG_OBDB_ODO_DASH";
            case 3:
                return "VAG_OBDB_OIL_LVL";
            case 4:
                return "VAG_OBDB_OUTSIDE_T";
            case 5:
                return "VAG_OBDB_RANGE";
            case 6:
                return "VAG_OBDB_REFRIG_P";
            case 7:
                return "VAG_OBDB_TURBO_ACT";
            case 8:
                return "VAG_OBDB_WSP_FL";
            case 9:
                return "VAG_OBDB_WSP_FR";
            case 10:
                return "VAG_OBDB_WSP_RL";
            case 11:
                return "VAG_OBDB_WSP_RR";
            case 12:
                return "VAZ_M73_IAT";
            case 13:
                return "VAZ_M73_ECT";
            case 14:
                return "VAZ_M73_FUEL_RATE";
            case 15:
                return "VAZ_M73_IAC";
            case 16:
                return "VAZ_M73_INJ";
            case 17:
                return "VAZ_M73_LAMBDA";
            case 18:
                return "VAZ_M73_MAF";
            case 19:
                return "VAZ_M73_O2";
            case 20:
                return "VAZ_M73_RPM";
            case 21:
                return "VAZ_M73_SPEED";
            case 22:
                return "VAZ_M73_THROTTLE";
            case 23:
                return "VAZ_M73_UOZ";
            case 24:
                return "VAZ_M73_VOLT";
            case 25:
                return "VAZ_M74CAN_IAT";
            case 26:
                return "VAZ_M74CAN_ECT";
            case 27:
                return "VAZ_M74CAN_FUEL_RATE";
            case 28:
                return "VAZ_M74CAN_INJ";
            // Kind 29 and any unknown kind share this key, so instances built with different
            // out-of-range kinds report the same key as kind 29.
            default:
                return "VAZ_M74CAN_LAMBDA";
        }
    }
}
