// Stand-in for the app's backend (its PHP services), written for running and testing the app here.
package election.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server, routing, shared data and helpers. Every answer is HTTP 200 (404 only for unknown paths);
 * JSON answers always carry "status" (number) and "message", plus the keys the app reads before
 * checking the status. All handlers run under one lock on the shared data.
 */
public final class Backend {
    interface Handler { JSONObject run(Req r) throws Exception; }

    /** A refused request: answered as status 0 with this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) { super(message, null, false, false); }
    }

    static final Object LOCK = Backend.class;
    static JSONObject D;                                    // everything the server knows and keeps
    static final Map<String, byte[]> PHOTOS = new HashMap<>(); // "images/users/<id><ext>" -> uploaded bytes
    private static byte[] placeholder;

    static final Map<String, Handler> API = new HashMap<>();
    static {
        API.put("services/register.php", Accounts::register);
        API.put("services/login.php", Accounts::login);
        API.put("services/edit_profile.php", Accounts::editProfile);
        API.put("services/change_password.php", Accounts::changePassword);
        API.put("services/contact_us.php", Accounts::contactUs);
        API.put("services/post_read_all.php", Discussion::readAll);
        API.put("services/post_top3.php", Discussion::top3);
        API.put("services/post_last3.php", Discussion::last3);
        API.put("services/post_likes.php", Discussion::postLike);
        API.put("services/post_shares.php", Discussion::share);
        API.put("services/post_shares_details.php", Discussion::sharesDetails);
        API.put("services/post_comments_read.php", Discussion::commentsRead);
        API.put("services/post_comments_write.php", Discussion::commentWrite);
        API.put("services/post_comments_likes.php", Discussion::commentLike);
        API.put("services/post_comments_reply_read.php", Discussion::repliesRead);
        API.put("services/post_comments_reply_write.php", Discussion::replyWrite);
        API.put("services/result_list.php", Results::resultList);
        API.put("services/constituency_list.php", Results::constituencyList);
        API.put("services/constituency_details.php", Results::constituencyDetails);
        API.put("services/result_list_acname.php", Results::resultAcName);
        API.put("services/live_state_results.php", Results::liveState);
        API.put("services/live_constituency_list.php", Results::liveList);
        API.put("services/live_constituency_results.php", Results::liveConstituency);
        API.put("load_urls/2016_live.php", Results::live2016);
        API.put("load_urls/all_load_url.php", Results::allLoadUrl);
        API.put("services/home.php", Info::home);
        API.put("services/election_faq.php", Info::faq);
        API.put("services/voting_importance.php", Info::importance);
        API.put("services/political_parties.php", Info::parties);
        API.put("services/current_constituencies.php", Info::currentConstituencies);
        API.put("services/candidate_list.php", Info::candidates);
        API.put("services/rss_feeds_10.php", Info::news10);
        API.put("load_urls/manifesto.php", Info::manifesto); // POST: JSON; GET (WebView): HTML page
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) and answers its base address. */
    public static String start(int port) {
        data();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(server::start); // the dispatcher thread inherits daemon status from its creator
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    /** The live data (users, posts, votes, comments, replies, shares, messages...); lock Backend.class to change it. */
    public static JSONObject data() {
        synchronized (LOCK) {
            if (D == null) reset();
            return D;
        }
    }

    /** Reloads data.json, forgetting everything stored since. */
    public static void reset() {
        synchronized (LOCK) {
            try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
                JSONObject d = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                long now = now();
                for (String k : new String[] {"posts", "comments", "replies", "shares"})
                    for (JSONObject o : list(d.getJSONArray(k))) o.put("time", now - 60L * o.optLong("ago"));
                for (JSONObject o : list(d.getJSONArray("news"))) o.put("time", now - 60L * o.optLong("ago"));
                D = d;
                PHOTOS.clear();
            } catch (Exception e) {
                throw new IllegalStateException("cannot load data.json", e);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final String method, base;

        Req(HttpExchange x) throws java.io.IOException {
            method = x.getRequestMethod();
            String host = x.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort()) + "/";
            parse(x.getRequestURI().getRawQuery());
            parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(dec(k), dec(v));
            }
        }

        private static String dec(String s) {
            try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
        }

        String get(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }

        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) throw new Fail("Missing field: " + k);
            return v;
        }

        /** Absolute address of a path of this server (or an absolute address as it is). */
        String url(String path) { return path.startsWith("http") ? path : base + path; }

        /** Absolute address, URL-encoded twice as the app decodes it twice. */
        String img(String path) { return enc2(url(path)); }
    }

    static void handle(HttpExchange x) {
        try (x) {
            String path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req(x);
            if (path.startsWith("images/")) {
                byte[] b;
                synchronized (LOCK) { b = PHOTOS.get(path); }
                String ext = path.toLowerCase(Locale.ROOT);
                send(x, 200, b != null && (ext.endsWith(".jpg") || ext.endsWith(".jpeg")) ? "image/jpeg" : "image/png",
                        b != null ? b : placeholder());
                return;
            }
            Handler h = API.get(path);
            boolean page = path.startsWith("load_urls/") && path.endsWith(".php") && (h == null || path.endsWith("manifesto.php") && r.method.equals("GET"));
            if (page) {
                String html;
                synchronized (LOCK) { html = Info.page(path.substring(10, path.length() - 4), r); }
                if (html != null) { send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); return; }
            } else if (h != null) {
                JSONObject o;
                synchronized (LOCK) {
                    try {
                        o = h.run(r);
                    } catch (Fail f) {
                        o = obj("status", 0, "message", f.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        o = obj("status", 0, "message", "Server error: " + e);
                    }
                    fill(path, r, o);
                }
                send(x, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(x, 404, "text/plain; charset=utf-8", ("Not found: /" + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keys the app reads before it checks the status: present in every answer, error answers too. */
    private static void fill(String path, Req r, JSONObject o) throws Exception {
        String n = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        JSONObject pages = D.getJSONObject("page_addresses");
        Object[] d = switch (n) {
            case "login", "register", "edit_profile" -> new Object[] {"user_id", "", "name", "",
                "email", "", "mobile", "", "user_photo_url", r.img(D.getString("default_user_photo"))};
            case "2016_live" -> new Object[] {"image", r.img("images/live/live_2016.png"), "seconds", D.getString("live_refresh_ms")};
            case "all_load_url" -> new Object[] {"booth", r.img(pages.getString("booth")), "search", r.img(pages.getString("search")),
                "poll", r.img(pages.getString("poll"))};
            case "live_state_results" -> new Object[] {"method", "", "url", "", "total_ac", "0"};
            case "live_constituency_results" -> new Object[] {"method", "", "url", "", "total_votes", "0"};
            case "live_constituency_list", "constituency_list" -> new Object[] {"constituencies_list", ""};
            default -> new Object[0];
        };
        for (int i = 0; i < d.length; i += 2) if (!o.has((String) d[i])) o.put((String) d[i], d[i + 1]);
        if (!o.has("message")) o.put("message", "");
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws java.io.IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
    }

    static synchronized byte[] placeholder() throws java.io.IOException {
        if (placeholder == null) {
            BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(new Color(0x90A4AE));
            g.fillRect(0, 0, 48, 48);
            g.setColor(new Color(0x37474F));
            g.fillOval(12, 12, 24, 24);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    // ---------------------------------------------------------------- helpers

    static String enc2(String s) {
        return URLEncoder.encode(URLEncoder.encode(s, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(String message) throws Exception { return obj("status", 1, "message", message); }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    static List<JSONObject> list(String key) { return list(D.optJSONArray(key)); }

    static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) l.add(it.next());
        return l;
    }

    /** The element of data array `key` whose numeric "id" is `id`, or null. */
    static JSONObject byId(String key, String id) {
        for (JSONObject o : list(key)) if (String.valueOf(o.optLong("id")).equals(id.trim())) return o;
        return null;
    }

    static long nextId(String key) {
        long max = 0;
        for (JSONObject o : list(key)) max = Math.max(max, o.optLong("id"));
        return max + 1;
    }

    static long longParam(Req r, String k) {
        try { return Long.parseLong(r.need(k)); } catch (NumberFormatException e) { throw new Fail("Invalid " + k); }
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String time(long t) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Asia/Kolkata")).format(Instant.ofEpochSecond(t));
    }

    static String ago(long t) {
        long s = Math.max(0, now() - t);
        if (s < 60) return "just now";
        long[] steps = {60, 60, 24, 30, 12};
        String[] names = {"minute", "hour", "day", "month", "year"};
        long v = s / 60;
        int i = 0;
        while (i < 4 && v >= steps[i + 1]) v /= steps[++i];
        return v + " " + names[i] + (v == 1 ? "" : "s") + " ago";
    }

    /** State names match ignoring case and spaces ("Tamil Nadu" = "TamilNadu"). */
    static String key(String s) { return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT); }

    static JSONObject findState(String name) {
        for (JSONObject s : list("states")) if (key(s.optString("name")).equals(key(name))) return s;
        return null;
    }

    static JSONObject state(Req r, String param) {
        String name = r.need(param);
        JSONObject s = findState(name);
        if (s == null) throw new Fail("Unknown state: " + name);
        return s;
    }

    static JSONObject party(String shortName) throws Exception {
        JSONObject p = D.getJSONObject("parties").optJSONObject(shortName);
        return p != null ? p : obj("full", shortName, "logo", "images/parties/other_logo.png",
                "flag", "images/parties/other_flag.png", "symbol", "images/parties/other_symbol.png");
    }
}
