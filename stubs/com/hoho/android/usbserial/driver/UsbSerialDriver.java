/*
 * Stand-in for usb-serial-for-android's UsbSerialDriver (com.hoho.android.usbserial, served by no registry):
 * a USB serial adapter with one port; the shared base of the chip drivers, which set the line through
 * their own control transfers.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public abstract class UsbSerialDriver {
    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    protected UsbSerialDriver(UsbDevice device) {
        this.device = device;
        // Always one port; the library gives a multi-port adapter one port per interface.
        this.ports = Collections.singletonList(new UsbSerialPort(this));
    }

    public UsbDevice getDevice() {
        return device;
    }

    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    /** Chip setup right after the port is opened. */
    void init(UsbSerialPort port) throws IOException {
    }

    abstract void setLine(UsbSerialPort port, int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    abstract void setLines(UsbSerialPort port, boolean dtr, boolean rts) throws IOException;

    /** Moves the data bytes of a bulk read to the front of buf and returns their count. */
    int dataBytes(byte[] buf, int count, int packetSize) {
        return count;
    }

    /** The stop-bit code shared by CDC, CP210x and FTDI: 0 = 1, 1 = 1.5, 2 = 2 stop bits. */
    static int stopBitsCode(int stopBits) {
        return stopBits == UsbSerialPort.STOPBITS_1_5 ? 1 : stopBits == UsbSerialPort.STOPBITS_2 ? 2 : 0;
    }
}
