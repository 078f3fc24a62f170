// Stand-in for the app's game servers: config host, REST API and Pusher socket on 127.0.0.1, for tests.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * start() serves everything on loopback ports and points the app at them through the system
 * properties below; stop() ends it. Config files come from standin/config on the class path, or
 * from stubs/server/standin/config under the working directory.
 */
public final class GameServer {

    public static final String API_URL = "draft.api.url", CONFIG_URL = "draft.config.url",
            PUSHER_HOST = "draft.pusher.host", PUSHER_PORT = "draft.pusher.port",
            PUSHER_AUTH_URL = "draft.pusher.auth.url", NTP_HOST = "draft.ntp.host", NTP_PORT = "draft.ntp.port";
    private static final String[] FILES = {"configuration.v2.json", "slot_plans.v1.json", "teams.v1.json",
            "scoring_types.v1.json"};
    private static final String APP = "standin";

    private static HttpServer http;
    private static Push push;
    private static ExecutorService pool;
    private static GameState state;
    private static String secret;
    private static final Map<String, String> config = new HashMap<>();
    private static volatile boolean configUp = true;
    private static DatagramSocket ntp;
    /** How far the server's clock runs ahead of this machine's, as its time server tells it. */
    public static volatile long clockOffsetMillis;

    private GameServer() {
    }

    public static synchronized GameState start() throws IOException, InterruptedException {
        if (state != null) return state;
        for (String name : FILES) {
            InputStream in = GameServer.class.getResourceAsStream("config/" + name);
            config.put(name, in != null ? read(in, StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get("stubs/server/standin/config", name)), StandardCharsets.UTF_8));
        }
        secret = GameState.token();
        configUp = true;
        state = new GameState(JsonParser.parseString(config.get(FILES[0])).getAsJsonObject());
        state.teams = JsonParser.parseString(config.get(FILES[2])).getAsJsonObject().getAsJsonArray("teams");
        state.slots = JsonParser.parseString(config.get(FILES[1])).getAsJsonObject().getAsJsonArray("slots");
        state.slotPlans = JsonParser.parseString(config.get(FILES[1])).getAsJsonObject().getAsJsonArray("slot_plans");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(pool);
        http.createContext("/", GameServer::handle);
        http.start();
        push = new Push();
        push.start();
        while (push.getPort() <= 0) Thread.sleep(10);
        ntp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread sntp = new Thread(GameServer::answerTime, "standin-sntp");
        sntp.setDaemon(true);
        sntp.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty(API_URL, base);
        System.setProperty(CONFIG_URL, base + "config/");
        System.setProperty(PUSHER_HOST, "127.0.0.1");
        System.setProperty(PUSHER_PORT, String.valueOf(push.getPort()));
        System.setProperty(PUSHER_AUTH_URL, base + "v1/pusher_auth_tokens");
        System.setProperty(NTP_HOST, "127.0.0.1");
        System.setProperty(NTP_PORT, String.valueOf(ntp.getLocalPort()));
        return state;
    }

    public static synchronized void stop() throws IOException, InterruptedException {
        if (state == null) return;
        http.stop(0);
        pool.shutdownNow();
        push.stop();
        ntp.close();
        state.close();
        state = null;
        for (String p : new String[]{API_URL, CONFIG_URL, PUSHER_HOST, PUSHER_PORT, PUSHER_AUTH_URL, NTP_HOST, NTP_PORT}) {
            System.clearProperty(p);
        }
    }

    /** SNTP (RFC 4330) server mode: receive and transmit times are this clock plus clockOffsetMillis. */
    private static void answerTime() {
        byte[] buffer = new byte[48];
        while (!ntp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ntp.receive(packet);
                long now = System.currentTimeMillis() + clockOffsetMillis;
                System.arraycopy(buffer, 40, buffer, 24, 8); // originate = the client's transmit time
                // Version is fixed at 3 and stratum at 1, where an SNTP server copies the
                // request's version; root delay, root dispersion, reference ID and reference
                // timestamp keep the request's bytes instead of being filled in.
                buffer[0] = 0x1C; // version 3, mode 4 (server)
                buffer[1] = 1;
                ntpTime(buffer, 32, now);
                ntpTime(buffer, 40, now);
                ntp.send(new DatagramPacket(buffer, buffer.length, packet.getSocketAddress()));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void ntpTime(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L, fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--, seconds >>= 8, fraction >>= 8) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
        }
    }

    public static GameState state() {
        return state;
    }

    /** false makes the config host answer 503, as when it cannot be reached. */
    public static void setConfigAvailable(boolean available) {
        configUp = available;
    }

    /** Sends an event to the channel's subscribers; jsonData goes out as a string, as Pusher does. */
    public static void publish(String channel, String event, String jsonData) {
        Push p = push;
        if (p == null) return;
        for (Map.Entry<WebSocket, Set<String>> e : p.subs.entrySet()) {
            if (e.getValue().contains(channel)) send(e.getKey(), event, channel, jsonData);
        }
    }

    /** Whether some connected client is subscribed to the channel. */
    /** The client events relayed so far, each as "channel event data", for tests to read. */
    public static java.util.List<String> clientEvents() {
        synchronized (CLIENT_EVENTS) {
            return new java.util.ArrayList<>(CLIENT_EVENTS);
        }
    }

    private static final java.util.List<String> CLIENT_EVENTS = new java.util.ArrayList<>();

    public static boolean subscribed(String channel) {
        Push p = push;
        return p != null && p.subs.values().stream().anyMatch(channels -> channels.contains(channel));
    }

    private static void handle(HttpExchange ex) throws IOException {
        GameState.Reply r;
        try {
            // A multipart upload is read as ISO-8859-1, so each of its bytes stays one character.
            String path = ex.getRequestURI().getPath(), body = read(ex.getRequestBody(),
                    String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            if (path.startsWith("/config/")) {
                String file = config.get(path.substring(8));
                r = !configUp ? GameState.error(503, "Unavailable", "Config host is down.", null)
                        : file == null ? GameState.error(404, "Not found", path, null) : new GameState.Reply(200, file);
            } else if (path.equals("/v1/pusher_auth_tokens") && ex.getRequestMethod().equals("POST")) {
                r = pusherAuth(state.session(headers.get("auth-token")), body);
            } else {
                r = state.api(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, body);
            }
        } catch (RuntimeException e) {
            r = GameState.error(500, "Server error", String.valueOf(e), null);
        }
        // A reply that names its own type (a picture) holds its bytes as ISO-8859-1 characters.
        byte[] out = r.body.getBytes(r.headers.containsKey("Content-Type") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(r.status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Signs socket_id:channel_name for the caller's own private-user_ channel, and private-draft_ of its drafts. */
    private static GameState.Reply pusherAuth(GameState.Account me, String body) throws IOException {
        Map<String, String> form = GameState.form(body);
        String channel = form.get("channel_name");
        if (me == null || !("private-user_" + me.id).equals(channel) && !state.inDraft(me, channel) || form.get("socket_id") == null) {
            return GameState.error(403, "Forbidden", "Not allowed on " + channel, null);
        }
        return new GameState.Reply(200, GameState.obj("auth", auth(form.get("socket_id"), channel)));
    }

    private static String auth(String socketId, String channel) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder(APP + ":");
            for (byte b : mac.doFinal((socketId + ":" + channel).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(WebSocket socket, String event, String channel, Object data) {
        JsonObject m = GameState.obj("event", event, "data", data);
        if (channel != null) m.addProperty("channel", channel);
        socket.send(m.toString());
    }

    private static String read(InputStream in, java.nio.charset.Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), charset);
    }

    /** The Pusher protocol subset pusher-java-client 1.8.2 uses. */
    private static class Push extends WebSocketServer {
        final Map<WebSocket, Set<String>> subs = new ConcurrentHashMap<>();
        private final Map<WebSocket, String> ids = new ConcurrentHashMap<>();
        private int next;

        Push() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            String id = (++next) + "." + (int) (Math.random() * 1000000);
            ids.put(socket, id);
            subs.put(socket, ConcurrentHashMap.newKeySet());
            send(socket, "pusher:connection_established", null,
                    GameState.obj("socket_id", id, "activity_timeout", 120).toString());
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            String event = m.get("event").getAsString();
            JsonElement d = m.get("data");
            JsonObject data = d == null || d.isJsonNull() ? new JsonObject()
                    : d.isJsonPrimitive() ? JsonParser.parseString(d.getAsString()).getAsJsonObject() : d.getAsJsonObject();
            String channel = data.has("channel") ? data.get("channel").getAsString() : null;
            if (event.equals("pusher:ping")) {
                send(socket, "pusher:pong", null, "{}");
            } else if (event.equals("pusher:subscribe") && channel != null) {
                // Only private- channels are checked; Pusher also requires a signature for
                // presence- channels, which here subscribe without auth and get no member data.
                if (channel.startsWith("private-") && (!data.has("auth")
                        || !data.get("auth").getAsString().equals(auth(ids.get(socket), channel)))) {
                    send(socket, "pusher:error", null, GameState.obj("message", "Invalid signature for " + channel, "code", null));
                } else {
                    subs.get(socket).add(channel);
                    send(socket, "pusher_internal:subscription_succeeded", channel, "{}");
                }
            } else if (event.startsWith("client-") && m.has("channel") && subs.get(socket).contains(m.get("channel").getAsString())) {
                // Client events go to the channel's other members, as Pusher relays them.
                synchronized (CLIENT_EVENTS) {
                    // Accepted on any channel the socket joined, where Pusher allows client events
                    // only on private- and presence- channels.
                    CLIENT_EVENTS.add(m.get("channel").getAsString() + " " + event + " " + (d != null && d.isJsonPrimitive() ? d.getAsString() : d));
                }
                for (Map.Entry<WebSocket, Set<String>> e : subs.entrySet()) {
                    if (e.getKey() != socket && e.getValue().contains(m.get("channel").getAsString())) e.getKey().send(text);
                }
            } else if (event.equals("pusher:unsubscribe") && channel != null) {
                subs.get(socket).remove(channel);
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            subs.remove(socket);
            ids.remove(socket);
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
        }
    }
}
