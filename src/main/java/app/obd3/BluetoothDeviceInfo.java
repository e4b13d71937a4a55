/*
 * Immutable value pairing a Bluetooth device's name and address; equality and hashing use both
 * fields and accept null in either.
 */
package app.obd3;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothDeviceInfo {
    public final String address;
    public final String name;

    /**
     * Takes the name first, though the fields are declared with address first; both are String, so
     * swapped arguments at a call site still compile.
     */
    public BluetoothDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BluetoothDeviceInfo)) {
            return false;
        }
        BluetoothDeviceInfo bluetoothDeviceInfo = (BluetoothDeviceInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses String.equals, so two
        // devices with the same address and a null name still match.
        if (!Intrinsics.areEqual(this.name, bluetoothDeviceInfo.name) || !Intrinsics.areEqual(this.address, bluetoothDeviceInfo.address)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null name or address hashes as 0, consistent with equals, which accepts
        // nulls through areEqual.
        return (this.address == null ? 0 : this.address.hashCode()) + ((this.name == null ? 0 : this.name.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "BluetoothDeviceDTO(name=" + this.name + ", address=" + this.address + ")";
    }
}
