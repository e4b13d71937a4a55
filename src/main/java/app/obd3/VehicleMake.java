/*
 * Lists 25 vehicle choices: two generic options, AUTO_DETECT and STANDARD_OBD2, followed by 23
 * makes. Each choice maps to a display label through getDisplayName.
 */
package app.obd3;

import kotlin.NoWhenBranchMatchedException;

/**
 * Марка авто; {@link #getDisplayName()} дає назву для показу.
 */
public enum VehicleMake {
    /**
     * Declaration order fixes ordinal() and the order of values(), so reordering or inserting
     * constants changes both for any code that relies on them.
     */
    AUTO_DETECT,
    STANDARD_OBD2,
    PEUGEOT,
    CITROEN,
    VAG,
    BMW,
    MERCEDES,
    TOYOTA,
    MITSUBISHI,
    NISSAN,
    HONDA,
    RENAULT,
    MAZDA,
    FORD,
    KIA,
    HYUNDAI,
    OPEL,
    GM,
    GEELY,
    CHERY,
    BYD,
    VAZ,
    GAZ,
    UAZ,
    ZAZ;

    VehicleMake() {
    }

    /**
     * Each constant has its own case and returns a fixed label. Several labels group related
     * names, for example VAG returns "VAG (VW/Audi/Skoda/Seat)", and VAZ, GAZ, UAZ and ZAZ return
     * Cyrillic labels.
     */
    public final String getDisplayName() {
        switch (this) {
            case AUTO_DETECT:
                return "Auto-detect";
            case STANDARD_OBD2:
                return "Standard OBD2";
            case PEUGEOT:
                return "Peugeot";
            case CITROEN:
                return "Citroën";
            case VAG:
                return "VAG (VW/Audi/Skoda/Seat)";
            case BMW:
                return "BMW";
            case MERCEDES:
                return "Mercedes-Benz";
            case TOYOTA:
                return "Toyota/Lexus";
            case MITSUBISHI:
                return "Mitsubishi";
            case NISSAN:
                return "Nissan/Infiniti";
            case HONDA:
                return "Honda/Acura";
            case RENAULT:
                return "Renault/Dacia";
            case MAZDA:
                return "Mazda";
            case FORD:
                return "Ford/Lincoln";
            case KIA:
                return "Kia";
            case HYUNDAI:
                return "Hyundai";
            case OPEL:
                return "Opel/Vauxhall";
            case GM:
                return "Chevrolet/GM";
            case GEELY:
                return "Geely";
            case CHERY:
                return "Chery/Omoda/Jaecoo";
            case BYD:
                return "BYD";
            case VAZ:
                return "ВАЗ/Lada";
            case GAZ:
                return "ГАЗ/Волга/Газель";
            case UAZ:
                return "УАЗ";
            case ZAZ:
                return "ЗАЗ";
            // Unreachable with the current constants. A constant added without a case above would
            // make this throw NoWhenBranchMatchedException when called.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
