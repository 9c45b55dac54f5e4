/*
 * Stand-in for the app's backend server (the real one can't be had, and rebuilding it would outgrow
 * its callers). A plain HTTPS server on 127.0.0.1 (port 443, or -Dbackend.port) that the debug base URL
 * https://backend.example/ reaches through -Djdk.net.hosts.file=stubs/backend/hosts; its key and
 * certificate are the store that the test JVM trusts (javax.net.ssl.trustStore, which the build
 * makes as target/backend.p12). It reuses the
 * app's own AESUtils for the envelope: POST bodies {encryptParam} are decrypted and kept in order for
 * tests to read; GET answers are the content of stubs/backend/data/<path>.json (path after api/v1/,
 * '/' turned into '_'; a file <path>@<param>=<value>.json answers requests with that query value
 * first), encrypted into {msg, status, data}; a JSON array answers a pageNum/pageSize request as
 * {list, pageTotal}. The query of each GET is kept for tests as well. It listens on the address that
 * backend.example has in the hosts file (127.0.0.1). Login checks the users of data/users.json and hands out a token
 * that the Authorization header must carry; without a valid token the answer has a non-zero status.
 * api/v1/common/company-power is the app's licence check: it always answers expired (authState 3).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.util.AESUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.conscrypt.Conscrypt;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** Status of an answer to a request without a valid token. */
    public static final int STATUS_LOGIN_AGAIN = 401;
    public static final String BASE_DIR = System.getProperty("backend.dir", "stubs/backend");

    /** A POST the stand-in received: its path and the decrypted JSON of its body. */
    public static final class Post {
        public final String path;
        public final String json;

        Post(String path, String json) {
            this.path = path;
            this.json = json;
        }

        public JSONObject body() {
            return JSON.parseObject(json);
        }
    }

    private static HttpsServer server;
    private static final List<Post> posts = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Map<String, String>> queries = new ConcurrentHashMap<>();
    private static final Map<String, String> overrides = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static final java.util.Set<String> failing = ConcurrentHashMap.newKeySet();
    private static final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();

    private Backend() {
    }

    /** Starts the stand-in once per JVM. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            int port = Integer.getInteger("backend.port", 443);
            InetAddress address;
            try {
                address = InetAddress.getByName("backend.example");
            } catch (UnknownHostException e) {
                address = InetAddress.getLoopbackAddress();
            }
            server = HttpsServer.create(new InetSocketAddress(address, port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        // the one store serves the key here and the trust on the app's side
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        // Conscrypt, the TLS provider that Robolectric puts first, also serves this side: the JDK's own
        // TLS fails beside it in one JVM
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Forgets the posts, the tokens and the data a test put in. */
    public static void reset() {
        posts.clear();
        queries.clear();
        overrides.clear();
        tokens.clear();
        failing.clear();
    }

    /** Makes a path (e.g. "api/v1/user/info") answer HTTP 404, as a transport error. */
    public static void fail(String path) {
        failing.add(path);
    }

    /** The POSTs received so far, in order. */
    public static List<Post> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    /** The last POST to a path (e.g. "api/v1/brew/feeding"), or null. */
    public static Post lastPost(String path) {
        List<Post> all = posts();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Whether a request is being answered right now. */
    public static boolean busy() {
        return active.get() > 0;
    }

    /** The query of the last GET of a path (e.g. "api/v1/brew/list"), or null. */
    public static Map<String, String> lastQuery(String path) {
        return queries.get(path);
    }

    /** Puts a test's own data in front of a data file: name as the file's, without ".json". */
    public static void put(String name, String json) {
        overrides.put(name, json);
    }

    /** Logs a user of data/users.json in and returns the token, as api/v1/login would. */
    public static String login(String phone, String password) {
        for (Object o : JSON.parseArray(data("users"))) {
            JSONObject user = (JSONObject) o;
            if (phone.equals(user.getString("phone")) && password.equals(user.getString("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                return token;
            }
        }
        return null;
    }

    static String data(String name) {
        String json = overrides.get(name);
        if (json != null) {
            return json;
        }
        File file = new File(BASE_DIR + "/data/" + name + ".json");
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("html/")) {
                File page = new File(BASE_DIR + "/" + path);
                if (page.isFile()) {
                    send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("upload/")) {
                byte[] file = uploads.get(path);
                send(ex, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
                return;
            }
            if (!path.startsWith("api/v1/") || failing.contains(path)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring("api/v1/".length());
            if ("GET".equals(ex.getRequestMethod())) {
                queries.put(path, query);
            }
            if ("POST".equals(ex.getRequestMethod())) {
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/")) {
                    posts.add(new Post(path, "{}"));
                } else {
                    String encrypted = JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getString("encryptParam");
                    posts.add(new Post(path, AESUtils.decrypt(encrypted)));
                }
            }
            if ("login".equals(name)) {
                JSONObject req = JSON.parseObject(lastPost(path).json);
                String token = login(String.valueOf(req.getString("phone")), String.valueOf(req.getString("password")));
                if (token == null) {
                    answer(ex, 1, "用户名或密码错误", null);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("authorization", token);
                    answer(ex, 0, "登录成功", data.toJSONString());
                }
                return;
            }
            JSONObject user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            if (user == null) {
                answer(ex, STATUS_LOGIN_AGAIN, "登录已过期，请重新登录", null);
                return;
            }
            if ("logout".equals(name)) {
                tokens.remove(ex.getRequestHeaders().getFirst("Authorization"));
                answer(ex, 0, "退出成功", null);
            } else if ("user/info".equals(name)) {
                answer(ex, 0, "成功", user.getJSONObject("info").toJSONString());
            } else if ("common/company-power".equals(name)) {
                // 服务授权：这个替身总是答复“已到期”，任何数据文件、设置或日期都不能让它授权
                answer(ex, 0, "成功", "{\"authState\":3,\"tipState\":true}");
            } else if ("file/upload".equals(name)) {
                String key = "upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
                uploads.put(key, filePart(body));
                answer(ex, 0, "成功", "https://backend.example/" + key);
            } else {
                String json = null;
                for (Map.Entry<String, String> param : new java.util.TreeMap<>(query).entrySet()) {
                    if (json == null) {
                        json = data(name.replace('/', '_') + "@" + param.getKey() + "=" + param.getValue());
                    }
                }
                if (json == null) {
                    json = data(name.replace('/', '_'));
                }
                if (json != null && json.trim().startsWith("[") && query.containsKey("pageNum") && query.containsKey("pageSize")) {
                    json = page(JSON.parseArray(json), Integer.parseInt(query.get("pageNum")), Integer.parseInt(query.get("pageSize")));
                }
                answer(ex, 0, "成功", json);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, String.valueOf(e), null);
        } finally {
            active.decrementAndGet();
        }
    }

    /** The content of the first part of a multipart body: between its headers and the next boundary. */
    static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.indexOf("\r\n" + text.substring(0, text.indexOf("\r\n")), start);
        return start < 0 || end < 0 ? body : text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    static String page(JSONArray all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        JSONObject page = new JSONObject();
        page.put("list", all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
        page.put("pageTotal", (all.size() + pageSize - 1) / pageSize);
        return page.toJSONString();
    }

    private static void answer(HttpExchange ex, int status, String msg, String data) throws IOException {
        JSONObject res = new JSONObject();
        res.put("msg", msg);
        res.put("status", status);
        res.put("data", data == null ? null : AESUtils.encrypt(data.trim()));
        send(ex, 200, "application/json; charset=utf-8", res.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
