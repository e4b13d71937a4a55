/*
 * Stand-in for usb-serial-for-android's CdcAcmSerialDriver (com.hoho.android.usbserial, served by no registry):
 * USB CDC-ACM adapters, set through the class requests SET_LINE_CODING and SET_CONTROL_LINE_STATE.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class CdcAcmSerialDriver extends UsbSerialDriver {
    public CdcAcmSerialDriver(UsbDevice device) {
        super(device);
    }

    /** The communication (control) interface, 0 when the device has none. */
    private int controlInterface() {
        for (int i = 0; i < getDevice().getInterfaceCount(); i++) {
            if (getDevice().getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                return getDevice().getInterface(i).getId();
            }
        }
        return 0;
    }

    @Override
    void setLine(UsbSerialPort port, int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) stopBitsCode(stopBits), (byte) parity, (byte) dataBits};
        port.control(0x21, 0x20, 0, controlInterface(), coding);
    }

    @Override
    void setLines(UsbSerialPort port, boolean dtr, boolean rts) throws IOException {
        port.control(0x21, 0x22, (dtr ? 1 : 0) | (rts ? 2 : 0), controlInterface(), null);
    }
}
