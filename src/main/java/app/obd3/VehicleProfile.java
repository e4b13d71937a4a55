/*
 * Describes one saved vehicle: identity, adapter address, VIN, make, model choice, supported and
 * favourite PIDs, plus connection and creation times. Instances are built through either
 * constructor or through copy$default, which rebuilds a profile from a bit mask that says which
 * fields to keep. equals, hashCode and toString all cover the same eleven fields, so two profiles
 * are equal only if every field matches.
 */
package app.obd3;


import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleProfile {
    /**
     * The constructor does not check id, but copy$default requires it to be non-null.
     */
    public final String id;
    public final String name;
    public final String macAddress;
    /**
     * vin and selectedModel may be null; equals and hashCode handle null explicitly.
     */
    public final String vin;
    public final VehicleMake manufacturer;
    public final String selectedModel;
    public final List<SupportedPid> supportedPids;
    public final Set favoritePids;
    public final long lastConnected;
    public final boolean scanComplete;
    public final long createdAt;

    public VehicleProfile(String id, String name, String macAddress, String vin, VehicleMake manufacturer, String selectedModel, ArrayList supportedPids) {
        // Starts with no favourites, a finished scan, and both timestamps read from the clock
        // separately, so they can differ by a millisecond.
        this(id, name, macAddress, vin, manufacturer, selectedModel, supportedPids, EmptySet.INSTANCE, System.currentTimeMillis(), true, System.currentTimeMillis());
    }

    public VehicleProfile(String id, String name, String macAddress, String vin, VehicleMake manufacturer, String selectedModel, List supportedPids, Set favoritePids, long lastConnected, boolean scanComplete, long createdAt) {
        // Null name, macAddress or manufacturer throws before any field is set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        Intrinsics.checkNotNullParameter(manufacturer, "manufacturer");
        this.id = id;
        this.name = name;
        this.macAddress = macAddress;
        this.vin = vin;
        this.manufacturer = manufacturer;
        this.selectedModel = selectedModel;
        this.supportedPids = supportedPids;
        this.favoritePids = favoritePids;
        this.lastConnected = lastConnected;
        this.scanComplete = scanComplete;
        this.createdAt = createdAt;
    }

    /**
     * Each set mask bit keeps the source profile's value, and a clear bit takes the argument: 2
     * for name, 8 for vin, 16 for manufacturer, 32 for selectedModel, 64 for supportedPids, 256
     * for lastConnected and 512 for scanComplete. For example mask 10 keeps name and vin and takes
     * everything else from the arguments. id, macAddress, favoritePids and createdAt always come
     * from the source.
     */
    public static VehicleProfile copy$default(VehicleProfile vehicleProfile, String newName, String newVin, VehicleMake newManufacturer, String newSelectedModel, List newSupportedPids, long newLastConnected, int mask) {
        String copiedName;
        String copiedVin;
        VehicleMake copiedManufacturer;
        String copiedSelectedModel;
        List copiedSupportedPids;
        long copiedLastConnected;
        String nameValue = (mask & 2) != 0 ? vehicleProfile.name : newName;
        if ((mask & 8) != 0) {
            copiedVin = vehicleProfile.vin;
            copiedName = nameValue;
        } else {
            copiedName = nameValue;
            copiedVin = newVin;
        }
        if ((mask & 16) != 0) {
            copiedManufacturer = vehicleProfile.manufacturer;
        } else {
            copiedManufacturer = newManufacturer;
        }
        if ((mask & 32) != 0) {
            copiedSelectedModel = vehicleProfile.selectedModel;
        } else {
            copiedSelectedModel = newSelectedModel;
        }
        List supportedPidsValue = (mask & 64) != 0 ? vehicleProfile.supportedPids : newSupportedPids;
        if ((mask & 256) != 0) {
            copiedSupportedPids = supportedPidsValue;
            copiedLastConnected = vehicleProfile.lastConnected;
        } else {
            copiedSupportedPids = supportedPidsValue;
            copiedLastConnected = newLastConnected;
        }
        // There is no scanComplete argument, so a clear 512 bit always yields true.
        boolean copiedScanComplete = (mask & 512) != 0 ? vehicleProfile.scanComplete : true;
        long copiedCreatedAt = vehicleProfile.createdAt;
        if (vehicleProfile != null) {
            String id = vehicleProfile.id;
            // The rebuilt profile requires non-null id, name, macAddress, manufacturer,
            // supportedPids and favoritePids, so a null argument whose mask bit is clear throws
            // here.
            Intrinsics.checkNotNullParameter(id, "id");
            String name = copiedName;
            Intrinsics.checkNotNullParameter(name, "name");
            String macAddress = vehicleProfile.macAddress;
            Intrinsics.checkNotNullParameter(macAddress, "macAddress");
            Intrinsics.checkNotNullParameter(copiedManufacturer, "manufacturer");
            List supportedPids = copiedSupportedPids;
            Intrinsics.checkNotNullParameter(supportedPids, "supportedPids");
            Set favoritePids = vehicleProfile.favoritePids;
            Intrinsics.checkNotNullParameter(favoritePids, "favoritePids");
            return new VehicleProfile(id, name, macAddress, copiedVin, copiedManufacturer, copiedSelectedModel, supportedPids, favoritePids, copiedLastConnected, copiedScanComplete, copiedCreatedAt);
        } else {
            throw null;
        }
    }

    public final List getSupportedPids() {
        return this.supportedPids;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VehicleProfile)) {
            return false;
        }
        VehicleProfile vehicleProfile = (VehicleProfile) other;
        String otherId = vehicleProfile.id;
        if (!Intrinsics.areEqual(this.id, otherId)) {
            return false;
        }
        String otherName = vehicleProfile.name;
        if (!Intrinsics.areEqual(this.name, otherName)) {
            return false;
        }
        String otherMacAddress = vehicleProfile.macAddress;
        if (!Intrinsics.areEqual(this.macAddress, otherMacAddress)) {
            return false;
        }
        String otherVin = vehicleProfile.vin;
        String ownVin = this.vin;
        if (ownVin == null) {
            if (otherVin != null) {
                return false;
            }
        } else if (!Intrinsics.areEqual(ownVin, otherVin)) {
            return false;
        }
        // manufacturer is compared by reference, not with equals.
        if (this.manufacturer != vehicleProfile.manufacturer) {
            return false;
        }
        String otherSelectedModel = vehicleProfile.selectedModel;
        String ownSelectedModel = this.selectedModel;
        if (ownSelectedModel == null) {
            if (otherSelectedModel != null) {
                return false;
            }
        } else if (!Intrinsics.areEqual(ownSelectedModel, otherSelectedModel)) {
            return false;
        }
        // List equality is order-sensitive, so the same PIDs in a different order make the
        // profiles unequal.
        if (!Intrinsics.areEqual(this.supportedPids, vehicleProfile.supportedPids)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.favoritePids, vehicleProfile.favoritePids)) {
            return false;
        }
        if (this.lastConnected != vehicleProfile.lastConnected) {
            return false;
        }
        if (this.scanComplete != vehicleProfile.scanComplete) {
            return false;
        }
        return this.createdAt == vehicleProfile.createdAt;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, multiplying the running value by 31 before each
        // next field is added, starting from id.
        int macHash = (this.macAddress.hashCode() + (this.name.hashCode() + this.id.hashCode() * 31) * 31) * 31;
        String vinValue = this.vin;
        // A null vin contributes 0, as does a null selectedModel below, which matches equals
        // treating two nulls as equal.
        int manufacturerHash = (this.manufacturer.hashCode() + ((macHash + (vinValue == null ? 0 : vinValue.hashCode())) * 31)) * 31;
        String modelValue = this.selectedModel;
        return Long.hashCode(this.createdAt) + ((Boolean.hashCode(this.scanComplete) + ((Long.hashCode(this.lastConnected) + ((this.favoritePids.hashCode() + ((this.supportedPids.hashCode() + ((manufacturerHash + (modelValue != null ? modelValue.hashCode() : 0)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "VehicleProfile(id=" + this.id + ", name=" + this.name + ", macAddress=" + this.macAddress + ", vin=" + this.vin + ", manufacturer=" + this.manufacturer + ", selectedModel=" + this.selectedModel + ", supportedPids=" + this.supportedPids + ", favoritePids=" + this.favoritePids + ", lastConnected=" + this.lastConnected + ", scanComplete=" + this.scanComplete + ", createdAt=" + this.createdAt + ")";
    }
}
