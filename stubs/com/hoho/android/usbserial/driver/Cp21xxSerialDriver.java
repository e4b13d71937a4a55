/*
 * Stand-in for usb-serial-for-android's Cp21xxSerialDriver (com.hoho.android.usbserial, served by no registry):
 * Silicon Labs CP210x adapters, set through their vendor interface requests.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class Cp21xxSerialDriver extends UsbSerialDriver {
    public Cp21xxSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    void init(UsbSerialPort port) throws IOException {
        port.control(0x41, 0x00, 1, 0, null); // IFC_ENABLE
    }

    @Override
    void setLine(UsbSerialPort port, int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        port.control(0x41, 0x1E, 0, 0, new byte[]{(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24)}); // SET_BAUDRATE
        port.control(0x41, 0x03, (dataBits << 8) | (parity << 4) | stopBitsCode(stopBits), 0, null); // SET_LINE_CTL
    }

    @Override
    void setLines(UsbSerialPort port, boolean dtr, boolean rts) throws IOException {
        port.control(0x41, 0x07, 0x300 | (dtr ? 1 : 0) | (rts ? 2 : 0), 0, null); // SET_MHS
    }
}
