/*
 * Stand-in for the app's back-end servers, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson only, no Android classes, so it also runs in a plain JVM) that
 * answers the paths the app calls from a store seeded from seed.json beside this file, doing the
 * real work (credentials, SMS codes, tokens, filtering and paging, storing what the app posts).
 * Program A's paths (util.UtilURLs, "/api/<ConstantName>") are in RenewalApi, program B's in ShopApi.
 * Paths match case-insensitively. The app finds it through -Dchexian.server=<url()>. Web pages
 * (ShopApi's shop, goods, topic and common pages) are plain HTML.
 *
 * Start: StubServer.start(0) in a test, or `java server.StubServer [port]`.
 * Seed: -Dchexian.server.seed=<file>, else stubs/server/seed.json under the working directory,
 * else the class-path resource server/seed.json. Seed texts "today", "today+N", "today-N"
 * (optionally followed by " HH:mm[:ss]") are turned into dates relative to the start day.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Answers one path: the returned object is written as JSON, a String as it is. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new Gson();

    /**
     * Routing table: lower-cased path -> handler. Each program's API adds its paths with route(); a
     * path ending in "/" also answers the paths below it.
     */
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private RenewalApi renewal;
    private ShopApi shop;

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        JsonObject seed = loadSeed();
        s.renewal = new RenewalApi(s, seed.getAsJsonObject("renewal"));
        s.shop = new ShopApi(s, seed.getAsJsonObject("shop"));
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.createContext("/", s::serve);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Program A's store (SMS codes, tokens, agents, records, messages) for tests. */
    public RenewalApi renewal() {
        return renewal;
    }

    /** Program B's store (SMS codes, users and tokens, orders, comments, feedback) for tests. */
    public ShopApi shop() {
        return shop;
    }

    public void route(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            Handler h = routes.getOrDefault(path, routes.get(path.substring(0, path.lastIndexOf('/') + 1)));
            if (h == null) {
                code = 404;
                out = "{\"BusinessStatus\":-10000,\"StatusMessage\":\"接口不存在\",\"ErrCode\":\"404\",\"ErrMsg\":\"接口不存在\"}";
            } else {
                Req req = new Req(ex);
                synchronized (this) {
                    out = h.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = "{\"BusinessStatus\":-10003,\"StatusMessage\":\"服务发生异常\",\"ErrCode\":\"500\",\"ErrMsg\":\"服务发生异常\"}";
        }
        String text = out instanceof String ? (String) out : GSON.toJson(out);
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                (text.startsWith("<!") ? "text/html" : text.startsWith("<") ? "text/xml" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** One request: query, form and top-level JSON body values in one case-insensitive map. */
    public static class Req {
        public final String method;
        public final String path;
        public final String body;
        /** The JSON body, or null when the request had none. */
        public final JsonObject json;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            decodeForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bo.write(buf, 0, n);
                }
            }
            body = new String(bo.toByteArray(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            JsonObject j = null;
            if (type.contains("json") || body.trim().startsWith("{")) {
                j = JsonParser.parseString(body).getAsJsonObject();
                for (Entry<String, JsonElement> e : j.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                decodeForm(body);
            }
            json = j;
        }

        private void decodeForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        /** The value, trimmed, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The value as an int, 0 when absent or not a number. */
        public int i(String name) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static JsonObject loadSeed() {
        String f = System.getProperty("chexian.server.seed");
        File file = new File(f != null ? f : "stubs/server/seed.json");
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : StubServer.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IOException("seed not found: " + file.getAbsolutePath());
            }
            JsonElement seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return relativeDates(seed).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?(\\s.*)?");

    /** Turns "today[+-N][ HH:mm[:ss]]" texts into dates (yyyy-MM-dd[ HH:mm[:ss]]). */
    private static JsonElement relativeDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(relativeDates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, relativeDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
                return new JsonPrimitive(d + (m.group(2) == null ? "" : m.group(2)));
            }
        }
        return e;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
        Thread.sleep(Long.MAX_VALUE);
    }
}
