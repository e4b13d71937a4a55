// Stand-in for the ELM327 OBD-II adapter (a device) and the vehicle behind it: answers AT commands and OBD
// requests from a simulated vehicle state, each reply computed from the request, ending with the '>' prompt.
// The car's control units (see units below) each answer on their own bus and header; the others get NO DATA.
// It listens on a local TCP port like a Wi-Fi adapter (java -cp target/classes elm327.Elm327Simulator [port]),
// or serves any input/output stream pair (a Bluetooth or USB link bridged in a test).
package elm327;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class Elm327Simulator {
    public static final String VERSION = "ELM327 v1.5";

    // vehicle state
    public volatile int rpm = 820;
    public volatile int speedKmh = 0;
    public volatile int coolantC = 88;
    public volatile int intakeC = 24;
    public volatile int loadPercent = 21;
    public volatile int throttlePercent = 14;
    public volatile int fuelPercent = 62;
    public volatile int ambientC = 18;
    public volatile double batteryVolts = 14.1;
    public volatile int runTimeSec = 340;
    public volatile int kmSinceClear = 1520;
    public volatile int kmWithMil = 0;
    public volatile int odometerKm = 123456;
    public volatile String vin = "VF1SIM00000000001";
    public final List<String> storedDtcs = new ArrayList<>(List.of("P0301", "P0420"));
    public final List<String> pendingDtcs = new ArrayList<>(List.of("P0171"));
    public final List<String> permanentDtcs = new ArrayList<>(List.of("P0420"));
    public final Set<Integer> mode01Pids = new TreeSet<>(List.of(0x01, 0x04, 0x05, 0x0C, 0x0D, 0x0F, 0x11, 0x1F, 0x21, 0x2F, 0x31, 0x42, 0x46, 0x5E, 0x78, 0xA6));
    public volatile double fuelRateLph = 0.9;
    public volatile int dpfTempC = 385;
    public volatile double dpfSootGrams = 18.4;
    public volatile double dpfAshGrams = 42.7;
    public volatile boolean dpfRegenerating = false;
    public volatile int kmSinceRegen = 312;
    public final List<String> absDtcs = new ArrayList<>(List.of("C0035"));
    public volatile int hvSocPercent = 60;
    public final double[] hvBlockVolts = {15.21, 15.24, 15.19, 15.22, 15.20, 15.23, 15.18, 15.21, 15.25, 15.20, 15.22, 15.19, 15.21, 14.86};
    public final List<String> gearboxDtcs = new ArrayList<>(List.of("P0715"));
    public volatile int gearboxOilC = 74;
    public volatile int gearboxOilAgeing = 291;

    /**
     * The car's control units: the engine (CAN 7E0/7E8 and K-line address 10; OBD services, VIN, the VAG DPF identifiers), ABS (CAN 740/748),
     * the hybrid battery ECU (CAN 7E2/7EA, the Toyota SOC, pack and block voltage identifiers), the instrument cluster
     * (CAN, header 625A03, the mileage identifier E0E9) and the AL4 gearbox on the K-line (KWP2000 address 24).
     */
    private final List<Unit> units = List.of(
            new Unit("engine", false, "7E0", "7E8", storedDtcs),
            new Unit("engine", true, "10", null, storedDtcs),
            new Unit("abs", false, "740", "748", absDtcs),
            new Unit("hybrid", false, "7E2", "7EA", List.of()),
            new Unit("cluster", false, "625A03", "62035A", List.of()),
            new Unit("gearbox", true, "24", null, gearboxDtcs));

    /** A control unit: its bus, the header it is addressed by (a CAN id or a K-line address), the header it answers under. */
    private static final class Unit {
        final String name, address, replyHeader;
        final boolean kLine;
        final List<String> dtcs;

        Unit(String name, boolean kLine, String address, String replyHeader, List<String> dtcs) {
            this.name = name; this.kLine = kLine; this.address = address; this.replyHeader = replyHeader; this.dtcs = dtcs;
        }
    }

    // adapter settings
    private boolean echo = true, spaces = true, headers = false, linefeeds = true;
    private String protocol = "0";
    private String header = null;

    private ServerSocket server;
    /** Every command line received, in order. */
    public final List<String> received = java.util.Collections.synchronizedList(new ArrayList<>());

    /** Listens on 127.0.0.1:port in the background (port 0 picks a free one); returns the port. */
    public int listen(int port) throws IOException {
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> {
                        try (Socket s = socket) {
                            serve(s.getInputStream(), s.getOutputStream());
                        } catch (IOException ignored) {
                        }
                    }, "elm327-link").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "elm327-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public void close() throws IOException {
        if (server != null) server.close();
    }

    /** Reads commands ended by '\r' and writes each reply, until the stream ends. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\r') {
                String command = line.toString();
                line.setLength(0);
                out.write(reply(command).getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } else if (c != '\n') {
                line.append((char) c);
            }
        }
    }

    /** The adapter's whole answer to one command line: echo, reply lines, prompt. */
    public synchronized String reply(String raw) {
        String cmd = raw.replace(" ", "").toUpperCase(Locale.ROOT);
        received.add(cmd);
        String eol = linefeeds ? "\r\n" : "\r";
        StringBuilder sb = new StringBuilder();
        if (echo) sb.append(raw).append(eol);
        // A bare carriage return only echoes and prompts here; a real ELM327 repeats the previous
        // command.
        if (!cmd.isEmpty()) {
            for (String l : cmd.startsWith("AT") ? List.of(at(cmd.substring(2))) : obd(cmd)) sb.append(l).append(eol);
        }
        return sb.append(eol).append('>').toString();
    }

    private String at(String c) {
        if (c.equals("Z") || c.equals("WS") || c.equals("D")) {
            echo = true; spaces = true; headers = false; linefeeds = true; protocol = "0"; header = null;
            return c.equals("D") ? "OK" : VERSION;
        }
        if (c.equals("I")) return VERSION;
        if (c.equals("@1")) return "OBDII to RS232 Interpreter";
        if (c.equals("RV")) return String.format(Locale.ROOT, "%.1fV", batteryVolts);
        // AT DP and AT DPN give these fixed answers whatever ATSP or ATTP chose; a real ELM327
        // reports the protocol in use.
        if (c.equals("DP")) return "AUTO, ISO 15765-4 (CAN 11/500)";
        if (c.equals("DPN")) return "A6";
        if (c.matches("E[01]")) echo = c.endsWith("1");
        else if (c.matches("S[01]")) spaces = c.endsWith("1");
        else if (c.matches("H[01]")) headers = c.endsWith("1");
        else if (c.matches("L[01]")) linefeeds = c.endsWith("1");
        else if (c.matches("SPA?[0-9A-C]|TPA?[0-9A-C]")) protocol = c.substring(c.length() - 1);
        else if (c.matches("SH([0-9A-F]{3}|[0-9A-F]{6})")) header = c.substring(2);
        else if (c.equals("FI")) {
            if (bus() != 'K') return "?";
            return units.stream().anyMatch(u -> u.kLine && u.address.equals(target())) ? "BUS INIT: ...OK" : "BUS INIT: ...ERROR";
        }
        else if (!c.matches("AT[0-2]|ST[0-9A-F]{1,2}|CAF[01]|CRA[0-9A-F]*|AR|M[01]|R[01]|CFC[01]|AL|NL|PC|SS|SI|BRD[0-9A-F]{2}|IB10|KW[01]?|CM[0-9A-F]*|CF[0-9A-F]*|FC.*|V[01]|D[01]")) return "?";
        return "OK";
    }

    /** The bus a request goes out on: 'C' (CAN), 'K' (K-line) or 0; under automatic search the header's form decides. */
    private char bus() {
        if (protocol.equals("0")) return header != null && header.length() == 6 && (header.charAt(0) == '8' || header.startsWith("68")) ? 'K' : 'C';
        return "345".contains(protocol) ? 'K' : "6789ABC".contains(protocol) ? 'C' : 0;
    }

    /** The unit address the header names: the CAN id, or the K-line target byte of "8x tt F1". */
    private String target() {
        if (header == null) return "";
        return bus() == 'K' ? (header.length() == 6 ? header.substring(2, 4) : "") : header;
    }

    private List<String> obd(String c) {
        // No SEARCHING... line is ever printed under protocol 0, which a real ELM327 shows before
        // its first reply.
        if (!c.matches("([0-9A-F]{2})+")) return List.of("?");
        char bus = bus();
        boolean functional = header == null || header.equals("7DF") || header.equals("686AF1");
        List<String> lines = new ArrayList<>();
        for (Unit u : units) {
            if (bus == 0 || u.kLine != (bus == 'K') || !functional && !u.address.equals(target())) continue;
            int[] data = answer(u, c, functional);
            if (data != null) lines.addAll(u.kLine ? kwpFrame(u, data) : frames(u.replyHeader, data));
        }
        return lines.isEmpty() ? List.of("NO DATA") : lines;
    }

    /** The reply data of unit u to request c, or null when it stays silent (a functional request it has no answer to). */
    private int[] answer(Unit u, String c, boolean functional) {
        int sid = Integer.parseInt(c.substring(0, 2), 16);
        if (sid <= 0x0A) {
            if (u.name.equals("engine")) return engineObd(c, u.kLine);
            return sid == 0x03 && !functional && !u.kLine ? dtcs(0x43, u.dtcs, false) : null;
        }
        if (sid == 0x10 && c.length() == 4) {
            int session = Integer.parseInt(c.substring(2), 16);
            return u.kLine ? new int[]{0x50, session} : new int[]{0x50, session, 0x00, 0x32, 0x01, 0xF4};
        }
        if (sid == 0x18 && u.kLine) {
            int[] data = new int[2 + 3 * u.dtcs.size()];
            data[0] = 0x58; data[1] = u.dtcs.size();
            for (int i = 0; i < u.dtcs.size(); i++) {
                int v = code(u.dtcs.get(i));
                data[2 + 3 * i] = v >> 8; data[3 + 3 * i] = v & 0xFF; data[4 + 3 * i] = 0xE0;
            }
            return data;
        }
        int idLength = u.kLine ? 2 : 4;
        if (sid == (u.kLine ? 0x21 : 0x22) && c.length() == 2 + idLength) {
            int[] value = identifier(u.name, c.substring(2));
            if (value == null) return functional ? null : new int[]{0x7F, sid, 0x31};
            int[] data = new int[1 + idLength / 2 + value.length];
            data[0] = sid + 0x40;
            for (int i = 0; i < idLength / 2; i++) data[1 + i] = Integer.parseInt(c.substring(2 + 2 * i, 4 + 2 * i), 16);
            System.arraycopy(value, 0, data, 1 + idLength / 2, value.length);
            return data;
        }
        return functional ? null : new int[]{0x7F, sid, 0x11};
    }

    /** The value a unit holds under a service 22 identifier (CAN) or a service 21 local identifier (K-line), or null. */
    private int[] identifier(String unit, String id) {
        switch (unit + " " + id) {
            case "engine F190": return ascii(vin);
            case "engine 114C": return word((int) Math.round(dpfSootGrams * 100));
            case "engine 1150": return word((int) Math.round(dpfAshGrams * 100));
            case "engine 1151": return new int[]{dpfRegenerating ? 1 : 0};
            case "engine 1156": return word(kmSinceRegen);
            case "hybrid 1F5B": return new int[]{(int) Math.round(hvSocPercent * 2.55)};
            case "hybrid 1F9A": {
                // the pack voltage in 1/64 V, in the identifier's second word (the app reads it there)
                double pack = 0;
                for (double v : hvBlockVolts) pack += v;
                int[] w = word((int) Math.round(pack * 64));
                return new int[]{0, 0, w[0], w[1]};
            }
            case "cluster E0E9": return new int[]{(odometerKm >> 16) & 0xFF, (odometerKm >> 8) & 0xFF, odometerKm & 0xFF};
            case "gearbox C5": return new int[]{0, 0, 0, 0, 0, 0, gearboxOilC + 40};
            case "gearbox CB": return word(gearboxOilAgeing);
            default:
                // blocks 1-14 in 1/79.99 V
                if (unit.equals("hybrid") && id.matches("1B0[1-9A-E]")) return word((int) Math.round(hvBlockVolts[Integer.parseInt(id.substring(2), 16) - 1] * 79.99));
                return null;
        }
    }

    /** The engine's answer to an OBD service (01-0A), or null for NO DATA. */
    private int[] engineObd(String c, boolean kLine) {
        int mode = Integer.parseInt(c.substring(0, 2), 16);
        switch (mode) {
            case 0x01: return c.length() >= 4 ? mode01(Integer.parseInt(c.substring(2, 4), 16)) : null;
            case 0x03: return dtcs(0x43, storedDtcs, kLine);
            case 0x07: return dtcs(0x47, pendingDtcs, kLine);
            case 0x0A: return dtcs(0x4A, permanentDtcs, kLine);
            case 0x04:
                storedDtcs.clear(); pendingDtcs.clear(); kmSinceClear = 0; kmWithMil = 0;
                return new int[]{0x44};
            case 0x09:
                if (c.equals("0902")) {
                    int[] v = ascii(vin);
                    int[] data = new int[3 + v.length];
                    data[0] = 0x49; data[1] = 0x02; data[2] = 0x01;
                    System.arraycopy(v, 0, data, 3, v.length);
                    return data;
                }
                return null;
            default:
                return null;
        }
    }

    private int[] mode01(int pid) {
        int[] value;
        if (pid % 0x20 == 0 && pid <= 0xC0) {
            long bits = 0;
            for (int p = pid + 1; p <= pid + 0x20; p++) {
                boolean next = p == pid + 0x20 && mode01Pids.stream().anyMatch(x -> x > pid + 0x20);
                if (mode01Pids.contains(p) || next) bits |= 1L << (pid + 0x20 - p);
            }
            if (bits == 0 && pid != 0) return null;
            value = new int[]{(int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF};
        } else if (!mode01Pids.contains(pid)) {
            return null;
        } else {
            switch (pid) {
                case 0x01: value = new int[]{(storedDtcs.isEmpty() ? 0 : 0x80) | storedDtcs.size(), 0x07, 0xE5, 0x00}; break;
                case 0x04: value = new int[]{loadPercent * 255 / 100}; break;
                case 0x05: value = new int[]{coolantC + 40}; break;
                case 0x0C: value = word(rpm * 4); break;
                case 0x0D: value = new int[]{speedKmh}; break;
                case 0x0F: value = new int[]{intakeC + 40}; break;
                case 0x11: value = new int[]{throttlePercent * 255 / 100}; break;
                case 0x1F: value = word(runTimeSec); break;
                case 0x21: value = word(kmWithMil); break;
                case 0x2F: value = new int[]{fuelPercent * 255 / 100}; break;
                case 0x31: value = word(kmSinceClear); break;
                case 0x42: value = word((int) Math.round(batteryVolts * 1000)); break;
                case 0x46: value = new int[]{ambientC + 40}; break;
                case 0x5E: value = word((int) Math.round(fuelRateLph * 20)); break;
                // DPF temperature in the app's layout: a word of tenths of a degree above -40 C
                case 0x78: value = word((dpfTempC + 40) * 10); break;
                case 0xA6: value = new int[]{0, 0, 0, 0}; long tenths = odometerKm * 10L;
                    for (int i = 0; i < 4; i++) value[i] = (int) (tenths >> (24 - 8 * i)) & 0xFF; break;
                default: return null;
            }
        }
        int[] data = new int[2 + value.length];
        data[0] = 0x41; data[1] = pid;
        System.arraycopy(value, 0, data, 2, value.length);
        return data;
    }

    private static int[] word(int v) {
        return new int[]{(v >> 8) & 0xFF, v & 0xFF};
    }

    private static int[] ascii(String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        int[] v = new int[b.length];
        for (int i = 0; i < b.length; i++) v[i] = b[i];
        return v;
    }

    /** A trouble code ("P0301") as its two bytes. */
    private static int code(String code) {
        return ("PCBU".indexOf(code.charAt(0)) << 14) | Integer.parseInt(code.substring(1), 16);
    }

    /** A trouble-code reply: on CAN the number of codes, then the codes; on the K-line the codes padded to threes. */
    private int[] dtcs(int service, List<String> codes, boolean kLine) {
        int first = kLine ? 1 : 2;
        int[] data = new int[first + 2 * (kLine ? (codes.size() + 2) / 3 * 3 : codes.size())];
        data[0] = service;
        if (!kLine) data[1] = codes.size();
        for (int i = 0; i < codes.size(); i++) {
            int v = code(codes.get(i));
            data[first + 2 * i] = (v >> 8) & 0xFF;
            data[first + 1 + 2 * i] = v & 0xFF;
        }
        return data;
    }

    /** One ISO 14230 (KWP2000) message from K-line unit u: format byte, tester F1, unit, data, and the checksum shown with headers. */
    private List<String> kwpFrame(Unit u, int[] data) {
        if (!headers) return List.of(hex(null, data));
        int[] f = new int[data.length + 4];
        f[0] = 0x80 | data.length; f[1] = 0xF1; f[2] = Integer.parseInt(u.address, 16);
        System.arraycopy(data, 0, f, 3, data.length);
        for (int i = 0; i < f.length - 1; i++) f[f.length - 1] = (f[f.length - 1] + f[i]) & 0xFF;
        return List.of(hex(null, f));
    }

    /** ISO 15765-4 (CAN) frames from the unit answering under replyHeader, shown as the ELM prints them under the current settings. */
    private List<String> frames(String replyHeader, int[] data) {
        String id = replyHeader.length() == 3 ? replyHeader : replyHeader.replaceAll("(..)(?!$)", spaces ? "$1 " : "$1");
        List<String> lines = new ArrayList<>();
        if (data.length <= 7) {
            int[] f = new int[data.length + 1];
            f[0] = data.length;
            System.arraycopy(data, 0, f, 1, data.length);
            lines.add(headers ? hex(id, f) : hex(null, data));
            return lines;
        }
        if (!headers) lines.add(String.format("%03X", data.length));
        int index = 0;
        for (int offset = 0, n = 0; offset < data.length; n++) {
            int take = Math.min(n == 0 ? 6 : 7, data.length - offset);
            int[] f = new int[(n == 0 ? 2 : 1) + take];
            if (n == 0) { f[0] = 0x10 | (data.length >> 8); f[1] = data.length & 0xFF; }
            else f[0] = 0x20 | (n & 0x0F);
            System.arraycopy(data, offset, f, n == 0 ? 2 : 1, take);
            int[] payload = new int[take];
            System.arraycopy(data, offset, payload, 0, take);
            lines.add(headers ? hex(id, f) : index++ + ":" + (spaces ? " " : "") + hex(null, payload));
            offset += take;
        }
        return lines;
    }

    private String hex(String header, int[] bytes) {
        String sep = spaces ? " " : "";
        StringBuilder sb = new StringBuilder(header == null ? "" : header);
        for (int b : bytes) {
            if (sb.length() > 0) sb.append(sep);
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 35000;
        Elm327Simulator sim = new Elm327Simulator();
        System.out.println("ELM327 stand-in listening on 127.0.0.1:" + sim.listen(port));
        Thread.currentThread().join();
    }
}
