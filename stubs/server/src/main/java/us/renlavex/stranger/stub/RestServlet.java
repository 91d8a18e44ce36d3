// The chat server's stand-in for tests/runs: REST paths, uploads and file serving.
package us.renlavex.stranger.stub;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * GET backend/content, backend/app_translation, json (ip lookup), files/**;
 * POST image-upload and avatar-upload (multipart, file field "filepond").
 */
final class RestServlet extends HttpServlet {
    private final ChatServerStub server;

    RestServlet(ChatServerStub server) { this.server = server; }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getRequestURI().replaceAll("/+$", "");
        switch (path) {
            case "/backend/content" -> json(resp, 200, Assets.content(server::fileUrl));
            case "/backend/app_translation" -> json(resp, 200, Assets.translations());
            case "/json" -> {
                JsonObject o = new JsonObject();
                o.addProperty("status", "success");
                o.addProperty("countryCode", server.countryCode);
                o.addProperty("query", req.getRemoteAddr());
                json(resp, 200, o);
            }
            default -> {
                if (path.startsWith("/files/")) serveFile(path.substring("/files/".length()), resp);
                else json(resp, 404, error("No such path: " + path));
            }
        }
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
        String path = req.getRequestURI().replaceAll("/+$", "");
        if (!path.equals("/image-upload") && !path.equals("/avatar-upload")) {
            json(resp, 404, error("No such path: " + path));
            return;
        }
        if (req.getContentType() == null || !req.getContentType().toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            json(resp, 400, error("multipart/form-data expected"));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        Part file = null;
        for (Part part : req.getParts()) {
            if (part.getSubmittedFileName() == null) {
                fields.put(part.getName(), new String(part.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } else if (file == null || "filepond".equals(part.getName())) {
                file = part;
            }
        }
        boolean avatar = path.equals("/avatar-upload");
        if (file == null || file.getSize() == 0) {
            JsonObject o = error("No file in field \"filepond\"");
            o.addProperty(avatar ? "auto_update" : "auto_send", false);
            json(resp, 400, o);
            return;
        }
        String name = (avatar ? "avatars/" : "uploads/") + UUID.randomUUID().toString().replace("-", "")
                + extension(file.getSubmittedFileName());
        Path target = server.dataDir.resolve(name);
        Files.createDirectories(target.getParent());
        try (InputStream in = file.getInputStream()) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
        JsonObject o = new JsonObject();
        if (avatar) {
            writeThumbnail(target, server.dataDir.resolve(thumbName(name)));
            o.addProperty("auto_update", false); // the app then sends update-info with avatar_file = file_name
            o.addProperty("file_name", name);
        } else {
            boolean sent = server.hub.postImage(fields.get("roomKey"), fields.get("fromUserId"), name);
            o.addProperty("auto_send", sent);
            o.addProperty("file_name", name);
        }
        json(resp, 200, o);
    }

    static String thumbName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return (dot > fileName.lastIndexOf('/') ? fileName.substring(0, dot) : fileName) + "_thumb.png";
    }

    private static String extension(String submitted) {
        String ext = submitted == null ? "" : submitted.replaceAll("^.*(\\.[A-Za-z0-9]{1,5})$|^.*$", "$1");
        return ext.isEmpty() ? ".jpg" : ext.toLowerCase(Locale.ROOT);
    }

    /** A 128 px wide PNG beside the upload; nothing when the upload is not a readable image. */
    private static void writeThumbnail(Path source, Path thumb) {
        try {
            BufferedImage img = ImageIO.read(source.toFile());
            if (img == null) return;
            int w = Math.min(128, img.getWidth());
            int h = Math.max(1, img.getHeight() * w / img.getWidth());
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            small.getGraphics().drawImage(img.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
            ImageIO.write(small, "png", thumb.toFile());
        } catch (IOException | RuntimeException e) {
            System.err.println("chat stub: no thumbnail for " + source.getFileName() + ": " + e);
        }
    }

    private void serveFile(String rel, HttpServletResponse resp) throws IOException {
        Path file = server.dataDir.resolve(rel).normalize();
        if (!file.startsWith(server.dataDir) || !Files.isRegularFile(file)) {
            json(resp, 404, error("No such file: " + rel));
            return;
        }
        String lower = rel.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".json") ? "application/json"
                : Files.probeContentType(file);
        resp.setContentType(type != null ? type : "application/octet-stream");
        resp.setContentLengthLong(Files.size(file));
        Files.copy(file, resp.getOutputStream());
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void json(HttpServletResponse resp, int status, JsonObject body) throws IOException {
        resp.setStatus(status);
        resp.setContentType("application/json; charset=utf-8");
        resp.getOutputStream().write(ChatHub.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
