/*
 * Immutable VIN decode result holding the VIN, manufacturer, model year and country, compared by
 * value across all four fields.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class VinData {
    public final int modelYear;
    public final String country;
    public final String vin;
    public final String manufacturer;

    public VinData(int modelYear, String vin, String manufacturer, String country) {
        // Only manufacturer is null-checked, yet equals and hashCode call methods on vin and
        // country directly, so those two must be non-null as well.
        Intrinsics.checkNotNullParameter(manufacturer, "manufacturer");
        this.vin = vin;
        this.manufacturer = manufacturer;
        this.modelYear = modelYear;
        this.country = country;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VinData)) {
            return false;
        }
        VinData vinData = (VinData) obj;
        return this.vin.equals(vinData.vin)
            && Intrinsics.areEqual(this.manufacturer, vinData.manufacturer)
            && this.modelYear == vinData.modelYear
            && this.country.equals(vinData.country);
    }

    @Override
    public final int hashCode() {
        // Combines vin, manufacturer, modelYear and country, multiplying by 31 after each step, so
        // objects that are equal under equals hash alike.
        int hash = (this.manufacturer.hashCode() + this.vin.hashCode() * 31) * 31;
        int combined = (Integer.hashCode(this.modelYear) + hash) * 31;
        return (this.country.hashCode() + combined) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("VinData(vin=");
        sb.append(this.vin);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", modelYear=");
        sb.append(this.modelYear);
        sb.append(", country=");
        // The output always ends with ", model=null)", since no model value is stored.
        return sb.append(this.country).append(", model=null)").toString();
    }
}
