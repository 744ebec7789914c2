// Stand-in for the estate REST back end and its Qiniu file store, on the JDK's HTTP server, bound to 127.0.0.1.
package estate.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the estate REST API under http://127.0.0.1:PORT/api/, downloads under /files/KEY, and Qiniu
 * form uploads at POST / (also /upload). Start from the command line with {@link #main} (port from
 * system property stub.port, env STUB_PORT, default 8080; seed file from stub.seed, env STUB_SEED,
 * default stubs/seed.json), or in-process with {@link #start(int)} / {@link #stop()}. main also starts the DDPush
 * stand-in ({@link PushServer}) and points the app config's push part and the push hook at it.
 */
public final class StubServer {
    private static HttpServer http;
    private static ExecutorService pool;
    private static ExecutorService pushPool;
    private static Store store;
    private static EstateApi api;
    private static volatile PushHook pushHook;

    /** The last captcha text drawn and the last SMS code sent per phone (the SMS gateway's outbox). */
    static volatile String lastCaptcha;
    static final Map<String, String> lastSms = new ConcurrentHashMap<>();

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        String p = System.getProperty("stub.port", System.getenv("STUB_PORT"));
        int port = start(p == null || p.trim().isEmpty() ? 8080 : Integer.parseInt(p.trim()));
        log("estate stub server at " + baseUrl() + " (files at http://127.0.0.1:" + port + "/files/, Qiniu upload at http://127.0.0.1:" + port + "/)");
        // the DDPush stand-in: port from stub.push.port, env STUB_PUSH_PORT, default the seed's pushPort
        String pp = System.getProperty("stub.push.port", System.getenv("STUB_PUSH_PORT"));
        final PushServer push = PushServer.start(pp == null || pp.trim().isEmpty() ? store.server.pushPort : Integer.parseInt(pp.trim()));
        setPushEndpoint("127.0.0.1", push.port());
        setPushHook(push);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                stop();
                push.stop();
            }
        }));
        Thread.currentThread().join();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with fresh seeded state; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started on port " + port());
        }
        System.setProperty("java.awt.headless", "true");
        try {
            store = new Store(seedFile());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load seed data: " + e, e);
        }
        api = new EstateApi(store);
        lastSms.clear();
        lastCaptcha = null;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", StubServer::serve);
        pool = Executors.newFixedThreadPool(8);
        pushPool = Executors.newSingleThreadExecutor();
        http.setExecutor(pool);
        http.start();
        return port();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            pushPool.shutdown();
            http = null;
            store = null;
            api = null;
            streamed.clear();
        }
    }

    public static synchronized int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The app's base URL for this server (for ApiEndpoint.setBaseUrl / BusinessInterface.init). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The push server the REST server asks to push when a repair order changes (null = none). */
    public static void setPushHook(PushHook hook) {
        pushHook = hook;
    }

    /** Where the app config's push part points (the DDPush stand-in's address). */
    public static synchronized void setPushEndpoint(String host, int port) {
        store.server.pushHost = host;
        store.server.pushPort = port;
    }

    /** The push ids this staff member's app last sent with push/client/update, or null. */
    public static PushHook.Target pushTarget(String phone) {
        Store s = store;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return s.pushTargets.get(phone);
        }
    }

    /** A device of the community raises an alarm of this type at this time (ms); returns its id. */
    public static String raiseAlarm(String communityId, int typeId, String area, String position, long alarmTime) {
        Store s = store;
        synchronized (s) {
            Store.Alarm a = new Store.Alarm();
            a.id = "A" + (9000 + s.alarms.size());
            a.communityId = communityId;
            a.typeId = typeId;
            a.area = area;
            a.position = position;
            a.alarmTime = alarmTime;
            s.alarms.put(a.id, a);
            log("alarm " + a.id + " raised in " + communityId + " (type " + typeId + ")");
            return a.id;
        }
    }

    /** A resident of the community reports a repair order of this type at this time (ms); returns its id. */
    public static String reportRepair(String communityId, int type, String address, String info, long createTime) {
        Store s = store;
        synchronized (s) {
            Store.Repair r = new Store.Repair();
            r.id = s.newRepairId();
            r.sn = "BX" + r.id.substring(1);
            r.communityId = communityId;
            r.type = type;
            r.name = "住户";
            r.phone = "13900000999";
            r.address = address;
            r.createInfo = info;
            r.createTime = r.updateTime = createTime;
            s.repairs.put(r.id, r);
            log("repair " + r.id + " reported in " + communityId + ": " + info);
            return r.id;
        }
    }

    /** Another staff member (by login phone) accepts a to-do order on their own phone. */
    public static void acceptRepair(String id, String phone) {
        Store s = store;
        synchronized (s) {
            Store.Repair r = s.repairs.get(id);
            Store.Staff staff = s.staff.get(phone);
            r.state = 1;
            r.acceptPhone = phone;
            r.workerName = staff.name;
            r.workerPhone = phone;
            r.acceptTime = r.updateTime = System.currentTimeMillis();
            log("repair " + id + " accepted by " + staff.name + " " + phone);
        }
    }

    /** Keys of files sent without a length (a chunked reply), as some download servers do. */
    private static final java.util.Set<String> streamed = ConcurrentHashMap.newKeySet();

    /**
     * The back end publishes a newer app version; its APK goes into the file store, sent without a length when
     * withLength is false. Returns the APK's download key.
     */
    public static String publishVersion(int versionCode, String versionName, boolean forceUpdate, boolean withLength) {
        Store s = store;
        synchronized (s) {
            Store.Version v = new Store.Version();
            v.versionCode = versionCode;
            v.versionName = versionName;
            v.title = "物业管家 " + versionName;
            v.notes = "版本 " + versionName;
            v.forceUpdate = forceUpdate;
            v.releaseTime = v.updateTime = System.currentTimeMillis();
            v.apk = "apk/estate-" + versionName + ".apk";
            s.files.put(v.apk, Media.apk(versionCode, versionName), null);
            s.versions.add(v);
            if (!withLength) {
                streamed.add(v.apk);
            } else {
                streamed.remove(v.apk);
            }
            log("version " + versionName + " (" + versionCode + ") published" + (forceUpdate ? ", forced" : ""));
            return v.apk;
        }
    }

    /** The file-store keys of the face stored for this staff member (first community that has one), or null. */
    public static List<String> faceKeys(String phone) {
        Store s = store;
        synchronized (s) {
            for (Store.Face f : s.faces) {
                if (f.phone.equals(phone)) {
                    return new ArrayList<>(f.urls);
                }
            }
            return null;
        }
    }

    /** The office removes the face stored for this staff member. */
    public static void removeFaces(String phone) {
        Store s = store;
        synchronized (s) {
            for (java.util.Iterator<Store.Face> it = s.faces.iterator(); it.hasNext(); ) {
                if (it.next().phone.equals(phone)) {
                    it.remove();
                }
            }
        }
    }

    /** The bytes of a file in the file store, or null. */
    public static byte[] file(String key) {
        FileStore.Stored f = store.files.get(key);
        return f == null ? null : f.bytes;
    }

    /** The office sets the communities a staff member works in (none: the account is linked to no community). */
    public static void setCommunities(String phone, String... communityIds) {
        Store s = store;
        synchronized (s) {
            s.staff.get(phone).communities.clear();
            s.staff.get(phone).communities.addAll(java.util.Arrays.asList(communityIds));
            log("staff " + phone + " in communities " + java.util.Arrays.toString(communityIds));
        }
    }

    /** The text of the captcha image drawn last. */
    public static String lastCaptchaText() {
        return lastCaptcha;
    }

    /** The SMS code sent last to this phone (what the SMS gateway stand-in printed), or null. */
    public static String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    static void push(final PushHook.Target target, final String message) {
        final PushHook hook = pushHook;
        log("push to " + target.phone + " (ddPush " + target.ddPushCid + "): " + message);
        if (hook != null && pushPool != null) {
            pushPool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        hook.push(target, message);
                    } catch (RuntimeException e) {
                        log("push hook failed: " + e);
                    }
                }
            });
        }
    }

    static void log(String s) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " [stub] " + s);
        System.out.flush();
    }

    private static Path seedFile() throws IOException {
        String p = System.getProperty("stub.seed", System.getenv("STUB_SEED"));
        if (p != null && !p.trim().isEmpty()) {
            return Paths.get(p.trim());
        }
        // Upwards from the working directory, then from where these classes were loaded (target*/test-classes).
        Path dir = Paths.get("").toAbsolutePath();
        List<Path> starts = new ArrayList<>();
        starts.add(dir);
        try {
            starts.add(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) {
            // no code source: the working directory alone
        }
        for (Path start : starts) {
            for (Path d = start; d != null; d = d.getParent()) {
                Path candidate = d.resolve("stubs/seed.json");
                if (Files.isRegularFile(candidate)) {
                    return candidate;
                }
            }
        }
        throw new IOException("seed file stubs/seed.json not found from " + dir + " (set -Dstub.seed=PATH)");
    }

    // ---------------------------------------------------------------- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        // no connection outlives its exchange, so once stopped this server leaves none open behind it, as a server
        // whose process has ended leaves none (a client would otherwise send its next request on a kept-alive one)
        ex.getResponseHeaders().set("Connection", "close");
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                serveApi(ex, path.substring(5));
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                serveFile(ex, path.substring(7));
            } else if ((path.equals("/") || path.equals("/upload")) && method.equals("POST")) {
                serveUpload(ex);
            } else {
                sendJson(ex, 404, Wire.GSON.toJson(Wire.error("WS_SYS_4", "no such path: " + path)));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                sendJson(ex, 500, Wire.GSON.toJson(Wire.error("WS_SYS_1", "server error: " + t)));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void serveApi(HttpExchange ex, String path) throws IOException {
        EstateApi.Req req = new EstateApi.Req();
        req.method = ex.getRequestMethod();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        req.path = path;
        req.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        String host = ex.getRequestHeaders().getFirst("Host");
        req.host = host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        req.token = ex.getRequestHeaders().getFirst("token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if ((req.token == null || req.token.isEmpty()) && auth != null && auth.startsWith("Bearer ")) {
            req.token = auth.substring(7).trim();
        }
        if (req.token == null || req.token.isEmpty()) {
            req.token = req.query.get("token");
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Object reply;
        try {
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    Map<String, String> form = new java.util.LinkedHashMap<>();
                    parseQuery(text, form);
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        req.body.addProperty(e.getKey(), e.getValue());
                    }
                } else {
                    JsonElement json;
                    try {
                        json = JsonParser.parseString(text);
                    } catch (JsonSyntaxException e) {
                        throw new Wire.Fail("WS_SYS_2", "body is not JSON");
                    }
                    if (json.isJsonObject()) {
                        req.body = json.getAsJsonObject();
                    }
                }
            }
            synchronized (store) {
                reply = api.handle(req);
            }
        } catch (Wire.Fail f) {
            reply = Wire.error(f.code, f.getMessage());
        }
        if (reply instanceof EstateApi.Raw) {
            EstateApi.Raw raw = (EstateApi.Raw) reply;
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            sendBytes(ex, 200, raw.type, raw.bytes);
        } else {
            String json = Wire.GSON.toJson(reply);
            Object code = ((Map<?, ?>) reply).get("code");
            log(req.method + " /api/" + req.path + (req.query.isEmpty() ? "" : " " + req.query) + " -> ret "
                    + ((Map<?, ?>) reply).get("ret") + ("".equals(code) ? "" : " " + code));
            sendJson(ex, "WS_SYS_4".equals(code) ? 404 : 200, json);
        }
    }

    private static void serveFile(HttpExchange ex, String key) throws IOException {
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        FileStore.Stored f = store.files.get(key);
        if (f == null) {
            sendJson(ex, 404, "{\"error\":\"file not found\"}");
            return;
        }
        log("GET /files/" + key + " (" + f.bytes.length + " bytes" + (streamed.contains(key) ? ", no length)" : ")"));
        ex.getResponseHeaders().set("ETag", "\"" + f.hash + "\"");
        if (key.endsWith(".apk")) {
            // an APK comes in four parts a little apart, as over a real network, so a download shows its progress
            ex.getResponseHeaders().set("Content-Type", f.contentType);
            ex.sendResponseHeaders(200, streamed.contains(key) ? 0 : f.bytes.length);
            OutputStream out = ex.getResponseBody();
            for (int i = 0; i < 4; i++) {
                out.write(f.bytes, f.bytes.length * i / 4, f.bytes.length * (i + 1) / 4 - f.bytes.length * i / 4);
                out.flush();
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            out.close();
            return;
        }
        sendBytes(ex, 200, f.contentType, f.bytes);
    }

    private static void serveUpload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        ex.getResponseHeaders().set("X-Log", "stub-up");
        if (type == null || !type.toLowerCase().startsWith("multipart/form-data")) {
            sendJson(ex, 400, "{\"error\":\"multipart/form-data expected\"}");
            return;
        }
        Object[] result = store.files.upload(FileStore.parseMultipart(body, type));
        log("upload -> " + result[0] + " " + result[1]);
        sendJson(ex, (Integer) result[0], (String) result[1]);
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Always with Content-Length (the app's download progress needs it). */
    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
