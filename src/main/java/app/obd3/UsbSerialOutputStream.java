package app.obd3;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The write side of the USB serial port as an OutputStream, the counterpart of UsbSerialInputStream.
 */
public final class UsbSerialOutputStream extends OutputStream {
    public final UsbSerialPort port;

    public UsbSerialOutputStream(UsbSerialPort usbSerialPort) {
        this.port = usbSerialPort;
    }

    @Override // java.io.OutputStream
    public final void write(int b) throws IOException {
        // One byte per call, each with its own 1000 ms write timeout.
        this.port.write(new byte[]{(byte) b}, 1000);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b, int off, int len) throws IOException {
        // The port writes a whole array, so the off..off+len slice is copied out first. A zero len
        // writes an empty array.
        this.port.write(Arrays.copyOfRange(b, off, off + len), 1000);
    }
}
