// Stand-in for the AI servers the app asks (no registry serves a model): one small HTTP server on this machine that
// speaks the request shapes the app sends and builds each answer from the request. The chat-completions shape
// (OpenRouter, Custom, GigaChat chat): {"model","messages"} in, {"choices":[{"message":{"content"}}]} out, with the
// JSON explanation of the code asked about when the system message asks for one; Gemini's generateContent
// (.../models/<model>:generateContent?key=...); GigaChat's OAuth token (.../oauth). An empty key gets 401. Asked for a
// PID's decoding "variants", it answers the usual formula shapes worked out on the data bytes asked about.
// java -cp target/classes:<android-all jar, for org.json> aiserver.AiServer [port]
package aiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiServer {
    private static final Pattern CODE = Pattern.compile("\\b([PCBU])([0-3])([0-9A-F])([0-9A-F]{2})\\b");
    private static final Pattern DATA = Pattern.compile("data bytes ([0-9A-F]{2,})");

    /** Listens on 127.0.0.1 at [port] (0 picks a free one); read the port from getAddress(). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AiServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("AI stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.endsWith("/oauth")) {
                // Any value other than a bare "Basic" gets a token here, while GigaChat's OAuth
                // endpoint issues tokens only for valid credentials.
                if (auth == null || auth.trim().equals("Basic")) { send(exchange, 401, error("No authorization key")); return; }
                send(exchange, 200, new JSONObject().put("access_token", "tok-" + UUID.nameUUIDFromBytes(auth.getBytes(StandardCharsets.UTF_8)))
                        .put("expires_at", System.currentTimeMillis() + 1800000L).toString());
            } else if (path.endsWith(":generateContent")) {
                String key = query == null ? "" : query.replaceFirst("^(.*&)?key=", "").replaceFirst("&.*", "");
                // Any non-empty key is accepted here, while Gemini's generateContent rejects keys
                // it does not know.
                if (key.isEmpty()) { send(exchange, 401, error("API key not valid")); return; }
                JSONArray parts = new JSONObject(body).getJSONArray("contents").getJSONObject(0).getJSONArray("parts");
                String text = parts.getJSONObject(0).getString("text");
                JSONObject image = parts.length() > 1 ? parts.getJSONObject(1).optJSONObject("inline_data") : null;
                String answer = answer(text, text.contains("\"errorCode\""), image == null ? null : image.getString("data"));
                send(exchange, 200, new JSONObject().put("candidates", new JSONArray().put(new JSONObject().put("content",
                        new JSONObject().put("parts", new JSONArray().put(new JSONObject().put("text", answer)))))).toString());
            } else {
                // Any bearer token passes here, while the chat-completions services reject tokens
                // they do not know.
                if (auth == null || auth.trim().equals("Bearer")) { send(exchange, 401, error("No auth credentials found")); return; }
                JSONArray messages = new JSONObject(body).getJSONArray("messages");
                boolean explain = false;
                String text = "";
                String photo = null;
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    Object content = message.get("content");
                    if (message.getString("role").equals("system")) { explain |= content.toString().contains("'errorCode'"); continue; }
                    if (content instanceof JSONArray) {
                        for (int j = 0; j < ((JSONArray) content).length(); j++) {
                            JSONObject part = ((JSONArray) content).getJSONObject(j);
                            if (part.has("text")) text = part.getString("text");
                            if (part.has("image_url")) photo = part.getJSONObject("image_url").getString("url").replaceFirst("^data:[^,]*,", "");
                        }
                    } else text = content.toString();
                }
                send(exchange, 200, new JSONObject().put("choices", new JSONArray().put(new JSONObject()
                        .put("message", new JSONObject().put("role", "assistant").put("content", answer(text, explain, photo))))).toString());
            }
        } catch (Exception e) {
            send(exchange, 400, error(e.toString()));
        }
    }

    /** The explanation object of the code named in [text] when [explain], else a reply naming the question and the photo. */
    private static String answer(String text, boolean explain, String photoBase64) throws IOException, JSONException {
        Matcher code = CODE.matcher(text);
        if (explain && code.find()) return explanation(code);
        Matcher data = DATA.matcher(text);
        if (text.contains("\"variants\"") && data.find()) return variants(data.group(1));
        StringBuilder reply = new StringBuilder("You asked: ").append(text.trim());
        if (photoBase64 != null) {
            byte[] jpeg = Base64.getDecoder().decode(photoBase64);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
            reply.append("\nPhoto received: ").append(jpeg.length).append(" bytes")
                    .append(image == null ? "" : ", " + image.getWidth() + "x" + image.getHeight() + " px");
        }
        return reply.toString();
    }

    // SAE J2012 structure: system letter, generic (0) or maker-specific code, subsystem digit, fault number.
    private static String explanation(Matcher code) throws JSONException {
        String system = switch (code.group(1)) { case "P" -> "powertrain"; case "C" -> "chassis"; case "B" -> "body"; default -> "network"; };
        int sub = Character.digit(code.group(3).charAt(0), 16);
        String area = !code.group(1).equals("P") ? system + " module" : switch (sub) {
            case 1, 2 -> "fuel and air metering"; case 3 -> "ignition system or misfire"; case 4 -> "emission controls";
            case 5 -> "speed and idle control"; case 6 -> "computer and output circuits"; case 7, 8, 9 -> "transmission"; default -> "fuel, air or emission";
        };
        int severity = sub == 3 || sub == 7 || sub == 8 ? 2 : sub == 1 || sub == 2 ? 1 : 0;
        String name = code.group();
        return new JSONObject().put("errorCode", name).put("severity", severity).put("title", name + ": " + area)
                .put("detail", name + " is a " + (code.group(2).equals("0") ? "generic" : "manufacturer-specific") + " " + system
                        + " code of the " + area + " group, fault " + code.group(4) + ".")
                .put("implications", new String[]{"Little effect on driving", "Worse running and fuel use", "Risk of damage if driven on"}[severity])
                .put("suggestedActions", new JSONArray().put("Check the " + area).put("Clear " + name + " and read the codes again")).toString();
    }

    // The usual SAE J1979 shapes (value = raw * scale + offset), each worked out on the data bytes asked about.
    private static String variants(String hex) throws JSONException {
        int a = Integer.parseInt(hex.substring(0, 2), 16);
        JSONArray list = new JSONArray().put(variant("Temperature", "SINGLE_BYTE_OFFSET", a, -40, 1, "°C", 70))
                .put(variant("Percent", "SINGLE_BYTE_SCALE", a, 0, 100 / 255.0, "%", 60));
        if (hex.length() >= 4) {
            int word = Integer.parseInt(hex.substring(0, 4), 16);
            list.put(variant("Engine speed", "TWO_BYTE_SCALE", word, 0, 0.25, "rpm", 50)).put(variant("Word", "TWO_BYTE_BIG_ENDIAN", word, 0, 1, "", 40));
        }
        return new JSONObject().put("variants", list).toString();
    }

    private static JSONObject variant(String name, String type, int raw, double offset, double scale, String unit, int confidence) throws JSONException {
        return new JSONObject().put("name", name).put("formulaType", type).put("offset", offset).put("scale", scale).put("unit", unit)
                .put("result", String.format(Locale.ROOT, "%.1f", raw * scale + offset)).put("confidence", confidence);
    }

    private static String error(String message) {
        return "{\"error\":{\"message\":" + JSONObject.quote(message) + "}}";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }
}
