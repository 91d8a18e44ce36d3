// The chat server's stand-in for tests/runs: its own test, driven by the app's socket.io client (nkzawa 0.6.0).
package us.renlavex.stranger.stub;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class ChatServerStubTest {
    static String base;
    static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeAll
    static void up() { base = "http://127.0.0.1:" + ChatServerStub.start(0); }

    @AfterAll
    static void down() { ChatServerStub.stop(); }

    /** Encodes and decodes like the app's ChatClient: JSON, UTF-8, Base64, '=' as "!@#", {"z":[..]}. */
    static final class Client {
        final Socket socket;
        final Map<String, BlockingQueue<JsonObject>> inbox = new ConcurrentHashMap<>();

        Client() throws Exception {
            IO.Options o = new IO.Options();
            o.forceNew = true;
            o.reconnection = false;
            socket = IO.socket(base, o);
            for (String e : new String[]{"login", "update-info", "start-chat", "stop-chat", "message", "typing",
                    "get-message-by-roomKey", "report-user"}) {
                socket.on(e, args -> {
                    String z = ((JSONObject) args[0]).getJSONArray("z").getString(0).replace("!@#", "=");
                    queue(e).add(JsonParser.parseString(new String(Base64.getDecoder().decode(z), StandardCharsets.UTF_8)).getAsJsonObject());
                });
            }
            socket.connect();
        }

        BlockingQueue<JsonObject> queue(String e) { return inbox.computeIfAbsent(e, k -> new LinkedBlockingQueue<>()); }

        static JSONObject payload(String... kv) {
            JsonObject body = new JsonObject();
            body.addProperty("os_type", "android");
            for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
            String b64 = Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8));
            return new JSONObject().put("z", new JSONArray().put(b64.replace("=", "!@#")));
        }

        void emit(String event, String... kv) { socket.emit(event, payload(kv)); }

        JsonObject await(String event) throws InterruptedException {
            JsonObject m = queue(event).poll(10, TimeUnit.SECONDS);
            assertNotNull(m, "no " + event + " event");
            assertTrue(m.get("success").getAsBoolean(), m.toString());
            return m;
        }
    }

    static HttpResponse<byte[]> get(String url) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    static JsonObject getJson(String path) throws Exception {
        HttpResponse<byte[]> r = get(base + path);
        assertEquals(200, r.statusCode(), path);
        return JsonParser.parseString(new String(r.body(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JsonObject upload(String path, byte[] file, String... kv) throws Exception {
        String b = "----stub" + System.nanoTime();
        StringBuilder head = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(kv[i])
                    .append("\"\r\n\r\n").append(kv[i + 1]).append("\r\n");
        head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"filepond\"; filename=\"pic.png\"\r\n")
                .append("Content-Type: image/png\r\n\r\n");
        byte[] tail = ("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8);
        HttpRequest req = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "multipart/form-data; boundary=" + b)
                .POST(HttpRequest.BodyPublishers.ofByteArrays(java.util.List.of(
                        head.toString().getBytes(StandardCharsets.UTF_8), file, tail))).build();
        HttpResponse<String> r = HTTP.send(req, HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode(), r.body());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    @Test
    void restContentTranslationsAndIpLookup() throws Exception {
        JsonObject content = getJson("/backend/content?os_type=android&lang=en");
        assertEquals(2, content.getAsJsonArray("sticker_packs").size());
        JsonArray stickers = content.getAsJsonArray("stickers");
        assertTrue(stickers.size() >= 3);
        for (var s : stickers) {
            HttpResponse<byte[]> f = get(s.getAsJsonObject().get("icon_file_url").getAsString());
            assertEquals(200, f.statusCode());
            assertTrue(f.body().length > 20);
        }
        assertTrue(getJson("/backend/app_translation").getAsJsonObject("languages").getAsJsonObject("vi").has("stranger_left"));
        assertEquals("SG", getJson("/json").get("countryCode").getAsString());
    }

    @Test
    void chatFlowWithUploadTypingAndHistory() throws Exception {
        Client a = new Client(), b = new Client();
        a.emit("login", "token", "", "uuid", "device-a");
        JsonObject la = a.await("login");
        long idA = la.getAsJsonObject("userInfo").get("id").getAsLong();
        b.emit("login", "uuid", "device-b");
        long idB = b.await("login").getAsJsonObject("userInfo").get("id").getAsLong();

        byte[] png = get(getJson("/backend/content").getAsJsonArray("stickers").get(0).getAsJsonObject()
                .get("icon_file_url").getAsString()).body();
        JsonObject av = upload("/avatar-upload", png, "userId", "" + idA);
        a.emit("update-info", "year", "2000", "gender", "F", "name", "Ann", "avatar_file", av.get("file_name").getAsString());
        JsonObject info = a.await("update-info").getAsJsonObject("userInfo");
        assertEquals("Ann", info.get("name").getAsString());
        assertEquals(200, get(info.get("avatar_thumbnail_url").getAsString()).statusCode());

        a.emit("start-chat", "public_key", "KEY-A");
        b.emit("start-chat", "public_key", "KEY-B");
        JsonObject sa = a.await("start-chat"), sb = b.await("start-chat");
        String room = sa.get("roomKey").getAsString();
        assertEquals(room, sb.get("roomKey").getAsString());
        assertEquals("KEY-B", sa.getAsJsonObject("toUserInfo").get("public_key").getAsString());
        assertEquals("Ann", sb.getAsJsonObject("toUserInfo").get("name").getAsString());

        a.emit("typing", "roomKey", room);
        assertEquals(idA, b.await("typing").get("fromUserId").getAsLong());

        a.emit("message", "from_user_message", "enc-for-a", "message", "enc-for-b", "fromUserId", "" + idA,
                "toUserId", "" + idB, "roomKey", room, "type", "0", "sticker_id", "");
        assertEquals("enc-for-b", b.await("message").get("message").getAsString());
        assertEquals("enc-for-a", a.await("message").get("from_user_message").getAsString());

        JsonObject up = upload("/image-upload", png, "fromUserId", "" + idB, "toUserId", "" + idA, "roomKey", room);
        assertTrue(up.get("auto_send").getAsBoolean());
        JsonObject img = a.await("message");
        assertEquals(4, img.get("type").getAsInt());
        assertArrayEquals(png, get(img.get("message").getAsString()).body());

        b.socket.send("get-message-by-roomKey", Client.payload("roomKey", room)); // as the app asks for it
        JsonArray history = b.await("get-message-by-roomKey").getAsJsonArray("messages");
        assertEquals(2, history.size());
        assertEquals(0, history.get(0).getAsJsonObject().get("type").getAsInt());

        b.emit("stop-chat", "roomKey", room, "decline", "1");
        assertEquals(idB, a.await("stop-chat").get("leftUserId").getAsLong());
        assertEquals(room, b.await("stop-chat").get("roomKey").getAsString());

        Client a2 = new Client(); // same token after a reconnect finds the same user
        a2.emit("login", "token", la.get("token").getAsString());
        assertEquals(idA, a2.await("login").getAsJsonObject("userInfo").get("id").getAsLong());
        for (Client c : new Client[]{a, b, a2}) c.socket.disconnect();
    }
}
