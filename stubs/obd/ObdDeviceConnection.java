/*
 * Stand-in for the OBD command library's stream wrapper (kotlin-obd-api's ObdDeviceConnection, served by no
 * registry): sends a request line to the ELM327 adapter and reads the reply up to the adapter's '>' prompt.
 */
package obd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

public final class ObdDeviceConnection {
    private final InputStream input;
    private final OutputStream output;

    public ObdDeviceConnection(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }

    /**
     * Unlike the library's run, this takes no cache, delay or retry options.
     */
    public synchronized ObdResponse2 run(AtCommandRequest command) throws IOException {
        output.write((command.getCommand() + "\r").getBytes(StandardCharsets.US_ASCII));
        output.flush();
        StringBuilder reply = new StringBuilder();
        for (int c = input.read(); c != -1 && c != '>'; c = input.read()) reply.append((char) c);
        ObdResponse rawResponse = new ObdResponse(reply.toString().trim(), command);
        Function1 converter = command.getConverter(); // decoders may answer with any object
        return new ObdResponse2(command, rawResponse, String.valueOf(converter.invoke(rawResponse)), command.getUnit());
    }
}
