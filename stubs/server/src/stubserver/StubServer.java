/*
 * Replacement of the app's server, which cannot be had: a small HTTP server (JDK com.sun.net.httpserver
 * and Gson) on the loopback address. It answers the paths of BasicConfig, JSON posts (JsonService) and form
 * posts (OkHttpApi, android-async-http) alike, keeps what the app sends in memory (Store) and answers from
 * it; what the app only reads comes from the seed file stubs/server/seed.json. It is also the upload service
 * of the app's Qiniu SDK (Uploads) and serves the uploaded files under /img/<key>.
 *
 * Start: java stubserver.StubServer [port]   (or -Dstub.server.port=PORT; default 8090; 0 = a free port)
 * Seed:  -Dstub.server.seed=PATH             (default stubs/server/seed.json)
 * Log:   -Dstub.server.log=true              prints each request
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One path of the app's server: gets the request, answers a JSON body. */
    public interface Route {
        JsonElement handle(Request req) throws Exception;
    }

    /** -Dstub.server.log=true prints each request. */
    private static final boolean LOG = Boolean.getBoolean("stub.server.log");

    private final HttpServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    final Map<String, Route> routes = new HashMap<>();
    final Store store;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(workers);
        Routes.registerAll(this, store);
    }

    /** Starts a server on the port (0: a free one) with the seed file given. */
    public static StubServer start(int port, String seedPath) throws IOException {
        StubServer s = new StubServer(port, Store.load(seedPath));
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", 8090);
        StubServer s = start(port, System.getProperty("stub.server.seed", "stubs/server/seed.json"));
        System.out.println("stub server listening on " + s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app ("url" preference). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** What the server holds (tests read what the app wrote). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** Adds a path; a later route for the same path replaces the earlier one. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && Uploads.FILES.containsKey(path.substring(5))) {
                sendFile(ex, 200, Uploads.FILES.get(path.substring(5)), "application/octet-stream");
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                route = prefixRoute(path);
            }
            if (route == null) {
                send(ex, 404, Store.fail(4000, "no such path: " + path));
                return;
            }
            Request req = Request.parse(ex, readAll(ex.getRequestBody()));
            if (LOG) {
                System.out.println("stub server: " + req);
            }
            JsonElement answer;
            synchronized (store) {
                answer = route.handle(req);
            }
            if (req.file != null) {
                sendFile(ex, req.status, req.file, req.fileType);
            } else {
                send(ex, req.status, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Store.fail(5000, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Routes registered as "/prefix/*" take every path below the prefix. */
    private Route prefixRoute(String path) {
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private static void sendFile(HttpExchange ex, int status, byte[] file, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, file.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(file);
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = (body == null ? "" : body.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A request: its JSON body, or its form and query fields, as one JSON object. */
    public static class Request {
        public final String path;
        public final JsonObject params;
        public final byte[] body;
        public final String contentType;
        /** HTTP status of the answer; routes may change it (the app reads some failures from it). */
        public int status = 200;
        /** A file to answer with instead of JSON (a download); routes may set it. */
        public byte[] file;
        /** The type of that file (a page sets "text/html; charset=utf-8"). */
        public String fileType = "application/octet-stream";

        private Request(String path, JsonObject params, byte[] body, String contentType) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        static Request parse(HttpExchange ex, byte[] body) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            JsonObject params = new JsonObject();
            addForm(params, ex.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("json") || text.startsWith("{")) {
                if (!text.isEmpty()) {
                    JsonElement json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            params.add(e.getKey(), e.getValue());
                        }
                    }
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                addForm(params, text);
            }
            return new Request(ex.getRequestURI().getPath(), params, body, type);
        }

        private static void addForm(JsonObject params, String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.addProperty(k, v);
            }
        }

        /** A field as text; null when absent or JSON null. */
        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double number(String key, double def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user's id that every request of the app carries (BasicReq / BasicBody "id"). */
        public String userId() {
            return str("id");
        }

        @Override
        public String toString() {
            return path + " " + new Gson().toJson(params);
        }
    }
}
