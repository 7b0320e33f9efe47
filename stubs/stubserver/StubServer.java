package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's shop server, which can't be had: a small working server on the JDK's
 * HTTP server, on this machine only. It answers HttpApi's services
 * (POST/GET hmall_service/api/?service=NAME, form fields or multipart) with one JSON object each
 * (status 1 on success, msg, and the payload fields side by side), from its own in-memory Store
 * seeded from stubs/seed.json; it serves uploaded files and the seed's placeholder pictures under
 * hmall_service/files/ (any other name is not found) and the app's web pages as plain HTML. Requests are handled one at a time.
 * Run it alone with: java -cp ... stubserver.StubServer [port]
 */
public final class StubServer {
    /** Raised by a service to answer status 0 with this message. */
    public static final class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Function<Req, String>> pages = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/hmall_service/", this::serve);
        CoreServices.register(this);
        AccountServices.register(this);
        FeedServices.register(this);
        NoteServices.register(this);
        ProfileServices.register(this);
        ShopServices.register(this);
        TradeServices.register(this);
        http.start();
    }

    /** Starts a server on the port (0: a free one) of 127.0.0.1. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub server] listening at " + s.host());
    }

    /** This server's address, ending in "/": the value for the app's hmall.server setting. */
    public String host() {
        return store.host();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an API service. */
    public void on(String name, Service service) {
        services.put(name, service);
    }

    /** Registers an HTML page: an API service name (opened in a WebView) or a path under hmall_service/. */
    public void page(String name, Function<Req, String> page) {
        pages.put(name, page);
    }

    public static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("status", 1);
        o.put("msg", "ok");
        return o;
    }

    /** A reply whose "list" is the request's page (curpage from 1, pagesize) of the rows. */
    public static JSONObject list(List<?> rows, Req r) {
        JSONObject o = ok();
        o.put("list", page(rows, r));
        return o;
    }

    public static JSONArray page(List<?> rows, Req r) {
        int size = (int) r.num("pagesize", 20);
        int from = (int) Math.max(0, (r.num("curpage", 1) - 1) * size);
        JSONArray out = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The request's user; a service that needs a login answers status 0 without one. */
    public static JSONObject me(Req r) {
        if (r.user == null) {
            throw new Fail("请先登录");
        }
        return r.user;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String path = ex.getRequestURI().getPath().substring("/hmall_service/".length());
            if (path.startsWith("files/")) {
                byte[] data = store.file(path.substring("files/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", data);
                }
                return;
            }
            String name = path.startsWith("api") ? r.str("service") : path;
            Function<Req, String> page = pages.get(name);
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.apply(r).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Service service = services.get(name);
            JSONObject reply;
            if (service == null) {
                reply = fail("unknown service " + name);
            } else {
                try {
                    reply = service.handle(r);
                } catch (Fail f) {
                    reply = fail(f.getMessage());
                }
            }
            System.out.println("[stub server] " + name + " " + r.params + " -> " + reply.getIntValue("status"));
            send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", 0);
        o.put("msg", msg);
        return o;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, r.params);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        r.user = store.sessionUser(r.params.get("session_token"));
        return r;
    }

    private static void form(String text, Map<String, String> out) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            if (attribute(headers, "filename") != null) {
                r.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A plain 64x64 PNG in one colour picked from the name: the seed's pictures and new users' avatars. */
    static byte[] placeholder(String name) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        byte[] row = new byte[1 + 64 * 3];
        for (int x = 0; x < 64; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[65536];
        int n = d.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
