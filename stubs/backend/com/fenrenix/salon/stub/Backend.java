// Stand-in for the salon backend, which can't be had: a small HTTP server (JDK HttpServer + Gson)
// on 127.0.0.1 whose state lives in memory, seeded from seed.json. Each area registers its paths
// in its own <Area>Routes class. Paths outside /api/pub/ (and the open set) answer 401 without a
// session (the cookie set at login, or the token query parameter); refusals are 400 with a short text.
package com.fenrenix.salon.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Backend {

    /** A refusal: answered 400 with its text. */
    public static class Refuse extends RuntimeException {
        public Refuse(String text) { super(text); }
    }

    public interface Handler { Object handle(Req req) throws Exception; }

    /** One request as a handler sees it. */
    public static class Req {
        public String method, path;
        public final Map<String, String> params = new HashMap<>(), query = new HashMap<>();
        /** JSON body (empty object when none); multipart parts by name in files. */
        public JsonObject body = new JsonObject();
        public final Map<String, byte[]> files = new HashMap<>();
        /** Response headers a handler adds (e.g. Set-Cookie). */
        public final Map<String, String> headers = new HashMap<>();
        /** Session token and its hairdresser (live object in db), null without a session. */
        public String session;
        public JsonObject me;

        public String param(String name) { return params.get(name); }
        public String query(String name) { return query.get(name); }
        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    private static class Route {
        String method; String[] parts; Handler handler;
    }

    public static final Gson GSON = new Gson();

    /** Live state, seeded from seed.json. */
    public JsonObject db;
    /** Session token -> hairdresser id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Paths outside /api/pub/ that also answer without a session. */
    public final Set<String> open = new HashSet<>();
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer server;

    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        Backend b = new Backend();
        b.db = (JsonObject) resolve(JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)));
        MainRoutes.register(b); // before any /order/{id} route, so /order/recent matches here
        PubRoutes.register(b);
        WorkTimeRoutes.register(b);
        WorksRoutes.register(b);
        OrderRoutes.register(b);
        NoticeRoutes.register(b);
        CustomerRoutes.register(b);
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        b.server.createContext("/", b::serve);
        b.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        b.server.start();
        return b;
    }

    /** Base of every path, in place of SalonLoading.SERVER_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/salon";
    }

    /** Lets a reply still being written finish (at most 1 s), so no app callback gets a cut-off body. */
    public void stop() {
        server.stop(1);
    }

    /** Registers a path; {name} parts become path params. A path registered again gets the new handler. */
    public void on(String method, String pattern, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.split("/");
        r.handler = handler;
        for (Route old : routes) {
            if (old.method.equals(method) && Arrays.equals(old.parts, r.parts)) {
                old.handler = handler;
                return;
            }
        }
        routes.add(r);
    }

    public void log(String line) {
        System.out.println("[backend] " + line);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The list stored under key (made when missing). */
    public JsonArray list(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    /** The element of list key whose "id" is id, or null. */
    public JsonObject find(String key, String id) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    /** The items of page number page (from 1) when list is cut into pages of size. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), page * size));
    }

    /** A copy of o without the given keys (e.g. a password). */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    private void serve(HttpExchange ex) {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            req.path = path.startsWith("/salon/") ? path.substring(6) : path;
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            readBody(ex, req);
            synchronized (this) {
                req.session = sessionOf(ex, req);
                if (req.session != null) req.me = find("hairdressers", sessions.get(req.session));
                Route route = match(req);
                Object result;
                if (route == null) {
                    code = 404;
                    result = "no such path";
                } else if (!req.path.startsWith("/api/pub/") && !open.contains(req.path) && req.me == null) {
                    code = 401;
                    result = "请您先登录！";
                } else {
                    result = route.handler.handle(req);
                }
                log(req.method + " " + req.path + " -> " + code);
                if (result instanceof byte[]) {
                    out = (byte[]) result;
                    type = "application/octet-stream";
                } else {
                    String s = result == null ? "" : result instanceof String ? (String) result
                            : result instanceof JsonElement ? result.toString() : GSON.toJson(result);
                    out = s.getBytes(StandardCharsets.UTF_8);
                    if (result instanceof String) type = "text/plain; charset=utf-8";
                }
            }
        } catch (Refuse r) {
            code = 400;
            out = r.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
            log("refused: " + r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            for (Map.Entry<String, String> h : req.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private Route match(Req req) {
        String[] parts = req.path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.parts.length != parts.length) continue;
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (r.parts[i].startsWith("{")) params.put(r.parts[i].substring(1, r.parts[i].length() - 1), decode(parts[i]));
                else ok = r.parts[i].equals(parts[i]);
            }
            if (ok) {
                req.params.putAll(params);
                return r;
            }
        }
        return null;
    }

    private String sessionOf(HttpExchange ex, Req req) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("SID") && sessions.containsKey(kv[1])) return kv[1];
                }
            }
        }
        String token = req.query("token");
        return token != null && sessions.containsKey(token) ? token : null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        byte[] raw = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (raw.length == 0 || type == null) return;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(raw, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req.files);
        } else if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) req.body = e.getAsJsonObject();
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Map<String, byte[]> files) {
        // ISO-8859-1 maps bytes to chars one to one, so offsets in the text are offsets in raw.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", pos);
            int next = text.indexOf("\r\n" + boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = text.substring(pos, headEnd);
            int n = head.indexOf("name=\"");
            String name = n < 0 ? "file" : head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] data = new byte[next - headEnd - 4];
            System.arraycopy(raw, headEnd + 4, data, 0, data.length);
            files.put(name, data);
            pos = next + 2;
        }
    }

    /**
     * Seed values "@date+N" become the date N days from today (yyyy-MM-dd), "@day+N" its
     * midnight and "@day+N HH:mm" that time of day, in milliseconds, so the seed stays current.
     */
    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            String s = e.getAsString();
            boolean date = s.startsWith("@date");
            if (!date && !s.startsWith("@day")) return e;
            String[] parts = s.substring(date ? 5 : 4).split(" ");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[0].replace("+", "")));
            if (date) return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            if (parts.length > 1) {
                String[] hm = parts[1].split(":");
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            }
            return new JsonPrimitive(c.getTimeInMillis());
        }
        return e;
    }
}
