/*
 * Wraps a UsbSerialPort as an InputStream by reading the port into a 4096-byte buffer and handing
 * bytes out from it. The range from readPos up to bufferLength holds the unread bytes, and
 * fillBuffer reads the port again only once that range is empty.
 */
package app.obd3;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.InputStream;

public final class UsbSerialInputStream extends InputStream {
    public int readPos;
    public int bufferLength;
    public final UsbSerialPort port;
    public final byte[] buffer = new byte[4096];

    public UsbSerialInputStream(UsbSerialPort usbSerialPort) {
        this.port = usbSerialPort;
    }

    @Override // java.io.InputStream
    public final int available() {
        int remaining = this.bufferLength - this.readPos;
        // When the buffer is empty, this waits up to 30 ms for data, so it can block briefly and
        // returns 0 on a timeout or error.
        return remaining > 0 ? remaining : fillBuffer(30) ? this.bufferLength - this.readPos : 0;
    }

    public final boolean fillBuffer(int timeout) {
        if (this.bufferLength - this.readPos > 0) {
            return true;
        }
        // Reset before reading so that a failed or empty read leaves nothing unread.
        this.readPos = 0;
        this.bufferLength = 0;
        try {
            int bytesRead = this.port.read(this.buffer, timeout);
            if (bytesRead > 0) {
                this.bufferLength = bytesRead;
                return true;
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override // java.io.InputStream
    public final int read() {
        if (!fillBuffer(1000)) {
            return -1;
        }
        int pos = this.readPos;
        // Masking turns a signed byte such as -1 into 255, which keeps -1 free to mean end of
        // stream.
        int value = this.buffer[pos] & 255;
        this.readPos = pos + 1;
        return value;
    }

    @Override // java.io.InputStream
    public final int read(byte[] b, int off, int length) {
        if (length <= 0) {
            return 0;
        }
        if (!fillBuffer(1000)) {
            return -1;
        }
        // Copies only what is already buffered, so a read may return fewer bytes than requested.
        int count = Math.min(length, this.bufferLength - this.readPos);
        System.arraycopy(this.buffer, this.readPos, b, off, count);
        this.readPos += count;
        return count;
    }
}
