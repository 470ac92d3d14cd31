// Stands in for the app's real backend (HOST in ApiConfig): an HTTP server on 127.0.0.1 that answers every
// ApiConfig path the screens call with the {"code","errorMsg","data"} envelope, serves /download images and
// the small web pages the app opens. This file holds the core: start/stop, request parsing, routing.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {

    /** A failed call: its code and the Chinese message the app shows. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Object handle(Req q);
    }

    /** One call: its form params, uploaded files and the base URL the client used. */
    static final class Req {
        final Map<String, String> params;
        final List<byte[]> files;
        final Store store;
        final String base;

        Req(Map<String, String> params, List<byte[]> files, Store store, String base) {
            this.params = params;
            this.files = files;
            this.store = store;
            this.base = base;
        }

        String opt(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        String str(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, "缺少参数：" + name);
            return v.trim();
        }

        int num(String name, int def) {
            String v = opt(name, null);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误：" + name);
            }
        }

        /** The user whose token came with the call. */
        Store.User user() {
            Integer id = store.tokens.get(opt("token", ""));
            if (id == null) throw new ApiError(401, "登录已失效，请重新登录");
            return store.users.get(id);
        }

        /** The caller when a valid token came along, else null (for calls the app also makes logged out). */
        Store.User userOrNull() {
            Integer id = store.tokens.get(opt("token", ""));
            return id == null ? null : store.users.get(id);
        }

        <T> List<T> page(List<T> all) {
            int page = Math.max(1, num("page", 1)), limit = Math.max(1, num("limit", 20));
            int from = Math.min(all.size(), (page - 1) * limit);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
        }

        String url(String path) {
            return base + path;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        AccountApi.register(ROUTES);
        ShopApi.register(ROUTES);
        OrderApi.register(ROUTES);
        WarehouseApi.register(ROUTES);
        PersonalApi.register(ROUTES);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    private static volatile Store store;

    private BackendServer() {
    }

    public static synchronized int start(int port) {
        if (server != null) return server.getAddress().getPort();
        try {
            store = Store.load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Throws away all changes and reloads the seed state. */
    public static synchronized void reset() {
        store = Store.load();
    }

    /** The last code sent to this phone ("+852 91234567") or e-mail address, or null: what its owner reads. */
    public static String sentCode(String to) {
        return store.sent.get(to);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The web pages the app opens: about, agreement, disclaimer, a product page, share pages, delivery. */
    private static String page(String path, Map<String, String> params, Store s, String base) {
        String title, text;
        switch (path) {
            case "/about.html": title = "关于我们"; text = s.seed.platformName + "：茶叶交易、仓储与区块链溯源平台。客服电话 " + s.seed.serverPhone; break;
            case "/page/register": title = "用户协议"; text = "注册即表示您同意遵守本平台的用户协议与隐私政策。"; break;
            case "/page/disclaimer": title = "寄存免责声明"; text = "商品寄存于平台仓库期间，由平台负责保管；仓储租金按箱按月计算。"; break;
            case "/page/app": title = s.seed.platformName; text = "好茶可溯源，下载" + s.seed.platformName + "，一起品茶。"; break;
            case "/page/goods": {
                Store.Product p = s.products.get(params.getOrDefault("id", ""));
                if (p == null) { title = "商品"; text = "商品不存在"; break; }
                title = p.name;
                text = p.makeYear + "年 · " + p.spec + " · HK$" + Store.money(p.price) + " · 批次 " + p.batchNo
                        + "<br><img src=\"" + base + "/download?id=" + p.listImg + "\">";
                break;
            }
            case "/page/delivery": {
                title = "物流信息";
                text = "订单 " + params.getOrDefault("num", "") + " 已由仓库发出，请留意收货。";
                break;
            }
            default: title = "页面"; text = "页面不存在";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    // ---- HTTP ----
    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            List<byte[]> files = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(body, type, params, files);
            else form(new String(body, StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            Store s = store;
            synchronized (s) {
                if (path.equals("/download")) {
                    String id = params.getOrDefault("id", "");
                    byte[] up = s.uploads.get(id);
                    send(ex, 200, "image/png", up != null ? up : png(id));
                } else if (path.equals("/about.html") || path.startsWith("/page/")) {
                    send(ex, 200, "text/html; charset=utf-8", page(path, params, s, base).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(call(path, new Req(params, files, s, base))).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> call(String path, Req q) {
        Route r = ROUTES.get(path);
        try {
            if (r == null) throw new ApiError(404, "接口不存在");
            return obj("code", 200, "errorMsg", "", "data", r.handle(q));
        } catch (ApiError e) {
            return obj("code", e.code, "errorMsg", e.getMessage(), "data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return obj("code", 500, "errorMsg", "服务器繁忙，请稍后再试", "data", null);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** application/x-www-form-urlencoded (also the query string); the first value of a name wins. */
    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) into.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become params, file parts are collected in order. */
    private static void multipart(byte[] body, String type, Map<String, String> params, List<byte[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.add(bytes);
            else params.putIfAbsent(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** A 48x48 PNG in one colour taken from the id, so every image id has its own picture. */
    static byte[] png(String id) {
        int rgb = id.hashCode() & 0xFFFFFF | 0x404040, size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        for (int s = 24; s >= 0; s -= 8) out.write(data.length >> s);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        long c = crc.getValue();
        for (int s = 24; s >= 0; s -= 8) out.write((int) (c >> s));
    }
}
