/*
 * The server replacement's memory: the seed file's collections (what the app only reads) and everything
 * the app sends (users, posts, comments, groups, orders ...), kept as JSON objects in named lists.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    private final JsonObject data;
    private final AtomicLong ids = new AtomicLong(1000);

    private Store(JsonObject data) {
        this.data = data;
    }

    /**
     * Loads the seed file and, beside it, every seed-*.json (one a group of paths): their lists are
     * joined, their objects added.
     */
    static Store load(String seedPath) throws IOException {
        Path seed = Paths.get(seedPath);
        JsonObject data = read(seed);
        Path dir = seed.toAbsolutePath().getParent();
        try (DirectoryStream<Path> more = Files.newDirectoryStream(dir, "seed-*.json")) {
            List<Path> files = new ArrayList<>();
            more.forEach(files::add);
            Collections.sort(files);
            for (Path file : files) {
                for (Map.Entry<String, JsonElement> e : read(file).entrySet()) {
                    JsonElement have = data.get(e.getKey());
                    if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                        have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return new Store(data);
    }

    private static JsonObject read(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** A named collection; made empty on first use. */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A named object of the seed (settings such as the version info); empty when absent. */
    public JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The first item of the collection whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(name)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && value.equals(f.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every item of the collection whose field equals the value. */
    public JsonArray filter(String name, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** A new id, unique in this run. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The items of one page (pages count from 1). */
    public static JsonArray page(JsonArray all, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Total pages for a list, at least 1. */
    public static int pages(JsonArray all, int pageSize) {
        return Math.max(1, (all.size() + pageSize - 1) / pageSize);
    }

    /** A successful answer: the fields every response of the app carries. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("statusCode", 2000);
        o.addProperty("discribe", "操作成功");
        return o;
    }

    /** A refused answer with one of the app's status codes (JRErrorCode). */
    public static JsonObject fail(int code, String discribe) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("statusCode", code);
        o.addProperty("discribe", discribe);
        return o;
    }
}
