// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers every
// endpoint the app calls (see Api.java), keeps its data in memory (Store.java, seeded from
// seed.json), stores uploads in a temp folder and serves them and the seeded images under /files/.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int MAX_BODY = 12 * 1024 * 1024;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Api api;
    private final Path filesDir;
    private final int port;
    private final boolean verbose = Boolean.getBoolean("server.verbose");

    /** The port from system property {@code server.port}, default 8686. */
    public static int port() {
        try {
            return Integer.parseInt(System.getProperty("server.port", "8686").trim());
        } catch (NumberFormatException e) {
            return 8686;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(port());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in listening on " + s.baseUrl() + " (files in " + s.filesDir + ")");
        Thread.currentThread().join();
    }

    /** Starts a server bound to 127.0.0.1:port (0 picks a free port, see {@link #getPort()}). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int wanted) throws IOException {
        System.setProperty("java.awt.headless", "true");
        filesDir = Files.createTempDirectory("backend-stand-in-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 50);
        port = http.getAddress().getPort();
        store.load(Store.readSeed());
        makeFiles();
        api = new Api(store, this);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] fs = filesDir.toFile().listFiles();
        if (fs != null) for (File f : fs) f.delete();
        filesDir.toFile().delete();
    }

    public int getPort() { return port; }

    public String baseUrl() { return "http://127.0.0.1:" + port; }

    /** The last SMS code sent to this phone (any type), or null; for tests. */
    public String lastCode(String phone) {
        synchronized (store) { return store.lastCodes.get(phone); }
    }

    Path filesDir() { return filesDir; }

    /** Absolute URL for a stored path such as "/files/x.png"; other text is returned as it is. */
    String url(String path) {
        if (path == null || path.isEmpty()) return "";
        return path.startsWith("/files/") ? baseUrl() + path : path;
    }

    // ---------------------------------------------------------------- generated files

    private void makeFiles() throws IOException {
        JsonObject s = store.seed;
        for (JsonElement e : s.getAsJsonArray("images")) {
            JsonObject o = e.getAsJsonObject();
            BufferedImage img = new BufferedImage(o.get("w").getAsInt(), o.get("h").getAsInt(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(Store.str(o, "color")));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ImageIO.write(img, "png", filesDir.resolve(Store.str(o, "name")).toFile());
        }
        for (JsonElement e : s.getAsJsonArray("pages")) {
            JsonObject o = e.getAsJsonObject();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.str(o, "title")
                    + "</title></head><body>" + Store.str(o, "body") + "</body></html>";
            Files.write(filesDir.resolve(Store.str(o, "name")), html.getBytes(StandardCharsets.UTF_8));
        }
        // The update package the version check points at: a small zip with a descriptor.
        JsonObject v = store.version;
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(filesDir.resolve("foodfield.apk")))) {
            zip.putNextEntry(new ZipEntry("META-INF/VERSION.txt"));
            zip.write(("version_name=" + Store.str(v, "version_name") + "\nversion_code=" + Store.str(v, "version_code")
                    + "\n" + Store.str(v, "version_description") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/placeholder.bin"));
            zip.write(new byte[16 * 1024]);
            zip.closeEntry();
        }
    }

    /** Saves an upload and answers its stored path ("/files/<name>"). */
    String saveUpload(String prefix, byte[] data, String fileName, String contentType) throws IOException {
        String ext = ".jpg";
        String fn = fileName == null ? "" : fileName.toLowerCase();
        boolean pngBytes = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        boolean jpgBytes = data.length > 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8;
        if (pngBytes) ext = ".png";
        else if (jpgBytes) ext = ".jpg";
        else if (fn.endsWith(".png") || "image/png".equals(contentType)) ext = ".png";
        else if (fn.endsWith(".webp")) ext = ".webp";
        else if (fn.endsWith(".gif")) ext = ".gif";
        String name = prefix + "-" + System.currentTimeMillis() + "-" + store.hex(4) + ext;
        Files.write(filesDir.resolve(name), data);
        return "/files/" + name;
    }

    boolean fileExists(String path) {
        if (path == null || !path.startsWith("/files/")) return false;
        String name = path.substring(7);
        return !name.contains("/") && !name.contains("\\") && Files.isRegularFile(filesDir.resolve(name));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            java.net.URI uri = ex.getRequestURI();
            String raw = uri.getRawPath();
            // "//Vehicle/X" parses as an authority "Vehicle" plus a path: put the two back together.
            if (uri.getScheme() == null && uri.getRawAuthority() != null) raw = uri.getRawAuthority() + "/" + raw;
            String path = decode(raw == null ? "" : raw).replace('\\', '/').replaceAll("/{2,}", "/");
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Api.Req req = new Api.Req();
            parseQuery(ex.getRequestURI().getRawQuery(), req.p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) readBody(ex, req);
            String token = req.p.get("token");
            if ((token == null || token.isEmpty()) && ex.getRequestHeaders().getFirst("token") != null) {
                req.p.put("token", ex.getRequestHeaders().getFirst("token"));
            }
            JsonObject answer;
            int status = 200;
            synchronized (store) {
                answer = api.call(path, req);
            }
            if (answer == null) {
                status = 404;
                answer = Api.fail("未知接口：" + path);
            }
            if (req.session != null) ex.getResponseHeaders().add("Set-Cookie", "token=" + req.session + "; Path=/; HttpOnly");
            if (verbose) System.out.println(ex.getRequestMethod() + " /" + path + " " + req.p + " -> " + answer);
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8",
                        GSON.toJson(Api.fail("服务器错误：" + t)).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = filesDir.resolve(name).toFile();
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
        long len = f.length(), from = 0, to = len - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            try {
                String[] r = range.substring(6).split("-", 2);
                if (!r[0].isEmpty()) from = Long.parseLong(r[0].trim());
                if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(len - 1, Long.parseLong(r[1].trim()));
                if (from > to || from >= len) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
            } catch (NumberFormatException ignored) {
                from = 0;
                to = len - 1;
            }
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        long n = to - from + 1;
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            h.set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, n == 0 ? -1 : n);
        if (n == 0) return;
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            while (n > 0) {
                int k = in.read(buf, 0, (int) Math.min(buf.length, n));
                if (k < 0) break;
                out.write(buf, 0, k);
                n -= k;
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;   // a stray '%' that is not an escape: keep the raw text
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!into.containsKey(k) || into.get(k).isEmpty()) into.put(k, v);
        }
    }

    private static void readBody(HttpExchange ex, Api.Req req) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readLimited(in);
        }
        if (body == null) {
            req.tooLarge = true;
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.toLowerCase().startsWith("multipart/")) {
            String boundary = null;
            for (String part : ct.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
            if (boundary != null) for (Part p : multipart(body, boundary)) {
                if (p.fileName != null || "file".equals(p.name)) {
                    if (req.file == null || "file".equals(p.name)) {
                        req.file = p.data;
                        req.fileName = p.fileName;
                        req.fileType = p.contentType;
                    }
                } else if (p.name != null && !req.p.containsKey(p.name)) {
                    req.p.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.p);
        }
    }

    private static byte[] readLimited(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) return null;
        }
        return out.toByteArray();
    }

    static final class Part { String name, fileName, contentType; byte[] data; }

    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end > start && body[end - 1] == '\n') end--;
            if (end > start && body[end - 1] == '\r') end--;
            int sep = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sepLen = 4;
            if (sep < 0 || sep > end) {
                sep = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sepLen = 2;
            }
            if (sep >= 0 && sep <= end) {
                Part p = new Part();
                String headers = new String(body, start, sep - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r?\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = headerParam(line, "name");
                        p.fileName = headerParam(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                int from = Math.min(sep + sepLen, end);
                p.data = java.util.Arrays.copyOfRange(body, from, end);
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static String headerParam(String line, String key) {
        for (String seg : line.split(";")) {
            seg = seg.trim();
            int i = seg.indexOf('=');
            if (i > 0 && seg.substring(0, i).trim().equalsIgnoreCase(key)) {
                String v = seg.substring(i + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Used by Api for small JSON builders. */
    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    static Map<String, String> newParams() { return new LinkedHashMap<>(); }
}
