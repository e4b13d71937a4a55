/*
 * Stand-in for usb-serial-for-android's FtdiSerialDriver (com.hoho.android.usbserial, served by no registry):
 * FTDI FT232 adapters, set through their vendor requests; each bulk IN packet starts with two status bytes.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class FtdiSerialDriver extends UsbSerialDriver {
    /** Sub-integer divisor codes for 0/8 .. 7/8. */
    private static final int[] FRACTION_CODES = {0, 3, 2, 4, 1, 5, 6, 7};

    public FtdiSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    void init(UsbSerialPort port) throws IOException {
        port.control(0x40, 0, 0, 0, null); // reset
    }

    @Override
    void setLine(UsbSerialPort port, int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        int eighths = (24000000 + baudRate / 2) / baudRate; // 3 MHz base clock, in 1/8 steps
        int code = FRACTION_CODES[eighths & 7];
        port.control(0x40, 3, (eighths >> 3) | ((code & 3) << 14), code >> 2, null); // SET_BAUD_RATE
        port.control(0x40, 4, dataBits | (parity << 8) | (stopBitsCode(stopBits) << 11), 0, null); // SET_DATA
    }

    @Override
    void setLines(UsbSerialPort port, boolean dtr, boolean rts) throws IOException {
        port.control(0x40, 1, 0x300 | (dtr ? 1 : 0) | (rts ? 2 : 0), 0, null); // MODEM_CTRL
    }

    @Override
    int dataBytes(byte[] buf, int count, int packetSize) {
        int length = 0;
        for (int packet = 0; packet < count; packet += packetSize) {
            int data = Math.min(packetSize, count - packet) - 2;
            if (data > 0) {
                System.arraycopy(buf, packet + 2, buf, length, data);
                length += data;
            }
        }
        return length;
    }
}
