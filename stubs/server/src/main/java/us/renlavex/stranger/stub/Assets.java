// The chat server's stand-in for tests/runs: sticker files made in code, app content and translations.
package us.renlavex.stranger.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

final class Assets {
    private Assets() {}

    /** {id, pack name, folder, display order, icon file}; stickers are {id, pack id, file}. */
    private static final Object[][] PACKS = {
            {1L, "Smiles", "smiles", 1, "icon.png"},
            {2L, "Moves", "moves", 2, "icon.png"},
    };
    private static final Object[][] STICKERS = {
            {11L, 1L, "happy.png"}, {12L, 1L, "sad.png"}, {13L, 1L, "wow.png"},
            {21L, 2L, "wink.png"}, {22L, 2L, "bounce.json"},
    };
    private static final Color[] COLORS = {
            new Color(0xFFC107), new Color(0x42A5F5), new Color(0xEF5350), new Color(0x66BB6A), new Color(0xAB47BC)};

    private static final String LOTTIE = """
            {"v":"5.7.4","fr":30,"ip":0,"op":60,"w":64,"h":64,"nm":"bounce","ddd":0,"assets":[],
             "layers":[{"ddd":0,"ind":1,"ty":4,"nm":"ball","sr":1,"ip":0,"op":60,"st":0,"bm":0,
              "ks":{"o":{"a":0,"k":100},"r":{"a":0,"k":0},"a":{"a":0,"k":[0,0,0]},"s":{"a":0,"k":[100,100,100]},
               "p":{"a":1,"k":[{"t":0,"s":[32,16,0],"i":{"x":0.5,"y":1},"o":{"x":0.5,"y":0}},
                                {"t":30,"s":[32,48,0],"i":{"x":0.5,"y":1},"o":{"x":0.5,"y":0}},
                                {"t":60,"s":[32,16,0]}]}},
              "shapes":[{"ty":"el","nm":"circle","p":{"a":0,"k":[0,0]},"s":{"a":0,"k":[24,24]}},
                        {"ty":"fl","nm":"fill","c":{"a":0,"k":[1,0.6,0,1]},"o":{"a":0,"k":100}}]}]}
            """;

    /** Writes every sticker file under dir/stickers/FOLDER/. */
    static void write(Path dir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int n = 0;
        for (Object[] p : PACKS) writePng(dir.resolve(path(p[2], p[4])), COLORS[n++ % COLORS.length]);
        for (Object[] s : STICKERS) {
            Path file = dir.resolve(path(folderOf((Long) s[1]), s[2]));
            if (file.toString().endsWith(".json")) Files.writeString(file, LOTTIE, StandardCharsets.UTF_8);
            else writePng(file, COLORS[n++ % COLORS.length]);
        }
    }

    private static String path(Object folder, Object file) { return "stickers/" + folder + "/" + file; }

    private static String folderOf(long packId) {
        for (Object[] p : PACKS) if ((Long) p[0] == packId) return (String) p[2];
        throw new IllegalArgumentException("pack " + packId);
    }

    /** A 64x64 face in the given colour; files named "sad" frown, the rest smile. */
    static void writePng(Path file, Color color) throws IOException {
        boolean smile = !file.getFileName().toString().startsWith("sad");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(4, 4, 56, 56);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(20, 22, 7, 7);
        g.fillOval(37, 22, 7, 7);
        g.setStroke(new BasicStroke(3));
        g.drawArc(20, smile ? 30 : 40, 24, 14, smile ? 180 : 0, 180);
        g.dispose();
        Files.createDirectories(file.getParent());
        ImageIO.write(img, "png", file.toFile());
    }

    static JsonObject content(Function<String, String> fileUrl) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray packs = new JsonArray();
        for (Object[] p : PACKS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (Long) p[0]);
            o.addProperty("created_timestamp", now);
            o.addProperty("folder_name", (String) p[2]);
            o.addProperty("icon_file", (String) p[4]);
            o.addProperty("icon_file_url", fileUrl.apply(path(p[2], p[4])));
            o.addProperty("name", (String) p[1]);
            o.addProperty("display_order", (Integer) p[3]);
            packs.add(o);
        }
        JsonArray stickers = new JsonArray();
        for (Object[] s : STICKERS) {
            long packId = (Long) s[1];
            JsonObject o = new JsonObject();
            o.addProperty("id", (Long) s[0]);
            o.addProperty("icon_file", (String) s[2]);
            o.addProperty("icon_file_url", fileUrl.apply(path(folderOf(packId), s[2])));
            o.addProperty("sticker_pack_id", packId);
            o.addProperty("sticker_pack_name", (String) PACKS[(int) packId - 1][1]);
            stickers.add(o);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", 1);
        c.add("sticker_packs", packs);
        c.add("stickers", stickers);
        c.addProperty("timestamp", now);
        c.addProperty("cache_key", "stub-" + Integer.toHexString((packs.toString() + stickers).hashCode()));
        c.addProperty("max_age", 3600);
        return c;
    }

    static JsonObject translations() {
        String[][] rows = {
                {"stranger_left", "The stranger has left the chat.", "Người lạ đã rời cuộc trò chuyện."},
                {"upload_avatar_desc", "Add a photo so strangers can see you.", "Thêm ảnh để người lạ nhìn thấy bạn."},
                {"temp_name_id", "Stranger #%s", "Người lạ #%s"},
                {"start_chat", "Start chatting", "Bắt đầu trò chuyện"},
                {"typing", "typing…", "đang nhập…"},
                {"app_name", "Stranger", "Người Lạ"},
                {"btn_start", "Start", "Bắt đầu"},
                {"hi", "Hi!", "Xin chào!"},
                {"wait_for_strangers", "Waiting for strangers…", "Đang chờ người lạ…"},
                {"any_screenshot", "Screenshots of chats are not allowed.", "Không được chụp màn hình cuộc trò chuyện."},
                {"find_stranger", "Find a stranger", "Tìm người lạ"},
                {"skip", "Skip", "Bỏ qua"},
                {"new_stranger_received", "A new stranger is here!", "Có người lạ mới!"},
                {"stranger_disconnected", "The stranger disconnected.", "Người lạ đã mất kết nối."},
                {"leave_title", "Chat ended", "Cuộc trò chuyện đã kết thúc"},
                {"leave_text", "Find someone new to talk to.", "Tìm người mới để trò chuyện."},
                {"leave_chat", "Leave chat", "Rời cuộc trò chuyện"},
                {"hint_message", "Message", "Tin nhắn"},
                {"recently_used_stickers", "Recently used", "Dùng gần đây"},
        };
        JsonObject en = new JsonObject(), vi = new JsonObject();
        for (String[] r : rows) {
            en.addProperty(r[0], r[1]);
            vi.addProperty(r[0], r[2]);
        }
        JsonObject languages = new JsonObject();
        languages.add("en", en);
        languages.add("vi", vi);
        JsonObject t = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        t.addProperty("timestamp", now);
        t.addProperty("updated_timestamp", now);
        t.add("languages", languages);
        return t;
    }
}
