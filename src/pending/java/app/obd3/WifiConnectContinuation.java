package app.obd3;

import com.google.android.gms.internal.ads.Eg;

import u1.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Opens a TCP connection to a Wi-Fi OBD adapter at a fixed address and port, then wires the socket
 * streams into the shared connection.
 */
public final class WifiConnectContinuation extends X3.i implements f4.p_2 {
    public final Eg connection;

    public WifiConnectContinuation(Eg eg, V3.c_2 continuation) {
        super(2, continuation);
        this.connection = eg;
    }

    @Override // f4.p_2
    public final Object e(Object obj, Object obj2) {
        WifiConnectContinuation continuation = (WifiConnectContinuation) k((V3.c_2) obj2, (q4.B_2) obj);
        R3.u_2 unit = R3.u_2.a;
        continuation.m(unit);
        return unit;
    }

    @Override // X3.i
    public final V3.c_2 k(V3.c_2 continuation, Object obj) {
        return new WifiConnectContinuation(this.connection, continuation);
    }

    @Override // X3.i
    public final Object m(Object obj) {
        try {
            R3.a_2.e(obj);
            ConnectionState newState = ConnectionState.CONNECTING;
            // The connection state is set to connecting before the socket opens, so observers see
            // it even when the connection fails.
            ConnectionStateHolder.setConnection(newState, "");
            AppLog.log("Starting OBD Wi-Fi connection to: 192.168.0.10:35000");
            Eg eg = this.connection;
            eg.i_2 = "WIFI";
            eg.o = "Wi-Fi OBD2 Adapter (192.168.0.10)";
            try {
                Socket socket = new Socket();
                // The connect timeout is 5000 ms; after that a SocketTimeoutException is raised
                // and wrapped below. No read timeout is set here.
                socket.connect(new InetSocketAddress("192.168.0.10", 35000), 5000);
                eg.l = socket.getInputStream();
                eg.m = socket.getOutputStream();
                InputStream inputStream = (InputStream) eg.l;
                // Null checks on both streams run before the protocol object is built from them.
                g4.h_2.b(inputStream);
                OutputStream outputStream = (OutputStream) eg.m;
                g4.h_2.b(outputStream);
                eg.n = new g_2(inputStream, outputStream);
                AppLog.log("OBD Wi-Fi connection established successfully");
                return R3.u_2.a;
            } catch (Exception e) {
                ArrayList arrayList2 = AppLog.logEntries;
                AppLog.log("OBD Wi-Fi connection failed: " + e.getMessage());
                // Wraps any failure with the fixed address and keeps the original exception as its
                // cause.
                throw new IOException("Failed to connect to Wi-Fi OBD adapter at 192.168.0.10:35000", e);
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, so callers can still see the IOException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
