/*
 * Stand-in for the app's backend, which is not available here: a small HTTP server on this machine's loopback
 * (the JDK's com.sun.net.httpserver) that answers the endpoints the app calls, under /AppServ/, with the app's
 * {code, msg, data} envelope. Its state lives in memory, seeded from data.json beside this file; every answer is
 * computed from that state and the request. Areas of the API are in the *Api classes of this package.
 * Start: java hrserver.HrServer [port]   (port also from -Dhr.port, default 8765)
 */
package hrserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class HrServer {

    /** One endpoint: returns the envelope's data (a JsonElement, or any object Gson can write). */
    public interface Handler {
        Object handle(Req req);
    }

    /** A business error: HTTP 200 with this code and msg, as the app expects. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(400, msg);
        }
    }

    /** A request: its path ("Controller/action") and its form parameters. */
    public static class Req {
        public final String path;
        public final Map<String, String> params;

        Req(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** A parameter that must be there, or the request fails with the server's message. */
        public String need(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail("缺少参数 " + key);
            }
            return v.trim();
        }

        public int num(String key, int dflt) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public Store store;
    private final Object lock = new Object();
    final Map<String, Handler> routes = new HashMap<>();
    /** Files that the server hands out by URL: uploads and generated documents. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Requests the app sent, newest last (the e-mail sending endpoint keeps its record here too). */
    public final JsonArray log = new JsonArray();
    private HttpServer http;
    private int port;

    public HrServer() {
        store = Store.load();
        LoginApi.register(this);
        AttendanceApi.register(this);
        ApplyApi.register(this);
        ApproveApi.register(this);
        OnboardApi.register(this);
        OfficeApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The URL at which a stored file is served. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port + "/AppServ/files/" + name;
    }

    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return fileUrl(name);
    }

    public HrServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        http.createContext("/AppServ/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    /** Back to the state of data.json (between tests). */
    public void reset() {
        synchronized (lock) {
            store = Store.load();
            files.clear();
            log.asList().clear();
        }
    }

    public int port() {
        return port;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/AppServ/".length());
        if (path.startsWith("files/")) {
            byte[] body = files.get(path.substring("files/".length()));
            send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body,
                    path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
            return;
        }
        Map<String, String> params = parseForm(readAll(ex.getRequestBody()));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(parseForm(query));
        }
        if (path.equals("_reset")) {
            reset();
            send(ex, 200, new byte[0], "text/plain");
            return;
        }
        if (path.equals("_table")) {
            // what the server holds in one table, for tests that look for a record with no list endpoint
            String rows;
            synchronized (lock) {
                rows = GSON.toJson(store.table(params.get("name")));
            }
            send(ex, 200, rows.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            return;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        Handler h = routes.get(path);
        if (h == null) {
            env.put("code", 404);
            env.put("msg", "没有这个接口: " + path);
        } else {
            try {
                Object data;
                synchronized (lock) {
                    data = h.handle(new Req(path, params));
                }
                env.put("code", 200);
                env.put("msg", "成功");
                env.put("data", data == null ? new JsonObject() : data);
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", "服务器错误: " + e);
            }
        }
        synchronized (lock) {
            JsonObject entry = new JsonObject();
            entry.addProperty("path", path);
            entry.addProperty("code", ((Number) env.get("code")).intValue());
            log.add(entry);
        }
        send(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("hr.port", 8765);
        HrServer s = new HrServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/AppServ/");
    }

    /** The in-memory state: data.json as a Gson tree, changed in place by the handlers. */
    public static class Store {
        public final JsonObject db;

        Store(JsonObject db) {
            this.db = db;
        }

        static Store load() {
            try (InputStream in = HrServer.class.getResourceAsStream("data.json")) {
                return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A list of records, made empty on first use. */
        public JsonArray table(String name) {
            if (!db.has(name)) {
                db.add(name, new JsonArray());
            }
            return db.getAsJsonArray(name);
        }

        /** The first record of table whose key has this value (compared as text), or null. */
        public JsonObject find(String table, String key, String value) {
            for (JsonElement e : table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                    return o;
                }
            }
            return null;
        }

        /** The next free "id" of a table. */
        public int nextId(String table) {
            int max = 0;
            for (JsonElement e : table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("id")) {
                    max = Math.max(max, o.get("id").getAsInt());
                }
            }
            return max + 1;
        }

        /** The server's clock in unix seconds; -Dhr.now=<seconds> fixes it (for tries of the attendance rules). */
        public long now() {
            String fixed = System.getProperty("hr.now");
            return fixed != null ? Long.parseLong(fixed) : System.currentTimeMillis() / 1000;
        }
    }
}
