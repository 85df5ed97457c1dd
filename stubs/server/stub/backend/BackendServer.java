// Stands in for the app's HTTP backend (the Retrofit APIs in cn.ixtetia.otgame.api) and the outside
// IP-location service, on http://localhost:18080/: dispatch, images, uploads and test hooks.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int PORT = 18080;

    public static final String BASE = "http://localhost:" + PORT + "/";

    /** Colours of the served images, picked by image number. */
    private static final int[] PALETTE = {0xE53935, 0xFB8C00, 0xFDD835, 0x43A047, 0x00ACC1, 0x1E88E5,
            0x3949AB, 0x8E24AA, 0xD81B60, 0x6D4C41, 0x546E7A, 0x7CB342, 0xF4511E, 0x00897B, 0x5E35B1, 0xC0CA33};

    /** Null unless this class loader's instance is the one serving the port. */
    private static Backend backend;

    private static boolean started;

    /** IP ranges of the location table: {first, last} addresses and {province, city} names. */
    private static final List<long[]> ranges = new ArrayList<>();

    private static final List<String[]> places = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in listening on " + BASE);
    }

    /**
     * Starts the server once per class loader, on daemon threads. A port already answered by a
     * running instance counts as started.
     */
    public static synchronized void startOnce() {
        if (started) return;
        final IOException[] failure = new IOException[1];
        // the server's dispatcher thread takes its daemon flag from the thread that starts it
        Thread starter = new Thread(() -> {
            try {
                start();
            } catch (IOException e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] instanceof BindException) {
            try {
                JSON.parseObject(hook("GET", "meta/appVersion", "")).getJSONObject("data").getJSONObject("android").getIntValue("code");
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("port " + PORT + " is taken by something else", e);
            }
        } else if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
        started = true;
    }

    private static void start() throws IOException {
        loadPlaces();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        Backend state = new Backend(BASE);
        server.createContext("/", ex -> {
            try {
                serve(state, ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
        backend = state;
    }

    /**
     * The code last sent to the phone by SMS, or null.
     */
    public static String lastCaptcha(String phone) {
        if (backend != null) return backend.lastCaptcha(phone);
        try {
            return JSON.parseObject(hook("GET", "stub/lastCaptcha", "phone=" + URLEncoder.encode(phone, "UTF-8"))).getJSONObject("data").getString("captcha");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sets the version meta/appVersion answers (at start: code 1, name "1.0").
     */
    public static void setAppVersion(int code, String name) {
        if (backend != null) {
            synchronized (backend) {
                backend.versionCode = code;
                backend.versionName = name;
            }
            return;
        }
        try {
            hook("POST", "stub/setAppVersion", "code=" + code + "&name=" + URLEncoder.encode(name, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls an instance started in another class loader or process.
     */
    private static String hook(String method, String path, String form) throws IOException {
        boolean get = method.equals("GET");
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path + (get ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(Form.readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static void serve(Backend state, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String caller = ex.getRemoteAddress().getAddress().getHostAddress();
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", Png.solid(48, colorOf(path)));
        } else if (path.startsWith("upload/")) {
            byte[] content;
            synchronized (state) {
                content = state.uploads.get(path);
            }
            if (content == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", content);
        } else if (path.startsWith("download/") && path.endsWith(".apk")) {
            int current;
            synchronized (state) {
                current = state.versionCode;
            }
            // only the current version's package, any bytes: the app checks its signature and refuses it
            if (!path.equals("download/app-" + current + ".apk")) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("iplookup/iplookup.php")) {
            String[] place = placeOf(Form.read(ex).fields.get("ip"));
            JSONObject answer = place == null ? Backend.obj("ret", -1)
                    : Backend.obj("ret", 1, "country", "中国", "province", place[0], "city", place[1]);
            send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } else {
            JSONObject envelope;
            try {
                JSONObject data = state.handle(path, Form.read(ex), caller);
                envelope = Backend.obj("code", 0, "errorMsg", "", "devErrorMsg", "", "data", data);
            } catch (Backend.Refused e) {
                envelope = Backend.obj("code", e.code, "errorMsg", e.getMessage(), "devErrorMsg", e.devMsg);
            }
            send(ex, 200, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Images named by number take palette colours in turn, shifted per folder; others by name.
     */
    private static int colorOf(String path) {
        String folder = path.substring(4, Math.max(4, path.lastIndexOf('/')));
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        int n = name.matches("\\d{1,6}") ? Integer.parseInt(name) : name.hashCode();
        return PALETTE[Math.floorMod(n + folder.length() * 3, PALETTE.length)];
    }

    /**
     * Reads ip_places.txt: lines of "a.b.c.d/bits province city"; # starts a comment.
     */
    private static void loadPlaces() throws IOException {
        if (!ranges.isEmpty()) return;
        InputStream in = BackendServer.class.getResourceAsStream("ip_places.txt");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replaceAll("#.*", "").trim();
                if (line.isEmpty()) continue;
                String[] parts = line.split("\\s+");
                String[] cidr = parts[0].split("/");
                long size = 1L << (32 - Integer.parseInt(cidr[1]));
                long first = ipv4(cidr[0]) / size * size;
                ranges.add(new long[]{first, first + size - 1});
                places.add(new String[]{parts[1], parts[2]});
            }
        }
    }

    private static String[] placeOf(String ip) {
        long address = ip == null ? -1 : ipv4(ip.trim());
        for (int i = 0; i < ranges.size(); i++) {
            if (address >= ranges.get(i)[0] && address <= ranges.get(i)[1]) return places.get(i);
        }
        return null;
    }

    /**
     * A dotted IPv4 address as a number, or -1 for anything else.
     */
    private static long ipv4(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) return -1;
        long value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) return -1;
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }
}
