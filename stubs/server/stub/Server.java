package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (api.example, service.example, video-host.example and the H5 host):
 * one HTTP server on 127.0.0.1 whose state lives in memory, seeded from stubs/server/seed.json. The app
 * reaches it through the system property app.server, which {@link #start()} sets. The endpoints are
 * registered by the *Api classes beside this one, each doing the real work of its part.
 */
public class Server {
    private static Server instance;

    public final JsonObject db;
    final HttpServer http;
    final Map<String, Handler> routes = new HashMap<>();
    /** Files stored by uploads, served under /files/. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Sms sms = new Sms();
    private final java.util.concurrent.atomic.AtomicInteger handling = new java.util.concurrent.atomic.AtomicInteger();

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Starts the server once per class loader, on a free port, and points the app at it. */
    public static synchronized Server start() throws IOException {
        if (instance == null) {
            instance = new Server(0);
            System.setProperty("app.server", instance.url());
        }
        return instance;
    }

    Server(int port) throws IOException {
        db = seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        UserApi.register(this);
        OrderApi.register(this);
        AppApi.register(this);
        FaceApi.register(this);
        CourseApi.register(this);
        HomeApi.register(this);
        http.start();
    }

    private static JsonObject seed() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() throws IOException {
        for (String key : new java.util.ArrayList<>(db.keySet())) db.remove(key);
        for (Map.Entry<String, JsonElement> e : seed().entrySet()) db.add(e.getKey(), e.getValue());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** How many requests the server is answering now. */
    public static int handling() {
        return instance == null ? 0 : instance.handling.get();
    }

    public Sms sms() {
        return sms;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        handling.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            handling.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Request request = new Request(exchange);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Handler handler = routes.get(path);
            Object result;
            if (handler != null) {
                result = handler.handle(request);
            } else if (path.startsWith("/files/") && files.containsKey(path)) {
                result = files.get(path);
            } else if (path.startsWith("/video/")) {
                result = CourseApi.video(this, path);
            } else if (path.startsWith("/images/")) {
                result = AppApi.picture(path.substring(8, path.lastIndexOf('.')));
            } else {
                result = null;
            }
            if (result == null) {
                code = 404;
                body = new byte[0];
            } else if (result instanceof byte[]) {
                body = (byte[]) result;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            } else if (result instanceof Page) {
                body = ((Page) result).html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = new Gson().toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiException e) {
            body = new Gson().toJson(fail(e.status, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- responses

    /** A response with status 0 and the given fields. */
    static JsonObject ok(Object... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "");
        for (int i = 0; i < fields.length; i += 2) o.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        return o;
    }

    static JsonObject fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** A refused request: the client gets this status and message. */
    static class ApiException extends Exception {
        final int status;

        ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static void check(boolean condition, int status, String message) throws ApiException {
        if (!condition) throw new ApiException(status, message);
    }

    /** An HTML page. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    // ---- state

    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field has the value, or null. */
    JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) return row;
        }
        return null;
    }

    String nextId(String prefix) {
        int n = db.has("sequence") ? db.get("sequence").getAsInt() + 1 : 1000;
        db.addProperty("sequence", n);
        return prefix + n;
    }

    /** The rows of one page, page 1 being the first. */
    static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < rows.size() && out.size() < size; i++) out.add(rows.get(i));
        return out;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Stores an uploaded file and returns the URL that serves it. */
    String store(String name, byte[] data) {
        String path = "/files/" + nextId("f") + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, data);
        return url() + path;
    }

    // ---- requests

    /** Query, form and multipart parameters of one request, with the uploaded files. */
    static class Request {
        final String method;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            parse(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    String key = files.containsKey(name) ? name + files.size() : name;
                    files.put(key, bytes);
                    fileNames.put(key, fileName);
                } else if (name != null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String headers, String name) {
            int i = headers.indexOf(" " + name + "=\"");
            if (i < 0) i = headers.indexOf(";" + name + "=\"");
            if (i < 0) return null;
            int start = i + name.length() + 3;
            return headers.substring(start, headers.indexOf('"', start));
        }

        String get(String name) {
            return params.getOrDefault(name, "");
        }

        /** The signed-in user's id, which the app sends with every request. */
        String userId() {
            return params.containsKey("user_id") ? get("user_id") : get("userId");
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
