/*
 * Stand-in for the app's REST backend (api/ApiService.java at BaseContent.baseUrl), which can't be
 * had. A JDK HTTP server on 127.0.0.1 answers the routes that the app's jobs call, from in-memory
 * state that the calls change, in the JSON shapes the app's beans read (code 20000 is success).
 * Each area of routes is a class of its own that registers its paths here.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int OK = 20000;

    /** A route: answers one call with an object that becomes the JSON body. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: its path, query, JSON body (or raw bytes) and the caller's user, if any. */
    public static final class Call {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, Object> body;
        public final byte[] raw;
        public final String contentType;
        public final Map<String, String> headers;
        public final Users.User user;

        Call(String path, Map<String, String> query, Map<String, Object> body, byte[] raw,
             String contentType, Map<String, String> headers, Users.User user) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.raw = raw;
            this.contentType = contentType;
            this.headers = headers;
            this.user = user;
        }

        public String str(String key) {
            Object v = body.get(key);
            return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
        }

        public int num(String key, int def) {
            Object v = body.get(key);
            if (v instanceof Number) return ((Number) v).intValue();
            try {
                return v == null || String.valueOf(v).isEmpty() ? def : (int) Double.parseDouble(String.valueOf(v));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String key, double def) {
            Object v = body.get(key);
            if (v instanceof Number) return ((Number) v).doubleValue();
            try {
                return v == null || String.valueOf(v).isEmpty() ? def : Double.parseDouble(String.valueOf(v));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean has(String key) {
            return body.containsKey(key) && body.get(key) != null && !"".equals(body.get(key));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final Users users = new Users();
    public final Store store = new Store();
    private final Map<Class<?>, Object> parts = new ConcurrentHashMap<>();

    public BackendServer() throws IOException {
        this(0);
    }

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        // each area's routes; one line each
        part(new LoginRoutes(this));
        part(new CandidateRoutes(this));
        part(new JobRoutes(this));
        part(new MineRoutes(this));
        part(new CompanyRoutes(this));
        part(new ContractRoutes(this));
        part(new ResumeRoutes(this));
        part(new WalletRoutes(this));
        part(new EmployeeContractRoutes(this));
        part(new MeetRoutes(this));
        part(new PositionRoutes(this));
        part(new EmployeeMineRoutes(this));
        part(new ImRoutes(this));
    }

    /** Keeps an area's routes object so that other areas and tests can reach its state. */
    private void part(Object routes) {
        parts.put(routes.getClass(), routes);
    }

    public <T> T part(Class<T> type) {
        return type.cast(parts.get(type));
    }

    /** Registers a route; the path is given without a leading slash and without its query. */
    public void on(String path, Handler handler) {
        routes.put(path.replaceFirst("^/+", ""), handler);
    }

    /** The route registered for the path, or null: an area sharing a path hands on the calls it doesn't answer. */
    public Handler route(String path) {
        return routes.get(path.replaceFirst("^/+", ""));
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's BaseContent.baseUrl is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("message", "success");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** A flat bean (no data envelope): code and message beside the given fields. */
    public static Map<String, Object> flat(Map<String, Object> fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("message", "success");
        m.putAll(fields);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = new LinkedHashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    String[] p = kv.split("=", 2);
                    query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> body = new LinkedHashMap<>();
            if (raw.length > 0 && type != null && type.contains("json")) {
                Map<String, Object> parsed = GSON.fromJson(new String(raw, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
                if (parsed != null) body.putAll(parsed);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Users.User user = users.byToken(headers.get("x-token"));
            Handler h = routes.get(path);
            Object result;
            if (h == null) {
                status = 404;
                result = fail(404, "no route " + path);
            } else {
                result = h.handle(new Call(path, query, body, raw, type, headers, user));
            }
            out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend stand-in at " + s.baseUrl());
    }
}
