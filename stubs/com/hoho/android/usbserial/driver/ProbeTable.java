/*
 * Stand-in for usb-serial-for-android's ProbeTable (com.hoho.android.usbserial, served by no registry):
 * which driver class serves which vendor/product id.
 */
package com.hoho.android.usbserial.driver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ProbeTable {
    private final Map<java.util.List<Integer>, Class<? extends UsbSerialDriver>> products = new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        products.put(Arrays.asList(vendorId, productId), driverClass);
        return this;
    }

    public Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return products.get(Arrays.asList(vendorId, productId));
    }
}
