/*
 * Stand-in for the OBD command library's raw reply (kotlin-obd-api's ObdRawResponse, served by no registry),
 * under the name the app imports: the adapter's reply to one request, as handed to the request's converter.
 * The app's decoders read the reply text under several names, kept here as they call them.
 */
package obd;

import java.util.Locale;

public final class ObdResponse {
    /** The reply as read, without the '>' prompt. */
    public final String raw;
    public final String rawText;
    public final AtCommandRequest command;

    public ObdResponse(String raw, AtCommandRequest command) {
        this.raw = raw;
        this.rawText = raw;
        this.command = command;
    }

    public String getRaw() { return raw; }

    public String getText() { return raw; }

    public String getRawText() { return raw; }

    public String getRawResponse() { return raw; }

    public String getValue() { return raw; }

    public String rawValue() { return raw; }

    /** The reply without white space, in upper case, e.g. "410C1AF8". */
    public String getCleaned() {
        return raw.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    public String cleaned() { return getCleaned(); }

    public String getPayload() { return getCleaned(); }

    public String payload() { return getCleaned(); }

    /** The data bytes after the reply header (service + 0x40, then the PID), e.g. {0x1A, 0xF8} for "410C1AF8". */
    public int[] getBytes() {
        String hex = getCleaned();
        String header = String.format("%02X", Integer.parseInt(command.getMode(), 16) + 0x40) + command.getPid().toUpperCase(Locale.ROOT);
        int start = hex.indexOf(header);
        hex = start < 0 ? "" : hex.substring(start + header.length());
        int[] bytes = new int[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
