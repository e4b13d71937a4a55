/*
 * Stand-in for usb-serial-for-android's UsbSerialPort (com.hoho.android.usbserial, served by no registry):
 * one serial port of a USB adapter. Data goes through bulkTransfer on the device's bulk IN/OUT endpoints;
 * the line setup goes through the driver's control transfers.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

/**
 * This is a class here, but in the library UsbSerialPort is an interface, with ports made by each
 * driver.
 */
public class UsbSerialPort {
    /**
     * Only these four line constants exist here; the library also defines DATABITS_5 to 8 and odd,
     * even, mark and space parity.
     */
    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_2 = 2;
    public static final int STOPBITS_1_5 = 3;
    public static final int PARITY_NONE = 0;

    private final UsbSerialDriver driver;
    private UsbDeviceConnection connection;
    private UsbInterface dataInterface;
    private UsbEndpoint readEndpoint;
    private UsbEndpoint writeEndpoint;
    private boolean dtr;
    private boolean rts;

    UsbSerialPort(UsbSerialDriver driver) {
        this.driver = driver;
    }

    public UsbSerialDriver getDriver() {
        return driver;
    }

    /** Claims the first interface that has a bulk IN and a bulk OUT endpoint. */
    public void open(UsbDeviceConnection connection) throws IOException {
        // Opening twice just claims the interface again here; the library's port throws
        // IOException when already open.
        for (int i = 0; i < driver.getDevice().getInterfaceCount() && dataInterface == null; i++) {
            UsbInterface usbInterface = driver.getDevice().getInterface(i);
            UsbEndpoint in = null, out = null;
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) in = endpoint;
                else out = endpoint;
            }
            if (in != null && out != null) {
                dataInterface = usbInterface;
                readEndpoint = in;
                writeEndpoint = out;
            }
        }
        if (dataInterface == null || !connection.claimInterface(dataInterface, true)) {
            throw new IOException("No bulk endpoints to claim");
        }
        this.connection = connection;
        driver.init(this);
    }

    public void close() throws IOException {
        if (connection == null) throw new IOException("Port not open");
        connection.releaseInterface(dataInterface);
        connection.close();
        connection = null;
    }

    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        driver.setLine(this, baudRate, dataBits, stopBits, parity);
    }

    public boolean getDTR() {
        return dtr;
    }

    public void setDTR(boolean value) throws IOException {
        dtr = value;
        driver.setLines(this, dtr, rts);
    }

    public boolean getRTS() {
        return rts;
    }

    public void setRTS(boolean value) throws IOException {
        rts = value;
        driver.setLines(this, dtr, rts);
    }

    /** Returns the number of data bytes read, 0 when none came within the timeout. */
    public int read(byte[] dest, int timeout) throws IOException {
        if (connection == null) throw new IOException("Port not open");
        long end = System.currentTimeMillis() + timeout;
        int count;
        do {
            count = connection.bulkTransfer(readEndpoint, dest, dest.length, timeout);
            count = count < 0 ? 0 : driver.dataBytes(dest, count, readEndpoint.getMaxPacketSize());
        } while (count == 0 && System.currentTimeMillis() < end);
        return count;
    }

    public void write(byte[] src, int timeout) throws IOException {
        if (connection == null) throw new IOException("Port not open");
        for (int offset = 0; offset < src.length; ) {
            int count = connection.bulkTransfer(writeEndpoint, src, offset, src.length - offset, timeout);
            if (count <= 0) throw new IOException("Write failed after " + offset + " of " + src.length + " bytes");
            offset += count;
        }
    }

    void control(int requestType, int request, int value, int index, byte[] data) throws IOException {
        if (connection.controlTransfer(requestType, request, value, index, data, data == null ? 0 : data.length, 1000) < 0) {
            throw new IOException("Control request " + request + " failed");
        }
    }
}
