// Stand-in for the app's backend server: the in-memory data it works on (accounts, sessions,
// listings, pictures, favourites, messages, orders, SMS codes), seeded from seed.json at start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final int FOOD = 1, MECH = 2, VEH = 3;   // also the favourite types of Home/GetCollection
    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        int id; String phone = "", pwdHash = "", salt = "", nick = "", avatar = "";
        String realname = "", idno = "", address = "", project = "";
        boolean offline; int companyId; long grainUntil, bookUntil;
        boolean grain() { return grainUntil > System.currentTimeMillis(); }
        boolean book() { return bookUntil > System.currentTimeMillis(); }
    }

    static final class Listing {
        int id, kind, uid, type = 1; long time; boolean recommend;
        String title = "", content = "", phone = "", categoryId = "";
        String unitPrice = "0.00", number = "0.00", quality = "", particularYear = "", placeOrigin = "";
        String mechPrice = "0.00", mechNumber = "0", brand = "", position = "";
        String vehPrice = "0.00", stock = "0", origin = "", destination = "";
        List<Integer> pics = new ArrayList<>();
        String location() { return kind == FOOD ? placeOrigin : kind == MECH ? position : origin; }
    }

    static final class Picture { int id, uid, listing; String path, type; }
    static final class Favourite { int id, uid, type, aid; long time; }
    static final class Message { int id, uid; String title, content; long time; }
    static final class Code { String code; long expires; }
    static final class Order {
        String no, title, address, project, realname, idno, tag, prepayId = "";
        int uid, gid, years; double unit, total; boolean paid; long created, paidAt;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> wechat = new HashMap<>();      // openid or unionid -> user id
    final Map<String, Integer> sessions = new HashMap<>();    // token -> user id
    final Map<Integer, Listing> listings = new LinkedHashMap<>();
    final Map<Integer, Picture> pictures = new LinkedHashMap<>();
    final List<Favourite> favourites = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<Integer, Set<Integer>> readMessages = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();          // phone|type -> code
    final Map<String, String> lastCodes = new HashMap<>();    // phone -> last code sent

    JsonObject seed, version, pay;
    JsonArray foodTypes, mechTypes, vehTypes, marketCats, articles, notices, help, company,
            kinds, projects, areas, trends, banners, adverts;

    int nextUser = 100, nextListing = 1000, nextPicture = 5000, nextFav = 1, nextMsg = 1000, nextOrder = 1;
    final SecureRandom random = new SecureRandom();
    final long started = System.currentTimeMillis();

    // ---------------------------------------------------------------- seed

    static JsonObject readSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        byte[] data;
        if (in != null) {
            try (InputStream s = in) { data = readAll(s); }
        } else {
            File f = new File("stubs/server/seed.json");
            if (!f.isFile()) f = new File(System.getProperty("server.seed", "seed.json"));
            data = Files.readAllBytes(f.toPath());
        }
        return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    void load(JsonObject s) {
        seed = s;
        version = s.getAsJsonObject("version");
        pay = s.getAsJsonObject("pay");
        foodTypes = s.getAsJsonArray("food_types");
        mechTypes = s.getAsJsonArray("mechanics_types");
        vehTypes = s.getAsJsonArray("vehicle_types");
        marketCats = s.getAsJsonArray("market_categories");
        articles = s.getAsJsonArray("articles");
        notices = s.getAsJsonArray("notices");
        help = s.getAsJsonArray("help");
        company = s.getAsJsonArray("company");
        kinds = s.getAsJsonArray("membership_kinds");
        projects = s.getAsJsonArray("industry_projects");
        areas = s.getAsJsonArray("price_areas");
        trends = s.getAsJsonArray("price_trends");
        banners = s.getAsJsonArray("banners");
        adverts = s.getAsJsonArray("adverts");

        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.phone = str(o, "phone");
            u.nick = str(o, "nick_name");
            u.avatar = imagePath(str(o, "avatar"));
            u.realname = str(o, "realname");
            u.idno = str(o, "idno");
            u.address = str(o, "address");
            u.project = str(o, "project");
            u.offline = o.has("offline") && o.get("offline").getAsBoolean();
            u.companyId = o.has("company_id") ? o.get("company_id").getAsInt() : 0;
            if (o.has("grain_days")) u.grainUntil = started + o.get("grain_days").getAsLong() * DAY;
            if (o.has("book_days")) u.bookUntil = started + o.get("book_days").getAsLong() * DAY;
            setPassword(u, str(o, "password"));
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (JsonElement e : s.getAsJsonArray("wechat")) {
            JsonObject o = e.getAsJsonObject();
            int uid = o.get("uid").getAsInt();
            wechat.put("o:" + str(o, "openid"), uid);
            if (!str(o, "unionid").isEmpty()) wechat.put("u:" + str(o, "unionid"), uid);
        }
        JsonObject ls = s.getAsJsonObject("listings");
        loadListings(ls.getAsJsonArray("food"), FOOD);
        loadListings(ls.getAsJsonArray("machinery"), MECH);
        loadListings(ls.getAsJsonArray("vehicles"), VEH);
        for (JsonElement e : s.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = o.get("id").getAsInt();
            m.uid = o.has("uid") ? o.get("uid").getAsInt() : 0;
            m.title = str(o, "title");
            m.content = str(o, "content");
            m.time = ago(o);
            messages.add(m);
        }
    }

    private void loadListings(JsonArray arr, int kind) {
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            Listing l = new Listing();
            l.kind = kind;
            l.id = o.get("id").getAsInt();
            l.uid = o.get("uid").getAsInt();
            l.time = ago(o);
            l.recommend = o.has("recommend") && o.get("recommend").getAsBoolean();
            l.title = str(o, "title");
            l.content = str(o, "content");
            l.phone = str(o, "phone");
            l.categoryId = str(o, "category_id");
            if (kind == FOOD) {
                l.type = o.get("type").getAsInt();
                l.unitPrice = money(str(o, "unitPrice"));
                l.number = money(str(o, "number"));
                l.quality = str(o, "quality");
                l.particularYear = str(o, "particularYear");
                l.placeOrigin = place(str(o, "placeOrigin"));
            } else if (kind == MECH) {
                l.mechPrice = money(str(o, "mechanicalprice"));
                l.mechNumber = count(str(o, "mechanicalNumber"));
                l.brand = str(o, "brand");
                l.position = place(str(o, "position"));
            } else {
                l.vehPrice = money(str(o, "vehicleprice"));
                l.stock = count(str(o, "stock_quantity"));
                l.origin = place(str(o, "origin"));
                l.destination = place(str(o, "destination"));
            }
            if (o.has("pics")) for (JsonElement p : o.getAsJsonArray("pics")) {
                Picture pic = new Picture();
                pic.id = nextPicture++;
                pic.uid = l.uid;
                pic.listing = l.id;
                pic.path = imagePath(p.getAsString());
                pic.type = kind == FOOD ? "14" : kind == MECH ? "15" : "20";
                pictures.put(pic.id, pic);
                l.pics.add(pic.id);
            }
            listings.put(l.id, l);
            nextListing = Math.max(nextListing, l.id + 1);
        }
    }

    long ago(JsonObject o) {
        double days = o.has("days_ago") ? o.get("days_ago").getAsDouble() : 0;
        return started - (long) (days * DAY);
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String imagePath(String name) {
        if (name == null || name.isEmpty() || name.startsWith("/files/") || name.startsWith("http")) return name == null ? "" : name;
        return "/files/" + name;
    }

    /** Money as the app expects it: two decimals, "0.00" meaning negotiable. */
    static String money(String v) {
        if (v == null || v.trim().isEmpty()) return "0.00";
        try {
            return new java.math.BigDecimal(v.trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            throw new Api.Refuse("请输入正确的数字：" + v);
        }
    }

    /** Whole counts (machines, vehicles): "0" means unknown. */
    static String count(String v) {
        if (v == null || v.trim().isEmpty()) return "0";
        try {
            return new java.math.BigDecimal(v.trim()).setScale(0, java.math.RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            throw new Api.Refuse("请输入正确的数量：" + v);
        }
    }

    /** Places are kept as space-separated parts ("河南省 郑州市 金水区"); the app sends commas. */
    static String place(String v) {
        return v == null ? "" : v.replaceAll("[,，、\\-]+", " ").replaceAll("\\s+", " ").trim();
    }

    static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t)); }
    static String iso(long t) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date(t)); }

    static long addYears(long from, int years) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(Calendar.YEAR, years);
        return c.getTimeInMillis();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5Upper(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    void setPassword(User u, String pwd) {
        if (pwd == null || pwd.isEmpty()) { u.pwdHash = ""; return; }
        u.salt = hex(8);
        u.pwdHash = sha256(u.salt + ":" + pwd);
    }

    boolean passwordMatches(User u, String pwd) {
        return !u.pwdHash.isEmpty() && u.pwdHash.equals(sha256(u.salt + ":" + pwd));
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    String newSession(User u) {
        String token = hex(16);
        sessions.put(token, u.id);
        return token;
    }

    User session(String token) {
        Integer id = token == null || token.isEmpty() ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    Favourite favourite(int uid, int type, int aid) {
        for (Favourite f : favourites) if (f.uid == uid && f.type == type && f.aid == aid) return f;
        return null;
    }

    Message addMessage(int uid, String title, String content) {
        Message m = new Message();
        m.id = nextMsg++;
        m.uid = uid;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    Set<Integer> read(int uid) {
        Set<Integer> s = readMessages.get(uid);
        if (s == null) readMessages.put(uid, s = new HashSet<>());
        return s;
    }

    JsonObject kind(int gid) {
        for (JsonElement e : kinds) if (e.getAsJsonObject().get("id").getAsInt() == gid) return e.getAsJsonObject();
        return null;
    }

    static JsonObject byId(JsonArray arr, String key, String id) {
        for (JsonElement e : arr) if (str(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Removes a listing with its pictures and the favourites that point at it. */
    void removeListing(Listing l) {
        listings.remove(l.id);
        for (Integer p : l.pics) pictures.remove(p);
        for (int i = favourites.size() - 1; i >= 0; i--) {
            Favourite f = favourites.get(i);
            if (f.aid == l.id && f.type == l.kind) favourites.remove(i);
        }
    }
}
