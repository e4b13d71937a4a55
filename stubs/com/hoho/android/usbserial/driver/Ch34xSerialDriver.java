/*
 * Stand-in for usb-serial-for-android's Ch34xSerialDriver (com.hoho.android.usbserial, served by no registry):
 * WCH CH340/CH341 adapters, set through their vendor register writes.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class Ch34xSerialDriver extends UsbSerialDriver {
    public Ch34xSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    void init(UsbSerialPort port) throws IOException {
        // One request; the library's init also checks the chip version and writes more registers.
        port.control(0x40, 0xA1, 0, 0, null); // serial init
    }

    @Override
    void setLine(UsbSerialPort port, int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        int factor = 1532620800 / baudRate;
        int divisor = 3;
        while (factor > 0xFFF0 && divisor > 0) {
            factor >>= 3;
            divisor--;
        }
        factor = 0x10000 - factor;
        port.control(0x40, 0x9A, 0x1312, (factor & 0xFF00) | divisor, null); // prescaler and divisor
        port.control(0x40, 0x9A, 0x0F2C, factor & 0xFF, null);
        int lcr = 0xC0 | (dataBits - 5) | (stopBits == UsbSerialPort.STOPBITS_2 ? 0x04 : 0)
                | (parity == UsbSerialPort.PARITY_NONE ? 0 : 0x08 | ((parity - 1) << 4));
        port.control(0x40, 0x9A, 0x2518, lcr, null); // line control
    }

    @Override
    void setLines(UsbSerialPort port, boolean dtr, boolean rts) throws IOException {
        port.control(0x40, 0xA4, ~((dtr ? 0x20 : 0) | (rts ? 0x40 : 0)) & 0xFFFF, 0, null); // modem control, active low
    }
}
