// Stand-in for the app's backend server: every endpoint the app calls, doing the work on the
// in-memory Store. Plain answers are {"success","message","retobject"}; list answers are
// {"total":"N","rows":[...]}. Row and object keys are the app models' field names.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static server.Store.FOOD;
import static server.Store.MECH;
import static server.Store.VEH;
import static server.Store.str;

final class Api {
    static final String LOGIN_FIRST = "请先登录";

    /** Thrown anywhere in a handler to answer success:false with this message. */
    static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Refuse(String m) { super(m, null, false, false); }
    }

    static final class Req {
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] file;
        String fileName, fileType;
        boolean tooLarge;
        Store.User user;
        /** A session the answer hands back as a cookie. */
        String session;

        String raw(String k) { String v = p.get(k); return v == null ? "" : v; }
        String s(String k) { return raw(k).trim(); }
        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }
    }

    interface H { JsonObject run(Req r) throws Exception; }

    private final Map<String, H> routes = new HashMap<>();
    private final Store st;
    private final BackendServer srv;

    Api(Store st, BackendServer srv) {
        this.st = st;
        this.srv = srv;
        account();
        home();
        vehicle();
        news();
        personal();
        payAndFiles();
    }

    private void on(String path, H h) { routes.put(path.toLowerCase(Locale.ROOT), h); }

    /** Answers the call, or null for an unknown endpoint. */
    JsonObject call(String path, Req r) {
        H h = routes.get(path.toLowerCase(Locale.ROOT));
        if (h == null) return null;
        r.user = st.session(r.s("token"));
        try {
            return h.run(r);
        } catch (Refuse e) {
            return fail(e.getMessage());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- answers

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.add("retobject", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject ok(String message, JsonElement ret) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("retobject", ret == null ? JsonNull.INSTANCE : ret);
        return o;
    }

    /** A readable answer the app toasts: the text is both message and retobject. */
    static JsonObject ok(String text) { return ok(text, new JsonPrimitive(text)); }

    static JsonObject page(Req r, List<JsonObject> all) {
        int row = r.i("row", 0), page = Math.max(1, r.i("page", 1));
        List<JsonObject> rows = all;
        if (row > 0) {
            int from = Math.min(all.size(), (page - 1) * row);
            rows = all.subList(from, Math.min(all.size(), from + row));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", String.valueOf(all.size()));
        o.add("rows", BackendServer.array(rows));
        return o;
    }

    Store.User need(Req r) {
        if (r.user == null) throw new Refuse(LOGIN_FIRST);
        return r.user;
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Refuse("手机号码格式不正确");
    }

    static void usable(Store.User u) {
        if (u.offline) throw new Refuse("该账号为线下登记会员，暂不支持在App登录，请联系客服");
    }

    void checkCode(String phone, int type, String code) {
        if (code.isEmpty()) throw new Refuse("请输入验证码");
        Store.Code c = st.codes.get(phone + "|" + type);
        if (c == null || c.expires < System.currentTimeMillis()) throw new Refuse("验证码已失效，请重新获取");
        if (!c.code.equals(code)) throw new Refuse("验证码错误");
    }

    private boolean rightCode(String phone, String code) {
        try {
            checkCode(phone, 1, code);
            return true;
        } catch (Refuse e) {
            return false;
        }
    }

    void useCode(String phone, int type) { st.codes.remove(phone + "|" + type); }

    static String nick(String n) {
        if (n.isEmpty()) throw new Refuse("昵称不能为空");
        if (n.length() > 20) throw new Refuse("昵称长度不能超过20个字符");
        return n;
    }

    static String password(String pwd) {
        if (pwd.length() < 6) throw new Refuse("密码长度不能少于6位");
        if (pwd.length() > 32) throw new Refuse("密码长度不能超过32位");
        return pwd;
    }

    Store.User newUser(String phone, String nick, String pwd, String avatar) {
        Store.User u = new Store.User();
        u.id = st.nextUser++;
        u.phone = phone;
        u.nick = nick;
        u.avatar = avatar == null ? "" : avatar;
        st.setPassword(u, pwd);
        st.users.put(u.id, u);
        st.addMessage(u.id, "欢迎加入本平台", "<p>尊敬的" + nick + "，欢迎注册！您可以在这里发布粮食出售、求购和农机信息，"
                + "开通会员后还可查看价格趋势、使用会员通讯录。</p>");
        return u;
    }

    // ---------------------------------------------------------------- Account/*

    private void account() {
        on("Account/SendCode", r -> {
            String phone = r.s("phone");
            int type = r.i("type", 1) == 2 ? 2 : 1;
            checkPhone(phone);
            Store.User u = st.byPhone(phone);
            if (type == 2 && u != null) throw new Refuse("该手机号已注册");
            if (type == 1) {
                if (u == null) throw new Refuse("该手机号未注册");
                usable(u);
            }
            Store.Code c = new Store.Code();
            c.code = String.format("%06d", st.random.nextInt(1000000));
            c.expires = System.currentTimeMillis() + 5 * 60 * 1000;
            st.codes.put(phone + "|" + type, c);
            st.lastCodes.put(phone, c.code);
            System.out.println("SMS to " + phone + ": code " + c.code);
            System.out.flush();
            return ok("验证码已发送");
        });
        on("Account/Register", r -> {
            String phone = r.s("phone");
            checkPhone(phone);
            if (st.byPhone(phone) != null) throw new Refuse("该手机号已注册");
            String pwd = password(r.raw("pwd"));
            String nick = nick(r.s("nickname"));
            checkCode(phone, 2, r.s("code"));
            useCode(phone, 2);
            newUser(phone, nick, pwd, "");
            return ok("注册成功，请登录");
        });
        on("Account/Login", r -> {
            String phone = r.s("username");
            if (phone.isEmpty()) throw new Refuse("请输入手机号");
            Store.User u = st.byPhone(phone);
            if (u == null) throw new Refuse("该手机号未注册");
            usable(u);
            String pwd = r.raw("password"), code = r.s("code");
            // The form sends both fields: a right code logs in whatever the hidden password holds.
            if (!code.isEmpty() && (pwd.isEmpty() || rightCode(phone, code))) {
                checkCode(phone, 1, code);
                useCode(phone, 1);
            } else if (!pwd.isEmpty()) {
                if (!st.passwordMatches(u, pwd)) throw new Refuse("手机号或密码错误");
            } else {
                throw new Refuse("请输入密码或验证码");
            }
            return ok("登录成功", new JsonPrimitive(st.newSession(u)));
        });
        on("Account/RetrievePwd", r -> {
            String phone = r.s("phone");
            checkPhone(phone);
            Store.User u = st.byPhone(phone);
            if (u == null) throw new Refuse("该手机号未注册");
            usable(u);
            String pwd = password(r.raw("pwd"));
            checkCode(phone, 1, r.s("code"));
            useCode(phone, 1);
            st.setPassword(u, pwd);
            st.sessions.values().removeIf(id -> id == u.id);
            return ok("密码修改成功，请使用新密码登录");
        });
        on("Account/WeChatLogin", r -> {
            String openid = r.s("openid"), union = r.s("unionId");
            if (openid.isEmpty() && union.isEmpty()) throw new Refuse("缺少微信身份信息");
            Integer uid = openid.isEmpty() ? null : st.wechat.get("o:" + openid);
            if (uid == null && !union.isEmpty()) uid = st.wechat.get("u:" + union);
            JsonObject ret = new JsonObject();
            Store.User u = uid == null ? null : st.users.get(uid);
            if (uid == null) {
                ret.addProperty("type", "3");
                ret.addProperty("msg", "该微信尚未绑定手机号，请先绑定");
            } else if (u == null || u.offline) {
                ret.addProperty("type", "2");
                ret.addProperty("msg", "登录失败，账号不可用");
            } else {
                ret.addProperty("type", "1");
                ret.addProperty("msg", st.newSession(u));
            }
            return ok("1".equals(str(ret, "type")) ? "登录成功" : str(ret, "msg"), ret);
        });
        on("Account/WeChatLoginByBdPhone", r -> {
            int type = r.i("type", 1) == 2 ? 2 : 1;
            String openid = r.s("openid"), union = r.s("unionId"), phone = r.s("phone");
            if (openid.isEmpty()) throw new Refuse("缺少微信身份信息，请重新授权");
            checkPhone(phone);
            Integer bound = st.wechat.get("o:" + openid);
            if (bound != null) throw new Refuse("该微信已绑定账号，请直接使用微信登录");
            Store.User u = st.byPhone(phone);
            String head = r.s("headimgurl");
            if (type == 2) {
                if (u != null) throw new Refuse("该手机号已注册，请绑定已有账号");
                String pwd = password(r.raw("pwd"));
                String name = r.s("nickname");
                if (name.isEmpty()) name = "微信用户" + phone.substring(7);
                if (name.length() > 20) name = name.substring(0, 20);
                checkCode(phone, 2, r.s("code"));
                useCode(phone, 2);
                u = newUser(phone, name, pwd, head);
            } else {
                if (u == null) throw new Refuse("该手机号未注册，请先注册");
                usable(u);
                if (st.wechat.containsValue(u.id)) throw new Refuse("该手机号已绑定其他微信");
                checkCode(phone, 1, r.s("code"));
                useCode(phone, 1);
                if (u.avatar.isEmpty()) u.avatar = head;
            }
            st.wechat.put("o:" + openid, u.id);
            if (!union.isEmpty()) st.wechat.put("u:" + union, u.id);
            r.session = st.newSession(u);
            return ok(type == 2 ? "注册成功，已绑定微信" : "绑定成功");
        });
    }

    // ---------------------------------------------------------------- rows and details

    private static final String[][] ALIASES = {
            {"unitPrice", "UnitPrice"}, {"number", "Number"}, {"placeOrigin", "PlaceOrigin"},
            {"publishingType", "PublishingType"}, {"quality", "Quality"}, {"particularYear", "ParticularYear"},
            {"phone", "Phone"}, {"mechanicalprice", "Mechanicalprice"}, {"mechanicalNumber", "MechanicalNumber"},
            {"brand", "Brand"}, {"position", "Position"}, {"vehicleprice", "Vehicleprice"},
            {"category_Name", "Category_Name"}, {"otherRelated", "OtherRelated"}};

    /** Also puts the capitalised spelling of the keys whose case a model could choose either way. */
    static JsonObject alias(JsonObject o) {
        for (String[] a : ALIASES) if (o.has(a[0])) o.add(a[1], o.get(a[0]));
        return o;
    }

    String picUrl(int id) {
        Store.Picture p = st.pictures.get(id);
        return p == null ? "" : srv.url(p.path);
    }

    JsonArray albums(Store.Listing l) {
        JsonArray a = new JsonArray();
        for (Integer id : l.pics) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("original_path", picUrl(id));
            a.add(o);
        }
        return a;
    }

    JsonObject categoryOf(Store.Listing l) {
        JsonArray types = l.kind == FOOD ? st.foodTypes : l.kind == MECH ? st.mechTypes : st.vehTypes;
        return Store.byId(types, "id", l.categoryId);
    }

    JsonObject row(Store.Listing l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("aid", l.id);
        o.addProperty("title", l.title);
        o.addProperty("add_time", Store.date(l.time));
        o.addProperty("img_url", l.pics.isEmpty() ? "" : picUrl(l.pics.get(0)));
        o.addProperty("category_id", l.categoryId);
        o.addProperty("category_Name", str(categoryOf(l), "title"));
        if (l.kind == FOOD) {
            o.addProperty("publishingType", String.valueOf(l.type));
            o.addProperty("unitPrice", l.unitPrice);
            o.addProperty("number", l.number);
            o.addProperty("placeOrigin", l.placeOrigin);
        } else if (l.kind == MECH) {
            o.addProperty("mechanicalprice", l.mechPrice);
            o.addProperty("mechanicalNumber", l.mechNumber);
            o.addProperty("brand", l.brand);
            o.addProperty("position", l.position);
        } else {
            o.addProperty("vehicleprice", l.vehPrice);
            o.addProperty("stock_quantity", l.stock);
            o.addProperty("origin", l.origin);
            o.addProperty("destination", l.destination);
        }
        return alias(o);
    }

    JsonObject detail(Store.Listing l, Store.User viewer) {
        JsonObject o = row(l);
        Store.User poster = st.users.get(l.uid);
        o.addProperty("uid", l.uid);
        o.addProperty("content", l.content);
        o.addProperty("phone", l.phone);
        o.addProperty("nickname", poster == null ? "" : poster.nick);
        o.addProperty("user_name", poster == null ? "" : poster.nick);
        o.addProperty("avatar", poster == null ? "" : srv.url(poster.avatar));
        o.addProperty("is_collection", viewer != null && st.favourite(viewer.id, l.kind, l.id) != null ? "1" : "0");
        o.add("albums", albums(l));
        if (l.kind == FOOD) {
            o.addProperty("quality", l.quality);
            o.addProperty("particularYear", l.particularYear);
        }
        List<Store.Listing> same = new ArrayList<>(), other = new ArrayList<>();
        for (Store.Listing x : newest(l.kind)) {
            if (x.id == l.id || (l.kind == FOOD && x.type != l.type)) continue;
            (x.categoryId.equals(l.categoryId) ? same : other).add(x);
        }
        same.addAll(other);
        JsonArray rel = new JsonArray();
        for (int i = 0; i < Math.min(5, same.size()); i++) rel.add(row(same.get(i)));
        o.add("otherRelated", rel);
        return alias(o);
    }

    /** Listings of one kind, newest first. */
    List<Store.Listing> newest(int kind) {
        List<Store.Listing> out = new ArrayList<>();
        for (Store.Listing l : st.listings.values()) if (l.kind == kind) out.add(l);
        Collections.sort(out, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        return out;
    }

    static boolean placeMatches(String location, String filter) {
        String f = Store.place(filter);
        if (f.isEmpty()) return true;
        for (String t : f.split(" ")) {
            String bare = t.replaceAll("(省|市|自治区|特别行政区|地区|盟)$", "");
            if (!location.contains(t) && (bare.isEmpty() || !location.contains(bare))) return false;
        }
        return true;
    }

    boolean keywordMatches(Store.Listing l, String kw) {
        if (kw.isEmpty()) return true;
        String hay = l.title + " " + l.content + " " + l.location() + " " + l.brand + " " + l.quality + " "
                + str(categoryOf(l), "title");
        for (String w : kw.split("\\s+")) if (!w.isEmpty() && !hay.contains(w)) return false;
        return true;
    }

    List<JsonObject> rows(List<Store.Listing> ls) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Listing l : ls) out.add(row(l));
        return out;
    }

    Store.Listing listing(String aid, int kind) {
        int id;
        try { id = Integer.parseInt(aid.trim()); } catch (NumberFormatException e) { throw new Refuse("参数错误：aid"); }
        Store.Listing l = st.listings.get(id);
        if (l == null || l.kind != kind) throw new Refuse("信息不存在或已删除");
        return l;
    }

    static List<JsonObject> plain(JsonArray arr, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonObject src = e.getAsJsonObject(), o = new JsonObject();
            for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- publishing

    /** Parses "12,15" into picture ids the user owns and that are free or already on this listing. */
    List<Integer> pictureIds(String csv, Store.User u, int listingId) {
        List<Integer> ids = new ArrayList<>();
        for (String s : csv.split("[,，]")) {
            if (s.trim().isEmpty()) continue;
            int id;
            try { id = Integer.parseInt(s.trim()); } catch (NumberFormatException e) { throw new Refuse("图片编号错误：" + s); }
            Store.Picture p = st.pictures.get(id);
            if (p == null || p.uid != u.id || (p.listing != 0 && p.listing != listingId)) throw new Refuse("图片不存在或已删除：" + id);
            if (!ids.contains(id)) ids.add(id);
        }
        if (ids.size() > 8) throw new Refuse("图片最多上传8张");
        return ids;
    }

    /** Existing listing to edit (owned by u), or null for a new one (aid empty or 0). */
    Store.Listing editable(Req r, Store.User u, int kind) {
        String aid = r.s("aid");
        if (aid.isEmpty() || aid.equals("0")) return null;
        Store.Listing l = listing(aid, kind);
        if (l.uid != u.id) throw new Refuse("无权修改该信息");
        return l;
    }

    JsonObject saveListing(Store.Listing l, boolean isNew, Store.User u, List<Integer> pics) {
        if (isNew) {
            l.id = st.nextListing++;
            l.uid = u.id;
            l.time = System.currentTimeMillis();
            st.listings.put(l.id, l);
        }
        for (Integer old : l.pics) if (!pics.contains(old)) st.pictures.remove(old);
        for (Integer id : pics) st.pictures.get(id).listing = l.id;
        l.pics = pics;
        return ok(isNew ? "发布成功" : "修改成功");
    }

    // ---------------------------------------------------------------- Home/*

    private void home() {
        on("Home/GetVersion", r -> {
            JsonObject v = st.version.deepCopy();
            v.addProperty("link_url", srv.url(str(v, "link_url")));
            v.addProperty("size", String.valueOf(srv.filesDir().resolve("foodfield.apk").toFile().length()));
            return ok("成功", v);
        });
        on("Home/Broadcast", r -> page(r, banners(st.banners, "")));
        on("Home/GetAdvertisement", r -> page(r, banners(st.adverts, r.s("type"))));
        on("Home/GetFoodType", r -> page(r, plain(st.foodTypes, "id", "title")));
        on("Home/GetMechanicsType", r -> page(r, plain(st.mechTypes, "id", "title")));
        on("Home/Recommendation", r -> {
            List<Store.Listing> ls = newest(FOOD);
            List<Store.Listing> rec = new ArrayList<>(), rest = new ArrayList<>();
            for (Store.Listing l : ls) (l.recommend ? rec : rest).add(l);
            rec.addAll(rest);
            return page(r, rows(rec));
        });
        on("Home/FoodList", r -> {
            int type = r.i("type", 0);
            String cid = r.s("cid"), addr = r.s("address");
            List<Store.Listing> out = new ArrayList<>();
            for (Store.Listing l : newest(FOOD)) {
                if (type != 0 && l.type != type) continue;
                if (!cid.isEmpty() && !cid.equals(l.categoryId)) continue;
                if (!placeMatches(l.placeOrigin, addr)) continue;
                out.add(l);
            }
            return page(r, rows(out));
        });
        on("Home/MechanicsList", r -> {
            String cid = r.s("cid"), addr = r.s("address");
            List<Store.Listing> out = new ArrayList<>();
            for (Store.Listing l : newest(MECH)) {
                if (!cid.isEmpty() && !cid.equals(l.categoryId)) continue;
                if (!placeMatches(l.position, addr)) continue;
                out.add(l);
            }
            return page(r, rows(out));
        });
        on("Home/GetSearch", r -> {
            String kw = r.s("strwhere");
            if (kw.isEmpty()) kw = r.s("keyword");
            List<Store.Listing> out = new ArrayList<>();
            for (Store.Listing l : newest("1".equals(r.s("type")) ? FOOD : MECH)) if (keywordMatches(l, kw)) out.add(l);
            return page(r, rows(out));
        });
        on("Home/GetFoodShow", r -> ok("成功", detail(listing(r.s("aid"), FOOD), r.user)));
        on("Home/GetMechanicsShow", r -> ok("成功", detail(listing(r.s("aid"), MECH), r.user)));
        on("Home/GetCollection", r -> {
            Store.User u = need(r);
            int type = r.i("type", 0);
            if (type < 1 || type > 3 || r.s("aid").isEmpty()) throw new Refuse("参数错误，请稍后再试");
            Store.Listing l = listing(r.s("aid"), type);
            Store.Favourite f = st.favourite(u.id, type, l.id);
            if (f != null) {
                st.favourites.remove(f);
                return ok("已取消收藏");
            }
            f = new Store.Favourite();
            f.id = st.nextFav++;
            f.uid = u.id;
            f.type = type;
            f.aid = l.id;
            f.time = System.currentTimeMillis();
            st.favourites.add(f);
            return ok("收藏成功");
        });
        on("Home/PublishGrain", r -> {
            Store.User u = need(r);
            Store.Listing old = editable(r, u, FOOD);
            if (old == null && !u.grain()) throw new Refuse("请先购买粮食会员");
            int type = r.i("type", 0);
            if (type != 1 && type != 2) throw new Refuse("发布类型错误");
            String title = r.s("title"), place = Store.place(r.s("PlaceOrigin")), phone = r.s("Phone");
            if (title.isEmpty()) throw new Refuse("标题不能为空");
            if (type == 1 && place.isEmpty()) throw new Refuse("地点不能为空");
            if (!phone.matches("1\\d{10}")) throw new Refuse("手机号码错误");
            String cid = r.s("category_id");
            if (Store.byId(st.foodTypes, "id", cid) == null) throw new Refuse("分类不能为空");
            String price = Store.money(r.s("UnitPrice")), number = Store.money(r.s("Number"));
            List<Integer> pics = pictureIds(r.s("aids"), u, old == null ? -1 : old.id);
            Store.Listing l = old == null ? new Store.Listing() : old;
            l.kind = FOOD;
            l.type = type;
            l.title = title;
            l.unitPrice = price;
            l.number = number;
            l.quality = r.s("Quality");
            l.particularYear = r.s("ParticularYear");
            l.placeOrigin = place;
            l.phone = phone;
            l.content = r.s("content");
            l.categoryId = cid;
            return saveListing(l, old == null, u, pics);
        });
        on("Home/PublishingMachinery", r -> {
            Store.User u = need(r);
            Store.Listing old = editable(r, u, MECH);
            String title = r.s("title"), phone = r.s("Phone"), cid = r.s("category_id");
            if (title.isEmpty()) throw new Refuse("标题不能为空");
            if (!phone.matches("1\\d{10}")) throw new Refuse("手机号码错误");
            if (Store.byId(st.mechTypes, "id", cid) == null) throw new Refuse("分类不能为空");
            String price = Store.money(r.s("Mechanicalprice")), count = Store.count(r.s("MechanicalNumber"));
            List<Integer> pics = pictureIds(r.s("aids"), u, old == null ? -1 : old.id);
            Store.Listing l = old == null ? new Store.Listing() : old;
            l.kind = MECH;
            l.title = title;
            l.mechPrice = price;
            l.mechNumber = count;
            l.brand = r.s("Brand");
            l.position = Store.place(r.s("Position"));
            l.phone = phone;
            l.content = r.s("content");
            l.categoryId = cid;
            return saveListing(l, old == null, u, pics);
        });
        on("Home/GetHomeMarketInformation", r -> {
            List<JsonObject> all = articles("");
            int top = r.i("top", 5);
            return page(r, new ArrayList<>(all.subList(0, Math.min(Math.max(top, 0), all.size()))));
        });
        on("Home/MarketClassification", r -> page(r, plain(st.marketCats, "id", "title")));
        on("Home/ClassificationInformation", r -> page(r, articles(r.s("type"))));
        on("Home/InformationDetails", r -> {
            JsonObject a = Store.byId(st.articles, "id", r.s("aid"));
            if (a == null) throw new Refuse("资讯不存在或已删除");
            if (membersOnly(a)) {
                Store.User u = need(r);
                if (!u.grain()) throw new Refuse("该资讯为会员专享，请先购买粮食会员");
            }
            JsonObject o = article(a);
            o.addProperty("content", str(a, "content"));
            JsonArray rel = new JsonArray();
            for (JsonObject x : articles(str(a, "cid"))) {
                if (rel.size() >= 5) break;
                if (x.get("id").getAsInt() == a.get("id").getAsInt()) continue;
                x.add("idX", x.get("id"));
                x.add("titleX", x.get("title"));
                x.add("add_timeX", x.get("add_time"));
                rel.add(x);
            }
            o.add("otherRelated", rel);
            return ok("成功", alias(o));
        });
    }

    List<JsonObject> banners(JsonArray arr, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonObject b = e.getAsJsonObject();
            if (!type.isEmpty() && b.has("type") && !type.equals(str(b, "type"))) continue;
            JsonObject o = new JsonObject();
            o.add("id", b.get("id"));
            o.addProperty("title", str(b, "title"));
            o.addProperty("img_url", srv.url(Store.imagePath(str(b, "img"))));
            o.addProperty("link_url", srv.url(str(b, "link_url")));
            out.add(o);
        }
        return out;
    }

    static boolean membersOnly(JsonObject a) { return a.has("members_only") && a.get("members_only").getAsBoolean(); }

    JsonObject article(JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        o.addProperty("cid", str(a, "cid"));
        o.addProperty("title", (membersOnly(a) ? "[会员] " : "") + str(a, "title"));
        o.addProperty("zhaiyao", str(a, "zhaiyao"));
        o.addProperty("add_time", Store.date(st.ago(a)));
        o.addProperty("img_url", srv.url(Store.imagePath(str(a, "img"))));
        o.addProperty("members_only", membersOnly(a) ? 1 : 0);
        return o;
    }

    /** Articles of a category ("" = all), newest first. */
    List<JsonObject> articles(String cid) {
        List<JsonObject> src = new ArrayList<>();
        for (JsonElement e : st.articles) if (cid.isEmpty() || cid.equals(str(e.getAsJsonObject(), "cid"))) src.add(e.getAsJsonObject());
        Collections.sort(src, (a, b) -> Long.compare(st.ago(b), st.ago(a)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : src) out.add(article(a));
        return out;
    }

    // ---------------------------------------------------------------- Vehicle/*

    private void vehicle() {
        on("Vehicle/GetHomeVehicleList", r -> page(r, rows(newest(VEH))));
        on("Vehicle/GetVehicleList", r -> {
            String cid = r.s("cid"), addr = r.s("address");
            List<Store.Listing> out = new ArrayList<>();
            for (Store.Listing l : newest(VEH)) {
                if (!cid.isEmpty() && !cid.equals(l.categoryId)) continue;
                if (!placeMatches(l.origin, addr)) continue;
                out.add(l);
            }
            return page(r, rows(out));
        });
        on("Vehicle/GetVehicleType", r -> page(r, plain(st.vehTypes, "id", "title")));
        on("Vehicle/GetVehicleDetail", r -> ok("成功", detail(listing(r.s("aid"), VEH), r.user)));
        on("Vehicle/PublishVehicle", r -> {
            Store.User u = need(r);
            Store.Listing old = editable(r, u, VEH);
            if (old == null && !u.grain()) throw new Refuse("请先购买粮食会员");
            String title = r.s("title"), origin = Store.place(r.s("origin")), dest = Store.place(r.s("destination"));
            String phone = r.s("phone"), cid = r.s("category_id");
            if (title.isEmpty()) throw new Refuse("请输入标题");
            if (r.s("price").isEmpty()) throw new Refuse("请输入价格");
            if (origin.isEmpty()) throw new Refuse("请输入始发地");
            if (dest.isEmpty()) throw new Refuse("请输入目的地");
            if (r.s("num").isEmpty()) throw new Refuse("请输入数量");
            if (!phone.matches("1\\d{10}")) throw new Refuse("请输入正确的手机号码");
            if (Store.byId(st.vehTypes, "id", cid) == null) throw new Refuse("请选择车型");
            String price = Store.money(r.s("price")), num = Store.count(r.s("num"));
            List<Integer> pics = pictureIds(r.s("picids"), u, old == null ? -1 : old.id);
            Store.Listing l = old == null ? new Store.Listing() : old;
            l.kind = VEH;
            l.title = title;
            l.vehPrice = price;
            l.stock = num;
            l.origin = origin;
            l.destination = dest;
            l.phone = phone;
            l.content = r.s("content");
            l.categoryId = cid;
            return saveListing(l, old == null, u, pics);
        });
        on("Vehicle/MyPublishVehicleList", r -> page(r, rows(mine(need(r), VEH, 0))));
        on("Vehicle/MyCollectionVehicleList", r -> page(r, favouriteRows(need(r), VEH, 0)));
    }

    List<Store.Listing> mine(Store.User u, int kind, int type) {
        List<Store.Listing> out = new ArrayList<>();
        for (Store.Listing l : newest(kind)) if (l.uid == u.id && (type == 0 || l.type == type)) out.add(l);
        return out;
    }

    /** Favourite rows: id is the favourite's id (for DelCollection), aid the listing's id. */
    List<JsonObject> favouriteRows(Store.User u, int kind, int type) {
        List<Store.Favourite> fs = new ArrayList<>();
        for (Store.Favourite f : st.favourites) if (f.uid == u.id && f.type == kind) fs.add(f);
        Collections.sort(fs, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        List<JsonObject> out = new ArrayList<>();
        for (Store.Favourite f : fs) {
            Store.Listing l = st.listings.get(f.aid);
            if (l == null || (type != 0 && l.type != type)) continue;
            JsonObject o = row(l);
            o.addProperty("id", f.id);
            o.addProperty("aid", l.id);
            o.addProperty("collect_time", Store.date(f.time));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- News/*

    private void news() {
        on("News/GetHomeNotice", r -> {
            List<JsonObject> all = notices(), pinned = new ArrayList<>();
            for (JsonObject n : all) if (n.get("is_top").getAsInt() == 1) pinned.add(n);
            if ("1".equals(r.s("top")) && !pinned.isEmpty()) return page(r, pinned);
            int top = r.i("top", all.size());
            return page(r, new ArrayList<>(all.subList(0, Math.min(Math.max(top, 0), all.size()))));
        });
        on("News/GetNoticeList", r -> page(r, notices()));
        on("News/GetNoticeDetail", r -> {
            JsonObject n = Store.byId(st.notices, "id", r.s("id"));
            if (n == null) throw new Refuse("公告不存在或已删除");
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.addProperty("title", str(n, "title"));
            o.addProperty("add_time", Store.iso(st.ago(n)));
            o.addProperty("content", str(n, "content"));
            o.addProperty("img_url", srv.url(Store.imagePath(str(n, "img"))));
            return ok("成功", o);
        });
        on("News/GetPriceTrendAreaList", r -> page(r, plain(st.areas, "id", "title")));
        on("News/GetPriceTrendList", r -> {
            Store.User u = need(r);
            if (!u.grain()) throw new Refuse("价格趋势为粮食会员专享，请先购买粮食会员");
            String area = r.s("areaid");
            List<JsonObject> src = new ArrayList<>();
            for (JsonElement e : st.trends) if (area.isEmpty() || area.equals(str(e.getAsJsonObject(), "areaid"))) src.add(e.getAsJsonObject());
            Collections.sort(src, (a, b) -> Long.compare(st.ago(b), st.ago(a)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : src) {
                JsonObject o = new JsonObject();
                o.add("id", t.get("id"));
                o.addProperty("areaid", str(t, "areaid"));
                o.addProperty("area", str(Store.byId(st.areas, "id", str(t, "areaid")), "title"));
                o.addProperty("title", str(t, "title"));
                o.addProperty("add_time", Store.date(st.ago(t)));
                o.addProperty("supplier", str(t, "supplier"));
                o.addProperty("trend", str(t, "trend"));
                o.addProperty("market_price", str(t, "market_price"));
                o.add("is_top", t.get("is_top"));
                out.add(o);
            }
            return page(r, out);
        });
    }

    List<JsonObject> notices() {
        List<JsonObject> src = new ArrayList<>();
        for (JsonElement e : st.notices) src.add(e.getAsJsonObject());
        Collections.sort(src, (a, b) -> Long.compare(st.ago(b), st.ago(a)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : src) {
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.addProperty("title", str(n, "title"));
            o.addProperty("add_time", Store.iso(st.ago(n)));
            o.addProperty("is_top", n.has("is_top") ? n.get("is_top").getAsInt() : 0);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- PersonalCenter/*

    String groupName(Store.User u) {
        return u.grain() && u.book() ? "高级会员" : u.grain() ? "粮食会员" : u.book() ? "通讯录会员" : "普通会员";
    }

    JsonObject userInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nick_name", u.nick);
        o.addProperty("avatar", srv.url(u.avatar));
        o.addProperty("mobile", u.phone);
        o.addProperty("group_id", u.grain() ? 5 : 0);
        o.addProperty("group_name", groupName(u));
        o.addProperty("membershipdate", u.grain() ? Store.date(u.grainUntil) : "");
        o.addProperty("mechanicsgid", u.book() ? 6 : 0);
        o.addProperty("mechanicsdate", u.book() ? Store.date(u.bookUntil) : "");
        o.addProperty("company_id", u.companyId);
        o.addProperty("realname", u.realname);
        o.addProperty("idno", u.idno);
        o.addProperty("address", u.address);
        o.addProperty("project", u.project);
        return o;
    }

    boolean visible(Store.Message m, Store.User u) { return m.uid == 0 || m.uid == u.id; }

    private void personal() {
        on("PersonalCenter/GetUserInfo", r -> ok("成功", userInfo(need(r))));
        on("PersonalCenter/UpdateNickname", r -> {
            Store.User u = need(r);
            u.nick = nick(r.s("nickname"));
            return ok("昵称修改成功");
        });
        on("PersonalCenter/HeadPortrait", r -> {
            Store.User u = need(r);
            String path = r.s("head_portrait");
            if (path.startsWith(srv.baseUrl())) path = path.substring(srv.baseUrl().length());
            if (!srv.fileExists(path)) throw new Refuse("头像地址无效，请重新上传");
            u.avatar = path;
            return ok("头像修改成功");
        });
        on("PersonalCenter/CompanyInformation", r -> {
            JsonObject c = Store.byId(st.company, "type", r.s("type"));
            if (c == null) throw new Refuse("内容不存在");
            JsonObject o = new JsonObject();
            o.add("id", c.get("type"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("add_time", Store.iso(st.ago(c)));
            o.addProperty("content", str(c, "content"));
            return ok("成功", o);
        });
        on("PersonalCenter/Operationhelp", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.help) {
                JsonObject sec = e.getAsJsonObject(), o = new JsonObject();
                o.add("id", sec.get("id"));
                o.addProperty("title", str(sec, "title"));
                JsonArray arts = new JsonArray();
                for (JsonElement a : sec.getAsJsonArray("articles")) {
                    JsonObject x = new JsonObject();
                    x.add("id", a.getAsJsonObject().get("id"));
                    x.addProperty("title", str(a.getAsJsonObject(), "title"));
                    x.addProperty("add_time", Store.iso(st.ago(a.getAsJsonObject())));
                    arts.add(x);
                }
                o.add("articles", arts);
                out.add(o);
            }
            return page(r, out);
        });
        on("PersonalCenter/OperationhelpShow", r -> {
            for (JsonElement e : st.help) for (JsonElement a : e.getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject x = a.getAsJsonObject();
                if (!str(x, "id").equals(r.s("aid"))) continue;
                JsonObject o = new JsonObject();
                o.add("id", x.get("id"));
                o.addProperty("title", str(x, "title"));
                o.addProperty("add_time", Store.iso(st.ago(x)));
                o.addProperty("content", str(x, "content"));
                return ok("成功", o);
            }
            throw new Refuse("帮助文章不存在");
        });
        on("PersonalCenter/UnreadMessage", r -> {
            Store.User u = need(r);
            Set<Integer> read = st.read(u.id);
            int n = 0;
            for (Store.Message m : st.messages) if (visible(m, u) && !read.contains(m.id)) n++;
            JsonObject o = new JsonObject();
            o.addProperty("is_read", n > 0 ? "1" : "0");
            o.addProperty("count", n);
            return ok("成功", o);
        });
        on("PersonalCenter/MessageList", r -> {
            Store.User u = need(r);
            Set<Integer> read = st.read(u.id);
            List<Store.Message> ms = new ArrayList<>();
            for (Store.Message m : st.messages) if (visible(m, u)) ms.add(m);
            Collections.sort(ms, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Message m : ms) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("title", m.title);
                o.addProperty("post_time", Store.iso(m.time));
                o.addProperty("is_read", read.contains(m.id) ? 1 : 0);
                out.add(o);
            }
            return page(r, out);
        });
        on("PersonalCenter/MessageShow", r -> {
            Store.User u = need(r);
            for (Store.Message m : st.messages) {
                if (!String.valueOf(m.id).equals(r.s("mid")) || !visible(m, u)) continue;
                st.read(u.id).add(m.id);
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("title", m.title);
                o.addProperty("post_time", Store.iso(m.time));
                o.addProperty("content", m.content);
                o.addProperty("is_read", 1);
                return ok("成功", o);
            }
            throw new Refuse("消息不存在");
        });
        on("PersonalCenter/MyReleaseList", r -> page(r, rows(mine(need(r), FOOD, r.i("type", 0)))));
        on("PersonalCenter/MyMechanicsList", r -> page(r, rows(mine(need(r), MECH, 0))));
        on("PersonalCenter/DelRelease", r -> {
            Store.User u = need(r);
            int kind = r.i("type", 0);
            if (kind < 1 || kind > 3) throw new Refuse("参数错误：type");
            List<Store.Listing> del = new ArrayList<>();
            for (String s : r.s("aids").split(",")) {
                if (s.trim().isEmpty()) continue;
                Store.Listing l = listing(s, kind);
                if (l.uid != u.id) throw new Refuse("无权删除该信息");
                del.add(l);
            }
            if (del.isEmpty()) throw new Refuse("请选择要删除的信息");
            for (Store.Listing l : del) st.removeListing(l);
            return ok("删除成功");
        });
        on("PersonalCenter/DelPublishPictures", r -> {
            Store.User u = need(r);
            Store.Picture p = st.pictures.get(r.i("aid", -1));
            if (p == null || p.uid != u.id) throw new Refuse("图片不存在或已删除");
            Store.Listing l = st.listings.get(p.listing);
            if (l != null) l.pics.remove(Integer.valueOf(p.id));
            st.pictures.remove(p.id);
            return ok("删除成功");
        });
        on("PersonalCenter/MyCollectionListByFood", r -> page(r, favouriteRows(need(r), FOOD, r.i("type", 0))));
        on("PersonalCenter/MyCollectionListByMechanics", r -> page(r, favouriteRows(need(r), MECH, 0)));
        on("PersonalCenter/DelCollection", r -> {
            Store.User u = need(r);
            Set<String> ids = new LinkedHashSet<>();
            for (String s : r.s("cids").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
            int n = 0;
            for (Iterator<Store.Favourite> it = st.favourites.iterator(); it.hasNext(); ) {
                Store.Favourite f = it.next();
                if (f.uid == u.id && ids.contains(String.valueOf(f.id))) { it.remove(); n++; }
            }
            if (n == 0) throw new Refuse("请选择要删除的收藏");
            return ok("删除成功");
        });
        on("PersonalCenter/GetUserList", r -> {
            JsonObject cat = Store.byId(st.foodTypes, "id", r.s("uid"));
            String catTitle = r.s("uid").isEmpty() ? "" : cat == null ? "\u0000" : str(cat, "title");
            String addr = r.s("address"), kw = r.s("keywords");
            List<JsonObject> out = new ArrayList<>();
            List<Store.User> us = new ArrayList<>(st.users.values());
            Collections.reverse(us);
            for (Store.User u : us) {
                if (!u.grain() && !u.book()) continue;
                if (!catTitle.isEmpty() && !u.project.contains(catTitle)) continue;
                if (!placeMatches(u.address, addr)) continue;
                String name = u.realname.isEmpty() ? u.nick : u.realname;
                if (!kw.isEmpty() && !(name + " " + u.nick + " " + u.phone + " " + u.project).contains(kw)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("user_name", name);
                o.addProperty("nick_name", u.nick);
                o.addProperty("avatar", srv.url(u.avatar));
                o.addProperty("address", u.address);
                o.addProperty("project", u.project);
                o.addProperty("phone", u.phone);
                o.addProperty("group_id", u.grain() ? 5 : 0);
                o.addProperty("machineid", u.book() ? 6 : 0);
                o.addProperty("group_name", groupName(u));
                o.addProperty("memberDate", Store.date(u.grain() ? u.grainUntil : u.bookUntil));
                out.add(o);
            }
            return page(r, out);
        });
        on("PersonalCenter/GetMembershipCategory", r -> page(r, plain(st.kinds, "id", "title", "amount", "description", "tags")));
        on("PersonalCenter/IndustryProject", r -> {
            String gid = r.s("gid");
            boolean known = false;
            for (JsonElement e : st.projects) known |= gid.equals(str(e.getAsJsonObject(), "tag"));
            List<JsonObject> out = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : st.projects) {
                JsonObject p = e.getAsJsonObject();
                if (known ? !gid.equals(str(p, "tag")) : !seen.add(str(p, "title"))) continue;
                JsonObject o = new JsonObject();
                o.add("id", p.get("id"));
                o.addProperty("title", str(p, "title"));
                o.addProperty("gid", str(p, "tag"));
                out.add(o);
            }
            return page(r, out);
        });
        on("PersonalCenter/GetMemberType", r -> {
            JsonObject k = st.kind(r.i("gid", -1));
            if (k == null) throw new Refuse("会员类型不存在");
            return ok("成功", plain(arrayOf(k), "id", "title", "amount", "description").get(0));
        });
        on("PersonalCenter/PlaceOrder", r -> {
            Store.User u = need(r);
            JsonObject k = st.kind(r.i("gid", -1));
            if (k == null) throw new Refuse("请选择会员类型");
            int years = r.i("years", 0);
            if (years < 1 || years > 10) throw new Refuse("请输入1-10之间的年限");
            String realname = r.s("realname"), idno = r.s("idno").toUpperCase(Locale.ROOT), address = Store.place(r.s("address"));
            if (address.isEmpty()) throw new Refuse("请填写地址");
            if (realname.isEmpty()) throw new Refuse("请输入姓名");
            if (!idno.matches("\\d{15}|\\d{17}[\\dX]")) throw new Refuse("身份证号不合法");
            Store.Order o = new Store.Order();
            o.no = "ZN" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%04d", st.nextOrder++);
            o.uid = u.id;
            o.gid = k.get("id").getAsInt();
            o.title = str(k, "title");
            o.years = years;
            BigDecimal unit = new BigDecimal(str(k, "amount"));
            o.unit = unit.doubleValue();
            o.total = unit.multiply(BigDecimal.valueOf(years)).doubleValue();
            o.address = address;
            o.project = r.s("project");
            o.realname = realname;
            o.idno = idno;
            o.tag = r.s("tag");
            o.created = System.currentTimeMillis();
            st.orders.put(o.no, o);
            return ok("下单成功", orderJson(o));
        });
    }

    static JsonArray arrayOf(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static String amount(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    JsonObject orderJson(Store.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("no", o.no);
        j.addProperty("gid", o.gid);
        j.addProperty("title", o.title);
        j.addProperty("years", o.years);
        j.addProperty("price", amount(o.unit));
        j.addProperty("amount", amount(o.total));
        j.addProperty("status", o.paid ? "paid" : "unpaid");
        j.addProperty("add_time", Store.iso(o.created));
        return j;
    }

    // ---------------------------------------------------------------- Pay/*, xFile/*

    private void payAndFiles() {
        on("Pay/wxUnifiedOrder", r -> {
            Store.User u = need(r);
            Store.Order o = st.orders.get(r.s("pay_order_no"));
            if (o == null || o.uid != u.id) throw new Refuse("订单不存在");
            if (o.paid) throw new Refuse("订单已支付");
            String given = r.s("pay_order_amount");
            if (!given.isEmpty()) {
                double v;
                try { v = Double.parseDouble(given); } catch (NumberFormatException e) { throw new Refuse("支付金额不正确"); }
                if (Math.abs(v - o.total) > 0.005) throw new Refuse("支付金额与订单金额不一致");
            }
            o.prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + st.hex(10);
            String appid = str(st.pay, "appid"), partner = str(st.pay, "partnerid");
            String nonce = st.hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = Store.md5Upper("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + o.prepayId + "&timestamp=" + ts + "&key=" + str(st.pay, "key"));
            JsonObject j = new JsonObject();
            j.addProperty("appid", appid);
            j.addProperty("partnerid", partner);
            j.addProperty("prepayid", o.prepayId);
            j.addProperty("packageValue", "Sign=WXPay");
            j.addProperty("noncestr", nonce);
            j.addProperty("timestamp", ts);
            j.addProperty("sign", sign);
            j.addProperty("out_trade_no", o.no);
            j.addProperty("total_fee", amount(o.total));
            return ok("成功", j);
        });
        on("Pay/wxNotify", r -> {
            String no = r.s("out_trade_no"), prepay = r.s("prepay_id");
            Store.Order o = st.orders.get(no);
            if (o == null && no.isEmpty() && !prepay.isEmpty()) {
                for (Store.Order x : st.orders.values()) if (prepay.equals(x.prepayId)) o = x;
            }
            if (o == null) throw new Refuse("订单不存在");
            if (o.prepayId.isEmpty()) throw new Refuse("订单尚未发起支付");
            if (!o.prepayId.equals(prepay)) throw new Refuse("prepay_id与订单不符");
            if (o.paid) return ok("订单已支付", orderJson(o));
            if (!"SUCCESS".equalsIgnoreCase(r.s("result_code"))) throw new Refuse("支付未成功，订单保持未支付");
            Store.User u = st.users.get(o.uid);
            if (u == null) throw new Refuse("订单用户不存在");
            o.paid = true;
            o.paidAt = System.currentTimeMillis();
            JsonObject k = st.kind(o.gid);
            StringBuilder until = new StringBuilder();
            for (JsonElement g : k.getAsJsonArray("grants")) {
                long now = System.currentTimeMillis();
                if ("grain".equals(g.getAsString())) {
                    u.grainUntil = Store.addYears(Math.max(now, u.grainUntil), o.years);
                    until.append("粮食会员有效期至").append(Store.date(u.grainUntil)).append("；");
                } else {
                    u.bookUntil = Store.addYears(Math.max(now, u.bookUntil), o.years);
                    until.append("通讯录会员有效期至").append(Store.date(u.bookUntil)).append("；");
                }
            }
            u.realname = o.realname;
            u.idno = o.idno;
            u.address = o.address;
            if (!o.project.isEmpty()) u.project = o.project;
            st.addMessage(u.id, o.title + "开通成功", "<p>您的订单" + o.no + "已支付" + amount(o.total) + "元。" + until + "</p>");
            return ok("支付成功", orderJson(o));
        });
        on("Pay/QueryOrder", r -> {
            Store.User u = need(r);
            String no = r.s("pay_order_no").isEmpty() ? r.s("no") : r.s("pay_order_no");
            Store.Order o = st.orders.get(no);
            if (o == null || o.uid != u.id) throw new Refuse("订单不存在");
            return ok(o.paid ? "已支付" : "未支付", orderJson(o));
        });
        on("xFile/UploadHeadPortrait", r -> {
            Store.User u = need(r);
            String path = srv.saveUpload("avatar" + u.id, upload(r), r.fileName, r.fileType);
            return ok("上传成功", new JsonPrimitive(srv.url(path)));
        });
        on("xFile/PublishPictures", r -> {
            Store.User u = need(r);
            Store.Picture p = new Store.Picture();
            p.path = srv.saveUpload("pic" + u.id, upload(r), r.fileName, r.fileType);
            p.id = st.nextPicture++;
            p.uid = u.id;
            p.type = r.s("type");
            st.pictures.put(p.id, p);
            JsonObject j = new JsonObject();
            j.addProperty("aid", p.id);
            j.addProperty("original_path", srv.url(p.path));
            return ok("上传成功", j);
        });
    }

    static byte[] upload(Req r) {
        if (r.tooLarge) throw new Refuse("文件不能超过10MB");
        if (r.file == null || r.file.length == 0) throw new Refuse("请选择要上传的图片");
        return r.file;
    }
}
