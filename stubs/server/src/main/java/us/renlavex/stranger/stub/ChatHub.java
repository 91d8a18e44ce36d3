// The chat server's stand-in for tests/runs: socket.io events, users, matching and rooms.
package us.renlavex.stranger.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoSocket;
import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

/** All chat state lives here; every event handler runs under this object's lock. */
final class ChatHub {
    static final Gson GSON = new Gson();

    static final class User {
        final long id;
        final String token;
        String deviceUuid, gender, cityId, cc, name, lang, avatarFile, avatarThumb, publicKey, roomKey;
        Integer year;
        int queue, matchCount;
        SocketIoSocket socket;

        User(long id, String token) { this.id = id; this.token = token; }
    }

    static final class Room {
        final String key;
        final long a, b;
        final List<JsonObject> messages = new ArrayList<>();
        boolean open = true;

        Room(String key, long a, long b) { this.key = key; this.a = a; this.b = b; }

        long partnerOf(long id) { return id == a ? b : a; }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> bySocket = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Deque<Long> waiting = new ArrayDeque<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final ChatServerStub server;

    ChatHub(ChatServerStub server) { this.server = server; }

    // ---- wire format: JSON -> UTF-8 -> Base64, '=' written "!@#", wrapped as {"z":[encoded]} ----

    static JsonObject decode(Object arg) {
        JsonObject outer = JsonParser.parseString(String.valueOf(arg)).getAsJsonObject();
        if (!outer.has("z")) return outer; // plain JSON is accepted too
        String b64 = outer.getAsJsonArray("z").get(0).getAsString().replace("!@#", "=").trim();
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            raw = Base64.getDecoder().decode(b64 + "=");
        }
        return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JSONObject encode(JsonObject body) {
        String b64 = Base64.getEncoder().encodeToString(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("z", new JSONArray().put(b64.replace("=", "!@#")));
    }

    // ---- wiring ----

    private final Map<String, BiConsumer<SocketIoSocket, JsonObject>> handlers = Map.of(
            "login", this::onLogin,
            "update-info", this::onUpdateInfo,
            "start-chat", this::onStartChat,
            "stop-chat", this::onStopChat,
            "message", this::onMessage,
            "typing", this::onTyping,
            "get-message-by-roomKey", this::onHistory,
            "report-user", this::onReport,
            "logout", (sock, p) -> { User u = bySocket.remove(sock.getId()); if (u != null) unqueue(u); });

    void attach(SocketIoNamespace ns) {
        ns.on("connection", args -> {
            SocketIoSocket s = (SocketIoSocket) args[0];
            handlers.keySet().forEach(event -> s.on(event, a -> dispatch(s, event, a)));
            s.on("disconnect", a -> onDisconnect(s));
        });
    }

    private synchronized void dispatch(SocketIoSocket s, String event, Object[] args) {
        // The client's socket.send(name, payload) arrives as event "message" with args [name, payload].
        if (event.equals("message") && args.length > 1 && args[0] instanceof String name && handlers.containsKey(name)) {
            event = name;
            args = new Object[]{args[1]};
        }
        try {
            handlers.get(event).accept(s, args.length > 0 && args[0] != null ? decode(args[0]) : new JsonObject());
        } catch (RuntimeException e) {
            System.err.println("chat stub: " + event + " failed: " + e);
            send(s, event, fail(e.getMessage() == null ? e.toString() : e.getMessage()));
        }
    }

    private static void send(SocketIoSocket s, String event, JsonObject body) {
        if (s != null) s.send(event, encode(body));
    }

    private void sendTo(long userId, String event, JsonObject body) {
        User u = users.get(userId);
        if (u != null) send(u.socket, event, body);
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) return null;
        String v = e.getAsString().trim();
        return v.isEmpty() ? null : v;
    }

    /** The user bound to this socket, else the one named by the payload's token (then bound). */
    private User current(SocketIoSocket s, JsonObject p) {
        User u = bySocket.get(s.getId());
        if (u == null && str(p, "token") != null) {
            u = byToken.get(str(p, "token"));
            if (u != null) bind(u, s);
        }
        if (u == null) throw new IllegalStateException("Not logged in");
        return u;
    }

    private void bind(User u, SocketIoSocket s) {
        if (u.socket != null && u.socket != s) bySocket.remove(u.socket.getId());
        u.socket = s;
        bySocket.put(s.getId(), u);
    }

    JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("device_uuid", u.deviceUuid);
        o.addProperty("gender", u.gender);
        o.addProperty("region_id", u.cc);
        o.addProperty("city_id", u.cityId);
        o.addProperty("active", u.socket != null ? 1 : 0);
        o.addProperty("year", u.year);
        if (u.year != null) o.addProperty("age", Year.now().getValue() - u.year);
        o.addProperty("public_key", u.publicKey);
        o.addProperty("lang", u.lang);
        if (u.avatarFile != null) {
            o.addProperty("avatar_file_url", server.fileUrl(u.avatarFile));
            o.addProperty("avatar_thumbnail_url", server.fileUrl(u.avatarThumb != null ? u.avatarThumb : u.avatarFile));
        }
        o.addProperty("name", u.name);
        o.addProperty("queue", u.queue);
        o.addProperty("match_count", u.matchCount);
        return o;
    }

    private Room openRoom(User u) {
        Room r = u.roomKey == null ? null : rooms.get(u.roomKey);
        return r != null && r.open ? r : null;
    }

    // ---- events ----

    private void onLogin(SocketIoSocket s, JsonObject p) {
        String token = str(p, "token");
        User u = token == null ? null : byToken.get(token);
        if (u == null) {
            u = new User(ids.incrementAndGet(), UUID.randomUUID().toString().replace("-", ""));
            u.deviceUuid = str(p, "uuid") != null ? str(p, "uuid") : str(p, "device_uuid");
            u.lang = str(p, "lang");
            users.put(u.id, u);
            byToken.put(u.token, u);
        }
        bind(u, s);
        JsonObject reply = ok();
        reply.addProperty("token", u.token);
        reply.add("userInfo", userInfo(u));
        Room r = openRoom(u);
        if (r != null) {
            reply.addProperty("roomKey", r.key);
            reply.add("toUserInfo", userInfo(users.get(r.partnerOf(u.id))));
        }
        send(s, "login", reply);
    }

    private void onUpdateInfo(SocketIoSocket s, JsonObject p) {
        User u = current(s, p);
        if (str(p, "year") != null) u.year = Integer.valueOf(str(p, "year"));
        if (str(p, "gender") != null) u.gender = str(p, "gender").toUpperCase();
        if (p.has("city_id")) u.cityId = str(p, "city_id");
        if (str(p, "cc") != null) u.cc = str(p, "cc");
        if (str(p, "name") != null) u.name = str(p, "name");
        if (str(p, "lang") != null) u.lang = str(p, "lang");
        if (str(p, "avatar_file") != null) {
            u.avatarFile = str(p, "avatar_file");
            u.avatarThumb = server.thumbnailOf(u.avatarFile);
        }
        JsonObject reply = ok();
        reply.add("userInfo", userInfo(u));
        send(s, "update-info", reply);
    }

    private void onStartChat(SocketIoSocket s, JsonObject p) {
        User u = current(s, p);
        if (str(p, "public_key") != null) u.publicKey = str(p, "public_key");
        Room r = openRoom(u);
        if (r != null) { // already chatting: tell this user again
            send(s, "start-chat", startReply(r, u));
            return;
        }
        unqueue(u);
        Long partnerId = null;
        while (!waiting.isEmpty() && partnerId == null) {
            User w = users.get(waiting.pollFirst());
            if (w != null && w.socket != null && openRoom(w) == null) partnerId = w.id;
        }
        if (partnerId == null) {
            u.queue = 1;
            waiting.addLast(u.id);
            return; // the reply comes when a partner arrives
        }
        User w = users.get(partnerId);
        r = new Room(UUID.randomUUID().toString(), w.id, u.id);
        rooms.put(r.key, r);
        for (User x : new User[]{w, u}) {
            x.queue = 0;
            x.matchCount++;
            x.roomKey = r.key;
        }
        sendTo(w.id, "start-chat", startReply(r, w));
        sendTo(u.id, "start-chat", startReply(r, u));
    }

    private JsonObject startReply(Room r, User me) {
        JsonObject o = ok();
        o.addProperty("roomKey", r.key);
        o.add("userInfo", userInfo(me));
        o.add("toUserInfo", userInfo(users.get(r.partnerOf(me.id))));
        return o;
    }

    private void unqueue(User u) {
        waiting.remove(u.id);
        u.queue = 0;
    }

    private void onStopChat(SocketIoSocket s, JsonObject p) {
        User u = current(s, p);
        String key = str(p, "roomKey");
        Room r = key == null ? openRoom(u) : rooms.get(key);
        JsonObject reply = ok();
        reply.addProperty("roomKey", r != null ? r.key : (key == null ? "" : key));
        reply.addProperty("leftUserId", u.id);
        if (str(p, "decline") != null) reply.addProperty("decline", Integer.valueOf(str(p, "decline")));
        unqueue(u);
        if (r == null || !r.open || (r.a != u.id && r.b != u.id)) { // not in that open room: only the caller hears back
            send(s, "stop-chat", reply);
            return;
        }
        if (!reply.has("decline")) post(r, u.id, 10, null, null, null); // the leave notice, read as the leave row
        r.open = false;
        for (long id : new long[]{r.a, r.b}) {
            User x = users.get(id);
            if (r.key.equals(x.roomKey)) x.roomKey = null;
            send(x.socket, "stop-chat", reply);
        }
    }

    private Room memberRoom(User u, JsonObject p, boolean mustBeOpen) {
        String key = str(p, "roomKey");
        Room r = key == null ? null : rooms.get(key);
        if (r == null || (r.a != u.id && r.b != u.id)) throw new IllegalArgumentException("Unknown room");
        if (mustBeOpen && !r.open) throw new IllegalArgumentException("The chat has ended");
        return r;
    }

    private void onMessage(SocketIoSocket s, JsonObject p) {
        User u = current(s, p);
        Room r = memberRoom(u, p, true);
        int type = str(p, "type") == null ? 0 : Integer.parseInt(str(p, "type"));
        String message = str(p, "message");
        if (type == 4 && message != null && !message.matches("(?i)https?://.*")) message = server.fileUrl(message);
        post(r, u.id, type, type == 4 ? message : str(p, "from_user_message"), message,
                str(p, "sticker_id") == null ? null : Long.valueOf(str(p, "sticker_id")));
    }

    /** Keeps a message in the room's history and sends it to both members. */
    void post(Room r, long fromId, int type, String fromUserMessage, String message, Long stickerId) {
        JsonObject m = ok();
        m.addProperty("roomKey", r.key);
        m.addProperty("fromUserId", fromId);
        m.addProperty("toUserId", r.partnerOf(fromId));
        m.addProperty("type", type);
        m.addProperty("from_user_message", fromUserMessage);
        m.addProperty("message", message);
        m.addProperty("sticker_id", stickerId);
        m.addProperty("created_timestamp", System.currentTimeMillis() / 1000);
        r.messages.add(m);
        sendTo(r.partnerOf(fromId), "message", m);
        sendTo(fromId, "message", m);
    }

    /** An uploaded image sent by the server itself; false when the uploader is not in that open room. */
    synchronized boolean postImage(String roomKey, String fromUserId, String fileName) {
        Room r = roomKey == null ? null : rooms.get(roomKey);
        long from;
        try {
            from = Long.parseLong(fromUserId);
        } catch (RuntimeException e) {
            return false;
        }
        if (r == null || !r.open || (r.a != from && r.b != from)) return false;
        String url = server.fileUrl(fileName);
        post(r, from, 4, url, url, null);
        return true;
    }

    private void onTyping(SocketIoSocket s, JsonObject p) {
        User u = current(s, p);
        Room r = memberRoom(u, p, true);
        JsonObject o = ok();
        o.addProperty("roomKey", r.key);
        o.addProperty("fromUserId", u.id);
        sendTo(r.partnerOf(u.id), "typing", o);
    }

    private void onHistory(SocketIoSocket s, JsonObject p) {
        User u = current(s, p);
        Room r = memberRoom(u, p, false);
        JsonObject o = ok();
        o.addProperty("roomKey", r.key);
        JsonArray list = new JsonArray();
        r.messages.forEach(list::add); // oldest first
        o.add("messages", list);
        send(s, "get-message-by-roomKey", o);
    }

    private void onReport(SocketIoSocket s, JsonObject p) {
        User u = current(s, p);
        JsonObject report = new JsonObject();
        report.addProperty("fromUserId", u.id);
        report.addProperty("toUserId", str(p, "toUserId"));
        report.addProperty("flag_slugs", str(p, "flag_slugs"));
        report.addProperty("extra_text", str(p, "extra_text"));
        report.addProperty("roomKey", u.roomKey);
        reports.add(report);
        JsonObject o = ok();
        o.addProperty("message", "Thanks, the report was received");
        send(s, "report-user", o);
    }

    private synchronized void onDisconnect(SocketIoSocket s) {
        User u = bySocket.remove(s.getId());
        if (u != null && u.socket == s) {
            u.socket = null;
            unqueue(u); // rooms stay open: a login after reconnecting gets roomKey + toUserInfo back
        }
    }
}
