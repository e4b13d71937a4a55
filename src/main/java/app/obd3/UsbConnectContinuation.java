/*
 * Connects the shared ObdHelper to a USB serial OBD adapter as a coroutine body. It first sets the
 * connection state to CONNECTING, then names the adapter chip from the USB vendor id and records
 * the transport and display name on the helper. Next it wraps the port in stream classes and
 * builds an ObdDeviceConnection over them. On success it logs and returns Unit; if building the
 * streams or the connection fails, it logs the message and throws an IOException that names the
 * chip.
 */
package app.obd3;

import android.hardware.usb.UsbDevice;

import com.google.android.gms.internal.ads.ObdHelper;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import obd.ObdDeviceConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class UsbConnectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObdHelper connection;
    public final UsbSerialPort port;

    public UsbConnectContinuation(UsbSerialPort usbSerialPort, ObdHelper eg, Continuation continuation) {
        super(2, continuation);
        this.port = usbSerialPort;
        this.connection = eg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs its body directly. It
        // returns Unit whatever the body returns, and exceptions from the body propagate to the
        // caller.
        UsbConnectContinuation continuation = (UsbConnectContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UsbConnectContinuation(this.port, this.connection, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String str = "CP210x";
            // Rethrows any failure carried in the resumed value before any state is changed.
            ResultKt.throwOnFailure(obj);
            ConnectionState newState = ConnectionState.CONNECTING;
            ConnectionStateHolder.update(newState, "");
            UsbSerialPort port = this.port;
            UsbDevice usbDevicePart1 = port.getDriver().getDevice();
            int i = usbDevicePart1.getVendorId();
            int usbDevicePart2 = usbDevicePart1.getProductId();
            // Vendor ids are compared as decimal ints but logged in hex. For example, 6790 is
            // logged as VID:1a86.
            if (i == 6790) {
                str = "CH340/CH341";
            } else if (i == 1659 || i == 8963) {
                str = "PL2303";
            } else if (i == 4292) {
                // CP210x, already the default
            } else if (i == 1027) {
                str = "FTDI FT232";
            } else if (i == 1003) {
                str = "Atmel CDC";
            } else if (i == 1155) {
                str = "STM32 CDC";
            } else {
                // An unknown vendor gets a generic name built from its decimal vendor and product
                // ids, such as "USB Serial (1234:5678)".
                str = "USB Serial (" + i + ":" + usbDevicePart2 + ")";
            }
            ObdHelper eg = this.connection;
            // The transport and display name are set on the helper before the streams exist, so
            // they stay set even if the connection then fails.
            eg.i_2 = "USB";
            String eol = "USB " + str;
            eg.o = eol;
            ArrayList arrayList = DataLogger.logEntries;
            DataLogger.log("Starting OBD USB connection: " + eol + " (VID:" + Integer.toHexString(i) + ")");
            try {
                eg.l = new UsbSerialInputStream(port);
                eg.m = new UsbSerialOutputStream(port);
                InputStream inputStream = (InputStream) eg.l;
                Intrinsics.checkNotNull(inputStream);
                OutputStream outputStream = (OutputStream) eg.m;
                Intrinsics.checkNotNull(outputStream);
                // Both streams are null-checked before the ObdDeviceConnection is built over them.
                eg.n = new ObdDeviceConnection(inputStream, outputStream);
                DataLogger.log("OBD USB connection (" + str + ") established successfully");
                return Unit.INSTANCE;
            } catch (Exception e) {
                ArrayList arrayList2 = DataLogger.logEntries;
                DataLogger.log("OBD USB connection failed: " + e.getMessage());
                // The original exception is kept as the cause. The outer catch then rethrows this
                // IOException unchanged through sneakyThrow, because invokeSuspend cannot declare
                // it.
                throw new IOException("Failed to connect to USB OBD adapter (" + str + ")", e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
