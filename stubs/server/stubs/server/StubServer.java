/*
 * Stand-in for the app's backend (the real one cannot be had here): a small HTTP server on
 * 127.0.0.1 (JDK HttpServer + Gson) that serves every path of app.api.ApiService ("api/<method>")
 * from in-memory state that the calls themselves create and change. Seed data (devices, schemes,
 * foods, dishes, sports, articles, banners, versions, areas, ...) is read at start from the plain
 * JSON file stubs/server/seed.json. Answers use the app's BaseResponseBean form
 * {"code","message","data"}: "00000" ok, "A0301" missing or expired token, "A1006" device rental
 * expired, "A0201" wrong SMS code, "A0304" WeChat not bound to a phone, "A0400" bad request, "A0404" not found, "B0400" unknown doctor.
 *
 * Login: sendLoginCodeAck / sendLoginCode make a 6-digit code per phone (printed to the log, read by
 * a test through lastSmsCode); loginWithSms checks it and issues an access token and a refresh
 * token. Every other call (but the public ones: codes, logins, home feed, versions, areas) must
 * carry "Authorization: Bearer <access token>" as the app's AuthInterceptor sends it.
 * Cloud storage (the COS stand-in): PUT cos/<key> with header x-cos-security-token set to a
 * session token from getCosToken keeps the bytes and answers their URL; GET cos/<key> serves them.
 * Firmware: GET firmware/<deviceId>-<version>.bin serves a file made from its hardwareVersions entry
 * (packSize bytes); getLatestHardwareVersion answers its URL and MD5.
 *
 * Use: StubServer s = StubServer.start(0); s.url() -> "http://127.0.0.1:PORT/"; s.stop().
 * Alone: java stubs.server.StubServer [port] [seed.json].
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * One instance owns all the in-memory state below. Every path that reads or changes it does so
 * while holding this instance's monitor: the synchronized blocks in handle, cos, page and
 * firmware, and the synchronized test hooks. The cached thread pool can therefore take requests in
 * parallel while changes to state happen one at a time. User ids, row ids, message ids and like
 * ids all come from the single nextId counter.
 */
public final class StubServer {
    /**
     * now() writes every timestamp in this pattern. Timestamps in this form sort by time when
     * compared as plain strings, which newestFirst, getLiveStreams and getMessageEntrances rely
     * on. Their first ten characters are the yyyy-MM-dd day that dayOf cuts out.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * API names answered without an access token. For these calls uid is null, so their cases must
     * not reach user(uid) or table(uid, ...) without a null check, as getChannelHabit does. Names
     * outside this set, including validateLoginCode, are refused with A0301 when no valid token is
     * sent.
     */
    private static final Set<String> PUBLIC = Set.of("sendLoginCodeAck", "sendLoginCode", "loginWithSms",
            "loginWithPhone", "loginWithWechat", "refreshLogin", "getBanners", "getChannelArticles", "getArticle",
            "countArticleRead", "countVideoRead", "getLiveStreams", "getDevices", "getLatestVersion",
            "getLatestHardwareVersion", "getAreas", "getCorrectAreasWithDefaults", "getChannelHabit");

    /**
     * serializeNulls keeps a member whose value is JsonNull in the output, so
     * ok(JsonNull.INSTANCE) and fail() write an explicit "data": null rather than dropping the
     * key.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /**
     * Source of the six-digit SMS codes made by code().
     */
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    /**
     * Parsed once at start. seedArray hands out its live arrays, which is why the handlers that
     * add fields to a seed object (food, sport, getChannelArticles, getLiveStreams, saveDoctor)
     * deep-copy it first.
     */
    private final JsonObject seed;

    // ---------- state ----------
    private final Map<String, String> smsCodes = new HashMap<>();          // phone -> code
    /**
     * Keyed by phone, so changePhone has to remove and re-insert the profile. user(uid) finds a
     * profile by scanning these values for its id. Insertion order is the order rank() walks users
     * before it sorts them.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // phone -> profile
    /**
     * login() removes all earlier entries of a user before adding the new one, so a user normally
     * has one live access token. refreshLogin may put the old one back.
     */
    private final Map<String, Integer> accessTokens = new HashMap<>();     // token -> user id
    /**
     * Refresh token to user id, replaced on every login() in the same way as the access tokens.
     */
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    /**
     * Single use: loginWithPhone removes the token as it reads it, so a second login with the same
     * token fails.
     */
    private final Map<String, String> oneLoginTokens = new HashMap<>();    // one-click token -> phone
    /**
     * The array holds the start time in epoch milliseconds and the rental length in days.
     * saveUsedDevice turns these into days left.
     */
    private final Map<String, Long[]> rentals = new HashMap<>();           // serial -> {start ms, days}
    /**
     * COS object key to its uploaded bytes. A second upload to the same key replaces the first.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Every sessionToken that getCosToken hands out is accepted for uploads as long as the server
     * runs. The expiredTime sent with it is not checked anywhere.
     */
    private final Set<String> cosTokens = new TreeSet<>();
    /**
     * Per-user tables, created lazily by table(). logout drops a user's whole map at once.
     */
    private final Map<Integer, Map<String, JsonArray>> tables = new HashMap<>(); // user -> table -> rows
    /**
     * Likes of every user in one array. rank() counts them by target user, rank type and rankDate.
     */
    private final JsonArray rankLikes = new JsonArray();
    /**
     * Reads counted since start, keyed by the bare content id. countArticleRead and countVideoRead
     * both merge into this map, and getChannelArticles adds its count to the seed readCount.
     */
    private final Map<Integer, Integer> reads = new HashMap<>();
    /**
     * Starts at 1000. Every generated id in the server draws from this counter.
     */
    private int nextId = 1000;

    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        // Bound to the loopback address only. Port 0 lets the system pick a free port, and a
        // backlog of 0 asks for the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context on "/" receives every path. handle() does all routing by prefix.
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        // Serving starts before the constructor returns, so url() is usable as soon as start()
        // gives back the instance.
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with stubs/server/seed.json. */
    public static StubServer start(int port) throws IOException {
        // The system property stub.seed overrides the seed path, which is resolved against the
        // working directory.
        return start(port, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
    }

    public static StubServer start(int port, Path seedFile) throws IOException {
        // The whole file is read as UTF-8 and must hold a JSON object. Any other top-level value
        // makes getAsJsonObject throw before a server is created.
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        return new StubServer(port, seed);
    }

    public static void main(String[] args) throws IOException {
        // Run alone, the server takes its port from the first argument and defaults to 8080 rather
        // than a free port.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("stub server at " + s.url());
    }

    /**
     * The port is read back from the bound address, so this also works after start(0). Every URL
     * the server hands out (COS files, firmware, pages, apk) is built from it and points at
     * 127.0.0.1.
     */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /**
     * A delay of 0 stops the server at once without waiting for exchanges in progress.
     */
    public void stop() { http.stop(0); }

    /** The last SMS code made for this phone, or null. */
    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    /** Makes token a valid one-click login token for phone (the carrier's answer). */
    public synchronized void allowOneLogin(String token, String phone) { oneLoginTokens.put(token, phone); }

    /** Whether firmware files arrive with a byte changed, as a broken download would. */
    public volatile boolean damagedDownloads = false;
    /** How many firmware files were served. */
    public volatile int firmwareServed = 0;

    /** Rents the device with this serial for days, from startMillis. */
    public synchronized void rentDevice(String serial, long startMillis, int days) {
        // The day count is stored widened to long alongside the start, in the layout
        // saveUsedDevice reads.
        rentals.put(serial, new Long[]{startMillis, (long) days});
    }

    /** Takes the user with this phone out of every research project, as one who never joined any. */
    public synchronized void leaveProjects(String phone) {
        // Throws NullPointerException for a phone with no user. channels() fills the table from
        // the seed only once per user, guarded by the scienceChannelsMade marker, so the emptied
        // list stays empty on later calls.
        JsonArray t = channels(users.get(phone).get("id").getAsInt());
        while (t.size() > 0) t.remove(0);
    }

    // ---------- HTTP ----------
    private void handle(HttpExchange ex) throws IOException {
        try {
            // The leading slash is dropped, so the prefixes below are matched without it. The cos,
            // pages and firmware paths bypass the token check and the JSON envelope.
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("cos/")) { cos(ex, path.substring(4)); return; }
            if (path.startsWith("pages/")) { page(ex, path.substring(6)); return; }
            if (path.startsWith("firmware/")) { firmware(ex, path.substring(9)); return; }
            if (!path.startsWith("api/")) { send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8)); return; }
            String name = path.substring(4);
            // The raw query is decoded by query(), so repeated keys keep all their values.
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            // An empty body becomes JsonNull, and Req.o() then gives an empty object. A body that
            // is not JSON throws a RuntimeException, which is answered with A0400.
            JsonElement body = raw.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            JsonObject answer;
            // The lock spans the token lookup and the call, so each API call sees and changes
            // state as one step against the other handler threads.
            synchronized (this) {
                Integer uid = userOf(ex.getRequestHeaders().getFirst("Authorization"));
                // The token check runs before dispatch, so every non-public case can count on a
                // non-null uid. An unknown name sent without a valid token also gets A0301 rather
                // than 404.
                if (uid == null && !PUBLIC.contains(name)) answer = fail("A0301", "登录已过期，请重新登录");
                else answer = call(name, new Req(q, body, uid));
            }
            // call() returns null only from its default branch, so a null answer here always means
            // an unknown method name.
            if (answer == null) { send(ex, 404, "text/plain", ("unknown api " + name).getBytes(StandardCharsets.UTF_8)); return; }
            // Every answer reached here is HTTP 200, and errors too come back with 200: the "code"
            // field carries the outcome.
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Any RuntimeException from parsing or from a handler, such as a missing number
            // parameter or a seed entry without a needed key, becomes A0400 carrying the exception
            // message. A null message is sent as the text "null". State changed before the throw
            // is kept.
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(fail("A0400", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * PUT and POST store the body; every other method reads. The key is everything after "cos/",
     * slashes included.
     */
    private void cos(HttpExchange ex, String key) throws IOException {
        if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
            // The body is read before taking the lock, so a slow upload does not hold up other
            // requests.
            byte[] data = readAll(ex.getRequestBody());
            synchronized (this) {
                // Without the header, getFirst gives null and TreeSet.contains(null) throws
                // NullPointerException. handle() turns that into an A0400 JSON answer rather than
                // this 403.
                if (!cosTokens.contains(ex.getRequestHeaders().getFirst("x-cos-security-token"))) {
                    send(ex, 403, "text/plain", "bad token".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                files.put(key, data);
            }
            // The answer is the absolute URL at which GET serves the stored bytes.
            send(ex, 200, "text/plain", (url() + "cos/" + key).getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] data;
            synchronized (this) { data = files.get(key); }
            // Zero bytes make send() write no body at all.
            if (data == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/octet-stream", data);
        }
    }

    /**
     * Any name under pages/ gets a small HTML page that echoes the name and the decoded query.
     * Only a POST to the questionnaire page changes state.
     */
    private void page(HttpExchange ex, String name) throws IOException {
        // The questionnaire page's form posts its answers ("score=..."): the caller's fill is kept.
        if (name.equals("questionnaire") && "POST".equals(ex.getRequestMethod())) {
            Map<String, List<String>> form = query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            // The form is parsed with the same query() parser. The questionnaire id comes from the
            // URL query and the score from the body. A missing id, a missing score or a request
            // without a valid bearer token throws, and handle() answers A0400.
            synchronized (this) { fill(userOf(ex.getRequestHeaders().getFirst("Authorization")), Integer.parseInt(query(ex.getRequestURI().getRawQuery()).get("id").get(0)), form.get("score").get(0)); }
        }
        // getQuery() is decoded, and a request without a query prints "null".
        String text = "<html><body><h3>" + name + "</h3><p>" + ex.getRequestURI().getQuery() + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** GET firmware/<deviceId>-<version>.bin: the file of a hardwareVersions entry. */
    private void firmware(HttpExchange ex, String file) throws IOException {
        JsonObject v;
        // The file name is rebuilt from each entry as deviceId, "-", version, ".bin". For example,
        // deviceId 3 and version "1.2" give "3-1.2.bin", the same form that
        // getLatestHardwareVersion puts in its URL.
        synchronized (this) { v = filter(seedArray("hardwareVersions"), o -> file.equals(num(o, "deviceId") + "-" + str(o, "version") + ".bin")).stream().findFirst().orElse(null); }
        if (v == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        // The bytes are made fresh for each request, so the change below never touches a shared
        // array.
        byte[] data = firmwareOf(v);
        // Flips the lowest bit of the first byte, so the file no longer matches the MD5 sent by
        // getLatestHardwareVersion.
        if (damagedDownloads) data[0] ^= 1;
        send(ex, 200, "application/octet-stream", data);
        // Counted only after send() returns, so a download that fails while sending is not
        // counted.
        firmwareServed++;
    }

    /** A firmware file made from its entry: packSize bytes that follow from the build number. */
    private static byte[] firmwareOf(JsonObject v) {
        byte[] data = new byte[num(v, "packSize")];
        // Each byte is i*31 plus build, truncated to its low eight bits. With build 5 the file
        // starts 5, 36, 67. The same entry always gives the same bytes, so the MD5 computed in
        // getLatestHardwareVersion matches a good download.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + num(v, "build"));
        return data;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Per HttpExchange, a length of -1 means no body, while 0 would announce a chunked body.
        // Empty answers therefore map to -1.
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        // Closing the body stream completes the exchange.
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /**
     * Splits on "&" and skips parts without "=". Keys and values are URL-decoded, so "+" becomes a
     * space. Repeated keys collect their values in order, which getDietSchedule relies on for its
     * "dates" list. A null query gives an empty map.
     */
    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i < 0) continue;
            String k = URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private Integer userOf(String header) {
        // Only the exact prefix "Bearer " is accepted. An unknown or revoked token also gives
        // null.
        if (header == null || !header.startsWith("Bearer ")) return null;
        return accessTokens.get(header.substring(7));
    }

    /** One request: its query parameters, JSON body and the caller's user id (null if none). */
    private static final class Req {
        final Map<String, List<String>> q; final JsonElement body; final Integer uid;
        Req(Map<String, List<String>> q, JsonElement body, Integer uid) { this.q = q; this.body = body; this.uid = uid; }
        /**
         * Only the first value of a repeated parameter is used.
         */
        String s(String k) { List<String> v = q.get(k); return v == null ? null : v.get(0); }
        /**
         * An empty value counts as absent and gives the default.
         */
        String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() ? def : v; }
        /**
         * A value that is not an integer throws NumberFormatException, which handle() answers with
         * A0400.
         */
        Integer i(String k) { String v = s(k); return v == null || v.isEmpty() ? null : Integer.valueOf(v); }
        int i(String k, int def) { Integer v = i(k); return v == null ? def : v; }
        /**
         * A body that is not an object (an array, or none) gives a fresh empty object, so writes
         * to it are lost. Cases that take an array body read r.body directly.
         */
        JsonObject o() { return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
    }

    // ---------- answers ----------
    private JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "00000");
        o.addProperty("message", "成功");
        // Values that are not JsonElements go through Gson. ok(true) sends the boolean, ok("true")
        // sends a string, and lists of rows become arrays.
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /**
     * Pages are 1-based. A size of 0 or less falls back to 10 and a page of 0 or less to 1. With
     * 25 items, page 3 and size 10 give records 20 to 24 and pages 3. A page past the end has
     * empty records but the full total, and pages is at least 1 even with no items.
     */
    private static JsonObject page(List<JsonElement> all, int current, int size) {
        if (size <= 0) size = 10;
        if (current <= 0) current = 1;
        JsonObject p = new JsonObject();
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
        p.addProperty("current", current);
        p.addProperty("size", size);
        p.addProperty("total", all.size());
        p.addProperty("pages", Math.max(1, (all.size() + size - 1) / size));
        p.add("records", records);
        return p;
    }

    // ---------- helpers on state ----------
    private JsonArray table(int uid, String name) {
        // Creates the user's map and the named table on first access, so even a read adds an empty
        // entry. Callers get the live array, and adding to it changes the state directly.
        return tables.computeIfAbsent(uid, x -> new HashMap<>()).computeIfAbsent(name, x -> new JsonArray());
    }

    private JsonObject user(int uid) {
        // A linear scan by id. An id with no profile throws IllegalStateException, which becomes
        // A0400.
        for (JsonObject u : users.values()) if (u.get("id").getAsInt() == uid) return u;
        throw new IllegalStateException("no user " + uid);
    }

    /**
     * Local time zone, second precision, in the TIME pattern.
     */
    private static String now() { return LocalDateTime.now().format(TIME); }

    private static String today() { return LocalDate.now().toString(); }

    private static String dayOf(JsonObject o, String... keys) {
        for (String k : keys) {
            // The first key whose value is non-null and at least ten characters long gives its
            // first ten characters, taken as the yyyy-MM-dd day. Missing, null or shorter values
            // fall through to today's date.
            if (o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsString().length() >= 10) return o.get(k).getAsString().substring(0, 10);
        }
        return today();
    }

    /**
     * Numbers come back as their text form. An absent key and JSON null both give null.
     */
    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    /**
     * The value is read as a double and cast, so 3.9 becomes 3 and a numeric string is parsed. An
     * absent key or null gives 0, so byId matches rows lacking the key when it looks for id 0.
     */
    private static int num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : 0; }

    private static double dbl(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0.0; }

    /**
     * A shallow copy: the elements are the same objects as in the array.
     */
    private static List<JsonElement> list(JsonArray a) { List<JsonElement> l = new ArrayList<>(); a.forEach(l::add); return l; }

    /**
     * Returns the live row objects, not copies. Every element must be a JSON object, or
     * getAsJsonObject throws.
     */
    private static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject byId(JsonArray a, String key, int id) {
        // Returns the first row whose key matches, read through num(), or null when none matches.
        for (JsonElement e : a) if (num(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        return null;
    }

    private static boolean removeIds(JsonArray a, String key, Set<Integer> ids) {
        boolean any = false;
        // Walks backward so each removal leaves the indexes still to visit unchanged. Every
        // matching row is removed, not just the first.
        for (int i = a.size() - 1; i >= 0; i--) {
            if (ids.contains(num(a.get(i).getAsJsonObject(), key))) { a.remove(i); any = true; }
        }
        return any;
    }

    private static Set<Integer> ints(JsonElement e) {
        Set<Integer> s = new TreeSet<>();
        // Gives a sorted set, so the order of the input is lost. A null or non-array input gives
        // an empty set.
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> s.add(x.getAsInt()));
        return s;
    }

    /**
     * A missing seed key gives a fresh empty array, so lookups in it find nothing.
     */
    private JsonArray seedArray(String k) { return seed.has(k) ? seed.getAsJsonArray(k) : new JsonArray(); }

    private String code(String phone) {
        // %06d keeps leading zeros, so 42 becomes "000042". A new code replaces any earlier one
        // for the phone.
        String c = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, c);
        System.out.println("[stub-server] SMS code for " + phone + ": " + c);
        return c;
    }

    private boolean checkCode(String phone, String c) {
        // A code is good once: success removes it, while a wrong code leaves the stored one in
        // place for another try.
        if (phone == null || c == null || !c.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private JsonObject login(JsonObject u) {
        // Random UUIDs with the dashes removed, which gives 32 hex characters.
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        int uid = u.get("id").getAsInt();
        // Revokes every earlier access and refresh token of this user, ending other sessions
        // before the new pair is stored.
        accessTokens.values().removeIf(v -> v == uid);
        refreshTokens.values().removeIf(v -> v == uid);
        accessTokens.put(access, uid);
        refreshTokens.put(refresh, uid);
        JsonObject l = new JsonObject();
        l.addProperty("access_token", access);
        l.addProperty("token_type", "Bearer");
        l.addProperty("refresh_token", refresh);
        return ok(l);
    }

    private JsonObject userFor(String phone) {
        // The profile is made only on a phone's first login and reused afterward.
        return users.computeIfAbsent(phone, p -> {
            JsonObject u = new JsonObject();
            int id = nextId++;
            u.addProperty("id", id);
            u.addProperty("phone", p);
            u.addProperty("createdAt", now());
            // The default nickname uses the last four digits of the phone, or the whole phone when
            // it is shorter.
            u.addProperty("nickname", "用户" + p.substring(Math.max(0, p.length() - 4)));
            u.add("qusBasic", new JsonObject());
            // A new user has not filled in the onboarding questionnaire yet.
            u.addProperty("infoStatus", "0");
            u.addProperty("airInflationRange", 68.0);
            // Every new user starts with one unread message of type 1 in the messages table.
            message(id, 1, "系统消息", "欢迎使用！");
            return u;
        });
    }

    private void message(int uid, int type, String typeName, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("messageType", type);
        m.addProperty("messageTypeName", typeName);
        m.addProperty("content", content);
        m.addProperty("createdAt", now());
        m.addProperty("read", false);
        // Appended to the user's messages table, where getMessageEntrances, getUserNotifications
        // and markMessageRead find it.
        table(uid, "messages").add(m);
    }

    private JsonObject saveRow(int uid, String tableName, JsonObject row, String timeKey) {
        JsonArray t = table(uid, tableName);
        // Only a positive id counts as the client naming an existing row.
        Integer id = row.has("id") && !row.get("id").isJsonNull() && row.get("id").getAsInt() > 0 ? row.get("id").getAsInt() : null;
        // When that id is in the table, the old row is removed and the new one appended with the
        // same id, which moves it to the end. Otherwise the row gets a fresh id, even if the
        // client sent one.
        if (id != null && removeIds(t, "id", Set.of(id))) {
            row.addProperty("id", id);
        } else {
            row.addProperty("id", nextId++);
        }
        row.addProperty("userId", uid);
        // The time key is stamped with now() when it is absent, shorter than ten characters or the
        // text "null". A trainTime of "" therefore becomes the save time.
        if (timeKey != null && (str(row, timeKey) == null || str(row, timeKey).length() < 10 || "null".equals(str(row, timeKey)))) row.addProperty(timeKey, now());
        if (!row.has("createdAt")) row.addProperty("createdAt", now());
        t.add(row);
        // The stored row is the request body object itself, with the added fields.
        return row;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeKey) {
        // Sorts in place by the time string, then by id, both descending. A row without the key
        // compares as "null", which sorts above any digit string, so such rows come first.
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, timeKey))).thenComparing(o -> num(o, "id")).reversed());
        return rows;
    }

    // ---------- records: check / evaluation / train ----------
    private static final String[][] KINDS = {
            // table, time key, day key, list key, duration key
            {"checks", "checkTime", "checkDate", "recordCheckList", "duration"},
            {"evaluations", "evaluateTime", "evaluateDate", "recordEvaluationList", "evaluateDuration"},
            {"trains", "trainTime", "trainDate", "recordTrainList", "duration"}};

    private List<JsonObject> records(int uid, String[] kind, Integer type, Integer deviceId, Integer projectId) {
        // deviceId and type both compare against the record's model from modelOf. A null filter,
        // or a type of 0, lets every record through.
        return filter(table(uid, kind[0]), o -> (deviceId == null || modelOf(uid, o) == deviceId)
                && (projectId == null || num(o, "projectId") == projectId)
                && (type == null || type == 0 || modelOf(uid, o) == type)); // type: the device type the app sends
    }

    /** A session's record names the user's bound device (its id from saveUsedDevice): the device type is that device's. */
    private int modelOf(int uid, JsonObject record) {
        // A record's deviceId is first looked up as the id of a bound device row. If bound row
        // 1005 has deviceId 3, a record with deviceId 1005 has model 3. A value that matches no
        // bound row is used as the model itself.
        JsonObject bound = byId(table(uid, "devices"), "id", num(record, "deviceId"));
        return bound != null ? num(bound, "deviceId") : num(record, "deviceId");
    }

    /** The record screens send a research project's id as "deviceId" (RecordActivity's projectId extra). */
    private static Integer project(Req r) { return r.i("projectId") != null ? r.i("projectId") : r.i("deviceId"); }

    /** Records grouped by day, newest day first, as RecordsList. */
    private List<JsonElement> days(List<JsonObject> rows, String[] kind, String date) {
        // Keys are yyyy-MM-dd days, so sorting them in reverse string order puts the newest day
        // first. Rows within a day keep their table order.
        Map<String, JsonArray> byDay = new HashMap<>();
        for (JsonObject o : rows) byDay.computeIfAbsent(dayOf(o, kind[1]), d -> new JsonArray()).add(o);
        List<String> keys = new ArrayList<>(byDay.keySet());
        keys.sort(Comparator.reverseOrder());
        List<JsonElement> out = new ArrayList<>();
        for (String d : keys) {
            // A date filter compares only its first ten characters, so a full timestamp selects
            // its day.
            if (date != null && !date.isEmpty() && !d.equals(date.substring(0, Math.min(10, date.length())))) continue;
            JsonObject day = new JsonObject();
            day.addProperty("recordDate", d);
            day.addProperty(kind[2], d);
            day.add(kind[3], byDay.get(d));
            out.add(day);
        }
        return out;
    }

    private JsonObject summary(List<JsonObject> rows, String[] kind, String date) {
        // The "today" figure is for the given date's day, or the actual today when no date is
        // sent.
        String day = date == null || date.isEmpty() ? today() : date.substring(0, Math.min(10, date.length()));
        int sum = 0, todaySum = 0, bio = 0, electric = 0;
        Set<String> ds = new TreeSet<>();
        for (JsonObject o : rows) {
            // kind[4] names the duration field for this record kind, so evaluations sum
            // evaluateDuration.
            int d = num(o, kind[4]);
            sum += d;
            bio += num(o, "biofeedbackDuration");
            electric += num(o, "electricDuration");
            String od = dayOf(o, kind[1]);
            ds.add(od);
            if (od.equals(day)) todaySum += d;
        }
        JsonObject s = new JsonObject();
        // dayCount counts the distinct days that have at least one record.
        s.addProperty("dayCount", ds.size());
        s.addProperty("sumDuration", sum);
        s.addProperty("todayDuration", todaySum);
        s.addProperty("sumBiofeedbackDuration", bio);
        s.addProperty("sumElectricDuration", electric);
        s.addProperty("timesCount", rows.size());
        return s;
    }

    private JsonArray deviceSummaries(int uid, Integer type) {
        JsonArray out = new JsonArray();
        // One summary per bound device row. Records are matched by model, so two bound devices of
        // the same model get the same totals.
        for (JsonObject d : filter(table(uid, "devices"), o -> type == null || num(o, "deviceId") == type)) {
            int deviceId = num(d, "deviceId");
            JsonObject s = new JsonObject();
            // The model id is sent as a string here.
            s.addProperty("deviceId", String.valueOf(deviceId));
            s.addProperty("deviceName", str(d, "name"));
            s.add("sumCheckVO", summary(records(uid, KINDS[0], null, deviceId, null), KINDS[0], null));
            s.add("sumEvaluationVO", summary(records(uid, KINDS[1], null, deviceId, null), KINDS[1], null));
            s.add("sumTrainVO", summary(records(uid, KINDS[2], null, deviceId, null), KINDS[2], null));
            out.add(s);
        }
        return out;
    }

    /** Video trainings (treatType 4) are the sport-action records, one ExerciseBean each. */
    private List<JsonObject> actions(int uid) {
        List<JsonObject> out = new ArrayList<>();
        // Only training rows with treatType 4 become actions.
        for (JsonObject t : filter(table(uid, "trains"), o -> num(o, "treatType") == 4)) {
            JsonObject a = new JsonObject();
            a.addProperty("actionName", str(t, "schemeName"));
            a.addProperty("courseName", str(t, "schemeName"));
            a.addProperty("actualDuration", num(t, "duration"));
            // Calories are the duration divided by 10 in integer arithmetic, so 605 gives 60.
            a.addProperty("caloriesBurned", num(t, "duration") / 10);
            a.addProperty("recordDate", dayOf(t, "trainTime"));
            a.addProperty("trainingTime", str(t, "trainTime"));
            out.add(a);
        }
        return out;
    }

    // ---------- schemes ----------
    private JsonObject scheme(int id) { return byId(seedArray("schemes"), "id", id); }

    /** Whether a seed scheme is offered to a device type: its deviceId, or one of its deviceIds. */
    private static boolean forDevice(JsonObject s, Integer device) {
        // A null device type matches every scheme.
        if (device == null || num(s, "deviceId") == device) return true;
        return s.has("deviceIds") && ints(s.get("deviceIds")).contains(device);
    }

    /**
     * Schemes without an "evaluation" key count as non-evaluation schemes.
     */
    private static boolean evaluation(JsonObject s) { return s.has("evaluation") && s.get("evaluation").getAsBoolean(); }

    /**
     * Builds the project view the app lists. Both id and schemeId carry the seed scheme's id.
     */
    private JsonObject project(JsonObject s, JsonObject userScheme) {
        JsonObject p = new JsonObject();
        p.addProperty("schemeId", num(s, "id"));
        p.addProperty("id", num(s, "id"));
        // userSchemeId is -1 and createdAt is "" for schemes the user has not added. checkScheme
        // reads a positive userSchemeId as "associated".
        p.addProperty("userSchemeId", userScheme == null ? -1 : num(userScheme, "id"));
        p.addProperty("name", str(s, "name"));
        p.addProperty("channelNumber", num(s, "numOfChannel"));
        p.addProperty("disease", str(s, "disease"));
        p.addProperty("duration", num(s, "duration"));
        p.addProperty("icon", str(s, "icon"));
        p.addProperty("treatType", num(s, "treatType"));
        p.addProperty("type", num(s, "type")); // 3: a check
        p.addProperty("createdAt", userScheme == null ? "" : str(userScheme, "createdAt"));
        if (userScheme != null && userScheme.has("planTimes")) p.addProperty("planTimes", num(userScheme, "planTimes"));
        return p;
    }

    private void addUserScheme(int uid, int schemeId, Integer planTimes) {
        JsonObject s = scheme(schemeId);
        // An unknown scheme id throws, which handle() answers as A0400 with this message. Schemes
        // added earlier in the same call stay added.
        if (s == null) throw new IllegalArgumentException("方案不存在");
        JsonArray own = table(uid, "userSchemes");
        // A user has at most one row per scheme id, so adding a scheme twice only updates
        // planTimes.
        JsonObject row = byId(own, "schemeId", schemeId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", nextId++);
            row.addProperty("schemeId", schemeId);
            row.addProperty("deviceId", num(s, "deviceId"));
            row.addProperty("createdAt", now());
            own.add(row);
        }
        // planTimes changes only when given, so updateProjects leaves an existing plan as it was.
        if (planTimes != null) row.addProperty("planTimes", planTimes);
    }

    // ---------- weights / temperatures ----------
    private List<JsonObject> byTime(int uid, String t) { return newestFirst(filter(table(uid, t), o -> true), "recordTime"); }

    private JsonArray curve(List<JsonObject> rows, String key) {
        JsonArray a = new JsonArray();
        // The rows come newest first, so walking them backward gives the chart oldest first.
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject o = rows.get(i), p = new JsonObject();
            String day = dayOf(o, "recordTime");
            // x is the MM-dd part of the day, with the year sent separately.
            p.addProperty("x", day.substring(5));
            p.addProperty("y", dbl(o, key));
            p.addProperty("year", Integer.parseInt(day.substring(0, 4)));
            a.add(p);
        }
        return a;
    }

    private JsonObject weightInfo(int uid) {
        // A deep copy of the stored form, so the fields added below never stick to it.
        JsonObject info = table(uid, "weightInfo").size() > 0 ? table(uid, "weightInfo").get(0).getAsJsonObject().deepCopy() : new JsonObject();
        List<JsonObject> w = byTime(uid, "weights"), t = byTime(uid, "temperatures");
        JsonArray rw = new JsonArray(), rt = new JsonArray();
        w.stream().limit(2).forEach(rw::add);
        t.stream().limit(2).forEach(rt::add);
        info.add("recentWeight", rw);
        info.add("recentTemperature", rt);
        // weight is the newest weight record, not the form's initial weight.
        if (!w.isEmpty()) info.addProperty("weight", dbl(w.get(0), "weight"));
        double h = dbl(info, "height");
        // Height is in centimetres, and a value of 3 or less counts as unknown. BMI is rounded to
        // two decimals: 70 and 175 give 22.86.
        if (h > 3 && !w.isEmpty()) info.addProperty("bmi", Math.round(dbl(w.get(0), "weight") / Math.pow(h / 100, 2) * 100) / 100.0);
        return info;
    }

    /**
     * Moves to the Monday of the same Monday-to-Sunday week, so a Sunday gives the Monday six days
     * before.
     */
    private static LocalDate weekStart(LocalDate d) { return d.with(DayOfWeek.MONDAY); }

    /**
     * Sums calories and the "intake" minutes of sport rows from Monday to Sunday, both ends
     * included.
     */
    private JsonObject week(int uid, LocalDate start) {
        LocalDate end = start.plusDays(6);
        double calories = 0, minutes = 0;
        for (JsonObject r : filter(table(uid, "sports"), o -> true)) {
            LocalDate d = LocalDate.parse(dayOf(r, "recordDate"));
            if (!d.isBefore(start) && !d.isAfter(end)) { calories += dbl(r, "calories"); minutes += dbl(r, "intake"); }
        }
        JsonObject w = new JsonObject();
        w.addProperty("startDate", start.toString());
        w.addProperty("endDate", end.toString());
        w.addProperty("sportCalories", calories);
        w.addProperty("weeklyExerciseVolume", minutes);
        // Percent of a 150-minute weekly goal with one decimal: 75 minutes give 50.0.
        w.addProperty("completionRate", Math.round(minutes / 150.0 * 1000) / 10.0);
        int minYear = LocalDate.now().getYear();
        // minYear is the earliest year of any sport record, or the current year when that is
        // earlier.
        for (JsonObject r : filter(table(uid, "sports"), o -> true)) minYear = Math.min(minYear, Integer.parseInt(dayOf(r, "recordDate").substring(0, 4)));
        w.addProperty("minYear", minYear);
        return w;
    }

    private JsonObject dayTotal(int uid, String day) {
        double cal = 0, carb = 0, fat = 0, protein = 0, sodium = 0, sport = 0;
        for (JsonObject r : filter(table(uid, "meals"), o -> day.equals(dayOf(o, "recordDate")))) {
            cal += dbl(r, "calories"); carb += dbl(r, "carbohydrate"); fat += dbl(r, "fat");
            protein += dbl(r, "protein"); sodium += dbl(r, "sodium");
        }
        for (JsonObject r : filter(table(uid, "sports"), o -> day.equals(dayOf(o, "recordDate")))) sport += dbl(r, "calories");
        // A seed without recommendIntake falls back to 1800.
        double recommend = seed.has("recommendIntake") ? seed.get("recommendIntake").getAsDouble() : 1800;
        JsonObject t = new JsonObject();
        t.addProperty("recordDate", day);
        t.addProperty("dietCalories", cal);
        t.addProperty("carbohydrate", carb);
        t.addProperty("fat", fat);
        t.addProperty("protein", protein);
        t.addProperty("sodium", sodium);
        t.addProperty("sportCalories", sport);
        t.addProperty("recommendIntake", recommend);
        // Exercise raises the day's allowance. 900 calories eaten with 1800 recommended and 0
        // burned give a completion rate of 50.0.
        t.addProperty("requiredIntake", recommend + sport);
        t.addProperty("completionRate", Math.round(cal / (recommend + sport) * 1000) / 10.0);
        return t;
    }

    private JsonObject food(JsonObject f, int uid, int type) {
        JsonObject c = f.deepCopy();
        // Favorites are stored under keys such as "food:12" or "dish:12", so a food and a dish
        // with the same id stay apart.
        String key = (type == 1 ? "food:" : "dish:") + num(f, "id");
        c.addProperty("type", type);
        c.addProperty("collectionStatus", filter(table(uid, "favorites"), o -> key.equals(str(o, "key"))).size() > 0);
        return c;
    }

    private List<JsonElement> search(int uid, String table, String key, int type) {
        List<JsonElement> out = new ArrayList<>();
        // A plain substring match on the name. No key lists everything.
        for (JsonObject f : filter(seedArray(table), o -> key == null || str(o, "name").contains(key))) out.add(food(f, uid, type));
        return out;
    }

    private String sign(String userId) {
        try {
            // Hex SHA-256 of "userId:secret", with the secret from the seed's im object. The same
            // user always gets the same signature.
            byte[] h = MessageDigest.getInstance("SHA-256").digest((userId + ":" + seed.getAsJsonObject("im").get("secret").getAsString()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private JsonObject version(JsonArray list, Predicate<JsonObject> match, Comparator<JsonObject> newer) {
        // The newest of the matching entries by the given comparator, or null when none match.
        return filter(list, match).stream().max(newer).orElse(null);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Compares dot-separated parts as numbers, with non-digits replaced by '0' and a
            // missing part counted as 0. "1.10" is newer than "1.9", and "1.2" equals "1.2.0".
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, r = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    // ---------- the API ----------
    private JsonObject call(String name, Req r) {
        Integer uid = r.uid;
        // b is the body as an object, or an empty object when the body is not one.
        JsonObject b = r.o();
        switch (name) {
            // login / account
            case "sendLoginCodeAck": case "sendLoginCode": {
                String phone = r.s("phone");
                // The phone must be 11 digits starting with 1, and it comes from the query rather
                // than the body.
                if (phone == null || !phone.matches("1\\d{10}")) return fail("A0400", "手机号格式错误");
                code(phone);
                return ok(true);
            }
            case "validateLoginCode":
                // A correct code is used up here, so a loginWithSms that follows with the same
                // code is refused.
                return checkCode(r.s("phone"), r.s("code")) ? ok(true) : fail("A0201", "验证码错误");
            case "loginWithSms": {
                // Unlike the code request, login reads the phone and code from the JSON body.
                String phone = str(b, "phone");
                if (!checkCode(phone, str(b, "loginCode"))) return fail("A0201", "验证码错误");
                JsonObject u = userFor(phone);
                // Stores the openid and unionid sent here, so a later loginWithWechat with that
                // openid finds this user.
                if (str(b, "openid") != null) { u.addProperty("openid", str(b, "openid")); u.addProperty("unionid", str(b, "unionid")); }
                return login(u);
            }
            case "loginWithPhone": {
                String phone = oneLoginTokens.remove(str(b, "token"));
                return phone == null ? fail("A0220", "一键登录验证失败") : login(userFor(phone));
            }
            case "loginWithWechat": {
                String openid = str(b, "openid");
                // The first user whose stored openid matches is logged in.
                for (JsonObject u : users.values()) if (openid != null && openid.equals(str(u, "openid"))) return login(u);
                return fail("A0304", "微信未绑定手机号");
            }
            case "refreshLogin": {
                Integer id = refreshTokens.get(r.s("refreshToken"));
                if (id == null) return fail("A0301", "登录已过期，请重新登录");
                // The access token being refreshed stays good for the calls already sent with it.
                String old = r.s("accessToken");
                // This must be checked before login(), which revokes all of the user's access
                // tokens.
                boolean keep = id.equals(accessTokens.get(old));
                JsonObject l = login(user(id));
                // Re-adding the old token leaves the user with two valid access tokens, the old
                // one and the new. The old refresh token stays revoked.
                if (keep) accessTokens.put(old, id);
                return l;
            }
            case "changePhone": {
                String phone = str(b, "phone");
                if (!checkCode(phone, str(b, "validateCode"))) return fail("A0201", "验证码错误");
                // A phone that already has a profile is refused, including the caller's own
                // current phone.
                if (users.containsKey(phone)) return fail("A0111", "手机号已注册");
                JsonObject u = user(uid);
                // The profile object is kept; only its key in users changes. The tokens stay
                // valid.
                users.remove(str(u, "phone"));
                u.addProperty("phone", phone);
                users.put(phone, u);
                return ok(true);
            }
            case "changeWechat": user(uid).addProperty("openid", str(b, "openid")); user(uid).addProperty("unionid", str(b, "unionid")); return ok(true);
            case "unbindWechat": user(uid).remove("openid"); user(uid).remove("unionid"); return ok(true);
            case "logout": {
                JsonObject u = user(uid);
                // Deleting the account needs a fresh SMS code for the current phone.
                if (!checkCode(str(u, "phone"), str(b, "validateCode"))) return fail("A0201", "验证码错误");
                users.remove(str(u, "phone"));
                accessTokens.values().removeIf(v -> v.equals(uid));
                refreshTokens.values().removeIf(v -> v.equals(uid));
                // Dropping the tables removes all of the user's records, devices, messages and
                // science data. This answer's data is the string "true".
                tables.remove(uid);
                return ok("true");
            }
            case "saveLoginLog": saveRow(uid, "loginLog", b, null); return ok(true);
            // user / doctor / coach
            case "getUserInfo": return ok(user(uid));
            case "refreshUserInfo": {
                JsonObject u = user(uid);
                for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                    // Keys of the form q followed by digits go into the qusBasic object instead of
                    // the profile.
                    if (e.getKey().matches("q\\d+")) u.getAsJsonObject("qusBasic").add(e.getKey(), e.getValue());
                    else if (Set.of("id", "phone", "createdAt").contains(e.getKey())) continue;
                    // An unanswered field comes as "": it clears the value, as a number field can't hold "".
                    else if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty()) u.remove(e.getKey());
                    else u.add(e.getKey(), e.getValue());
                }
                // When the client does not send infoStatus, it becomes "1" once both name and
                // birthday are set, else "0".
                if (!b.has("infoStatus")) u.addProperty("infoStatus", u.has("name") && u.has("birthday") ? "1" : "0");
                return ok(u);
            }
            case "getWeightInfo": return ok(weightInfo(uid));
            // No data until the user has filled in the weight form: the app then asks for it.
            case "getWeightInfoDetail": return table(uid, "weightInfo").size() == 0 ? ok(JsonNull.INSTANCE) : ok(weightInfo(uid));
            case "saveWeightInfo": {
                JsonArray t = table(uid, "weightInfo");
                JsonObject info = t.size() > 0 ? t.get(0).getAsJsonObject() : new JsonObject();
                // Only these keys are copied, and the stored object is changed in place.
                for (String k : new String[]{"height", "initialWeight", "targetWeight", "job", "target"}) if (b.has(k)) info.add(k, b.get(k));
                // The goal is to lose 5% (target 0) or 10% (target 1) of the start weight.
                if (dbl(b, "targetWeight") <= 0 && info.has("initialWeight")) info.addProperty("targetWeight", Math.round(dbl(info, "initialWeight") * (num(info, "target") == 1 ? 0.9 : 0.95) * 10) / 10.0);
                // The stored object is added only on the first save; later saves have already
                // changed it in place.
                if (t.size() == 0) t.add(info);
                return ok(true);
            }
            case "getUserSign": {
                JsonObject im = new JsonObject();
                // The chat identity is "user" followed by the numeric user id, which is also what
                // sign() hashes.
                String id = "user" + uid;
                im.addProperty("appID", seed.getAsJsonObject("im").get("appId").getAsInt());
                im.addProperty("userID", id);
                im.addProperty("secretKey", sign(id));
                return ok(im);
            }
            case "saveDoctor": case "saveCoach": {
                boolean doctor = name.equals("saveDoctor");
                // The doctor or coach is matched by its ident in the seed list. An unknown ident
                // gives B0400.
                JsonObject known = filter(seedArray(doctor ? "doctors" : "coaches"), o -> String.valueOf(str(o, "ident")).equals(str(b, "ident"))).stream().findFirst().orElse(null);
                if (known == null) return fail("B0400", doctor ? "医生不存在" : "教练不存在");
                JsonObject row = known.deepCopy();
                row.addProperty("bindStatus", 0);
                row.addProperty("type", doctor ? 1 : 2);
                // saveRow gives the copy a fresh id from nextId, since the seed id is not yet in
                // the table. friend() builds the chat account from that id.
                saveRow(uid, doctor ? "doctors" : "coaches", row, "createdAt");
                if (doctor) friend(uid, row);
                return ok(true);
            }
            case "getDoctorPage": return ok(page(list(table(uid, "doctors")), 1, 100));
            case "getCoachPage": {
                String k = r.s("keyword", null);
                // An optional keyword is matched as a substring of coachName.
                return ok(page(new ArrayList<>(filter(table(uid, "coaches"), o -> k == null || String.valueOf(str(o, "coachName")).contains(k))), 1, 100));
            }
            // A missing id makes Set.of throw, and handle() answers A0400.
            case "removeCoach": return ok(removeIds(table(uid, "coaches"), "id", Set.of(r.i("id"))));
            // home content
            case "getBanners": return ok(filter(seedArray("banners"), o -> String.valueOf(num(o, "type")).equals(r.s("type"))));
            case "getChannelArticles": {
                int cat = r.i("categoryId", 0), sub = r.i("subCategoryId", 0);
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject a : filter(seedArray("articles"), o -> (cat == 0 || num(o, "categoryId") == cat) && (sub == 0 || num(o, "subCategoryId") == sub))) {
                    JsonObject c = a.deepCopy();
                    // The list leaves out the article body. getArticle serves the full seed entry.
                    c.remove("content");
                    // The counts added by countArticleRead and countVideoRead are kept apart from
                    // the seed's readCount.
                    c.addProperty("readCount", num(a, "readCount") + reads.getOrDefault(num(a, "articleId"), 0));
                    l.add(c);
                }
                // This list pages with pageNo and pageSize, defaulting to 1 and 10.
                return ok(page(l, r.i("pageNo", 1), r.i("pageSize", 10)));
            }
            case "getArticle": {
                JsonObject a = byId(seedArray("articles"), "articleId", r.i("id"));
                return a == null ? fail("A0404", "文章不存在") : ok(a);
            }
            case "countArticleRead": case "countVideoRead": {
                String key = name.equals("countArticleRead") ? "articleId" : "videoId";
                // A video id is checked against the articles array under its videoId key.
                if (byId(seedArray("articles"), key, r.i("id")) == null) return fail("A0404", "内容不存在");
                reads.merge(r.i("id"), 1, Integer::sum);
                return ok(true);
            }
            case "getChannelHabit": {
                // Public, so uid may be null. The saved habit is the user's array of sub-channel
                // ids, or nothing.
                JsonElement saved = uid == null || table(uid, "habit").size() == 0 ? null : table(uid, "habit").get(0);
                Set<Integer> mine = ints(saved);
                JsonObject my = new JsonObject(), rec = new JsonObject();
                JsonArray myCh = new JsonArray(), mySub = new JsonArray(), recCh = new JsonArray(), recSub = new JsonArray();
                Map<Integer, JsonElement> subs = new HashMap<>();
                for (JsonElement e : seedArray("channels")) {
                    JsonObject ch = e.getAsJsonObject();
                    // A channel goes to "my" channels when one of its sub-channels is saved, or
                    // when nothing is saved at all; otherwise it is recommended.
                    boolean any = false;
                    for (JsonElement s : ch.getAsJsonArray("subChannelList")) {
                        subs.put(num(s.getAsJsonObject(), "subChannelId"), s);
                        any |= mine.contains(num(s.getAsJsonObject(), "subChannelId"));
                    }
                    (any || mine.isEmpty() ? myCh : recCh).add(ch);
                    // the picker's tree: channel -> one untitled group -> all its sub-channels (the app hides its own)
                    JsonObject group = new JsonObject(), tree = new JsonObject();
                    // The seed's sub-channel array is shared, not copied, into the tree.
                    group.add("subChannelList", ch.get("subChannelList"));
                    JsonArray groups = new JsonArray();
                    groups.add(group);
                    tree.add("channelId", ch.get("channelId"));
                    tree.add("name", ch.get("name"));
                    tree.add("subChannelList", groups);
                    recSub.add(tree);
                }
                // my sub-channels in the order saved
                if (saved != null && saved.isJsonArray()) for (JsonElement id : saved.getAsJsonArray()) if (subs.containsKey(id.getAsInt())) mySub.add(subs.get(id.getAsInt()));
                my.add("channel", myCh); my.add("subChannel", mySub);
                rec.add("channel", recCh); rec.add("subChannel", recSub);
                JsonObject all = new JsonObject();
                all.add("myChannel", my); all.add("recommendChannel", rec);
                return ok(all);
            }
            // The habit table keeps a single element, the whole subChannelArray from the body,
            // which replaces the previous one.
            case "refreshChannelHabit": { JsonArray t = table(uid, "habit"); while (t.size() > 0) t.remove(0); t.add(b.get("subChannelArray")); return ok(true); }
            case "getLiveStreams": {
                String n = now();
                JsonArray out = new JsonArray();
                for (JsonObject s : filter(seedArray("streams"), o -> true)) {
                    JsonObject c = s.deepCopy();
                    // Compares now() with startedAt and endedAt as strings: before the start gives
                    // 0, up to and including the end gives 1, after it gives 2.
                    int status = n.compareTo(str(s, "startedAt")) < 0 ? 0 : n.compareTo(str(s, "endedAt")) <= 0 ? 1 : 2;
                    c.addProperty("broadcastStatus", status);
                    // With status=1 in the query, ended streams are left out.
                    if (!"1".equals(r.s("status")) || status != 2) out.add(c);
                }
                return ok(out);
            }
            // science projects
            case "getSelfScienceChannels": return ok(channels(uid));
            case "refreshScienceChannels": {
                JsonArray t = channels(uid);
                // The body must be a JSON array of objects with id and sort. Ids that match no
                // channel are ignored.
                for (JsonElement e : r.body.getAsJsonArray()) {
                    JsonObject c = byId(t, "id", num(e.getAsJsonObject(), "id"));
                    if (c != null) c.addProperty("sort", num(e.getAsJsonObject(), "sort"));
                }
                List<JsonElement> l = list(t);
                // A stable sort, so channels with equal sort values keep their previous order.
                l.sort(Comparator.comparing(e -> num(e.getAsJsonObject(), "sort")));
                while (t.size() > 0) t.remove(0);
                l.forEach(t::add);
                return ok(t);
            }
            case "getScienceProjectSummary": {
                // projectId is required. Without it, unboxing the null throws and handle() answers
                // A0400.
                int pid = r.i("projectId");
                JsonObject tr = summary(records(uid, KINDS[2], null, null, pid), KINDS[2], null);
                JsonObject ev = summary(records(uid, KINDS[1], null, null, pid), KINDS[1], null);
                JsonObject s = new JsonObject();
                s.addProperty("sumEvaluationDuration", num(ev, "sumDuration"));
                s.addProperty("countTrainDay", num(tr, "dayCount"));
                s.addProperty("sumTrainDuration", num(tr, "sumDuration"));
                s.addProperty("sumTrainTodayDuration", num(tr, "todayDuration"));
                s.addProperty("now", today());
                return ok(s);
            }
            case "getScienceSchedule": {
                int pid = r.i("projectId");
                Set<String> ds = new TreeSet<>();
                // The distinct days, in ascending order, with an evaluation or a training record
                // for the project.
                for (String[] k : new String[][]{KINDS[1], KINDS[2]}) for (JsonObject o : records(uid, k, null, null, pid)) ds.add(dayOf(o, k[1]));
                return ok(new ArrayList<>(ds));
            }
            case "getScienceStages": {
                JsonObject p = byId(seedArray("scienceProjects"), "id", r.i("projectId"));
                if (p == null) return fail("A0404", "项目不存在");
                JsonArray out = new JsonArray();
                boolean open = true;  // a stage is open for filling once every earlier stage is filled
                for (JsonElement e : p.getAsJsonArray("stages")) {
                    JsonObject s = e.getAsJsonObject(), c = new JsonObject();
                    c.addProperty("id", num(s, "id"));
                    c.addProperty("name", str(s, "name"));
                    c.addProperty("qusCount", s.getAsJsonArray("questionnaires").size());
                    c.addProperty("isQusFill", open);
                    // The first stage is always open. A stage with any unfilled questionnaire
                    // closes every stage after it.
                    open &= questionnaires(uid, s).stream().allMatch(q -> num(q, "status") == 1);
                    out.add(c);
                }
                return ok(out);
            }
            case "getScienceQuestionnaires": {
                JsonObject p = byId(seedArray("scienceProjects"), "id", r.i("projectId"));
                JsonObject s = p == null ? null : byId(p.getAsJsonArray("stages"), "id", r.i("stageId"));
                if (s == null) return fail("A0404", "阶段不存在");
                List<JsonObject> qs = questionnaires(uid, s);
                // mode selects questionnaires by status: 0 for those still to fill, 1 for those
                // filled.
                qs.removeIf(q -> num(q, "status") != r.i("mode", 0));  // mode 0: still to fill, 1: filled
                return ok(qs);
            }
            case "getRecentFillQuestions": {
                // The project's fills are sorted newest first, and count, defaulting to 1, limits
                // how many dates come back.
                List<JsonObject> f = newestFirst(filter(table(uid, "fills"), o -> num(o, "projectId") == r.i("projectId")), "recentFillDate");
                JsonArray out = new JsonArray();
                for (JsonObject o : f.subList(0, Math.min(f.size(), r.i("count", 1)))) { JsonObject x = new JsonObject(); x.addProperty("recentUpdateTime", str(o, "recentFillDate")); out.add(x); }
                return ok(out);
            }
            case "getScienceTasks": {
                JsonObject p = byId(seedArray("scienceProjects"), "id", r.i("projectId"));
                if (p == null) return fail("A0404", "项目不存在");
                // Only the first ten characters of the date are compared with each record's day.
                String d = r.s("date", today());
                JsonObject t = new JsonObject();
                t.add("trainTasks", tasks(uid, p, "trainTasks", KINDS[2], "trainList", d));
                t.add("evaluateTasks", tasks(uid, p, "evaluateTasks", KINDS[1], "evaluationList", d));
                t.add("bookTasks", new JsonArray());
                return ok(t);
            }
            case "getTaskReports": {
                JsonArray out = new JsonArray();
                JsonObject info = weightInfo(uid);  // a report's fat type is the user's BMI, once known
                // Without projectId, every seed project's questionnaires are listed.
                for (JsonObject p : filter(seedArray("scienceProjects"), o -> r.i("projectId") == null || num(o, "id") == r.i("projectId"))) {
                    for (JsonElement e : p.getAsJsonArray("stages")) {
                        JsonObject s = e.getAsJsonObject();
                        for (JsonObject q : questionnaires(uid, s)) {
                            JsonObject h = new JsonObject();
                            h.addProperty("stageName", str(s, "name"));
                            // The BMI is sent as text under obesityLevel, and only once weightInfo
                            // could compute it.
                            if (info.has("bmi")) h.addProperty("obesityLevel", str(info, "bmi"));
                            h.addProperty("stageId", num(s, "id"));
                            h.addProperty("qusId", num(q, "id"));
                            h.addProperty("isQusFill", num(q, "status") == 1);
                            h.addProperty("status", num(q, "status"));
                            h.addProperty("recentFillDate", str(q, "recentFillDate"));
                            h.addProperty("path", str(q, "path"));
                            out.add(h);
                        }
                    }
                }
                return ok(out);
            }
            // devices
            case "getDevices": return ok(seedArray("devices"));
            case "getUsedDevices": return ok(table(uid, "devices"));
            case "saveUsedDevice": {
                // The app binds a found device by its advertised name (which holds its serial).
                String serial = str(b, "serial") != null ? str(b, "serial") : str(b, "name");
                // A serial with no rental entry saves normally, without rent fields.
                Long[] rent = serial == null ? null : rentals.get(serial);
                if (rent != null) {
                    // Whole days elapsed come from integer division by 86,400,000 ms. A 30-day
                    // rental started 10.5 days ago has 20 days left. Zero or fewer fails with
                    // A1006 and saves nothing.
                    long left = rent[1] - (System.currentTimeMillis() - rent[0]) / 86_400_000L;
                    if (left <= 0) return fail("A1006", "设备租赁已到期");
                    // rentId is the low 16 bits of the serial's hash, and rentDate is the start
                    // day in the system time zone.
                    b.addProperty("rentId", serial.hashCode() & 0xffff);
                    b.addProperty("rentDate", Instant.ofEpochMilli(rent[0]).atZone(ZoneId.systemDefault()).toLocalDate().toString());
                    b.addProperty("rentDay", rent[1]);
                    b.addProperty("rentDayLeft", left);
                }
                // A device already bound with the same serial, or the same name when it has no
                // serial, is updated in place. Taking its id makes saveRow replace that row rather
                // than add another.
                JsonObject same = serial == null ? null : filter(table(uid, "devices"), o -> serial.equals(str(o, "serial") != null ? str(o, "serial") : str(o, "name"))).stream().findFirst().orElse(null);
                if (same != null) b.addProperty("id", num(same, "id"));
                // A later save of a bound device (from its hub) may leave out its model: it keeps it.
                if (same != null && num(b, "deviceId") == 0) b.addProperty("deviceId", num(same, "deviceId"));
                // Each save records its time as the last use.
                b.addProperty("lastUsedTime", now());
                // The saved row is sent back. A re-save gets a new createdAt unless the body
                // carries one.
                return ok(saveRow(uid, "devices", b, "createdAt"));
            }
            // The id is parsed directly, so a missing or non-numeric id throws and handle()
            // answers A0400.
            case "removeUsedDevice": return ok(removeIds(table(uid, "devices"), "id", Set.of(Integer.parseInt(r.s("id")))));
            case "getDeviceSpecification": {
                JsonObject d = byId(seedArray("devices"), "deviceId", r.i("deviceId"));
                // A device without a specification gives an empty array rather than null.
                return d == null ? fail("A0404", "设备不存在") : ok(d.has("specification") ? d.get("specification") : new JsonArray());
            }
            // Both names give the same per-device summaries, optionally limited to one model by
            // type.
            case "getDeviceSummary": case "checkSchemeUsableRecords": return ok(deviceSummaries(uid, r.i("type")));
            case "getLatestHardwareVersion": {
                int idx = r.i("deviceIndex", -1);
                String have = r.s("version", "0");
                // Only entries for this device index that are strictly newer than the installed
                // version (default "0") count, and the highest build among them wins. None gives
                // data null.
                JsonObject v = version(seedArray("hardwareVersions"), o -> num(o, "deviceId") == idx && compareVersions(str(o, "version"), have) > 0,
                        Comparator.comparing(o -> num(o, "build")));
                if (v == null) return ok(JsonNull.INSTANCE);
                JsonObject out = v.deepCopy();
                // The URL follows the naming that firmware() matches, so the download finds this
                // same entry.
                out.addProperty("url", url() + "firmware/" + idx + "-" + str(v, "version") + ".bin");
                try {
                    // %032x pads with leading zeros, so the MD5 always has 32 hex characters.
                    out.addProperty("md5", String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(firmwareOf(v)))));
                } catch (Exception e) { throw new IllegalStateException(e); }
                return ok(out);
            }
            // schemes
            case "getScheme": { JsonObject s = scheme(r.i("id")); return s == null ? fail("A0404", "方案已失效") : ok(s); }
            // Evaluation schemes for the device type. Without deviceId, every evaluation scheme is
            // listed.
            case "getSchemeEvaluation": return ok(filter(seedArray("schemes"), o -> forDevice(o, r.i("deviceId")) && evaluation(o)));
            case "getProjectLibraryWithDefaults": {
                Map<String, JsonArray> cats = new LinkedHashMap<>();
                // The device type is read from the userId query parameter. Without it, every
                // non-evaluation scheme is listed.
                Integer device = r.i("userId");
                for (JsonObject s : filter(seedArray("schemes"), o -> forDevice(o, device) && !evaluation(o))) {
                    JsonObject own = byId(table(uid, "userSchemes"), "schemeId", num(s, "id"));
                    JsonObject p = project(s, own);
                    p.addProperty("associated", own != null ? 1 : 0);
                    // Groups keep the order in which their categories first appear in the seed.
                    cats.computeIfAbsent(str(s, "categoryName"), c -> new JsonArray()).add(p);
                }
                JsonArray out = new JsonArray();
                cats.forEach((c, l) -> { JsonObject g = new JsonObject(); g.addProperty("categoryName", c); g.add("schemeList", l); out.add(g); });
                return ok(out);
            }
            case "getOwnSchemes": {
                // A deviceId of 0, the default, lists every owned scheme.
                int deviceId = Integer.parseInt(r.s("deviceId", "0"));
                JsonArray out = new JsonArray();
                for (JsonObject u : filter(table(uid, "userSchemes"), o -> true)) {
                    JsonObject s = scheme(num(u, "schemeId"));
                    // User schemes whose seed entry no longer exists are skipped.
                    if (s != null && (deviceId == 0 || forDevice(s, deviceId))) out.add(project(s, u));
                }
                return ok(out);
            }
            case "checkScheme": {
                JsonArray out = new JsonArray();
                for (JsonObject s : filter(seedArray("schemes"), o -> forDevice(o, r.i("deviceId")) && !evaluation(o))) {
                    JsonObject p = project(s, byId(table(uid, "userSchemes"), "schemeId", num(s, "id")));
                    // associated is 1 only when the user has a row for the scheme.
                    p.addProperty("associated", num(p, "userSchemeId") > 0 ? 1 : 0);
                    out.add(p);
                }
                return ok(out);
            }
            // Only checks that the scheme is in the seed.
            case "checkSchemeUsable": return ok(scheme(r.i("schemeId")) != null);
            // The body is an array of scheme ids. An unknown id throws part way through, and the
            // ids before it stay added.
            case "updateProjects": { for (int id : ints(r.body)) addUserScheme(uid, id, null); return ok(true); }
            case "removeUserScheme": return ok(removeIds(table(uid, "userSchemes"), "id", Set.of(Integer.parseInt(r.s("id")))));
            case "removeSchemes":
                // Either id array may be missing, which removes nothing from that table.
                removeIds(table(uid, "userSchemes"), "id", ints(b.get("userSchemeIdArray")));
                removeIds(table(uid, "diy"), "id", ints(b.get("personalSchemeIdArray")));
                return ok(true);
            case "getSchemeByCode": case "buildSchemeTimes": {
                // Each entry gives a schemeId and its planTimes.
                JsonArray wanted = b.has("schemeTimeArray") && b.get("schemeTimeArray").isJsonArray() ? b.getAsJsonArray("schemeTimeArray") : new JsonArray();
                if (wanted.size() == 0) return fail("A0400", "方案码无效");
                JsonArray out = new JsonArray();
                for (JsonElement e : wanted) {
                    JsonObject s = scheme(num(e.getAsJsonObject(), "schemeId"));
                    // One unknown scheme fails the whole call, but for buildSchemeTimes the
                    // schemes before it have already been added.
                    if (s == null) return fail("A0404", "方案已失效");
                    if (name.equals("buildSchemeTimes")) addUserScheme(uid, num(s, "id"), num(e.getAsJsonObject(), "planTimes"));
                    JsonObject p = project(s, null);
                    p.addProperty("planTimes", num(e.getAsJsonObject(), "planTimes"));
                    out.add(p);
                }
                // buildSchemeTimes stores the schemes and answers true; getSchemeByCode only
                // describes them.
                return name.equals("buildSchemeTimes") ? ok(true) : ok(out);
            }
            case "getPersonalSchemes": return ok(table(uid, "diy"));
            case "buildPersonalScheme": {
                // A personal scheme needs a non-empty name; its body is stored as sent, with id
                // and times added.
                if (str(b, "name") == null || str(b, "name").isEmpty()) return fail("A0400", "请输入方案名称");
                saveRow(uid, "diy", b, "createdAt");
                return ok(true);
            }
            case "removePersonalScheme": return ok(removeIds(table(uid, "diy"), "id", Set.of(r.i("id"))));
            // records
            case "saveCheckRecord": return ok(saveRow(uid, "checks", b, "checkTime"));
            // Evaluation and training saves answer only the row id, while a check save answers the
            // whole row.
            case "saveEvaluationRecord": return ok(num(saveRow(uid, "evaluations", b, "evaluateTime"), "id"));
            case "saveTrainRecord": return ok(num(saveRow(uid, "trains", b, "trainTime"), "id"));
            case "getCheckRecord": case "getTrainRecord": {
                JsonObject o = byId(table(uid, name.equals("getCheckRecord") ? "checks" : "trains"), "id", r.i("id"));
                return o == null ? fail("A0404", "记录不存在") : ok(o);
            }
            case "getCheckRecordPage": case "getEvaluationRecordPage": case "getAllTrainRecord": {
                String[] k = name.equals("getCheckRecordPage") ? KINDS[0] : name.equals("getEvaluationRecordPage") ? KINDS[1] : KINDS[2];
                // Records are filtered by device type and project, grouped by day with the newest
                // first, and paged by day with a default of 20 days per page.
                List<JsonElement> ds = days(records(uid, k, r.i("type"), null, project(r)), k, r.s("date"));
                return ok(page(ds, r.i("current", 1), r.i("size", 20)));
            }
            case "getCheckSchedule": case "getEvaluationSchedule": case "getTrainSchedule": {
                // The same record kinds as the page call, only tested in another order. The answer
                // is the ascending list of distinct days.
                String[] k = name.equals("getCheckSchedule") ? KINDS[0] : name.equals("getTrainSchedule") ? KINDS[2] : KINDS[1];
                Set<String> ds = new TreeSet<>();
                for (JsonObject o : records(uid, k, r.i("type"), null, project(r))) ds.add(dayOf(o, k[1]));
                return ok(new ArrayList<>(ds));
            }
            case "getCheckSummary": case "getEvaluationSummary": case "getTrainSummary": {
                String[] k = name.equals("getCheckSummary") ? KINDS[0] : name.equals("getEvaluationSummary") ? KINDS[1] : KINDS[2];
                // The optional date picks which day counts as "today" in the summary.
                return ok(summary(records(uid, k, r.i("type"), null, project(r)), k, r.s("date")));
            }
            case "getActionRecordsByDate": {
                List<JsonElement> ds = new ArrayList<>();
                // The reverse-ordered TreeMap puts the newest day first.
                Map<String, JsonArray> byDay = new java.util.TreeMap<>(Comparator.reverseOrder());
                for (JsonObject a : actions(uid)) byDay.computeIfAbsent(str(a, "recordDate"), d -> new JsonArray()).add(a);
                byDay.forEach((d, l) -> { JsonObject day = new JsonObject(); day.addProperty("recordDate", d); day.add("actionRecordList", l); ds.add(day); });
                return ok(page(ds, r.i("current", 1), r.i("size", 20)));
            }
            case "getActionRecordDates": { Set<String> ds = new TreeSet<>(); actions(uid).forEach(a -> ds.add(str(a, "recordDate"))); return ok(new ArrayList<>(ds)); }
            case "getActionRecordSummary": {
                String d = r.s("date", today());
                int todayMin = 0, total = 0;
                Set<String> ds = new TreeSet<>();
                JsonArray list = new JsonArray();
                for (JsonObject a : actions(uid)) {
                    // Each record's actualDuration is divided by 60 and truncated before summing,
                    // so 90 adds 1.
                    total += num(a, "actualDuration") / 60;
                    ds.add(str(a, "recordDate"));
                    // Uses startsWith, so a date parameter that carries a time still matches the
                    // record's day.
                    if (d.startsWith(str(a, "recordDate"))) { todayMin += num(a, "actualDuration") / 60; list.add(a); }
                }
                JsonObject s = new JsonObject();
                s.addProperty("todayExerciseMinutes", todayMin);
                s.addProperty("totalExerciseMinutes", total);
                s.addProperty("totalCheckInDays", ds.size());
                s.add("actionRecordList", list);
                return ok(s);
            }
            // cloud storage
            case "getCosToken": {
                String token = UUID.randomUUID().toString();
                // Each call adds a new token. Tokens are never removed, so every earlier one stays
                // valid for uploads.
                cosTokens.add(token);
                JsonObject c = new JsonObject(), s = new JsonObject();
                c.addProperty("tmpSecretId", "id-" + uid);
                c.addProperty("tmpSecretKey", UUID.randomUUID().toString());
                c.addProperty("sessionToken", token);
                // Times are epoch seconds, and expiredTime is 1800 seconds after the start.
                long t = System.currentTimeMillis() / 1000;
                s.add("credentials", c);
                s.addProperty("startTime", t);
                s.addProperty("expiredTime", t + 1800);
                s.addProperty("requestId", UUID.randomUUID().toString());
                return ok(s);
            }
            case "getCosBucket": {
                // The COS stand-in takes a region that is a URL as its endpoint: files go to this server's cos/ paths.
                JsonObject bucket = seed.getAsJsonObject("bucket").deepCopy();
                // The deep copy leaves the seed's bucket untouched. Region is rebuilt from url()
                // on every call, so it follows the actual port.
                bucket.addProperty("Region", url() + "cos/");
                return ok(bucket);
            }
            // pain atlas
            case "getPainAtlasSites": return ok(seedArray("painSites"));
            case "getPainAtlasDates": {
                Set<String> ds = new TreeSet<>();
                // Dates are the days on which pains for the given device type were saved.
                for (JsonObject o : filter(table(uid, "pains"), o -> num(o, "deviceTypeId") == r.i("deviceTypeId"))) ds.add(dayOf(o, "createdAt"));
                return ok(new ArrayList<>(ds));
            }
            case "savePainRecord": {
                // A pain record needs at least one site.
                if (!b.has("linkPainAtlasSites") || b.getAsJsonArray("linkPainAtlasSites").size() == 0) return fail("A0400", "请选择疼痛部位");
                for (JsonElement e : b.getAsJsonArray("linkPainAtlasSites")) {
                    JsonObject site = byId(seedArray("painSites"), "id", num(e.getAsJsonObject(), "configPainAtlasSiteId"));
                    // Each linked site gets its name from the seed's painSites; unknown site ids
                    // keep no name.
                    if (site != null) e.getAsJsonObject().addProperty("painAtlasSiteName", str(site, "name"));
                }
                // Any createdAt sent by the client is dropped, so saveRow always stamps the save
                // time.
                b.remove("createdAt");
                return ok(saveRow(uid, "pains", b, "createdAt"));
            }
            case "getPainRecordPage": {
                Integer type = r.i("deviceTypeId");
                String date = r.s("date");
                Map<String, JsonArray> byDay = new java.util.TreeMap<>(Comparator.reverseOrder());
                for (JsonObject o : newestFirst(filter(table(uid, "pains"), o -> type == null || num(o, "deviceTypeId") == type), "createdAt")) {
                    String d = dayOf(o, "createdAt");
                    // A date filter keeps a day when the date starts with that day.
                    if (date == null || date.isEmpty() || date.startsWith(d)) byDay.computeIfAbsent(d, x -> new JsonArray()).add(o);
                }
                List<JsonElement> ds = new ArrayList<>();
                byDay.forEach((d, l) -> { JsonObject day = new JsonObject(); day.addProperty("date", d); day.add("items", l); ds.add(day); });
                // Days are paged five per page by default, with records newest first within each
                // day.
                return ok(page(ds, r.i("current", 1), r.i("size", 5)));
            }
            // weight / temperature
            case "saveWeight": {
                // weightString is not stored with the row.
                b.remove("weightString");
                // A weight row keeps the height of the user's weight form, for its BMI.
                if (!b.has("height") && dbl(weightInfo(uid), "height") > 3) b.addProperty("height", dbl(weightInfo(uid), "height"));
                // saveRow always returns the row, so a successful save always answers true.
                return ok(saveRow(uid, "weights", b, "recordTime") != null);
            }
            case "saveTemperature": return ok(saveRow(uid, "temperatures", b, "recordTime") != null);
            case "deleteWeight": case "deleteTemperature":
                // An id that matches no row gives A0404.
                return removeIds(table(uid, name.equals("deleteWeight") ? "weights" : "temperatures"), "id", Set.of(r.i("id"))) ? ok(true) : fail("A0404", "记录不存在");
            case "getWeightPage": case "getTemperaturePage": {
                List<JsonElement> l = new ArrayList<>(byTime(uid, name.equals("getWeightPage") ? "weights" : "temperatures"));
                // This list takes its page number from pageNum and its page size from pageIndex.
                return ok(page(l, r.i("pageNum", 1), r.i("pageIndex", 10)));
            }
            case "getWeightCurve": case "getTemperatureCurve": {
                boolean w = name.equals("getWeightCurve");
                // For curves, pageIndex is the page number and count the page size. The page holds
                // the newest rows, which curve() then puts oldest first.
                JsonObject p = page(new ArrayList<>(byTime(uid, w ? "weights" : "temperatures")), r.i("pageIndex", 1), r.i("count", 20));
                List<JsonObject> rows = new ArrayList<>();
                p.getAsJsonArray("records").forEach(e -> rows.add(e.getAsJsonObject()));
                p.add("records", curve(rows, w ? "weight" : "temperature"));
                return ok(p);
            }
            case "getTemperatureSummary": {
                double max = 0;
                // The maximum starts at 0, so with no records it is 0.
                for (JsonObject o : byTime(uid, "temperatures")) max = Math.max(max, dbl(o, "temperature"));
                JsonObject s = new JsonObject();
                s.addProperty("maxTemperature", max);
                s.addProperty("total", table(uid, "temperatures").size());
                return ok(s);
            }
            case "getChartData": {
                JsonArray out = new JsonArray();
                for (String t : new String[]{"weights", "temperatures"}) {
                    List<JsonObject> l = byTime(uid, t);
                    JsonObject x = new JsonObject();
                    // The weights entry comes first, then temperatures. Each gives the time of its
                    // newest record, or "" when there is none.
                    x.addProperty("recentUpdateTime", l.isEmpty() ? "" : str(l.get(0), "recordTime"));
                    out.add(x);
                }
                return ok(out);
            }
            case "getNormalHealthReports": {
                JsonArray out = new JsonArray();
                double h = dbl(weightInfo(uid), "height");
                for (JsonObject w : byTime(uid, "weights")) {
                    // A record's own height is used when it is known, else the form's height.
                    // Records with neither are skipped.
                    double height = dbl(w, "height") > 3 ? dbl(w, "height") : h;
                    if (height <= 3) continue;
                    JsonObject rep = new JsonObject();
                    // BMI here has one decimal: 70 kg at 175 cm gives 22.9.
                    rep.addProperty("obesityLevel", String.valueOf(Math.round(dbl(w, "weight") / Math.pow(height / 100, 2) * 10) / 10.0));
                    rep.addProperty("recentFillDate", dayOf(w, "recordTime"));
                    rep.addProperty("createdAt", str(w, "recordTime"));
                    rep.addProperty("stageName", "体重报告");
                    // The report links to the pages/ route, which only echoes its name and query.
                    rep.addProperty("path", url() + "pages/health-report?date=" + dayOf(w, "recordTime"));
                    rep.addProperty("status", 1);
                    out.add(rep);
                }
                return ok(out);
            }
            case "getReportWritePath": {
                List<JsonObject> t = byTime(uid, "temperatures");
                // An empty latest value is sent when there are no temperatures.
                return ok(url() + "pages/temperature-advice?latest=" + (t.isEmpty() ? "" : dbl(t.get(0), "temperature")));
            }
            case "getReportWarning": {
                JsonObject info = weightInfo(uid);
                return ok(url() + "pages/weight-advice?weight=" + dbl(info, "weight") + "&target=" + dbl(info, "targetWeight"));
            }
            case "getWeightFunction": {
                // All three flags are on once the user has any science channel, and projectId
                // comes from the first channel in its current order.
                JsonArray ch = channels(uid);
                JsonObject f = new JsonObject();
                boolean in = ch.size() > 0;
                f.addProperty("isShowSrHealthReport", in);
                f.addProperty("isShowSrQuestionnaire", in);
                f.addProperty("isShowSrTrain", in);
                if (in) f.addProperty("projectId", num(ch.get(0).getAsJsonObject(), "projectId"));
                return ok(f);
            }
            case "getWeightRank": return ok(rank(uid, r.i("rankType", 1)));
            case "saveWeightRankLike": {
                for (JsonElement e : rankLikes) {
                    JsonObject l = e.getAsJsonObject();
                    // One like per user, target, rankDate and rankType. A repeat is refused with
                    // A0400.
                    if (num(l, "userId") == uid && num(l, "targetUserId") == num(b, "targetUserId") && String.valueOf(str(l, "rankDate")).equals(str(b, "rankDate")) && num(l, "rankType") == num(b, "rankType")) return fail("A0400", "已点赞");
                }
                // The like keeps the request body with an id and userId added.
                // removeWeightRankLike finds it by that id.
                b.addProperty("id", nextId++);
                b.addProperty("userId", uid);
                rankLikes.add(b);
                return ok(true);
            }
            case "removeWeightRankLike": {
                for (int i = 0; i < rankLikes.size(); i++) {
                    JsonObject l = rankLikes.get(i).getAsJsonObject();
                    // Only the caller's own like can be removed.
                    if (num(l, "id") == r.i("rankLikeId") && num(l, "userId") == uid) { rankLikes.remove(i); return ok(true); }
                }
                return fail("A0404", "未点赞");
            }
            // diet
            case "getDietPlan": return ok(seedArray("dietPlan"));
            // Searches page twenty per page; only the page number comes from the request.
            case "getFoodsList": return ok(page(search(uid, "foods", r.s("key", null), 1), r.i("current", 1), 20));
            case "getDishesList": return ok(page(search(uid, "dishes", r.s("key", null), 2), r.i("current", 1), 20));
            case "getCommonList": case "getFavoriteList": {
                String k = r.s("key", null);
                Map<String, JsonElement> seen = new LinkedHashMap<>();
                if (name.equals("getCommonList")) {
                    for (JsonObject m : newestFirst(filter(table(uid, "meals"), o -> true), "recordDate")) {
                        // A meal names a food when foodId is present and not null, else a dish.
                        String key = m.has("foodId") && !m.get("foodId").isJsonNull() ? "food:" + num(m, "foodId") : "dish:" + num(m, "dishesId");
                        addFood(uid, seen, key, k);
                    }
                } else {
                    for (JsonObject f : filter(table(uid, "favorites"), o -> true)) addFood(uid, seen, str(f, "key"), k);
                }
                // Meals give distinct foods in the order they were last eaten, newest first. All
                // results come in one page of 100.
                return ok(page(new ArrayList<>(seen.values()), 1, 100));
            }
            case "getFood": case "getDish": {
                boolean isFood = name.equals("getFood");
                JsonObject f = byId(seedArray(isFood ? "foods" : "dishes"), "id", r.i("id"));
                return f == null ? fail("A0404", "食物不存在") : ok(food(f, uid, isFood ? 1 : 2));
            }
            case "saveFavoriteDiets": case "removeFavoriteDiets": {
                // Any earlier favorite with the key is removed first, so saving twice keeps one
                // entry and removing an absent one still answers true.
                String key = b.has("foodId") && !b.get("foodId").isJsonNull() ? "food:" + num(b, "foodId") : "dish:" + num(b, "dishesId");
                JsonArray t = table(uid, "favorites");
                for (int i = t.size() - 1; i >= 0; i--) if (key.equals(str(t.get(i).getAsJsonObject(), "key"))) t.remove(i);
                if (name.equals("saveFavoriteDiets")) { JsonObject f = new JsonObject(); f.addProperty("key", key); t.add(f); }
                return ok(true);
            }
            case "saveMealRecords": {
                // The body needs a "list" array, or this throws and handle() answers A0400.
                for (JsonElement e : b.getAsJsonArray("list")) {
                    JsonObject m = e.getAsJsonObject();
                    // A meal without a recordDate is recorded for today.
                    if (str(m, "recordDate") == null || str(m, "recordDate").isEmpty()) m.addProperty("recordDate", today());
                    saveRow(uid, "meals", m, null);
                }
                return ok(true);
            }
            case "removeDietRecords": return ok(removeIds(table(uid, "meals"), "id", ints(b.get("recordUserDietIdArray"))));
            case "getDietRecords": {
                // dietTime 1 to 6 index these meal names. Index 0 is only padding.
                String[] times = {"", "早餐", "午餐", "晚餐", "早加餐", "午加餐", "晚加餐"};
                JsonArray out = new JsonArray();
                for (int t = 1; t < times.length; t++) {
                    int time = t;
                    // The date parameter is required in effect: without it, String.valueOf gives
                    // "null", which matches no day.
                    List<JsonObject> items = filter(table(uid, "meals"), o -> String.valueOf(r.s("date")).equals(dayOf(o, "recordDate")) && num(o, "dietTime") == time);
                    if (items.isEmpty()) continue;
                    JsonObject g = new JsonObject();
                    g.addProperty("dietTimeName", times[t]);
                    g.add("items", gson.toJsonTree(items));
                    // The meal's total calories and the seed recommendation are sent as strings.
                    g.addProperty("totalIntake", String.valueOf(items.stream().mapToDouble(o -> dbl(o, "calories")).sum()));
                    g.addProperty("recommendIntake", String.valueOf(seed.get("recommendIntake").getAsDouble()));
                    out.add(g);
                }
                return ok(out);
            }
            case "getDietSchedule": {
                // The repeated "dates" parameter gives the first and last day of the range,
                // defaulting to today for both.
                List<String> ds = r.q.getOrDefault("dates", List.of(today(), today()));
                LocalDate from = LocalDate.parse(ds.get(0)), to = LocalDate.parse(ds.get(ds.size() - 1));
                JsonArray out = new JsonArray();
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    String day = d.toString();
                    boolean any = !filter(table(uid, "meals"), o -> day.equals(dayOf(o, "recordDate"))).isEmpty()
                            || !filter(table(uid, "sports"), o -> day.equals(dayOf(o, "recordDate"))).isEmpty();
                    // A single-day range always gets an entry; a longer range only lists days that
                    // have meals or sports.
                    if (any || from.equals(to)) out.add(dayTotal(uid, day));
                }
                return ok(out);
            }
            // sport
            case "getSportList": {
                String k = r.s("key", null);
                Map<String, JsonArray> cats = new LinkedHashMap<>();
                // Sports are grouped by category in seed order, each marked with the user's
                // favorite status.
                for (JsonObject s : filter(seedArray("sports"), o -> k == null || str(o, "name").contains(k))) cats.computeIfAbsent(str(s, "categoryName"), c -> new JsonArray()).add(sport(uid, s));
                JsonArray out = new JsonArray();
                cats.forEach((c, l) -> { JsonObject g = new JsonObject(); g.addProperty("categoryName", c); g.add("sportList", l); out.add(g); });
                return ok(out);
            }
            case "getSport": { JsonObject s = byId(seedArray("sports"), "id", r.i("id")); return s == null ? fail("A0404", "运动不存在") : ok(sport(uid, s)); }
            case "saveSportFavorites": case "removeSportFavorites": {
                int id = num(b, "sportId");
                if (byId(seedArray("sports"), "id", id) == null) return fail("A0404", "运动不存在");
                JsonArray t = table(uid, "sportFavorites");
                // Any earlier favorite for the sport is removed first, so a save leaves exactly
                // one.
                removeIds(t, "sportId", Set.of(id));
                if (name.equals("saveSportFavorites")) { JsonObject f = new JsonObject(); f.addProperty("sportId", id); t.add(f); }
                return ok(true);
            }
            case "saveSportRecords": {
                for (JsonElement e : b.getAsJsonArray("list")) {
                    JsonObject m = e.getAsJsonObject();
                    JsonObject s = byId(seedArray("sports"), "id", num(m, "sportId"));
                    if (s == null) return fail("A0404", "运动不存在");
                    // Calories left out or at zero are estimated in proportion to the seed entry.
                    // A seed entry of 300 calories for duration 60 with an intake of 30 gives
                    // 150.0. A duration under 1 counts as 1.
                    if (dbl(m, "calories") <= 0) m.addProperty("calories", Math.round(dbl(s, "calories") * dbl(m, "intake") / Math.max(1, num(s, "duration")) * 10) / 10.0);
                    if (str(m, "recordDate") == null || str(m, "recordDate").isEmpty()) m.addProperty("recordDate", today());
                    saveRow(uid, "sports", m, null);
                }
                return ok(true);
            }
            case "removeSportRecords": return ok(removeIds(table(uid, "sports"), "id", ints(b.get("recordUserSportIdArray"))));
            case "getSportRecords": {
                // The seven days from startDate, inclusive, defaulting to today.
                LocalDate start = LocalDate.parse(r.s("startDate", today()));
                JsonArray out = new JsonArray();
                for (JsonObject o : newestFirst(filter(table(uid, "sports"), x -> {
                    LocalDate d = LocalDate.parse(dayOf(x, "recordDate"));
                    return !d.isBefore(start) && d.isBefore(start.plusDays(7));
                }), "recordDate")) {
                    JsonObject c = o.deepCopy(), s = byId(seedArray("sports"), "id", num(o, "sportId"));
                    if (s != null) { c.addProperty("name", str(s, "name")); c.addProperty("photo", str(s, "photo")); }
                    out.add(c);
                }
                return ok(out);
            }
            // The week containing startDate, from its Monday.
            case "getWeeklySportStat": return ok(week(uid, weekStart(LocalDate.parse(r.s("startDate", today())))));
            case "getWeeklySportList": {
                int year = Integer.parseInt(r.s("year", String.valueOf(LocalDate.now().getYear())));
                Set<LocalDate> weeks = new TreeSet<>(Comparator.reverseOrder());
                // Each week of the year with at least one sport record, listed newest first.
                for (JsonObject s : filter(table(uid, "sports"), o -> dayOf(o, "recordDate").startsWith(year + "-"))) weeks.add(weekStart(LocalDate.parse(dayOf(s, "recordDate"))));
                JsonArray out = new JsonArray();
                weeks.forEach(w -> out.add(week(uid, w)));
                return ok(out);
            }
            // messages / push / friends
            case "getMessageEntrances": {
                Map<Integer, JsonObject> ent = new java.util.TreeMap<>();
                // updateTime stores the time the user last viewed messages as the table's single
                // element. "" stands for never.
                String seen = table(uid, "seen").size() > 0 ? table(uid, "seen").get(0).getAsString() : "";
                for (JsonObject m : filter(table(uid, "messages"), o -> true)) {
                    // One entry per message type, in ascending type order.
                    JsonObject e = ent.computeIfAbsent(num(m, "messageType"), t -> {
                        JsonObject x = new JsonObject();
                        x.addProperty("messageType", t);
                        x.addProperty("messageTypeName", str(m, "messageTypeName"));
                        x.addProperty("unreadCount", 0);
                        return x;
                    });
                    JsonObject info = new JsonObject();
                    info.addProperty("content", str(m, "content"));
                    info.addProperty("createdAt", str(m, "createdAt"));
                    // Each message overwrites messageInfo, so the entry ends up showing the type's
                    // last message in table order.
                    e.add("messageInfo", info);
                    if (!m.get("read").getAsBoolean()) e.addProperty("unreadCount", num(e, "unreadCount") + 1);
                    // latestViewMessage ends up as the last message sent no later than the viewing
                    // time. With "" as the time, no message qualifies.
                    if (str(m, "createdAt").compareTo(seen) <= 0) e.addProperty("latestViewMessage", str(m, "content"));
                }
                return ok(new ArrayList<>(ent.values()));
            }
            case "getUserNotifications": {
                // The optional type is compared as text, and the list is newest first.
                List<JsonObject> l = newestFirst(filter(table(uid, "messages"), o -> r.s("type") == null || String.valueOf(num(o, "messageType")).equals(r.s("type"))), "createdAt");
                return ok(page(new ArrayList<>(l), r.i("current", 1), r.i("size", 20)));
            }
            case "markMessageRead": { // id: the message type that the app opened
                // The id here is a message type, and every message of that type is marked read.
                List<JsonObject> l = filter(table(uid, "messages"), o -> num(o, "messageType") == r.i("id", -1));
                if (l.isEmpty()) return fail("A0404", "消息不存在");
                l.forEach(m -> m.addProperty("read", true));
                return ok(true);
            }
            // Replaces the stored viewing time with now.
            case "updateTime": { JsonArray t = table(uid, "seen"); while (t.size() > 0) t.remove(0); t.add(now()); return ok(true); }
            case "saveJpushInfo": {
                if (str(b, "registrationId") == null || str(b, "registrationId").isEmpty()) return fail("A0400", "缺少推送注册号");
                // The push registration id is kept on the profile.
                user(uid).addProperty("registrationId", str(b, "registrationId"));
                return ok(true);
            }
            case "getFriendList": return ok(table(uid, "friends"));
            case "getChatMessages": {
                // sendTime is in epoch seconds, as friend() writes it. The timestamp bound is
                // inclusive and defaults to no limit.
                long before = Long.parseLong(r.s("timestamp", String.valueOf(Long.MAX_VALUE)));
                int friend = r.i("friendAccountId", 0);
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject m : filter(table(uid, "chat"), o -> (num(o, "senderId") == friend || num(o, "receiverId") == friend) && o.get("sendTime").getAsLong() <= before)) l.add(m);
                // Newest first, then paged with 20 per page by default.
                l.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("sendTime").getAsLong()).reversed());
                return ok(page(l, r.i("current", 1), r.i("size", 20)));
            }
            // Only the friends' unread counts are reset; the chat rows keep their status.
            case "markAllMessagesRead": { for (JsonElement e : table(uid, "friends")) e.getAsJsonObject().addProperty("unreadCount", 0); return ok(true); }
            // version / areas
            case "getLatestVersion": {
                // Defaults are type 2, client 2 and build 0. type is matched against each entry's
                // status.
                int type = r.i("type", 2), build = r.i("build", 0), client = r.i("client", 2);
                JsonObject v = version(seedArray("versions"), o -> num(o, "status") == type && num(o, "client") == client && num(o, "build") > build,
                        Comparator.comparing(o -> num(o, "build")));
                // The deep copy leaves the seed entry untouched while the apk's relative path is
                // made absolute.
                if (v != null) { v = v.deepCopy(); v.addProperty("apk", url() + str(v, "apk")); }
                return ok(v == null ? JsonNull.INSTANCE : v);
            }
            case "getAreas": return ok(seedArray("areas"));
            // The geocode answer is returned as it is, without ok(), so it has no code or message
            // fields.
            case "getCorrectAreasWithDefaults": return geocode(r.s("location", ""));
            // A null answer makes handle() reply with HTTP 404.
            default: return null;
        }
    }

    private void addFood(int uid, Map<String, JsonElement> seen, String key, String k) {
        if (key == null || seen.containsKey(key)) return;
        boolean isFood = key.startsWith("food:");
        // Both prefixes, "food:" and "dish:", are five characters long, so substring(5) is the id.
        JsonObject f = byId(seedArray(isFood ? "foods" : "dishes"), "id", Integer.parseInt(key.substring(5)));
        // Keys already seen, unknown ids and names not containing the keyword are skipped.
        if (f != null && (k == null || str(f, "name").contains(k))) seen.put(key, food(f, uid, isFood ? 1 : 2));
    }

    private JsonObject sport(int uid, JsonObject s) {
        JsonObject c = s.deepCopy();
        // collectionStatus is whether the user's sportFavorites has a row for the sport.
        c.addProperty("collectionStatus", byId(table(uid, "sportFavorites"), "sportId", num(s, "id")) != null);
        return c;
    }

    private JsonArray channels(int uid) {
        JsonArray t = table(uid, "scienceChannels");
        // The first call for a user copies every seed project in as a channel, with sort numbers
        // counting up from 1. The marker row in scienceChannelsMade stops a later call from
        // refilling a list that was emptied.
        if (t.size() == 0 && !table(uid, "scienceChannelsMade").iterator().hasNext()) {
            table(uid, "scienceChannelsMade").add(true);
            int sort = 1;
            for (JsonObject p : filter(seedArray("scienceProjects"), o -> true)) {
                JsonObject c = new JsonObject();
                c.addProperty("id", num(p, "id"));
                c.addProperty("projectId", num(p, "id"));
                c.addProperty("projectName", str(p, "projectName"));
                c.addProperty("hospitalName", str(p, "hospitalName"));
                c.addProperty("deviceId", num(p, "deviceId"));
                c.addProperty("sort", sort++);
                c.addProperty("type", num(p, "type"));
                t.add(c);
            }
        }
        return t;
    }

    private void fill(int uid, int qusId, String score) {
        for (JsonObject p : filter(seedArray("scienceProjects"), o -> true)) for (JsonElement e : p.getAsJsonArray("stages")) {
            // Only stages that list this questionnaire id record the fill. An unknown id changes
            // nothing.
            if (byId(e.getAsJsonObject().getAsJsonArray("questionnaires"), "id", qusId) == null) continue;
            JsonObject f = byId(table(uid, "fills"), "qusId", qusId);
            // There is one fill row per questionnaire id, updated in place on a refill. If several
            // projects list the id, the last one sets projectId.
            if (f == null) table(uid, "fills").add(f = new JsonObject());
            f.addProperty("qusId", qusId);
            f.addProperty("projectId", num(p, "id"));
            f.addProperty("recentFillDate", now());
            f.addProperty("score", score);
        }
    }

    private List<JsonObject> questionnaires(int uid, JsonObject stage) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : stage.getAsJsonArray("questionnaires")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonObject fill = byId(table(uid, "fills"), "qusId", num(q, "id"));
            // The status, date and score are added to a copy of the seed questionnaire. "" stands
            // for not filled.
            q.addProperty("status", fill == null ? 0 : 1);
            q.addProperty("recentFillDate", fill == null ? "" : str(fill, "recentFillDate"));
            q.addProperty("score", fill == null ? "" : str(fill, "score"));
            out.add(q);
        }
        return out;
    }

    private JsonArray tasks(int uid, JsonObject project, String key, String[] kind, String listKey, String date) {
        JsonArray out = new JsonArray();
        if (!project.has(key)) return out;
        for (JsonElement e : project.getAsJsonArray(key)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonArray done = new JsonArray();
            for (JsonObject o : records(uid, kind, null, null, num(project, "id"))) {
                // A task counts as done on the day when a record of the project carries its taskId
                // and falls on that day.
                if (num(o, "taskId") == num(t, "taskId") && dayOf(o, kind[1]).equals(date.substring(0, Math.min(10, date.length())))) {
                    JsonObject rec = new JsonObject();
                    rec.addProperty("id", num(o, "id"));
                    rec.addProperty("duration", num(o, "duration"));
                    rec.addProperty("evaluateDuration", num(o, "evaluateDuration"));
                    done.add(rec);
                }
            }
            t.add(listKey, done);
            // FINISHED when at least one record was found, else TOSTART.
            t.addProperty("type", done.size() > 0 ? "FINISHED" : "TOSTART");
            out.add(t);
        }
        return out;
    }

    private void friend(int uid, JsonObject doctor) {
        JsonObject f = new JsonObject();
        // The doctor's chat account is 5000 plus the doctor row's id.
        int account = 5000 + num(doctor, "id");
        f.addProperty("accountId", uid);
        f.addProperty("friendAccountId", account);
        f.addProperty("alias", str(doctor, "doctorName"));
        f.addProperty("friendAccount", "doctor" + num(doctor, "id"));
        f.addProperty("friendAvatar", str(doctor, "avatar"));
        JsonObject m = new JsonObject(), body = new JsonObject();
        body.addProperty("content", "您好，我是" + str(doctor, "doctorName") + "，有问题可以随时咨询我。");
        JsonArray bodies = new JsonArray();
        bodies.add(body);
        long t = System.currentTimeMillis() / 1000;
        m.addProperty("id", nextId++);
        m.add("msgBody", bodies);
        m.addProperty("senderId", account);
        m.addProperty("receiverId", uid);
        m.addProperty("sendTime", t);
        m.addProperty("type", 1);
        m.addProperty("status", 0);
        // The greeting is stored both in the chat table and as the friend's lastMessage, and the
        // friend starts with one unread message.
        table(uid, "chat").add(m);
        f.add("lastMessage", m);
        f.addProperty("latestMsgTime", t);
        f.addProperty("unreadCount", 1);
        table(uid, "friends").add(f);
    }

    private JsonObject rank(int uid, int type) {
        LocalDate now = LocalDate.now();
        // Type 1 ranks today, type 2 the week from Monday, and any other type the month from its
        // first day. rankDate is that start day and is how likes are matched.
        LocalDate from = type == 1 ? now : type == 2 ? weekStart(now) : now.withDayOfMonth(1);
        String rankDate = from.toString();
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonObject u : users.values()) {
            int id = num(u, "id");
            List<JsonObject> w = byTime(id, "weights");
            if (w.isEmpty()) continue;
            // Weights are sorted newest first. first is the oldest weight and last the newest.
            // before is the newest weight recorded before the period start, or last when there is
            // none, which gives a recent loss of 0.
            double first = dbl(w.get(w.size() - 1), "weight"), last = dbl(w.get(0), "weight"), before = last;
            for (JsonObject o : w) if (LocalDate.parse(dayOf(o, "recordTime")).isBefore(from)) { before = dbl(o, "weight"); break; }
            JsonObject r = new JsonObject();
            r.addProperty("userId", id);
            r.addProperty("name", str(u, "nickname"));
            r.addProperty("avatar", str(u, "avatar"));
            // Losses are sent as one-decimal strings: 80 before the period and 78 now give "2.0".
            r.addProperty("recentWeightLoss", String.valueOf(Math.round((before - last) * 10) / 10.0));
            r.addProperty("sumWeightLoss", String.valueOf(Math.round((first - last) * 10) / 10.0));
            int likes = 0;
            for (JsonElement e : rankLikes) {
                JsonObject l = e.getAsJsonObject();
                if (num(l, "targetUserId") == id && num(l, "rankType") == type && rankDate.equals(str(l, "rankDate"))) {
                    likes++;
                    if (num(l, "userId") == uid) r.addProperty("rankLikeId", num(l, "id"));
                }
            }
            r.addProperty("likes", likes);
            ranks.add(r);
        }
        // Users are ranked by recent loss, largest first. Users with no weights were skipped
        // above.
        ranks.sort(Comparator.comparing((JsonObject o) -> Double.parseDouble(str(o, "recentWeightLoss"))).reversed());
        JsonObject out = new JsonObject();
        out.addProperty("rankDate", rankDate);
        out.addProperty("rankType", type);
        // Gson turns the list of rank objects into a JSON array.
        out.add("ranks", gson.toJsonTree(ranks));
        return out;
    }

    private JsonObject geocode(String location) {
        String[] p = location.split(",");
        JsonObject res = new JsonObject();
        // The location must be "lat,lng". Any other shape gives status "1" and no result.
        // Non-numeric parts throw, and handle() answers A0400.
        if (p.length != 2) { res.addProperty("status", "1"); return res; }
        double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
        JsonObject best = null;
        double dist = Double.MAX_VALUE;
        for (JsonObject c : filter(seedArray("cities"), o -> true)) {
            // The nearest seed city by squared difference in degrees.
            double d = Math.pow(dbl(c, "lat") - lat, 2) + Math.pow(dbl(c, "lng") - lng, 2);
            if (d < dist) { dist = d; best = c; }
        }
        // A seed without cities also gives status "1".
        if (best == null) { res.addProperty("status", "1"); return res; }
        JsonObject comp = new JsonObject(), loc = new JsonObject();
        comp.addProperty("province", str(best, "province"));
        comp.addProperty("city", str(best, "city"));
        comp.addProperty("district", str(best, "district"));
        comp.addProperty("adcode", num(best, "adcode"));
        loc.addProperty("formatted_address", str(best, "province") + str(best, "city") + str(best, "district"));
        loc.add("addressComponent", comp);
        loc.addProperty("cityCode", num(best, "adcode"));
        res.addProperty("status", "0");
        res.add("result", loc);
        return res;
    }
}
