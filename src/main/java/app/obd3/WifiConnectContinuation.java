/*
 * Runs as a coroutine body. It sets the connection state to CONNECTING and reads wifi_host and
 * wifi_port, each with a default, from app_prefs through the helper's context. It then connects a
 * plain socket with a 5000 ms timeout, stores the socket streams on the helper and wraps them in
 * an ObdDeviceConnection. A connect failure is logged and rethrown as an IOException carrying the
 * address tried.
 */
package app.obd3;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.ObdHelper;

import obd.ObdDeviceConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

/**
 * Opens a TCP connection to a Wi-Fi OBD adapter at the address and port in app_prefs, then wires the socket
 * streams into the shared connection.
 */
public final class WifiConnectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObdHelper connection;

    public WifiConnectContinuation(ObdHelper eg, Continuation continuation) {
        super(2, continuation);
        this.connection = eg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance for the given continuation and runs its body directly. It
        // returns Unit regardless of the body's result and lets exceptions propagate.
        WifiConnectContinuation continuation = (WifiConnectContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WifiConnectContinuation(this.connection, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ConnectionState newState = ConnectionState.CONNECTING;
            ConnectionStateHolder.update(newState, "");
            ObdHelper eg = this.connection;
            // The helper's k field supplies the Context. Preferences are read on every run, so a
            // changed host or port takes effect on the next connect.
            SharedPreferences prefs = eg.k.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            // This string is used only for the log and the error message; the socket below reads
            // both preferences again.
            String address = prefs.getString("wifi_host", "192.168.0.10") + ":" + prefs.getInt("wifi_port", 35000);
            DataLogger.log("Starting OBD Wi-Fi connection to: " + address);
            eg.i_2 = "WIFI";
            // The display name is a fixed string and does not change with the configured host.
            eg.o = "Wi-Fi OBD2 Adapter (192.168.0.10)";
            try {
                Socket socket = new Socket();
                // connect blocks for at most 5000 ms. A timeout, a refused connection or an
                // unknown host lands in the catch below.
                socket.connect(new InetSocketAddress(prefs.getString("wifi_host", "192.168.0.10"), prefs.getInt("wifi_port", 35000)), 5000);
                eg.l = socket.getInputStream();
                eg.m = socket.getOutputStream();
                InputStream inputStream = (InputStream) eg.l;
                Intrinsics.checkNotNull(inputStream);
                OutputStream outputStream = (OutputStream) eg.m;
                Intrinsics.checkNotNull(outputStream);
                // The streams are null-checked before the ObdDeviceConnection is built over them.
                eg.n = new ObdDeviceConnection(inputStream, outputStream);
                DataLogger.log("OBD Wi-Fi connection established successfully");
                return Unit.INSTANCE;
            } catch (Exception e) {
                ArrayList arrayList2 = DataLogger.logEntries;
                DataLogger.log("OBD Wi-Fi connection failed: " + e.getMessage());
                // Wraps any failure with the address tried and keeps the original exception as its
                // cause.
                throw new IOException("Failed to connect to Wi-Fi OBD adapter at " + address, e);
            }
        } catch (Throwable thrown) {
            // Rethrows the IOException, or a failure from throwOnFailure or the preference reads,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
