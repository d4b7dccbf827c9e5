package com.example.administrator.yiluxue.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import okio.ByteString;

import static com.example.administrator.yiluxue.backend.Json.o;

/**
 * Stand-in for the backend of the 易路学 (yiluxue) app: every https host the app calls (newapi.*, api.*,
 * examination/face/payment APIs, the SignalR hub https://message.service.example/hub and the image/file hosts).
 * <p>
 * An okhttp3 MockWebServer on 127.0.0.1 becomes the JVM's HTTPS (and HTTP) proxy: it answers CONNECT, terminates
 * TLS with a certificate for those hosts (trusted through a PKCS12 trust store named in the javax.net.ssl.trustStore
 * properties) and answers from in-memory data seeded from stubs/backend/data.json ({@link BackendApi}). No address
 * in the app changes and nothing leaves the machine. What the app changes stays changed until the JVM ends (or
 * {@link #reset()}). The payment endpoints only prepare payments: no online payment ever completes here.
 * <p>
 * Start: {@code StandInBackend.start()} before the app's first request (idempotent), or run this class's main.
 */
public final class StandInBackend {
    /** 证书里的主机名：src/main/java 里出现的所有 https 主机 */
    public static final List<String> HOSTS = Collections.unmodifiableList(Arrays.asList(
            "api.account.learning-portal.example", "api.account.platform.example", "api.edu-app.example", "api.edu-portal.example",
            "api.example", "api.learning-app.example", "api.learning.example", "api.platform.example", "api.service.example",
            "api.study-portal.example", "api.study.example", "api.studyportal.example", "app.learn.platform.example",
            "app.platform.example", "courses.example", "examinationapi.edu-portal.example", "examinationapi.training.example",
            "face-api.service.example", "learn.training.example", "learning.platform.example", "message.service.example",
            "newapi.courses.example", "newapi.edu-portal.example", "newapi.example", "newapi.learning-portal.example",
            "newapi.learning-site.example", "newapi.learning.example", "newapi.learnsite.example", "newapi.study-portal.example",
            "newapi.study-site.example", "newapi.study.example", "newapi.studyhub.example", "newapi.training.example",
            "newapi.ylxue.net", "payment.study-portal.example", "payment.study-site.example",
            "bucket.study.example", "course-images.example", "course-media.example", "files.edu-app.example",
            "media-bucket.example", "media-bucket.storage.example", "media.example", "media.learning-app.example", "oss.example",
            "ylxue-bucket.oss-cn-beijing.aliyuncs.com", "cdn.example", "www.learning-site.example", "beian.miit.gov.cn", "localhost"));
    static final Set<String> ASSET_HOSTS = new HashSet<>(HOSTS.subList(HOSTS.indexOf("bucket.study.example"), HOSTS.indexOf("www.learning-site.example")));
    static final Set<String> WEB_HOSTS = new HashSet<>(Arrays.asList("www.learning-site.example", "beian.miit.gov.cn"));
    static final String STORE_PASSWORD = "standin";
    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInBackend instance;

    private final MockWebServer server = new MockWebServer();
    private final Hub hub = new Hub();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final byte[] png;
    private BackendApi api;

    /** 启动（同一 JVM/类加载器内只启动一次），并把本 JVM 的 https/http 代理与信任库指向它 */
    public static synchronized StandInBackend start() {
        if (instance == null) {
            try {
                instance = new StandInBackend();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend failed to start", e);
            }
        }
        return instance;
    }

    private StandInBackend() throws Exception {
        MWS_LOG.setLevel(Level.OFF); // 明文 http 代理连接结束时它会报 "Tunnel without any CONNECT"
        api = new BackendApi(loadData());
        png = png(0x3F8CE8);
        HeldCertificate cert = certificate();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), true);
        server.setProtocolNegotiationEnabled(false); // 只说 HTTP/1.1（WebSocket 也要）
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInBackend.this.dispatch(request);
            }

            @Override
            public MockResponse peek() { // 隧道代理：CONNECT 之后升级为 TLS
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String port = String.valueOf(server.getPort());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(cert.certificate()).build().sslSocketFactory());
    }

    /** 证书与信任库；同一 JVM 里别的类加载器已建过时沿用同一张证书（信任库只会被读一次） */
    private static HeldCertificate certificate() throws Exception {
        char[] pw = STORE_PASSWORD.toCharArray();
        String keyFile = System.getProperty("yiluxue.standin.keystore");
        if (keyFile != null && new File(keyFile).isFile()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyFile)) {
                ks.load(in, pw);
            }
            X509Certificate c = (X509Certificate) ks.getCertificate("standin");
            return new HeldCertificate(new KeyPair(c.getPublicKey(), (PrivateKey) ks.getKey("standin", pw)), c);
        }
        HeldCertificate.Builder b = new HeldCertificate.Builder().commonName("yiluxue stand-in backend").duration(3650, TimeUnit.DAYS);
        for (String h : HOSTS) b.addSubjectAlternativeName(h);
        HeldCertificate cert = b.addSubjectAlternativeName("127.0.0.1").build();
        KeyStore keys = KeyStore.getInstance("PKCS12"), trust = KeyStore.getInstance("PKCS12");
        keys.load(null, pw);
        trust.load(null, pw);
        keys.setKeyEntry("standin", cert.keyPair().getPrivate(), pw, new Certificate[]{cert.certificate()});
        trust.setCertificateEntry("standin", cert.certificate());
        File keyStore = store(keys, "yiluxue-standin-key"), trustStore = store(trust, "yiluxue-standin-trust");
        System.setProperty("yiluxue.standin.keystore", keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return cert;
    }

    private static File store(KeyStore ks, String name) throws Exception {
        File f = File.createTempFile(name, ".p12");
        f.deleteOnExit();
        try (OutputStream out = new FileOutputStream(f)) {
            ks.store(out, STORE_PASSWORD.toCharArray());
        }
        return f;
    }

    /** 种子数据：-Dyiluxue.standin.data=FILE，否则从当前目录向上找 stubs/backend/data.json */
    static JsonObject loadData() throws Exception {
        String prop = System.getProperty("yiluxue.standin.data");
        File f = prop != null ? new File(prop) : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); f == null && dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/backend/data.json");
            if (candidate.isFile()) f = candidate;
        }
        if (f == null || !f.isFile()) throw new IllegalStateException("stubs/backend/data.json not found from " + System.getProperty("user.dir"));
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- 供测试使用
    public int port() {
        return server.getPort();
    }

    /** 当前的（会被 App 修改的）全部数据；修改时请 synchronized (backend) */
    public JsonObject data() {
        return api.db;
    }

    /** 按身份证号、手机号或 i_id 取用户记录（活数据） */
    public synchronized JsonObject user(String account) {
        JsonObject u = api.userByAccount(account);
        return u != null ? u : api.byId(account);
    }

    /** 最近一次发到该手机号的短信验证码（SendMobileCode / SendVerifyCode），没有则 null */
    public synchronized String lastSmsCode(String mobile) {
        String[] sent = api.smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** 收到过的请求："METHOD host/path" */
    public List<String> requests() {
        return new ArrayList<>(log);
    }

    /** 在 SignalR hub 上以该 uid 登录着的连接数 */
    public int hubConnections(String uid) {
        return hub.count(uid);
    }

    /** 重新载入种子数据（清掉本次运行的改动） */
    public synchronized void reset() throws Exception {
        api = new BackendApi(loadData());
        log.clear();
    }

    // ---------------------------------------------------------------- 路由
    private MockResponse dispatch(RecordedRequest rr) {
        if ("CONNECT".equals(rr.getMethod())) return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        MockResponse res;
        try {
            Req r = new Req(rr);
            log.add(r.method + " " + r.host + r.path);
            res = handle(r);
        } catch (Throwable t) {
            t.printStackTrace();
            res = new MockResponse().setResponseCode(500).setBody(String.valueOf(t));
        }
        if (rr.getHandshake() == null) res.setHeader("Connection", "close").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END); // 明文 http 代理请求
        return res;
    }

    private MockResponse handle(Req r) {
        if ("message.service.example".equals(r.host) && r.path.startsWith("/hub")) return hub.handle(r);
        Object out = null;
        synchronized (this) {
            Function<Req, Object> h = api.route(r.path.replaceAll("/+$", ""), r.action());
            if (h != null) out = h.apply(r);
            else return file(r);
        }
        return json(200, out);
    }

    static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(Json.el(body)));
    }

    /** 图片、视频、安装包、网页 */
    private MockResponse file(Req r) {
        String name = r.path.replaceFirst("^/+", ""), lower = name.toLowerCase();
        String ext = lower.contains(".") ? lower.substring(lower.lastIndexOf('.') + 1) : "";
        byte[] body;
        String type;
        if (api.uploads.containsKey(name)) {
            body = api.uploads.get(name);
            type = lower.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (ext.equals("mp4") || ext.equals("txt") || ext.equals("m3u8")) {
            body = bytes(name, 48 * 1024, "ftypisom");
            type = "video/mp4";
        } else if (ext.equals("apk")) {
            body = bytes(name, 64 * 1024, "PK\u0003\u0004");
            type = "application/vnd.android.package-archive";
        } else if (WEB_HOSTS.contains(r.host) || ext.equals("html") || ext.equals("htm")) {
            body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>易路学</title></head><body><h3>"
                    + ("beian.miit.gov.cn".equals(r.host) ? "ICP备案查询" : r.path.contains("Agreement") ? "用户协议与隐私政策" : "易路学")
                    + "</h3><p>" + r.path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (ASSET_HOSTS.contains(r.host) || Arrays.asList("png", "jpg", "jpeg", "gif", "webp").contains(ext)) {
            body = png;
            type = "image/png";
        } else {
            return json(404, o("Message", "No HTTP resource was found that matches the request URI '" + r.path + "'."));
        }
        MockResponse res = new MockResponse().setHeader("Content-Type", type).setHeader("Accept-Ranges", "bytes");
        String range = r.header("Range");
        int from = 0;
        if (range != null && range.matches("(?i)bytes=\\d+-.*")) {
            from = Math.min(body.length, Integer.parseInt(range.replaceAll("(?i)bytes=(\\d+)-.*", "$1")));
            res.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        if ("HEAD".equals(r.method)) return res.setBody("").setHeader("Content-Length", body.length - from);
        return res.setBody(new Buffer().write(body, from, body.length - from));
    }

    private static byte[] bytes(String seed, int size, String magic) {
        byte[] b = new byte[size];
        new Random(seed.hashCode()).nextBytes(b);
        byte[] m = magic.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(m, 0, b, magic.startsWith("ftyp") ? 4 : 0, m.length);
        return b;
    }

    private static byte[] png(int rgb) throws Exception {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int k = 0; k < 256; k++) img.setRGB(k % 16, k / 16, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- SignalR hub（JSON 协议，WebSockets）
    /** negotiate + WebSocket；SendLogin(uid) 登记连接，同一 uid 再次登录时向之前的连接发送 LoginUser */
    private static final class Hub {
        static final char RS = '\u001e';
        final Map<String, List<WebSocket>> byUid = new ConcurrentHashMap<>();

        MockResponse handle(Req r) {
            if (r.path.endsWith("/negotiate")) {
                JsonArray formats = new JsonArray();
                formats.add("Text");
                formats.add("Binary");
                return json(200, o("negotiateVersion", 1, "connectionId", UUID.randomUUID().toString(),
                        "connectionToken", UUID.randomUUID().toString(),
                        "availableTransports", Json.list(o("transport", "WebSockets", "transferFormats", formats))));
            }
            if ("websocket".equalsIgnoreCase(r.header("Upgrade"))) return new MockResponse().withWebSocketUpgrade(new Connection());
            return json(400, o("error", "Connection ID required"));
        }

        synchronized int count(String uid) {
            List<WebSocket> l = byUid.get(uid);
            return l == null ? 0 : l.size();
        }

        final class Connection extends WebSocketListener {
            boolean handshaken;
            String uid;

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) { // Java 客户端用二进制帧发送
                onMessage(ws, bytes.utf8());
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                for (String record : text.split(String.valueOf(RS))) {
                    if (record.trim().isEmpty()) continue;
                    JsonObject m = JsonParser.parseString(record).getAsJsonObject();
                    if (!handshaken) {
                        handshaken = "json".equals(Json.s(m, "protocol"));
                        ws.send((handshaken ? "{}" : "{\"error\":\"Requested protocol is not available.\"}") + RS);
                        continue;
                    }
                    int type = Json.i(m, "type");
                    if (type == 1 && "SendLogin".equals(Json.s(m, "target"))) login(ws, m.getAsJsonArray("arguments").get(0).getAsString());
                    if (type == 1 && m.has("invocationId"))
                        ws.send(o("type", 3, "invocationId", Json.s(m, "invocationId")).toString() + RS);
                    if (type == 6) ws.send("{\"type\":6}" + RS);
                    if (type == 7) ws.close(1000, null);
                }
            }

            void login(WebSocket ws, String id) {
                synchronized (Hub.this) {
                    List<WebSocket> l = byUid.computeIfAbsent(id, k -> new ArrayList<>());
                    for (WebSocket other : l)
                        if (other != ws) other.send(o("type", 1, "target", "LoginUser",
                                "arguments", Json.el(Collections.singletonList("您的账户已在其他设备登录"))).toString() + RS);
                    l.remove(ws);
                    l.add(ws);
                    uid = id;
                }
            }

            void gone(WebSocket ws) {
                synchronized (Hub.this) {
                    if (uid != null && byUid.containsKey(uid)) byUid.get(uid).remove(ws);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                gone(ws);
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                gone(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                gone(ws);
            }
        }
    }

    /** 手动启动：打印代理与信任库设置，一直运行 */
    public static void main(String[] args) throws Exception {
        StandInBackend b = start();
        System.out.println("yiluxue stand-in backend on 127.0.0.1:" + b.port());
        for (String k : new String[]{"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
                "javax.net.ssl.trustStoreType"})
            System.out.println("-D" + k + "=" + System.getProperty(k));
        Thread.currentThread().join();
    }
}
