/*
 * Immutable value record for an engine's code, displacement, type, power, torque and transmission,
 * compared and hashed on all six fields.
 */
package app.obd3;


import kotlin.jvm.internal.Intrinsics;

public final class EngineInfo {
    public final String code;
    public final String displacement;
    public final String power;
    public final String torque;
    public final String transmission;
    public final String type;

    /**
     * Arguments arrive as code, displacement, type, power, torque, an order that differs from the
     * field declarations. Transmission is always set to "Unknown", so two instances built from
     * equal arguments are equal.
     */
    public EngineInfo(String str, String str2, String str3, String str4, String str5) {
        this.code = str;
        this.displacement = str2;
        this.type = str3;
        this.power = str4;
        this.torque = str5;
        this.transmission = "Unknown";
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDisplacement() {
        return this.displacement;
    }

    @Override
    public final int hashCode() {
        // Folds the six hashes in the order code, displacement, type, power, torque, transmission
        // with multiplier 31, over the same fields equals compares. Each field is dereferenced
        // here, so all must be non-null, while equals tolerates nulls.
        return this.transmission.hashCode() + (this.torque.hashCode() + (this.power.hashCode() + (this.type.hashCode() + (this.displacement.hashCode() + this.code.hashCode() * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("EngineInfo(code=").append(this.code).append(", displacement=").append(this.displacement)
                .append(", type=").append(this.type).append(", power=").append(this.power).append(", torque=").append(this.torque)
                .append(", transmission=").append(this.transmission).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EngineInfo)) {
            return false;
        }
        EngineInfo engineInfo = (EngineInfo) obj;
        if (!Intrinsics.areEqual(this.code, engineInfo.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displacement, engineInfo.displacement)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, engineInfo.type)) {
            return false;
        }
        return Intrinsics.areEqual(this.power, engineInfo.power) && Intrinsics.areEqual(this.torque, engineInfo.torque) && Intrinsics.areEqual(this.transmission, engineInfo.transmission);
    }
}
