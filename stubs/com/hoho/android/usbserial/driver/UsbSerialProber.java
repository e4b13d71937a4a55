/*
 * Stand-in for usb-serial-for-android's UsbSerialProber (com.hoho.android.usbserial, served by no registry):
 * builds a driver for each attached device that the probe table names, or that has a CDC interface.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's prober also has probeDevice for one device; this stub only scans all attached
 * devices.
 */
public class UsbSerialProber {
    private final ProbeTable table;

    public UsbSerialProber(ProbeTable table) {
        this.table = table;
    }

    public static UsbSerialProber getDefaultProber() {
        ProbeTable table = new ProbeTable();
        for (int product : new int[]{0x7523, 0x5523}) table.addProduct(0x1A86, product, Ch34xSerialDriver.class);
        for (int product : new int[]{0x6001, 0x6010, 0x6011, 0x6014, 0x6015}) table.addProduct(0x0403, product, FtdiSerialDriver.class);
        for (int product : new int[]{0xEA60, 0xEA70, 0xEA71}) table.addProduct(0x10C4, product, Cp21xxSerialDriver.class);
        for (int product : new int[]{0x2303, 0x23A3, 0x23B3, 0x23C3, 0x23D3, 0x23E3, 0x23F3}) table.addProduct(0x067B, product, ProlificSerialDriver.class);
        return new UsbSerialProber(table);
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            Class<? extends UsbSerialDriver> driverClass = table.findDriver(device.getVendorId(), device.getProductId());
            for (int i = 0; driverClass == null && i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_COMM) driverClass = CdcAcmSerialDriver.class;
            }
            if (driverClass == null) continue;
            try {
                drivers.add(driverClass.getConstructor(UsbDevice.class).newInstance(device));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return drivers;
    }
}
