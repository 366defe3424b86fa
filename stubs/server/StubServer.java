/*
 * Stand-in for every web service the app calls over HTTPS, for tests and local runs: YouTube, Sspai,
 * CoolApk, Twitter, Zhihu, NetEase Music, Weibo (visitor cookie flow), Bilibili (and its image host),
 * Steam, OpenWeather, CMA weather, Nintendo (token, parental-control summaries, game images), and the
 * app maker's own servers: price, licence check/bind/unbind (always refused), order poll (never paid)
 * and the h5zhifu payment service (orders that are never paid). Nothing here passes the licence check.
 *
 * The app's URLs are fixed https:// addresses. A run points their host names at 127.0.0.1 with
 * -Djdk.net.hosts.file=DIR/hosts and trusts DIR/truststore.p12 (-Djavax.net.ssl.trustStore).
 * Replies are built from the data in stubs/data.properties (-Dstub.data=FILE for another file).
 *
 *   java stubs/server/StubServer.java --init DIR   writes DIR/server.p12, DIR/truststore.p12, DIR/hosts
 *   java stubs/server/StubServer.java 443 DIR      serves on 127.0.0.1:443 until killed
 *   StubServer.start(443, dir) ... stop()          the same, in-process (tests)
 *
 * It is a small HTTP/1.1 server on an SSLServerSocket (one request per connection) rather than
 * com.sun.net.httpserver: that one answers 400 before any handler for request targets that
 * java.net.URI rejects, and OkHttp sends Weibo's genvisitor query with raw '{', '|' and '}'.
 */
package stubs;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import javax.net.ssl.*;

public final class StubServer {
    /** Every host name served: the certificate's SAN and the hosts file both come from this list. */
    public static final String[] HOSTS = {
            "www.googleapis.com", "sspai.com", "api.coolapk.com", "cdn.syndication.twimg.com", "www.zhihu.com",
            "music.163.com", "passport.weibo.com", "weibo.com", "api.bilibili.com", "i0.hdslb.com",
            "api.steampowered.com", "api.openweathermap.org", "weather.cma.cn", "accounts.nintendo.com",
            "api-lp1.pctl.srv.nintendo.net", "cdn-image-e0d67c509fb203858ebcb2fe3f88c2aa.baas.nintendo.com",
            "pay.example", "licence.example", "open.h5zhifu.com"};
    static final String PASS = "changeit", JSON = "application/json;charset=utf-8", TEXT = "text/plain;charset=utf-8";
    static final String NINTENDO_IMAGES = "https://cdn-image-e0d67c509fb203858ebcb2fe3f88c2aa.baas.nintendo.com/1/";

    record Req(String method, String host, String path, Map<String, String> q, Map<String, String> headers, String body) {
        String q(String name) { return q.getOrDefault(name, ""); }
    }

    record Reply(int status, String type, byte[] body) {
        Reply(int status, String type, String body) { this(status, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    private final Properties data = new Properties();
    private final SSLServerSocket socket;
    /** Issued Weibo visitor tids and SUB cookies, Nintendo access tokens. */
    private final Set<String> tids = ConcurrentHashMap.newKeySet(), subs = ConcurrentHashMap.newKeySet(),
            tokens = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();

    private StubServer(int port, File dir) throws Exception {
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("stub.data", "stubs/data.properties")), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        socket = (SSLServerSocket) context(dir).getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stub-https");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts serving on 127.0.0.1:port with DIR/server.p12 (made by --init). */
    public static StubServer start(int port, File dir) throws Exception {
        return new StubServer(port, dir);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        if (args[0].equals("--init")) {
            init(new File(args[1]));
            return;
        }
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("stub server on 127.0.0.1:" + args[0]);
        Thread.currentThread().join();
    }

    /** Writes the key pair (SAN = HOSTS), the trust store and the hosts file; keeps keys made for the same hosts. */
    static void init(File dir) throws Exception {
        dir.mkdirs();
        String hostsLine = "127.0.0.1 " + String.join(" ", HOSTS) + " localhost\n";
        File server = new File(dir, "server.p12"), trust = new File(dir, "truststore.p12"), crt = new File(dir, "stub.crt"), hosts = new File(dir, "hosts");
        if (!server.exists() || !trust.exists() || !hosts.exists() || !Files.readString(hosts.toPath()).equals(hostsLine)) {
            server.delete();
            trust.delete();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            StringJoiner san = new StringJoiner(",dns:", "SAN=dns:", "");
            for (String h : HOSTS) san.add(h);
            run(keytool, "-genkeypair", "-keystore", server.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS,
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub-server", "-ext", san.toString());
            run(keytool, "-exportcert", "-rfc", "-keystore", server.getPath(), "-storepass", PASS, "-alias", "stub", "-file", crt.getPath());
            run(keytool, "-importcert", "-noprompt", "-keystore", trust.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-alias", "stub", "-file", crt.getPath());
        }
        Files.writeString(hosts.toPath(), hostsLine);
    }

    static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", command));
    }

    /**
     * Conscrypt when it is on the class path (Robolectric puts it first among the providers, and
     * SunJSSE's server side then fails in NamedGroup's static init), else SunJSSE.
     */
    static SSLContext context(File dir) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance("TLS", (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null));
        } catch (ClassNotFoundException e) {
            ctx = SSLContext.getInstance("TLS", "SunJSSE");
        }
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop(), or a failed accept: the loop condition decides
            }
        }
    }

    /** One request per connection: request line, headers, Content-Length body; the reply closes it. */
    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int c, n = 0; n < 4 && (c = in.read()) != -1; head.write(c)) n = (c == '\r' || c == '\n') ? n + 1 : 0;
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            String[] requestLine = lines[0].split(" ");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                // A header sent more than once keeps only its last value here, while HTTP treats
                // repeated fields as one comma-joined list.
                if (c > 0) headers.put(lines[i].substring(0, c).trim().toLowerCase(Locale.ROOT), lines[i].substring(c + 1).trim());
            }
            // Only a Content-Length body is read. A chunked request body, which HTTP/1.1 servers
            // accept, is not decoded here, so such a request arrives with an empty body.
            String body = new String(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))), StandardCharsets.UTF_8);
            String target = requestLine[1];
            int q = target.indexOf('?');
            Req req = new Req(requestLine[0], headers.getOrDefault("host", "").replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT),
                    q < 0 ? target : target.substring(0, q), form(q < 0 ? "" : target.substring(q + 1)), headers, body);
            Reply r;
            try {
                r = route(req);
            } catch (Exception e) {
                r = new Reply(500, TEXT, "stub server error: " + e);
            }
            // Like the real services, the reply is gzipped when the request's Accept-Encoding names gzip.
            boolean gzip = headers.getOrDefault("accept-encoding", "").contains("gzip");
            byte[] sent = r.body;
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(zipped)) {
                    z.write(r.body);
                }
                sent = zipped.toByteArray();
            }
            OutputStream out = s.getOutputStream();
            // Every status but 200 goes out with the reason phrase Error, not the standard phrase
            // for that code, such as Not Found for 404.
            out.write(("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                    + (gzip ? "\r\nContent-Encoding: gzip" : "")
                    + "\r\nContent-Length: " + sent.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(sent);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    /** Query string or form body: name=value pairs, percent-decoded; a malformed escape is kept as sent. */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            m.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    Reply route(Req r) throws IOException {
        switch (r.host) {
            case "www.googleapis.com": return youtube(r);
            case "sspai.com": return sspai(r);
            case "api.coolapk.com": return coolapk(r);
            case "cdn.syndication.twimg.com": return twitter(r);
            case "www.zhihu.com": return zhihu(r);
            case "music.163.com": return netease(r);
            case "passport.weibo.com": case "weibo.com": return weibo(r);
            case "api.bilibili.com": return bilibili(r);
            case "api.steampowered.com": return steam(r);
            case "api.openweathermap.org": return openWeather(r);
            case "weather.cma.cn": return cma(r);
            case "accounts.nintendo.com": case "api-lp1.pctl.srv.nintendo.net": return nintendo(r);
            case "i0.hdslb.com": case "cdn-image-e0d67c509fb203858ebcb2fe3f88c2aa.baas.nintendo.com": return image(r);
            case "pay.example": case "licence.example": case "open.h5zhifu.com": return maker(r);
            default: return notFound();
        }
    }

    // ---- data helpers -------------------------------------------------------------------------

    /** True when the data file holds any key under prefix (an id is known). */
    boolean has(String prefix) {
        for (String k : data.stringPropertyNames()) if (k.startsWith(prefix + ".")) return true;
        return false;
    }

    String s(String key) { return data.getProperty(key, ""); }

    /** A data value as a JSON number (0 when absent). */
    Object n(String key) {
        String v = s(key);
        return v.isEmpty() ? 0 : v.contains(".") ? (Object) Double.parseDouble(v) : (Object) Long.parseLong(v);
    }

    List<String> list(String key) { return s(key).isEmpty() ? List.of() : Arrays.asList(s(key).split(",")); }

    boolean keyOk(String listKey, String given) { return !given.isEmpty() && list(listKey).contains(given); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringJoiner j;
        if (o instanceof Map<?, ?> m) {
            j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : m.entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
        } else if (o instanceof List<?> l) {
            j = new StringJoiner(",", "[", "]");
            for (Object e : l) j.add(json(e));
        } else {
            StringBuilder b = new StringBuilder("\"");
            for (char c : o.toString().toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
        return j.toString();
    }

    static Reply ok(Object o) { return new Reply(200, JSON, json(o)); }

    static Reply json(int status, Object o) { return new Reply(status, JSON, json(o)); }

    static Reply notFound() { return new Reply(404, "text/html;charset=utf-8", "<html><body><h1>404 Not Found</h1></body></html>"); }

    String token() { return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()); }

    static String today(String pattern) { return new SimpleDateFormat(pattern).format(new Date()); }

    // ---- third-party services -----------------------------------------------------------------

    /** youtube/v3/channels: API key, then channels by id (unknown ids are left out of items). */
    Reply youtube(Req r) {
        if (!r.path.equals("/youtube/v3/channels")) return notFound();
        if (!keyOk("youtube.keys", r.q("key"))) {
            String msg = r.q("key").isEmpty() ? "The request is missing a valid API key." : "API key not valid. Please pass a valid API key.";
            int code = r.q("key").isEmpty() ? 403 : 400;
            return json(code, obj("error", obj("code", code, "message", msg,
                    "errors", List.of(obj("message", msg, "domain", "global", "reason", code == 403 ? "forbidden" : "badRequest")),
                    "status", code == 403 ? "PERMISSION_DENIED" : "INVALID_ARGUMENT")));
        }
        List<Object> items = new ArrayList<>();
        for (String id : r.q("id").split(",")) {
            String p = "youtube." + id;
            if (id.isEmpty() || !has(p)) continue;
            Map<String, Object> item = obj("kind", "youtube#channel", "etag", Integer.toHexString(id.hashCode()), "id", id);
            if (r.q("part").contains("statistics")) item.put("statistics", obj("viewCount", s(p + ".viewCount"),
                    "subscriberCount", s(p + ".subscriberCount"), "hiddenSubscriberCount", false, "videoCount", s(p + ".videoCount")));
            items.add(item);
        }
        Map<String, Object> reply = obj("kind", "youtube#channelListResponse", "etag", Integer.toHexString(r.q("id").hashCode()),
                "pageInfo", obj("totalResults", items.size(), "resultsPerPage", 5));
        if (!items.isEmpty()) reply.put("items", items);
        return ok(reply);
    }

    Reply sspai(Req r) {
        if (!r.path.equals("/api/v1/user/slug/info/get")) return notFound();
        String p = "sspai." + r.q("slug");
        if (r.q("slug").isEmpty() || !has(p)) return ok(obj("error", 1, "msg", "user not found", "data", obj()));
        return ok(obj("error", 0, "msg", "", "data", obj("slug", r.q("slug"), "nickname", s(p + ".nickname"),
                "followed_count", n(p + ".followed_count"), "following_count", n(p + ".following_count"))));
    }

    /**
     * Needs the app headers X-App-Id and a token shaped md5 + uuid + 0x seconds, then a known uid.
     * The app's md5 hex drops leading zeros, so it may be shorter than 32 digits.
     */
    Reply coolapk(Req r) {
        if (!r.path.equals("/v6/user/profile")) return notFound();
        String token = r.headers.getOrDefault("x-app-token", "");
        if (!"com.coolapk.market".equals(r.headers.get("x-app-id")) || !token.matches("[0-9a-f]{1,32}.+0x[0-9a-f]+"))
            return ok(obj("status", 1001, "error", -2, "message", "request signature invalid", "messageStatus", "err_request_token"));
        String p = "coolapk." + r.q("uid");
        if (r.q("uid").isEmpty() || !has(p)) return ok(obj("status", -1, "error", -1, "message", "user not found", "messageStatus", 0));
        return ok(obj("data", obj("uid", r.q("uid"), "username", s(p + ".username"), "fans", n(p + ".fans"), "follow", n(p + ".follow"))));
    }

    /** followbutton/info.json: one entry per known screen name (case-insensitive); unknown names give []. */
    Reply twitter(Req r) {
        if (!r.path.equals("/widgets/followbutton/info.json")) return notFound();
        List<Object> out = new ArrayList<>();
        for (String name : r.q("screen_names").split(",")) {
            String p = "twitter." + name.toLowerCase(Locale.ROOT);
            if (name.isEmpty() || !has(p)) continue;
            long followers = (Long) n(p + ".followers_count");
            out.add(obj("following", false, "id", s(p + ".id"), "screen_name", s(p + ".screen_name"), "name", s(p + ".name"),
                    "protected", false, "followers_count", followers, "formatted_followers_count", followers + " Followers", "age_gated", false));
        }
        return ok(out);
    }

    Reply zhihu(Req r) {
        String id = r.path.startsWith("/api/v4/members/") ? r.path.substring(16) : "";
        String p = "zhihu." + id;
        if (id.isEmpty() || !has(p)) return json(404, obj("error", obj("message", "user not found", "code", 404, "name", "NotFoundError")));
        Map<String, Object> m = obj("id", Integer.toHexString(id.hashCode()), "url_token", id, "name", s(p + ".name"), "user_type", "people");
        if (r.q("include").contains("follower_count")) m.put("follower_count", n(p + ".follower_count"));
        return ok(m);
    }

    Reply netease(Req r) {
        String uid = r.path.startsWith("/api/v1/user/detail/") ? r.path.substring(20) : "";
        String p = "netease." + uid;
        if (!uid.matches("\\d+") || !has(p)) return ok(obj("code", 404, "message", "user not found", "msg", "user not found"));
        return ok(obj("level", n(p + ".level"), "profile", obj("userId", Long.parseLong(uid), "nickname", s(p + ".nickname"),
                "followeds", n(p + ".followeds"), "follows", n(p + ".follows")), "code", 200));
    }

    /** genvisitor issues a tid; incarnate turns a known tid into SUB/SUBP; profile/info needs an issued SUB. */
    Reply weibo(Req r) {
        String script = "application/javascript;charset=utf-8";
        switch (r.host + r.path) {
            case "passport.weibo.com/visitor/genvisitor": {
                if (r.q("fp").isEmpty()) return new Reply(200, script, "window." + r.q("cb") + " && " + r.q("cb")
                        + "(" + json(obj("retcode", 50111801, "msg", "fp missing", "data", obj())) + ");");
                String tid = token();
                tids.add(tid);
                return new Reply(200, script, "window." + r.q("cb") + " && " + r.q("cb") + "("
                        + json(obj("retcode", 20000000, "msg", "succ", "data", obj("tid", tid, "new_tid", true))) + ");");
            }
            case "passport.weibo.com/visitor/visitor": {
                Object d = obj();
                if (r.q("a").equals("incarnate") && tids.contains(r.q("t"))) {
                    String sub = "_2A" + token();
                    subs.add(sub);
                    d = obj("sub", sub, "subp", "0033WrSXqPxfM72-Ws9jqgMF55529P9D9W" + token().substring(0, 16));
                }
                return new Reply(200, script, "window." + r.q("cb") + " && " + r.q("cb") + "("
                        + json(obj("retcode", ((Map<?, ?>) d).isEmpty() ? 50111802 : 20000000, "msg", ((Map<?, ?>) d).isEmpty() ? "tid invalid" : "succ", "data", d)) + ");");
            }
            case "weibo.com/ajax/profile/info": {
                String sub = "";
                for (String c : r.headers.getOrDefault("cookie", "").split(";\\s*")) if (c.startsWith("SUB=")) sub = c.substring(4);
                if (!subs.contains(sub)) return ok(obj("ok", -100, "url", "https://weibo.com/login.php"));
                String p = "weibo." + r.q("uid");
                if (!r.q("uid").matches("\\d+") || !has(p)) return ok(obj("ok", 0, "msg", "user not found"));
                return ok(obj("ok", 1, "data", obj("user", obj("id", Long.parseLong(r.q("uid")), "screen_name", s(p + ".screen_name"),
                        "followers_count", n(p + ".followers_count"), "friends_count", n(p + ".friends_count")))));
            }
            default:
                return notFound();
        }
    }

    /** Bilibili replies {code, message, ttl, data}; a bad mid is -400, an unknown one -404, upstat needs SESSDATA. */
    Reply bilibili(Req r) {
        Map<String, Object> reply = obj("code", 0, "message", "0", "ttl", 1);
        String mid = r.path.equals("/x/relation/stat") ? r.q("vmid") : r.q("mid");
        String p = "bilibili." + mid, v = "bilibili.video." + r.q("bvid");
        if (r.path.equals("/x/space/upstat")) {
            String sess = "";
            for (String c : r.headers.getOrDefault("cookie", "").split(";\\s*")) if (c.startsWith("SESSDATA=")) sess = c.substring(9);
            if (!keyOk("bilibili.sessdata", sess)) return ok(obj("code", -101, "message", "account not logged in", "ttl", 1));
        }
        if (r.path.equals("/x/web-interface/archive/stat")) {
            if (!has(v)) return ok(obj("code", -404, "message", "nothing found", "ttl", 1));
            reply.put("data", obj("aid", n(v + ".aid"), "bvid", r.q("bvid"), "view", n(v + ".play"), "danmaku", n(v + ".video_review"),
                    "reply", n(v + ".comment"), "favorite", n(v + ".favorite"), "coin", n(v + ".coin"), "share", n(v + ".share"), "like", n(v + ".like")));
            return ok(reply);
        }
        if (!mid.matches("\\d+")) return ok(obj("code", -400, "message", "request error", "ttl", 1));
        if (!has(p)) return ok(obj("code", -404, "message", "nothing found", "ttl", 1));
        switch (r.path) {
            case "/x/space/acc/info":
                reply.put("data", obj("mid", Long.parseLong(mid), "name", s(p + ".name"), "sex", "secret",
                        "face", "http://i0.hdslb.com/bfs/face/" + s(p + ".face"), "sign", s(p + ".sign"), "level", n(p + ".level")));
                break;
            case "/x/relation/stat":
                reply.put("data", obj("mid", Long.parseLong(mid), "following", n(p + ".following"), "whisper", 0, "black", 0, "follower", n(p + ".follower")));
                break;
            case "/x/space/upstat":
                reply.put("data", obj("archive", obj("view", n(p + ".archive_view")), "article", obj("view", n(p + ".article_view")), "likes", n(p + ".likes")));
                break;
            case "/x/space/arc/search": {
                List<String> bvids = new ArrayList<>(list(p + ".videos"));
                bvids.sort(Comparator.comparingLong(b -> -(Long) n("bilibili.video." + b + ".created")));
                int ps = r.q("ps").isEmpty() ? 30 : Integer.parseInt(r.q("ps")), pn = r.q("pn").isEmpty() ? 1 : Integer.parseInt(r.q("pn"));
                List<Object> vlist = new ArrayList<>();
                for (String b : bvids.subList(Math.min((pn - 1) * ps, bvids.size()), Math.min(pn * ps, bvids.size()))) {
                    String w = "bilibili.video." + b;
                    vlist.add(obj("comment", n(w + ".comment"), "typeid", 17, "play", n(w + ".play"), "pic", "http://i0.hdslb.com/bfs/archive/" + s(w + ".pic"),
                            "title", s(w + ".title"), "author", s(p + ".name"), "mid", Long.parseLong(mid), "created", n(w + ".created"),
                            "length", s(w + ".length"), "video_review", n(w + ".video_review"), "aid", n(w + ".aid"), "bvid", b));
                }
                reply.put("data", obj("list", obj("tlist", obj(), "vlist", vlist), "page", obj("pn", pn, "ps", ps, "count", bvids.size())));
                break;
            }
            default:
                return notFound();
        }
        return ok(reply);
    }

    /** IPlayerService: a bad key is 403 HTML, an unknown steamid an empty response, appids_filter narrows the list. */
    Reply steam(Req r) {
        boolean recent = r.path.equals("/IPlayerService/GetRecentlyPlayedGames/v0001/");
        if (!recent && !r.path.equals("/IPlayerService/GetOwnedGames/v0001/")) return notFound();
        if (!keyOk("steam.keys", r.q("key")))
            return new Reply(403, "text/html", "<html><head><title>Forbidden</title></head><body><h1>Forbidden</h1>Access is denied. Retrying will not help. Please verify your <pre>key=</pre> parameter.</body></html>");
        if (!r.q("steamid").matches("\\d+"))
            return new Reply(400, "text/html", "<html><head><title>Bad Request</title></head><body><h1>Bad Request</h1>Please verify that all required parameters are being sent</body></html>");
        String p = "steam." + r.q("steamid");
        if (!has(p)) return ok(obj("response", obj()));
        List<String> filter = new ArrayList<>();
        for (Map.Entry<String, String> e : r.q.entrySet()) if (e.getKey().startsWith("appids_filter[")) filter.add(e.getValue());
        List<Object> games = new ArrayList<>();
        for (String g : list(p + ".games")) {
            String[] f = g.split(":"); // appid:playtime_forever:playtime_2weeks (minutes)
            if (recent ? f[2].equals("0") : !filter.isEmpty() && !filter.contains(f[0])) continue;
            Map<String, Object> game = obj("appid", Long.parseLong(f[0]));
            if (recent) game.put("name", s("steam.app." + f[0]));
            if (!f[2].equals("0")) game.put("playtime_2weeks", Long.parseLong(f[2]));
            game.put("playtime_forever", Long.parseLong(f[1]));
            games.add(game);
        }
        return ok(obj("response", games.isEmpty() && !recent ? obj("game_count", 0) : obj(recent ? "total_count" : "game_count", games.size(), "games", games)));
    }

    /** data/2.5/weather?id=&appid=&units=: key, city id, then temperature in the requested units. */
    Reply openWeather(Req r) {
        if (!r.path.equals("/data/2.5/weather")) return notFound();
        if (!keyOk("openweather.keys", r.q("appid")))
            return json(401, obj("cod", 401, "message", "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info."));
        String p = "openweather." + r.q("id");
        if (r.q("id").isEmpty() || !has(p)) return json(404, obj("cod", "404", "message", "city not found"));
        double c = Double.parseDouble(s(p + ".temp"));
        double temp = r.q("units").equals("metric") ? c : r.q("units").equals("imperial") ? c * 9 / 5 + 32 : c + 273.15;
        String[] w = s(p + ".weather").split(":"); // id:main:description:icon number
        // The icon's d or n suffix follows this machine's clock, with 6 to 18 counted as day.
        // OpenWeather instead takes it from sunrise and sunset at the city.
        int hour = LocalTime.now().getHour();
        // Only coord, weather, base, main with temp and humidity, id, name and cod are sent.
        // OpenWeather's current-weather reply also carries fields such as wind, clouds, sys,
        // visibility, dt and timezone.
        return ok(obj("coord", obj("lon", n(p + ".lon"), "lat", n(p + ".lat")),
                "weather", List.of(obj("id", Long.parseLong(w[0]), "main", w[1], "description", w[2], "icon", w[3] + (hour >= 6 && hour < 18 ? "d" : "n"))),
                "base", "stations", "main", obj("temp", Math.round(temp * 100) / 100.0, "humidity", n(p + ".humidity")),
                "id", Long.parseLong(r.q("id")), "name", s(p + ".name"), "cod", 200));
    }

    /** api/weather/view?stationid=: now, and daily entries dated from today (yyyy/MM/dd). */
    Reply cma(Req r) {
        if (!r.path.equals("/api/weather/view")) return notFound();
        String p = "cma." + r.q("stationid");
        if (r.q("stationid").isEmpty() || !has(p)) return ok(obj("msg", "station not found", "code", 1, "data", null));
        List<Object> daily = new ArrayList<>();
        List<String> days = list(p + ".daily");
        for (int i = 0; i < days.size(); i++) {
            String[] d = days.get(i).split(":"); // dayCode:nightCode:high:low
            daily.add(obj("date", LocalDate.now().plusDays(i).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), "high", Long.parseLong(d[2]),
                    "dayCode", Long.parseLong(d[0]), "low", Long.parseLong(d[3]), "nightCode", Long.parseLong(d[1])));
        }
        return ok(obj("msg", "success", "code", 0, "data", obj(
                "location", obj("id", r.q("stationid"), "name", s(p + ".name")), "daily", daily,
                "now", obj("precipitation", 0.0, "temperature", n(p + ".temperature"), "humidity", n(p + ".humidity")),
                "alarm", List.of(), "lastUpdate", today("yyyy/MM/dd HH:mm"))));
    }

    /**
     * accounts.nintendo.com token (form: session_token, client_id, grant_type) issues a Bearer token;
     * the moon API needs it and a known device. Months in the data are offsets from the current month.
     */
    Reply nintendo(Req r) {
        if (r.host.equals("accounts.nintendo.com")) {
            if (!r.method.equals("POST") || !r.path.equals("/connect/1.0.0/api/token")) return notFound();
            Map<String, String> f = form(r.body);
            if (!"urn:ietf:params:oauth:grant-type:jwt-bearer-session-token".equals(f.get("grant_type")))
                return json(400, obj("error", "unsupported_grant_type", "error_description", "grant_type is not supported"));
            if (!keyOk("nintendo.client_ids", f.getOrDefault("client_id", "")) || !keyOk("nintendo.session_tokens", f.getOrDefault("session_token", "")))
                return json(400, obj("error", "invalid_grant", "error_description", "The provided grant is invalid"));
            String token = token();
            // Issued tokens are kept for the life of the server and never expire, even though the
            // reply announces expires_in 900. A real access token stops working after that many
            // seconds.
            tokens.add(token);
            return ok(obj("access_token", token, "token_type", "Bearer", "expires_in", 900, "scope", List.of("openid", "user", "moonUser:administration"), "id_token", token()));
        }
        String[] parts = r.path.split("/"); // "", moon, v1, devices, {id}, kind[, month]
        if (parts.length < 6 || !r.path.startsWith("/moon/v1/devices/")) return notFound();
        if (!tokens.contains(r.headers.getOrDefault("authorization", "").replaceFirst("^Bearer ", "")))
            return json(401, obj("type", "https://moon.nintendo.com/errors/v1/401/invalid_token", "title", "Invalid Token", "status", 401, "errorCode", "invalid_token"));
        String p = "nintendo.device." + parts[4];
        if (!has(p)) return json(404, obj("type", "https://moon.nintendo.com/errors/v1/404/device_not_found", "title", "Device Not Found", "status", 404, "errorCode", "device_not_found"));
        YearMonth now = YearMonth.now();
        if (parts[5].equals("daily_summaries") && parts.length == 6)
            return ok(obj("items", List.of(obj("deviceId", parts[4], "date", today("yyyy-MM-dd"), "result", "ACHIEVED",
                    "playingTime", n(p + ".today.playingTime"), "exceededTime", 0, "disabledTime", 0, "playedApps", List.of())), "count", 1));
        if (!parts[5].equals("monthly_summaries")) return notFound();
        if (parts.length == 6) {
            List<Object> indexes = new ArrayList<>();
            for (int i = 0; has(p + ".month." + i); i++) indexes.add(now.minusMonths(i).toString());
            return ok(obj("indexes", indexes, "count", indexes.size()));
        }
        int offset;
        try {
            offset = (int) YearMonth.parse(parts[6]).until(now, java.time.temporal.ChronoUnit.MONTHS);
        } catch (RuntimeException e) {
            offset = -1;
        }
        String m = p + ".month." + offset, prev = p + ".month." + (offset + 1);
        if (offset < 0 || !has(m)) return json(404, obj("type", "https://moon.nintendo.com/errors/v1/404/monthly_summary_not_found", "title", "Monthly Summary Not Found", "status", 404, "errorCode", "monthly_summary_not_found"));
        List<Object> apps = new ArrayList<>();
        for (String a : list(m + ".apps")) {
            String[] f = a.split(":"); // applicationId:playingDays
            String image = NINTENDO_IMAGES + s("nintendo.app." + f[0] + ".image");
            apps.add(obj("applicationId", f[0], "title", s("nintendo.app." + f[0] + ".title"), "playingDays", Long.parseLong(f[1]),
                    "imageUri", obj("small", image, "medium", image, "large", image)));
        }
        return ok(obj("deviceId", parts[4], "month", parts[6], "insights", obj(
                "thisMonth", obj("playingDays", n(m + ".playingDays"), "playingTime", n(m + ".playingTime")),
                "previousMonth", obj("playingDays", n(prev + ".playingDays"), "playingTime", n(prev + ".playingTime"))), "playedApps", apps));
    }

    /** Image hosts: a file named in the data (.face, .pic, .image) is served as a generated PNG. */
    Reply image(Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (String k : data.stringPropertyNames())
            if ((k.endsWith(".face") || k.endsWith(".pic") || k.endsWith(".image")) && s(k).equals(name)) return new Reply(200, "image/png", png(name));
        return notFound();
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    public static byte[] png(String name) throws IOException {
        int size = 32, rgb = name.hashCode();
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * size);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] d) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t);
        crc.update(d);
        out.writeBytes(ByteBuffer.allocate(4).putInt(d.length).array());
        out.writeBytes(t);
        out.writeBytes(d);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- the app maker's servers --------------------------------------------------------------

    /**
     * price: signed request (timestamp within 5 minutes, SIGN an upper-case hex MD5, which the app writes
     * without leading zeros) -> {content, price, displayprice};
     * check: never the signature the app expects; bind/unbind: refused; order poll: never paid;
     * h5zhifu /api/native|h5: an order with a QR code_url or an h5_url page that waits forever.
     */
    Reply maker(Req r) {
        String ts = r.q("timestamp");
        boolean fresh = ts.matches("\\d{1,12}") && Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(ts)) <= 300;
        switch (r.host + r.path) {
            case "pay.example/price":
                if (!fresh) return ok(obj("code", "timestamp_error"));
                if (!r.q("sign").matches("[0-9A-F]{1,32}")) return ok(obj("code", "check_error"));
                return ok(obj("content", s("price.content"), "price", n("price.price"), "displayprice", n("price.displayprice")));
            case "pay.example/order":
                return new Reply(200, TEXT, !fresh ? "timestamp_error" : r.q("out_trade_no").isEmpty() ? "check_error" : "order_not_exist");
            case "licence.example/check":
                if (!fresh) return new Reply(200, TEXT, "timestamp_error");
                switch (r.q("action")) {
                    case "check": return new Reply(200, TEXT, "not_licensed");
                    case "bind": case "unbind": return new Reply(200, TEXT, "code_invalid");
                    default: return new Reply(200, TEXT, "check_error");
                }
            case "open.h5zhifu.com/api/native":
            case "open.h5zhifu.com/api/h5": {
                Map<String, String> f = new HashMap<>();
                java.util.regex.Matcher mt = java.util.regex.Pattern.compile("\"(\\w+)\"\\s*:\\s*\"?([^\",}]*)").matcher(r.body);
                while (mt.find()) f.put(mt.group(1), mt.group(2));
                for (String k : new String[]{"out_trade_no", "pay_type", "amount", "notify_url", "sign"})
                    if (f.getOrDefault(k, "").isEmpty()) return ok(obj("code", 400, "msg", "missing " + k));
                if (!f.get("amount").matches("[1-9]\\d*")) return ok(obj("code", 400, "msg", "amount invalid"));
                if (!f.get("pay_type").matches("wechat|alipay")) return ok(obj("code", 400, "msg", "pay_type invalid"));
                String no = f.get("out_trade_no");
                Object d = r.path.endsWith("h5") ? obj("trade_no", "H5" + no, "h5_url", "https://open.h5zhifu.com/pay/" + no)
                        : obj("trade_no", "N" + no, "code_url", f.get("pay_type").equals("wechat") ? "weixin://wxpay/bizpayurl?pr=" + no : "https://qr.alipay.com/" + no);
                return ok(obj("code", 200, "msg", "success", "data", d));
            }
            default:
                if (r.host.equals("open.h5zhifu.com") && r.path.startsWith("/pay/"))
                    return new Reply(200, "text/html;charset=utf-8", r.headers.containsKey("referer")
                            ? "<html><body><p>Order " + r.path.substring(5) + ": waiting for payment.</p></body></html>"
                            : "<html><body><p>Please open this page from the merchant's site.</p></body></html>");
                return notFound();
        }
    }
}
