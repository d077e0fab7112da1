// Stand-in for the platform server: its data, loaded from the seed files and changed while it runs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Every seed/*.json file is an object (after a leading // comment line); its members become named collections of {@link #root}
 * (arrays of the same name in several files are joined, so areas can add files of their own).
 * Tests may read and change the data through {@code server.db} (synchronize on it).
 */
public class Db {

    public final JsonObject root = new JsonObject();

    static Db load(File dir) {
        Db db = new Db();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            try {
                JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    JsonElement old = db.root.get(e.getKey());
                    if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                        old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else {
                        db.root.add(e.getKey(), e.getValue());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(file.toString(), e);
            }
        }
        return db;
    }

    /** The collection (an array), created empty when missing. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    /** The items of a collection whose key equals the value (compared as text); no key: all. */
    public List<JsonObject> all(String coll, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(coll)) {
            if (key == null || is(e.getAsJsonObject(), key, value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public JsonObject find(String coll, String key, Object value) {
        List<JsonObject> found = all(coll, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public int nextId(String coll, String key) {
        int max = 0;
        for (JsonElement e : list(coll)) {
            max = Math.max(max, num(e.getAsJsonObject(), key));
        }
        return max + 1;
    }

    static boolean is(JsonObject o, String key, Object value) {
        return str(o, key).equals(String.valueOf(value));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** An object from key/value pairs: values are JsonElements, numbers, strings, booleans or collections of them. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(json(item));
            }
            return a;
        }
        return new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }
}
