// Stand-in for the app's server (api-server.example), which can't be had: serves, from stubs/api-data.json, the endpoints on the paths that the app's Constants and the framework stand-in (com.zsxf.framework.request) call, and the video-site source links (bili/playurl) that its rows name.
package apistub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Test-scope HTTP server on 127.0.0.1 (JDK HttpServer). Data comes from the file named by the
 * system property "api.data" (default stubs/api-data.json, relative to the working directory),
 * media files from the "media" folder beside it. Users are never VIP unless a test calls
 * {@link #makeVip}; orders are never paid.
 */
public final class ApiServer {

    /** endDate of a user who is not VIP (already past). */
    static final String PLAIN_END_DATE = "2026-01-01 00:00:00";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final List<String> TEMPLATE_KEYS = Arrays.asList("repeat", "idFrom", "titles");

    private static HttpServer server;
    private static String base;
    private static File mediaDir;
    private static JsonObject data;

    // Runtime state, guarded by ApiServer.class.
    private static final Map<String, JsonObject> USERS = new HashMap<>();   // openId -> user
    private static final Map<String, String> TOKENS = new HashMap<>();      // token -> openId
    private static final List<Map<String, String>> DEVICES = new ArrayList<>();
    private static final List<JsonObject> ORDERS = new ArrayList<>();
    private static final List<String> LOG = new ArrayList<>();
    private static int orderSeq;

    /**
     * Starts the server once and answers its base URL. Binds the port of the "api.base" property
     * when it is an http 127.0.0.1/localhost address with a port; else an ephemeral port, and then
     * sets "api.base" to http://127.0.0.1:port/.
     */
    public static synchronized String ensureStarted() {
        if (server != null) return base;
        String prop = System.getProperty("api.base");
        int port = 0;
        try {
            URI u = prop == null ? null : URI.create(prop);
            if (u != null && "http".equals(u.getScheme()) && u.getPort() > 0
                    && ("127.0.0.1".equals(u.getHost()) || "localhost".equals(u.getHost()))) port = u.getPort();
        } catch (IllegalArgumentException ignored) {
            // not an address: take an ephemeral port
        }
        HttpServer s = startInDaemonThread(port);
        base = port > 0 ? (prop.endsWith("/") ? prop : prop + "/") : "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        try {
            data = load(base);
        } catch (IOException | RuntimeException e) {
            s.stop(0);
            throw new IllegalStateException("ApiServer: cannot read its data file: " + e, e);
        }
        server = s;
        System.setProperty("api.base", base);
        return base;
    }

    /** Started from a daemon thread, so that the server's dispatcher thread is a daemon too. */
    private static HttpServer startInDaemonThread(int port) {
        final Object[] result = new Object[1];
        Thread t = new Thread(() -> {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                s.createContext("/", ApiServer::handle);
                s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread w = new Thread(r, "api-stub");
                    w.setDaemon(true);
                    return w;
                }));
                s.start();
                result[0] = s;
            } catch (IOException e) {
                result[0] = e;
            }
        }, "api-stub-start");
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        if (!(result[0] instanceof HttpServer)) throw new IllegalStateException("ApiServer: cannot bind 127.0.0.1:" + port + ": " + result[0]);
        return (HttpServer) result[0];
    }

    /** Makes the user signed in with this token a VIP (userType "1") until endDate. */
    public static synchronized void makeVip(String token, String endDate) {
        String openId = TOKENS.get(token);
        if (openId == null) throw new IllegalArgumentException("ApiServer.makeVip: unknown token " + token);
        USERS.get(openId).addProperty("userType", "1");
        USERS.get(openId).addProperty("endDate", endDate);
    }

    /** The parameter maps of the device reports received, oldest first. */
    public static synchronized List<Map<String, String>> devices() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> d : DEVICES) copy.add(new LinkedHashMap<>(d));
        return copy;
    }

    /** Every request received, as "path?k=v&..." (decoded, no leading '/'), oldest first. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(LOG);
    }

    /** How many logged requests contain pathPart. */
    public static synchronized int hits(String pathPart) {
        int n = 0;
        for (String r : LOG) if (r.contains(pathPart)) n++;
        return n;
    }

    /** Forgets users, tokens, devices, orders and the request log; keeps the data. */
    public static synchronized void reset() {
        USERS.clear();
        TOKENS.clear();
        DEVICES.clear();
        ORDERS.clear();
        LOG.clear();
    }

    /** By hand: java -cp ... [-Dapi.base=http://127.0.0.1:PORT/] apistub.ApiServer (from the repo root). */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("ApiServer at " + ensureStarted());
        Thread.currentThread().join();
    }

    // ---- data ----

    private static JsonObject load(String base) throws IOException {
        File file = new File(System.getProperty("api.data", "stubs/api-data.json")).getAbsoluteFile();
        mediaDir = new File(file.getParentFile(), "media");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject d = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        JsonObject defaults = d.has("defaults") ? d.getAsJsonObject("defaults") : new JsonObject();
        for (String section : Arrays.asList("videos", "videoExt", "articles")) {
            d.add(section, expand(d.getAsJsonArray(section), defaults.getAsJsonObject(section)));
        }
        return d;
    }

    /** Expands "repeat" rows ({n}, {id}, {t}, '#' = number) and fills missing fields from defaults. */
    private static JsonArray expand(JsonArray in, JsonObject defaults) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject o = e.getAsJsonObject();
            boolean template = o.has("repeat");
            int n = template ? o.get("repeat").getAsInt() : 1;
            long idFrom = o.has("idFrom") ? o.get("idFrom").getAsLong() : 1;
            JsonArray titles = o.getAsJsonArray("titles");
            for (int i = 1; i <= n; i++) {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    JsonElement v = f.getValue();
                    if (TEMPLATE_KEYS.contains(f.getKey())) continue;
                    if (!template || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) {
                        row.add(f.getKey(), v);
                        continue;
                    }
                    String s = v.getAsString().replace("{n}", String.valueOf(i)).replace("{id}", String.valueOf(idFrom + i - 1));
                    if (titles != null) s = s.replace("{t}", titles.get((i - 1) % titles.size()).getAsString());
                    row.add(f.getKey(), s.startsWith("#") ? new JsonPrimitive(new BigDecimal(s.substring(1))) : new JsonPrimitive(s));
                }
                if (defaults != null) {
                    for (Map.Entry<String, JsonElement> f : defaults.entrySet()) if (!row.has(f.getKey())) row.add(f.getKey(), f.getValue());
                }
                out.add(row);
            }
        }
        return out;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            StringBuilder logged = new StringBuilder(path);
            for (Map.Entry<String, String> p : q.entrySet()) {
                logged.append(logged.length() == path.length() ? '?' : '&').append(p.getKey()).append('=').append(p.getValue());
            }
            synchronized (ApiServer.class) {
                LOG.add(logged.toString());
            }
            if (path.startsWith("media/")) {
                serveMedia(ex, path.substring("media/".length()));
                return;
            }
            int[] status = {200};
            JsonElement body;
            synchronized (ApiServer.class) {
                body = route(path, q, status);
            }
            send(ex, status[0], "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail("500", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonElement route(String path, Map<String, String> q, int[] status) {
        switch (path) {
            case "api/config/list":
                return ok("data", data.get("config"));
            case "api/video/list": {
                String cat = q.get("categoryId");
                String word = q.get("searchVal");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject();
                    if ((isEmpty(cat) || cat.equals(str(v, "categoryId"))) && (isEmpty(word) || str(v, "title").contains(word))) rows.add(v);
                }
                return pageOf(rows, q.get("pageIndex"), q.get("pageSize"));
            }
            case "api/video/extList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("videoExt")) {
                    if (str(e.getAsJsonObject(), "videoId").equals(q.get("videoId"))) rows.add(e.getAsJsonObject());
                }
                return pageOf(rows, q.get("pageIndex"), q.get("pageSize"));
            }
            case "api/login":
                return login(q);
            case "api/user/get": {
                String openId = TOKENS.get(q.get("token"));
                if (openId != null) return ok("data", USERS.get(openId).deepCopy());
                status[0] = 401;
                return fail("401", "token无效");
            }
            case "api/device/add":
                DEVICES.add(new LinkedHashMap<>(q));
                return ok(null, null);
            case "api/product/list":
                return ok("data", data.get("products"));
            case "api/order/add": {
                if (TOKENS.get(q.get("token")) == null) return fail("1", "请先登录");
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", "PS" + System.currentTimeMillis() + (++orderSeq));
                order.addProperty("productId", q.get("productId"));
                order.addProperty("payStatus", "0");
                ORDERS.add(order);
                return ok("data", order.deepCopy());
            }
            case "api/article/list":
                return articles(q);
            case "api/article/get": {
                for (JsonElement e : data.getAsJsonArray("articles")) {
                    if (!str(e.getAsJsonObject(), "id").equals(q.get("id"))) continue;
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.remove("cates");
                    return articleReply(d);
                }
                JsonObject r = articleReply(JsonNull.INSTANCE);
                r.addProperty("code", 0);
                r.addProperty("msg", "文章不存在");
                return r;
            }
            case "bili/playurl": {
                JsonObject bili = data.getAsJsonObject("bili");
                String bvid = q.get("bvid");
                String url = bvid != null && bili.has(bvid) ? bili.get(bvid).getAsString() : "";
                JsonObject r = new JsonObject();
                r.addProperty("code", url.isEmpty() ? -404 : 0);
                r.addProperty("message", url.isEmpty() ? "视频不存在" : "0");
                if (!url.isEmpty()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("url", url);
                    r.add("data", d);
                }
                return r;
            }
            default:
                status[0] = 404;
                return fail("404", "接口不存在");
        }
    }

    private static JsonElement login(Map<String, String> q) {
        String openId = q.get("openId");
        if (isEmpty(openId)) return fail("1", null);
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (openId.equals(str(u, "openId")) && u.has("disabled") && u.get("disabled").getAsBoolean()) return fail("1", "账号已被禁用");
        }
        if (!USERS.containsKey(openId)) {
            JsonObject user = new JsonObject();
            user.addProperty("userType", "0");
            user.addProperty("endDate", PLAIN_END_DATE);
            user.addProperty("nickName", isEmpty(q.get("nickName")) ? openId : q.get("nickName"));
            USERS.put(openId, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, openId);
        return ok("data", new JsonPrimitive(token));
    }

    private static JsonElement articles(Map<String, String> q) {
        String cates = q.get("cates");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!isEmpty(cates) && !cates.equals(str(a, "cates"))) continue;
            JsonObject item = new JsonObject();
            for (String k : Arrays.asList("id", "post_title", "post_excerpt", "post_hits", "image")) item.add(k, a.get(k));
            rows.add(item);
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : slice(rows, q.get("page"), q.get("pageSize"))) list.add(a);
        return articleReply(list);
    }

    /** Articles answer with a numeric code 1. */
    private static JsonObject articleReply(JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("msg", "success");
        r.add("data", d);
        return r;
    }

    /** {"code":"0","msg":"success","total":"<all matches>","rows":[that page]} */
    private static JsonElement pageOf(List<JsonObject> rows, String pageIndex, String pageSize) {
        JsonArray page = new JsonArray();
        for (JsonObject o : slice(rows, pageIndex, pageSize)) page.add(o);
        JsonObject r = ok("total", new JsonPrimitive(String.valueOf(rows.size())));
        r.add("rows", page);
        return r;
    }

    /** 1-based page (default 1) of the given size (default 10). */
    private static List<JsonObject> slice(List<JsonObject> rows, String page, String size) {
        int s = Math.max(1, toInt(size, 10));
        long from = (long) (Math.max(1, toInt(page, 1)) - 1) * s;
        return from >= rows.size() ? new ArrayList<>() : rows.subList((int) from, (int) Math.min(rows.size(), from + s));
    }

    private static void serveMedia(HttpExchange ex, String name) throws IOException {
        File f = new File(mediaDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- small helpers ----

    /** {"code":"0","msg":"success"}, plus key: value when key is not null. */
    private static JsonObject ok(String key, JsonElement value) {
        JsonObject r = fail("0", "success");
        if (key != null) r.add(key, value);
        return r;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        if (msg != null) r.addProperty("msg", msg);
        return r;
    }

    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
