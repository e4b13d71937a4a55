/*
 * Stand-in for the OBD command library's trouble-code request (kotlin-obd-api's TroubleCodesCommand, served by
 * no registry): service 03, stored codes; the value is the codes joined by commas, e.g. "P0143,P0420".
 */
package obd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public class DtcCommand extends AtCommandRequest {
    @Override
    public String getKey() { return "TROUBLE_CODES"; }

    @Override
    public String getName() { return "Trouble Codes"; }

    @Override
    public String getMode() { return "03"; }

    @Override
    public final String getPid() { return ""; }

    @Override
    public final String getUnit() { return ""; }

    @Override
    public final Function1<ObdResponse, String> getConverter() {
        return response -> codes(response.raw);
    }

    /**
     * Each frame starts with the reply service (0x43, 0x47, 0x4A); a CAN reply puts a count byte before the
     * two-byte codes (an odd byte count), lines of a multi-frame reply carry an "n:" index.
     */
    private String codes(String raw) {
        String header = String.format("%02X", Integer.parseInt(getMode(), 16) + 0x40);
        List<StringBuilder> frames = new ArrayList<>();
        for (String line : raw.toUpperCase(Locale.ROOT).split("[\r\n]+")) {
            line = line.replaceAll("\\s", "");
            boolean continued = line.matches("[1-9A-F]:.*");
            line = line.replaceFirst("^[0-9A-F]:", "");
            if (!continued && line.startsWith(header)) frames.add(new StringBuilder(line.substring(2)));
            else if (!frames.isEmpty() && line.matches("[0-9A-F]+")) frames.get(frames.size() - 1).append(line);
        }
        List<String> codes = new ArrayList<>();
        for (StringBuilder data : frames) {
            for (int i = (data.length() / 2) % 2 == 1 ? 2 : 0; i + 4 <= data.length(); i += 4) {
                int code = Integer.parseInt(data.substring(i, i + 4), 16);
                if (code != 0) codes.add("PCBU".charAt(code >> 14) + String.format("%04X", code & 0x3FFF));
            }
        }
        return String.join(",", codes);
    }
}
