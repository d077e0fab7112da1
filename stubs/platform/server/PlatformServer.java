// Stand-in for the platform server: a JDK HttpServer on 127.0.0.1 answering the app's interfaces from seed data.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes: {@code <base>interfaces} (the address of every interface), {@code <base>api/<name>}
 * (a handler registered by an area class: CourseApi, CategoryApi, LecturerApi, ClassApi, HomeApi,
 * PhotoApi, UserApi) and {@code <base>files/<path>} (files named in the seed data, see FileStore).
 * Every request may be GET or POST, urlencoded or multipart; all params land in one map and
 * the multipart part {@code file} in {@link Req#file}. Every interface also takes {@code user_id}
 * (the signed-in user). JSON answers carry status (1 ok, 0 failed), message and timestamp;
 * "{base}" in any answer becomes the base URL.
 */
public class PlatformServer {

    /** One interface: returns a JsonObject (JSON answer) or a String (HTML page). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failed request: answered as status 0 with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** The parsed request. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public byte[] file;
        public String fileName;
        public final PlatformServer server;
        public final Db db;

        Req(PlatformServer server) {
            this.server = server;
            this.db = server.db;
        }

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public int intParam(String key) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String user() {
            return param("user_id");
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public final Db db;
    final Map<String, Handler> handlers = new LinkedHashMap<>();
    final FileStore files;
    private HttpServer http;
    private String base;

    public PlatformServer() {
        db = Db.load(seedDir());
        files = new FileStore(db);
        CourseApi.register(this);
        CategoryApi.register(this);
        LecturerApi.register(this);
        ClassApi.register(this);
        HomeApi.register(this);
        PhotoApi.register(this);
        UserApi.register(this);
    }

    public void handle(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Starts on a free port; returns the base URL "http://127.0.0.1:<port>/". */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
        http.start();
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String getBaseUrl() {
        return base;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                files.serve(ex, path.substring("/files/".length()));
                return;
            }
            Object answer;
            synchronized (db) {
                answer = answer(path, parse(ex));
            }
            if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Req req) {
        JsonObject out;
        if (path.equals("/interfaces")) {
            JsonObject list = new JsonObject();
            for (String name : handlers.keySet()) {
                list.addProperty(name, base + "api/" + name);
            }
            out = Db.obj("interfaces", list);
        } else {
            Handler handler = path.startsWith("/api/") ? handlers.get(path.substring(5)) : null;
            if (handler == null) {
                return Db.obj("status", 0, "message", "no interface " + path, "timestamp", System.currentTimeMillis());
            }
            try {
                Object result = handler.handle(req);
                if (result instanceof String) {
                    return result;
                }
                out = (JsonObject) result;
            } catch (Fail f) {
                out = Db.obj("status", 0, "message", f.getMessage());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        JsonObject full = Db.obj("status", 1, "message", "", "timestamp", System.currentTimeMillis());
        for (Map.Entry<String, JsonElement> e : out.entrySet()) {
            full.add(e.getKey(), e.getValue());
        }
        return full;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req(this);
        decode(ex.getRequestURI().getRawQuery(), req);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), req);
            }
        } else if (body.length > 0) {
            decode(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void decode(String text, Req req) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILENAME.matcher(head);
            if (name.find()) {
                if (fileName.find()) {
                    if (name.group(1).equals("file")) {
                        req.file = data;
                        req.fileName = fileName.group(1);
                    }
                } else {
                    req.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** The seed folder: property server.seed, else stubs/platform/server/seed below the working or a parent folder. */
    private static File seedDir() {
        String prop = System.getProperty("server.seed");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File seed = new File(dir, "stubs/platform/server/seed");
            if (seed.isDirectory()) {
                return seed;
            }
        }
        throw new IllegalStateException("seed folder stubs/platform/server/seed not found");
    }
}
