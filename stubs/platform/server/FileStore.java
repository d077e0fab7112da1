// Stand-in for the platform server: its file store (course media and documents, pictures, uploads).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * {@code <base>files/<path>} serves an uploaded file, or a file that a seed item names by the
 * URL "{base}files/<path>", made from that item: .png/.jpg a small solid picture (colour from
 * the path), .html/.htm/.txt a page with the item's title and text, anything else (.mp4, .mp3)
 * a few bytes (Robolectric's MediaPlayer decodes nothing). Unknown paths answer 404.
 * "Range: bytes=N-" answers 206 with the rest.
 */
class FileStore {

    private final Db db;
    private final Map<String, byte[]> uploads = new HashMap<>();

    FileStore(Db db) {
        this.db = db;
    }

    /** Keeps an uploaded file; returns its URL ("{base}files/<path>"). */
    String store(String path, byte[] data) {
        uploads.put(path, data);
        return "{base}files/" + path;
    }

    void serve(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (db) {
            data = uploads.containsKey(path) ? uploads.get(path) : make(path, owner(db.root, "{base}files/" + path));
        }
        if (data == null) {
            PlatformServer.send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range);
        if (m != null && m.find() && Integer.parseInt(m.group(1)) < data.length) {
            int from = Integer.parseInt(m.group(1));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            PlatformServer.send(ex, 206, type(path), Arrays.copyOfRange(data, from, data.length));
        } else {
            PlatformServer.send(ex, 200, type(path), data);
        }
    }

    /** The object holding the URL as one of its values, searched through the whole data. */
    private static JsonObject owner(JsonElement e, String url) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                JsonObject found = owner(item, url);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getValue().isJsonPrimitive() && m.getValue().getAsString().equals(url)) {
                    return e.getAsJsonObject();
                }
                JsonObject found = owner(m.getValue(), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] make(String path, JsonObject owner) throws IOException {
        if (owner == null) {
            return null;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("png") || ext.equals("jpg")) {
            BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 32; y++) {
                    image.setRGB(x, y, colour.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, ext.equals("png") ? "png" : "jpg", out);
            return out.toByteArray();
        }
        String title = first(owner, "title", "sco_name", "course_name", "name", "class_name");
        String text = first(owner, "content", "introduction", "subject_remark");
        if (ext.equals("html") || ext.equals("htm")) {
            return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (ext.equals("txt")) {
            return (title + "\n\n" + text + "\n").getBytes(StandardCharsets.UTF_8);
        }
        return ("media " + path + " (" + title + ")").getBytes(StandardCharsets.UTF_8);
    }

    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!Db.str(o, key).isEmpty()) {
                return Db.str(o, key);
            }
        }
        return "";
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            default: return "application/octet-stream";
        }
    }
}
