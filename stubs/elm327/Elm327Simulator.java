// Stand-in for the ELM327 OBD-II adapter (a device) and the vehicle behind it: answers AT commands and OBD
// requests from a simulated vehicle state, each reply computed from the request, ending with the '>' prompt.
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
    public final Set<Integer> mode01Pids = new TreeSet<>(List.of(0x01, 0x04, 0x05, 0x0C, 0x0D, 0x0F, 0x11, 0x1F, 0x21, 0x2F, 0x31, 0x42, 0x46, 0xA6));

    // adapter settings
    private boolean echo = true, spaces = true, headers = false, linefeeds = true;
    private String protocol = "0";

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
        if (!cmd.isEmpty()) {
            for (String l : cmd.startsWith("AT") ? List.of(at(cmd.substring(2))) : obd(cmd)) sb.append(l).append(eol);
        }
        return sb.append(eol).append('>').toString();
    }

    private String at(String c) {
        if (c.equals("Z") || c.equals("WS")) {
            echo = true; spaces = true; headers = false; linefeeds = true; protocol = "0";
            return VERSION;
        }
        if (c.equals("I")) return VERSION;
        if (c.equals("@1")) return "OBDII to RS232 Interpreter";
        if (c.equals("RV")) return String.format(Locale.ROOT, "%.1fV", batteryVolts);
        if (c.equals("DP")) return "AUTO, ISO 15765-4 (CAN 11/500)";
        if (c.equals("DPN")) return "A6";
        if (c.matches("E[01]")) echo = c.endsWith("1");
        else if (c.matches("S[01]")) spaces = c.endsWith("1");
        else if (c.matches("H[01]")) headers = c.endsWith("1");
        else if (c.matches("L[01]")) linefeeds = c.endsWith("1");
        else if (c.matches("SPA?[0-9A-C]|TPA?[0-9A-C]")) protocol = c.substring(c.length() - 1);
        else if (!c.matches("D|FI|AT[0-2]|ST[0-9A-F]{1,2}|SH[0-9A-F]{3,6}|CAF[01]|CRA[0-9A-F]*|AR|M[01]|R[01]|CFC[01]|AL|NL|PC|SS|SI|BRD[0-9A-F]{2}|IB10|KW[01]?|CM[0-9A-F]*|CF[0-9A-F]*|FC.*|V[01]|D[01]")) return "?";
        return "OK";
    }

    private List<String> obd(String c) {
        if (!c.matches("([0-9A-F]{2})+")) return List.of("?");
        int mode = Integer.parseInt(c.substring(0, 2), 16);
        switch (mode) {
            case 0x01: return c.length() >= 4 ? mode01(Integer.parseInt(c.substring(2, 4), 16)) : List.of("NO DATA");
            case 0x03: return dtcs(0x43, storedDtcs);
            case 0x07: return dtcs(0x47, pendingDtcs);
            case 0x0A: return dtcs(0x4A, permanentDtcs);
            case 0x04:
                storedDtcs.clear(); pendingDtcs.clear(); kmSinceClear = 0; kmWithMil = 0;
                return frames(new int[]{0x44});
            case 0x09:
                if (c.equals("0902")) {
                    byte[] v = vin.getBytes(StandardCharsets.US_ASCII);
                    int[] data = new int[3 + v.length];
                    data[0] = 0x49; data[1] = 0x02; data[2] = 0x01;
                    for (int i = 0; i < v.length; i++) data[3 + i] = v[i];
                    return frames(data);
                }
                return List.of("NO DATA");
            default:
                return List.of("NO DATA");
        }
    }

    private List<String> mode01(int pid) {
        int[] value;
        if (pid % 0x20 == 0 && pid <= 0xC0) {
            long bits = 0;
            for (int p = pid + 1; p <= pid + 0x20; p++) {
                boolean next = p == pid + 0x20 && mode01Pids.stream().anyMatch(x -> x > pid + 0x20);
                if (mode01Pids.contains(p) || next) bits |= 1L << (pid + 0x20 - p);
            }
            if (bits == 0 && pid != 0) return List.of("NO DATA");
            value = new int[]{(int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF};
        } else if (!mode01Pids.contains(pid)) {
            return List.of("NO DATA");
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
                case 0xA6: value = new int[]{0, 0, 0, 0}; long tenths = odometerKm * 10L;
                    for (int i = 0; i < 4; i++) value[i] = (int) (tenths >> (24 - 8 * i)) & 0xFF; break;
                default: return List.of("NO DATA");
            }
        }
        int[] data = new int[2 + value.length];
        data[0] = 0x41; data[1] = pid;
        System.arraycopy(value, 0, data, 2, value.length);
        return frames(data);
    }

    private static int[] word(int v) {
        return new int[]{(v >> 8) & 0xFF, v & 0xFF};
    }

    private List<String> dtcs(int service, List<String> codes) {
        int[] data = new int[2 + 2 * codes.size()];
        data[0] = service; data[1] = codes.size();
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            int v = ("PCBU".indexOf(code.charAt(0)) << 14) | Integer.parseInt(code.substring(1), 16);
            data[2 + 2 * i] = (v >> 8) & 0xFF;
            data[3 + 2 * i] = v & 0xFF;
        }
        return frames(data);
    }

    /** ISO 15765-4 (CAN 11/500) frames from ECU 7E8, shown as the ELM prints them under the current settings. */
    private List<String> frames(int[] data) {
        List<String> lines = new ArrayList<>();
        if (data.length <= 7) {
            int[] f = new int[data.length + 1];
            f[0] = data.length;
            System.arraycopy(data, 0, f, 1, data.length);
            lines.add(headers ? hex("7E8", f) : hex(null, data));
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
            lines.add(headers ? hex("7E8", f) : index++ + ":" + (spaces ? " " : "") + hex(null, payload));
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
