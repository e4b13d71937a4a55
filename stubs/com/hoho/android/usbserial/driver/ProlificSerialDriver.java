/*
 * Stand-in for usb-serial-for-android's ProlificSerialDriver (com.hoho.android.usbserial, served by no registry):
 * PL2303 adapters, which take the CDC line-coding and control-line requests on interface 0.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class ProlificSerialDriver extends CdcAcmSerialDriver {
    /**
     * Skips the library's PL2303 vendor init.
     */
    public ProlificSerialDriver(UsbDevice device) {
        super(device);
    }
}
