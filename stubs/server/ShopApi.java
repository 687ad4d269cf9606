/*
 * Stand-in for program B's back end (car-service shop): every path B's screens, tools/DataFactory
 * and widget/ViewpagerItem call, answered from the "shop" part of seed.json. Field names are the
 * ones B's entity classes (domain/entity/**, domain/ShopGoods, domain/Goods) read with Gson and
 * jsonparser/* read with JSONObject; envelopes carry ErrCode ("0" = OK) and ErrMsg.
 * Menu ids: a category is its 1-based place in GoodsMenuList (ServicePageActivity shows CategoryId n
 * as row n-1); a sub-category or part area is its place under its parent, 0 = 全部; area 0 = 全城.
 * The app sends no session (GalHttpRequest keeps isUseUni unused, BihuHttpClient adds no header or
 * cookie), so the order paths serve the user of the last login on this server; Orders/Post and
 * Cart name their user by Mobile / UserId, as the app sends them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class ShopApi {

    private static final String IMG = "http://img.autoshop.example/";
    private static final String WEB = "http://m.autoshop.example/";
    private static final int PAGE = 10;         // shops per page
    private static final int TOPIC_PAGE = 5;    // topics per page
    private static final int FIRST_GOODS = 2;   // goods shown per shop before "more"
    private static final double[] HOME = {40.05434, 116.30239};  // the app's default fix

    private final StubServer server;
    private final List<JsonObject> categories, areas, brands, shops, goods, topics, weather, users, orders, comments;
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Integer> hotWords = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();    // UserId -> token
    private final Random random = new Random();
    private JsonObject current;     // the user of the last login
    private int seq = 6000;         // ids of new orders

    ShopApi(StubServer server, JsonObject seed) {
        this.server = server;
        categories = list(seed, "categories");
        areas = list(seed, "areas");
        brands = list(seed, "brands");
        shops = list(seed, "shops");
        goods = list(seed, "goods");
        topics = list(seed, "topics");
        weather = list(seed, "weather");
        users = list(seed, "users");
        orders = list(seed, "orders");
        comments = list(seed, "comments");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hotWords").entrySet()) {
            hotWords.put(e.getKey(), e.getValue().getAsInt());
        }

        server.route("/api/home/GetListMenu", this::listMenu);
        server.route("/api/Car/GetBrand", this::brands);
        server.route("/api/Car/GetLines", this::lines);
        server.route("/api/Car/GetTypes", this::types);
        server.route("/api/Shop/PostSearchShopList", this::shopList);
        server.route("/api/shop/PostShopGoodsList", this::shopList);
        server.route("/api/shop/PostMoreShopGoods", this::moreGoods);
        server.route("/api/shop/PostHotSearch", this::hotSearch);
        server.route("/api/home/PostHotGoodsList", this::hotGoods);
        server.route("/api/Home/GetWeatherInfo", this::weather);
        server.route("/api/Home/PostHotTopic", this::hotTopics);
        server.route("/api/Topic/PostTopicList", this::topicList);
        server.route("/api/Account/GetVerifyCode", this::verifyCode);
        server.route("/api/Account/PostAndroidLogin", this::login);
        server.route("/api/Orders/GetOrderListWithStatus", r -> orderList(r, o -> true));
        server.route("/api/Orders/GetUnUseOrderList", r -> orderList(r, this::unused));
        server.route("/api/Orders/GetUnPayOrderList", r -> orderList(r, this::unpaid));
        server.route("/api/Personal/GetUnCommentOrder", r -> orderList(r, this::uncommented));
        server.route("/api/Personal/GetOrdersCount", this::orderCount);
        server.route("/api/Orders/Get", this::getOrder);
        server.route("/api/Orders/Post", this::postOrder);
        server.route("/api/Cart/PostCart", r -> cart(r, "1", "3"));
        server.route("/api/Cart/PostBeautyCart", r -> cart(r, "2", "4"));
        server.route("/api/Comment/PostAppOrderComment", this::comment);
        server.route("/api/Personal/PostFeedback", this::feedback);
        server.route("/pay/notify", this::payNotify);
        server.route("/shop/detail", this::shopPage);
        server.route("/groupon/AppSsDetail", r -> goodsPage(r, "1", "3"));
        server.route("/groupon/AppMrDetail", r -> goodsPage(r, "2", "4"));
        server.route("/topic/", this::topicPage);
        server.route("/common/protocol", r -> html("用户协议", "<p>使用本服务即表示您同意本协议。</p>"));
        server.route("/common/appproblem", r -> html("常见问题", "<p>下单后凭消费券到店消费。</p>"));
        server.route("/common/about", r -> html("关于我们", "<p>汽车养护服务平台。</p>"));
    }

    // ---------------------------------------------------------------- store access for tests

    /** The SMS code last sent to the mobile and not yet used, or null. */
    public String smsCode(String mobile) {
        synchronized (server) {
            return smsCodes.get(mobile);
        }
    }

    /** Logs the mobile in as PostAndroidLogin does (without a code) and returns the new token. */
    public String login(String mobile) {
        synchronized (server) {
            return signIn(mobile, "");
        }
    }

    /** The user (UserId, Mobile, Midentity) of the mobile, or null. */
    public JsonObject user(String mobile) {
        synchronized (server) {
            return find(users, "Mobile", mobile);
        }
    }

    /** The user's current token, or null before the first login. */
    public String token(String userId) {
        synchronized (server) {
            return tokens.get(userId);
        }
    }

    /** The order as Orders/Get shows it (with IsAvailable, PaymentState, IsUnUse, IsUnComment), or null. */
    public JsonObject order(String orderId) {
        synchronized (server) {
            JsonObject o = find(orders, "OrderId", orderId);
            return o == null ? null : order(o);
        }
    }

    /** The mobile's orders as Orders/Get shows them, newest first. */
    public List<JsonObject> orders(String mobile) {
        synchronized (server) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : ordersOf(user(mobile), x -> true)) {
                out.add(order(o));
            }
            return out;
        }
    }

    /** Stored comments (OrderId, UserId, ShopId, Star, Comment, Time). */
    public List<JsonObject> comments() {
        synchronized (server) {
            return new ArrayList<>(comments);
        }
    }

    /** Stored feedback (UserId, Content, Contact, Time). */
    public List<JsonObject> feedback() {
        synchronized (server) {
            return new ArrayList<>(feedback);
        }
    }

    // ---------------------------------------------------------------- menus and cars

    private Object listMenu(StubServer.Req r) {
        JsonObject info = new JsonObject();
        info.add("GoodsMenuList", goodsMenu());
        info.add("AreaMenuList", areaMenu());
        JsonObject o = ok("");
        o.add("ListMenuInfo", info);
        return o;
    }

    private JsonArray goodsMenu() {
        JsonArray a = new JsonArray();
        for (int c = 1; c <= categories.size(); c++) {
            String name = s(categories.get(c - 1), "Name");
            JsonArray subs = new JsonArray();
            subs.add(menu(0, "全部" + name, countGoods(c, 0, 0, 0)));
            JsonArray names = categories.get(c - 1).getAsJsonArray("Subs");
            for (int i = 1; i <= names.size(); i++) {
                subs.add(menu(i, names.get(i - 1).getAsString(), countGoods(c, i, 0, 0)));
            }
            JsonObject m = menu(c, name, countGoods(c, 0, 0, 0));
            m.add("SubMenu", subs);
            a.add(m);
        }
        return a;
    }

    private JsonArray areaMenu() {
        JsonArray a = new JsonArray();
        JsonObject all = menu(0, "全城", goods.size());
        JsonArray allSubs = new JsonArray();
        allSubs.add(menu(0, "全城", goods.size()));
        all.add("SubMenu", allSubs);
        a.add(all);
        for (int c = 1; c <= areas.size(); c++) {
            String name = s(areas.get(c - 1), "Name");
            JsonArray subs = new JsonArray();
            subs.add(menu(0, "全部" + name, countGoods(0, 0, c, 0)));
            JsonArray names = areas.get(c - 1).getAsJsonArray("Subs");
            for (int i = 1; i <= names.size(); i++) {
                subs.add(menu(i, names.get(i - 1).getAsString(), countGoods(0, 0, c, i)));
            }
            JsonObject m = menu(c, name, countGoods(0, 0, c, 0));
            m.add("SubMenu", subs);
            a.add(m);
        }
        return a;
    }

    private static JsonObject menu(int id, String name, int count) {
        JsonObject m = new JsonObject();
        m.addProperty("MenuId", String.valueOf(id));
        m.addProperty("MenuName", name);
        m.addProperty("GoodsCount", String.valueOf(count));
        return m;
    }

    private int countGoods(int cat, int sub, int area, int part) {
        int n = 0;
        for (JsonObject g : goods) {
            if (inCategory(g, cat, sub) && inArea(shop(s(g, "ShopId")), area, part)) {
                n++;
            }
        }
        return n;
    }

    private Object brands(StubServer.Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject b : brands) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", s(b, "Id"));
            item.addProperty("Name", s(b, "Name"));
            item.addProperty("ImgPath", IMG + "brand/" + s(b, "Id") + ".png");
            groups.computeIfAbsent(s(b, "Initial"), k -> new JsonArray()).add(item);
        }
        JsonArray info = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("Initial", e.getKey());
            g.add("CarBrandGroupList", e.getValue());
            info.add(g);
        }
        JsonObject o = ok("");
        o.add("CarBrandInfo", info);
        return o;
    }

    private Object lines(StubServer.Req r) {
        JsonObject b = find(brands, "Id", r.p("brandId"));
        JsonObject o = ok("");
        o.add("CarLineList", idNames(b == null ? null : b.getAsJsonArray("Lines")));
        return o;
    }

    private Object types(StubServer.Req r) {
        JsonObject l = line(r.p("lineId"));
        JsonObject o = ok("");
        o.add("CarTypeList", idNames(l == null ? null : l.getAsJsonArray("Types")));
        return o;
    }

    private static JsonArray idNames(JsonArray items) {
        JsonArray a = new JsonArray();
        if (items != null) {
            for (JsonElement e : items) {
                JsonObject i = new JsonObject();
                i.addProperty("Id", s(e.getAsJsonObject(), "Id"));
                i.addProperty("Name", s(e.getAsJsonObject(), "Name"));
                a.add(i);
            }
        }
        return a;
    }

    private JsonObject line(String lineId) {
        for (JsonObject b : brands) {
            JsonObject l = find(list(b, "Lines"), "Id", lineId);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** {brand, line, type} names of the car model, "" where unknown. */
    private String[] carNames(String typeId) {
        for (JsonObject b : brands) {
            for (JsonObject l : list(b, "Lines")) {
                JsonObject t = find(list(l, "Types"), "Id", typeId);
                if (t != null) {
                    return new String[] {s(b, "Name"), s(l, "Name"), s(t, "Name")};
                }
            }
        }
        return new String[] {"", "", ""};
    }

    // ---------------------------------------------------------------- shops and goods

    /** PostSearchShopList (also DataFactory's source/keyword form) and PostShopGoodsList. */
    private Object shopList(StubServer.Req r) {
        int cat = r.i("CategoryId"), sub = r.i("SubCategoryId");
        String kw = r.p("KeyWord");
        double[] here = here(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : shops) {
            List<JsonObject> gl = goodsOf(shop, cat, sub);
            if (!gl.isEmpty() && inArea(shop, r.i("AreaId"), r.i("partareaid")) && matches(shop, gl, kw)) {
                rows.add(shopRow(shop, gl, here, r.p("carlineid")));
            }
        }
        Comparator<JsonObject> sales = Comparator.comparingDouble(o -> -d(o, "TotalPurchaseNumber"));
        if (r.i("sequenceType") == 1) {         // 离我最近
            rows.sort(Comparator.comparingDouble(o -> d(o, "Distance")));
        } else if (r.i("sequenceType") == 2) {  // 评价最高
            rows.sort(Comparator.<JsonObject>comparingDouble(o -> -d(o, "Stars"))
                    .thenComparingDouble(o -> -d(o, "CommentCount")));
        } else {                                // 智能排序: best sellers first
            rows.sort(sales);
        }
        if (!kw.isEmpty() && r.i("pageIndex") <= 1) {
            hotWords.merge(kw, 1, Integer::sum);
        }
        JsonObject info = new JsonObject();
        info.add("GoodsMenuList", goodsMenu());
        info.add("AreaMenuList", areaMenu());
        info.add("ShopGoodsList", array(page(rows, r.i("pageIndex"), PAGE)));
        info.addProperty("ShopCount", String.valueOf(rows.size()));
        info.addProperty("PageSize", String.valueOf(PAGE));
        info.add("ProductBrandList", new JsonArray());
        JsonObject o = ok("");
        o.add("ShopGoodsListInfo", info);
        return o;
    }

    /** The rest of one shop's goods in the list's category, after the first page of FIRST_GOODS. */
    private Object moreGoods(StubServer.Req r) {
        JsonObject shop = shop(r.p("ShopId"));
        if (shop == null) {
            return err("404", "商家不存在");
        }
        List<JsonObject> gl = goodsOf(shop, r.i("CategoryId"), r.i("SubCategoryId"));
        String dist = km(here(r), shop);
        JsonArray a = new JsonArray();
        for (int i = (Math.max(r.i("pageIndex"), 2) - 1) * FIRST_GOODS; i < gl.size(); i++) {
            a.add(goodsRow(gl.get(i), dist));
        }
        JsonObject info = new JsonObject();
        info.add("ShopGoodsList", a);
        JsonObject o = ok("");
        o.add("moreShopGoodsResponseInfo", info);
        return o;
    }

    private Object hotSearch(StubServer.Req r) {
        List<String> words = new ArrayList<>(hotWords.keySet());
        words.sort(Comparator.<String>comparingInt(w -> -hotWords.get(w)).thenComparing(w -> w));
        JsonArray a = new JsonArray();
        for (String w : words.subList(0, Math.min(8, words.size()))) {
            a.add(w);
        }
        JsonObject o = ok("");
        o.add("KeyWordList", a);
        return o;
    }

    /** The 20 best-selling goods. */
    private Object hotGoods(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>(goods);
        all.sort(Comparator.comparingInt(g -> -n(g, "Sold")));
        double[] here = here(r);
        JsonArray a = new JsonArray();
        for (JsonObject g : all.subList(0, Math.min(20, all.size()))) {
            a.add(goodsRow(g, km(here, shop(s(g, "ShopId")))));
        }
        JsonObject o = ok("");
        o.add("GoodsList", a);
        return o;
    }

    private JsonObject shopRow(JsonObject shop, List<JsonObject> gl, double[] here, String carLine) {
        JsonObject o = new JsonObject();
        String id = s(shop, "ShopId");
        for (String k : new String[] {"ShopId", "Name", "Address", "Stars", "CommentCount", "IsGroupon", "IsVoucher", "IsDiscount"}) {
            o.addProperty(k, s(shop, k));
        }
        JsonObject area = areas.get(n(shop, "AreaId") - 1);
        o.addProperty("AreaName", s(area, "Name"));
        o.addProperty("MainPartArea", area.getAsJsonArray("Subs").get(n(shop, "PartAreaId") - 1).getAsString());
        String dist = km(here, shop);
        o.addProperty("Distance", dist);
        Set<String> cats = new LinkedHashSet<>();
        int sold = 0;
        for (JsonObject g : goodsOf(shop, 0, 0)) {
            cats.add(s(categories.get(n(g, "CategoryId") - 1), "Name"));
            sold += n(g, "Sold");
        }
        o.addProperty("CategoryNames", String.join(" ", cats));
        o.addProperty("TotalPurchaseNumber", String.valueOf(sold));
        o.addProperty("ShopUrl", WEB + "shop/detail?shopid=" + id + "&carlineid=" + carLine);
        o.addProperty("ShopImgDefault", IMG + "shop/" + id + ".jpg");
        JsonArray list = new JsonArray();
        for (JsonObject g : gl.subList(0, Math.min(FIRST_GOODS, gl.size()))) {
            list.add(goodsRow(g, dist));
        }
        o.add("GoodsList", list);
        o.addProperty("GoodsCount", String.valueOf(gl.size() - list.size()));    // the "more" count
        return o;
    }

    private JsonObject goodsRow(JsonObject g, String dist) {
        JsonObject o = new JsonObject();
        String id = s(g, "GoodsId");
        for (String k : new String[] {"GoodsId", "Title", "Name", "SellPrice", "Price", "GoodsType"}) {
            o.addProperty(k, s(g, k));
        }
        o.addProperty("ShowPurchaseNumber", s(g, "Sold"));
        o.addProperty("IsMakeAnAppointment", g.has("IsMakeAnAppointment") ? s(g, "IsMakeAnAppointment") : "0");
        o.addProperty("ShowImgPath", IMG + "goods/" + id + ".jpg");
        o.addProperty("GoodsUrl", WEB + "goods/detail?ServiceId=" + id + "&GoodsType=" + s(g, "GoodsType"));
        o.addProperty("Distance", dist);
        o.addProperty("IsSale", "1");
        o.addProperty("IsPrivilege", n(g, "IsPrivilege"));
        o.addProperty("IsGiftPrivilege", n(g, "IsGiftPrivilege"));
        return o;
    }

    private List<JsonObject> goodsOf(JsonObject shop, int cat, int sub) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            if (s(g, "ShopId").equals(s(shop, "ShopId")) && inCategory(g, cat, sub)) {
                out.add(g);
            }
        }
        return out;
    }

    private static boolean inCategory(JsonObject g, int cat, int sub) {
        return cat == 0 || n(g, "CategoryId") == cat && (sub == 0 || n(g, "SubCategoryId") == sub);
    }

    private static boolean inArea(JsonObject shop, int area, int part) {
        return area == 0 || n(shop, "AreaId") == area && (part == 0 || n(shop, "PartAreaId") == part);
    }

    /** The keyword is in the shop's name or address, or in one of the listed goods' names. */
    private static boolean matches(JsonObject shop, List<JsonObject> gl, String kw) {
        if (kw.isEmpty() || s(shop, "Name").contains(kw) || s(shop, "Address").contains(kw)) {
            return true;
        }
        for (JsonObject g : gl) {
            if (s(g, "Name").contains(kw) || s(g, "Title").contains(kw)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject shop(String id) {
        return find(shops, "ShopId", id);
    }

    /** The caller's position from latitude/longitude, else the app's default fix. */
    private static double[] here(StubServer.Req r) {
        try {
            double lat = Double.parseDouble(r.p("latitude")), lng = Double.parseDouble(r.p("longitude"));
            if (lat != 0 || lng != 0) {
                return new double[] {lat, lng};
            }
        } catch (NumberFormatException e) {
            // no position sent
        }
        return HOME;
    }

    /** Great-circle distance in km, one decimal. */
    private static String km(double[] here, JsonObject place) {
        double la1 = Math.toRadians(here[0]), la2 = Math.toRadians(d(place, "Lat"));
        double dl = Math.toRadians(d(place, "Lng") - here[1]);
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl);
        return String.format(Locale.ROOT, "%.1f", 6371 * Math.acos(Math.min(1, c)));
    }

    // ---------------------------------------------------------------- home page and topics

    /** The nearest seeded city's weather; the tail-number rule goes by weekday where it holds. */
    private Object weather(StubServer.Req r) {
        double[] here = here(r);
        JsonObject city = weather.get(0);
        for (JsonObject w : weather) {
            if (d(km(here, w)) < d(km(here, city))) {
                city = w;
            }
        }
        DayOfWeek day = LocalDate.now().getDayOfWeek();
        String tail = !city.get("TailLimit").getAsBoolean() || day.getValue() > 5 ? "不限行"
                : day.getValue() + "和" + (day.getValue() + 5) % 10;
        JsonObject info = new JsonObject();
        info.addProperty("Temperature", s(city, "Temperature"));
        info.addProperty("WashCarTip", s(city, "WashCarTip"));
        info.addProperty("TailNumber", tail);
        info.addProperty("WeatherDesc", s(city, "WeatherDesc"));
        JsonObject o = ok("");
        o.add("WeatherInfo", info);
        return o;
    }

    /** Running topics that carry a HotType ("1" = the three big tiles, others the grid). */
    private Object hotTopics(StubServer.Req r) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject t : activeTopics()) {
            if (!s(t, "HotType").isEmpty()) {
                hot.add(t);
            }
        }
        hot.sort(Comparator.comparing(t -> s(t, "HotType")));
        JsonObject o = ok("");
        o.add("HotTopicList", topicRows(hot));
        return o;
    }

    private Object topicList(StubServer.Req r) {
        List<JsonObject> all = activeTopics();
        JsonObject info = new JsonObject();
        info.addProperty("TopicCount", all.size());
        info.add("ToicInfoList", topicRows(page(all, r.i("PageIndex"), TOPIC_PAGE)));
        JsonObject o = ok("");
        o.add("TopicResponseInfo", info);
        return o;
    }

    private List<JsonObject> activeTopics() {
        String today = LocalDate.now().toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : topics) {
            if (day(t, "StartTime").compareTo(today) <= 0 && day(t, "EndTime").compareTo(today) >= 0) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonArray topicRows(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject t : items) {
            JsonObject o = t.deepCopy();
            o.addProperty("LogoImg", IMG + "topic/" + s(t, "TopicId") + ".jpg");
            o.addProperty("HrefUrl", WEB + "topic/" + s(t, "TopicId"));
            a.add(o);
        }
        return a;
    }

    // ---------------------------------------------------------------- web pages

    /** A shop's page: its goods, each with the buy link for the car line of the shop list. */
    private Object shopPage(StubServer.Req r) {
        JsonObject shop = shop(r.p("shopid"));
        if (shop == null) {
            return html("商家不存在", "");
        }
        StringBuilder body = new StringBuilder("<p>" + esc(s(shop, "Address")) + "</p>");
        for (JsonObject g : goodsOf(shop, 0, 0)) {
            body.append(buyLink(g, r.p("carlineid")));
        }
        return html(s(shop, "Name"), body.toString());
    }

    /** A goods page (group-buy types 1/3 or beauty types 2/4) with its buy link. */
    private Object goodsPage(StubServer.Req r, String... types) {
        JsonObject g = find(goods, "GoodsId", r.p("goodsid"));
        if (g == null || !List.of(types).contains(s(g, "GoodsType"))) {
            return html("商品不存在", "");
        }
        JsonObject shop = shop(s(g, "ShopId"));
        return html(s(g, "Title"), "<p>" + esc(s(shop, "Name")) + " " + esc(s(shop, "Address")) + "</p>"
                + buyLink(g, r.p("carlineid")));
    }

    /** The link the web screens hand to the order screen: ServiceId, GoodsType, CarLine in this order. */
    private static String buyLink(JsonObject g, String carLine) {
        return "<p><a href=\"bihuemption://order?ServiceId=" + s(g, "GoodsId") + "&amp;GoodsType=" + s(g, "GoodsType")
                + "&amp;CarLine=" + esc(carLine) + "\">" + esc(s(g, "Name")) + " " + s(g, "SellPrice") + "元 购买</a></p>";
    }

    /** /topic/<TopicId>. */
    private Object topicPage(StubServer.Req r) {
        JsonObject t = find(topics, "TopicId", r.path.substring(r.path.lastIndexOf('/') + 1));
        return t == null ? html("专题不存在", "") : html(s(t, "TopicTitle"), "<p>" + esc(s(t, "TopicName")) + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- account

    /** Raw body "1" when the code is sent, "0" for a bad number. */
    private Object verifyCode(StubServer.Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return "0";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return "1";
    }

    private Object login(StubServer.Req r) {
        String mobile = r.p("Mobile");
        String code = smsCodes.get(mobile);
        if (!mobile.matches("1\\d{10}")) {
            return err("400", "手机号格式错误");
        }
        if (code == null || !code.equals(r.p("Code"))) {
            return err("400", "验证码错误");
        }
        smsCodes.remove(mobile);
        String token = signIn(mobile, r.p("Midentity"));
        JsonObject u = new JsonObject();
        u.addProperty("UserId", s(current, "UserId"));
        u.addProperty("Token", token);
        JsonObject o = ok("登录成功");
        o.add("UserResponse", u);
        return o;
    }

    /** Finds or creates the phone's user, gives it a new token and makes it the current user. */
    private String signIn(String mobile, String midentity) {
        JsonObject u = find(users, "Mobile", mobile);
        if (u == null) {
            int max = 10000;
            for (JsonObject x : users) {
                max = Math.max(max, n(x, "UserId"));
            }
            u = new JsonObject();
            u.addProperty("UserId", String.valueOf(max + 1));
            u.addProperty("Mobile", mobile);
            users.add(u);
        }
        u.addProperty("Midentity", midentity);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(s(u, "UserId"), token);
        current = u;
        return token;
    }

    private Object feedback(StubServer.Req r) {
        if (r.p("Content").isEmpty()) {
            return err("1", "请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("UserId", s(current, "UserId"));
        f.addProperty("Content", r.p("Content"));
        f.addProperty("Contact", r.p("Contact"));
        f.addProperty("Time", now());
        feedback.add(f);
        return ok("感谢您的反馈");
    }

    // ---------------------------------------------------------------- orders

    private boolean paid(JsonObject o) {
        return s(o, "PaymentState").equals("1");
    }

    /** A voucher code not yet consumed (OrderValidationState "2"). */
    private boolean open(JsonObject o) {
        for (JsonObject c : list(o, "Codes")) {
            if (s(c, "State").equals("2")) {
                return true;
            }
        }
        return false;
    }

    /** Past its last day while still unpaid or not wholly used. */
    private boolean expired(JsonObject o) {
        return day(o, "EndVerifyTime").compareTo(LocalDate.now().toString()) < 0 && (!paid(o) || open(o));
    }

    private boolean unpaid(JsonObject o) {
        return !expired(o) && !paid(o);
    }

    private boolean unused(JsonObject o) {
        return !expired(o) && paid(o) && open(o);
    }

    private boolean uncommented(JsonObject o) {
        return !expired(o) && paid(o) && !open(o) && find(comments, "OrderId", s(o, "OrderId")) == null;
    }

    private List<JsonObject> ordersOf(JsonObject user, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (user != null && s(o, "UserId").equals(s(user, "UserId")) && which.test(o)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "OrderTime")).reversed());
        return out;
    }

    private Object orderList(StubServer.Req r, Predicate<JsonObject> which) {
        if (current == null) {
            return err("401", "请先登录");
        }
        List<JsonObject> mine = ordersOf(current, which);
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(mine, r.i("pageIndex"), r.i("pageSize"))) {
            JsonObject row = order(o);
            row.remove("OrderCodeList");    // a String in SettingOrderInfoEntity
            rows.add(row);
        }
        JsonObject c = new JsonObject();
        c.addProperty("Count", String.valueOf(mine.size()));
        c.add("OrdersList", rows);
        JsonObject out = ok("");
        out.add("OrderComposites", c);
        return out;
    }

    private Object orderCount(StubServer.Req r) {
        if (current == null) {
            return err("401", "请先登录");
        }
        JsonObject d = new JsonObject();
        d.addProperty("allcount", String.valueOf(ordersOf(current, o -> true).size()));
        d.addProperty("waitpaycount", String.valueOf(ordersOf(current, this::unpaid).size()));
        d.addProperty("uncommentcount", String.valueOf(ordersOf(current, this::uncommented).size()));
        d.addProperty("unusecount", String.valueOf(ordersOf(current, this::unused).size()));
        JsonObject out = ok("");
        out.add("Data", d);
        return out;
    }

    private Object getOrder(StubServer.Req r) {
        JsonObject o = find(orders, "OrderId", r.p("orderId"));
        if (o == null) {
            return err("404", "订单不存在");
        }
        JsonObject out = ok("");
        out.add("OrderCompositeInfo", order(o));
        return out;
    }

    /** The order with the fields of PayOrderInfoEntity / SettingOrderInfoEntity. */
    private JsonObject order(JsonObject o) {
        JsonObject g = find(goods, "GoodsId", s(o, "GoodsId"));
        JsonObject shop = shop(s(g, "ShopId"));
        JsonObject u = find(users, "UserId", s(o, "UserId"));
        String id = s(o, "OrderId");
        String[] car = carNames(s(o, "CarTypeId"));
        String state = expired(o) ? "已过期" : !paid(o) ? "待付款" : open(o) ? "未消费" : uncommented(o) ? "待评价" : "已完成";
        String amount = new BigDecimal(s(g, "SellPrice")).multiply(new BigDecimal(n(o, "Number"))).stripTrailingZeros().toPlainString();
        JsonObject v = new JsonObject();
        v.addProperty("OrderId", id);
        v.addProperty("OrderType", "1");
        v.addProperty("OrderState", state);
        v.addProperty("UserMobile", s(u, "Mobile"));
        v.addProperty("UserName", s(u, "Mobile"));
        v.addProperty("UserId", s(o, "UserId"));
        v.addProperty("OrderTime", s(o, "OrderTime"));
        v.addProperty("PaymentState", paid(o) ? "1" : "0");
        v.addProperty("PaymentTime", paid(o) ? s(o, "OrderTime") : "");
        v.addProperty("ZhiFuBaoNumber", "");
        v.addProperty("PaymentAmount", amount);
        v.addProperty("RMBAmount", amount);
        v.addProperty("StartVerifyTime", day(o, "OrderTime"));
        v.addProperty("EndVerifyTime", day(o, "EndVerifyTime") + "T23:59:59");    // the app cuts it at "T"
        v.addProperty("IsAvailable", String.valueOf(!expired(o)));
        v.addProperty("Isdelete", "false");
        v.addProperty("OrderDetailId", id);
        v.addProperty("Number", s(o, "Number"));
        v.addProperty("Price", s(g, "SellPrice"));
        v.addProperty("RMBPrice", s(g, "SellPrice"));
        v.addProperty("ServiceId", s(g, "GoodsId"));
        v.addProperty("ServiceName", s(g, "Name"));
        v.addProperty("ServiceTypeId", s(g, "CategoryId"));
        v.addProperty("ServiceTypeName", s(categories.get(n(g, "CategoryId") - 1), "Name"));
        v.addProperty("GoodsType", s(g, "GoodsType"));
        v.addProperty("CarLineId", s(o, "CarLineId"));
        v.addProperty("Car_brand_name", car[0]);
        v.addProperty("Car_CarLine_name", car[1]);
        v.addProperty("Car_type_name", car[2]);
        v.addProperty("ImgNameHost", IMG);
        v.addProperty("ImgName", "goods/" + s(g, "GoodsId") + ".jpg");
        v.addProperty("ShopName", s(shop, "Name"));
        v.addProperty("Address", s(shop, "Address"));
        v.addProperty("IsUnUse", String.valueOf(unused(o)));
        v.addProperty("IsUnComment", String.valueOf(uncommented(o)));
        JsonArray codes = new JsonArray();
        int i = 0;
        for (JsonObject c : list(o, "Codes")) {
            JsonObject t = new JsonObject();
            t.addProperty("OrderCodeId", id + "-" + ++i);
            t.addProperty("OrderId", id);
            t.addProperty("OrderDetailId", id);
            t.addProperty("OrderState", state);
            t.addProperty("VerificationCode", s(c, "Code"));
            t.addProperty("OrderValidationState", s(c, "State"));
            t.addProperty("ValidationTime", s(c, "Time"));
            t.addProperty("CreateTime", s(o, "OrderTime"));
            t.addProperty("ShopId", s(shop, "ShopId"));
            t.addProperty("ShopName", s(shop, "Name"));
            t.addProperty("MerchantId", s(shop, "ShopId"));
            t.addProperty("ServiceId", s(g, "GoodsId"));
            t.addProperty("ServiceName", s(g, "Name"));
            t.addProperty("ServiceTypeId", s(g, "CategoryId"));
            t.addProperty("GoodsType", s(g, "GoodsType"));
            t.addProperty("IsComment", String.valueOf(find(comments, "OrderId", id) != null));
            codes.add(t);
        }
        v.add("OrderCodeList", codes);
        return v;
    }

    /** How many more of the goods this user may buy: its MaxNumber less live orders of it. */
    private int left(JsonObject g, String userId) {
        int bought = 0;
        for (JsonObject o : orders) {
            if (s(o, "UserId").equals(userId) && s(o, "GoodsId").equals(s(g, "GoodsId")) && !expired(o)) {
                bought += n(o, "Number");
            }
        }
        return (g.has("MaxNumber") ? n(g, "MaxNumber") : 5) - bought;
    }

    /** PostCart (group-buy goods, types 1/3) and PostBeautyCart (types 2/4). */
    private Object cart(StubServer.Req r, String... types) {
        JsonObject g = find(goods, "GoodsId", r.p("ServiceId"));
        if (g == null || !List.of(types).contains(s(g, "GoodsType"))) {
            return err("404", "商品不存在");
        }
        int left = left(g, r.p("UserId"));
        if (left <= 0) {
            return err("1", "已达到限购数量");
        }
        JsonObject shop = shop(s(g, "ShopId"));
        JsonObject i = new JsonObject();
        i.addProperty("ServiceId", s(g, "GoodsId"));
        i.addProperty("MaxNumber", String.valueOf(left));
        i.addProperty("MaxUserPurchaseNumber", String.valueOf(g.has("MaxNumber") ? n(g, "MaxNumber") : 5));
        i.addProperty("GoodsType", s(g, "GoodsType"));
        i.addProperty("DetailImageUrl", IMG + "goods/" + s(g, "GoodsId") + ".jpg");
        i.addProperty("ServieDetailName", s(g, "Name"));
        i.addProperty("Price", s(g, "SellPrice"));
        i.addProperty("Number", "1");
        i.addProperty("TotalAmount", s(g, "SellPrice"));
        i.addProperty("MerChantName", s(shop, "Name"));
        i.addProperty("MerchantId", s(shop, "ShopId"));
        i.addProperty("CarLineId", r.p("carLineId"));
        i.addProperty("Mobile", r.p("Mobile"));
        i.addProperty("ServiceForCarTypes", "");
        JsonObject o = ok("");
        o.add("OrderInfo", i);
        return o;
    }

    /** Raw {IsValid, Id, Error} for JsonParser.getOrderStateInfo. New orders wait unpaid. */
    private Object postOrder(StubServer.Req r) {
        JsonObject u = find(users, "Mobile", r.p("Mobile"));
        JsonObject g = find(goods, "GoodsId", r.p("ServiceId"));
        String error = u == null || !tokens.containsKey(s(u, "UserId")) ? "请先登录"
                : g == null ? "商品不存在"
                : r.i("Number") < 1 || r.i("Number") > left(g, s(u, "UserId")) ? "超出限购数量" : "";
        JsonObject out = ok("");
        out.addProperty("IsValid", String.valueOf(error.isEmpty()));
        out.addProperty("Error", error);
        out.addProperty("Id", "");
        if (error.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("OrderId", String.valueOf(++seq));
            o.addProperty("UserId", s(u, "UserId"));
            o.addProperty("GoodsId", s(g, "GoodsId"));
            o.addProperty("Number", r.i("Number"));
            o.addProperty("PaymentState", "0");
            o.addProperty("OrderTime", now());
            o.addProperty("EndVerifyTime", LocalDate.now().plusDays(90).toString());
            o.addProperty("CarLineId", r.p("CarLineId"));
            o.addProperty("CarTypeId", r.p("CarTypeId"));
            o.add("Codes", new JsonArray());    // issued on payment
            orders.add(o);
            out.addProperty("Id", s(o, "OrderId"));
        }
        return out;
    }

    /** The payment provider's notice: the unpaid order of that amount is paid, one code per Number. */
    private Object payNotify(StubServer.Req r) {
        JsonObject o = find(orders, "OrderId", r.p("orderId"));
        if (o == null || paid(o) || expired(o)) {
            return err("404", "订单不存在或已支付");
        }
        if (new BigDecimal(order(o).get("RMBAmount").getAsString()).compareTo(new BigDecimal(r.p("amount"))) != 0) {
            return err("1", "支付金额不符");
        }
        JsonArray codes = new JsonArray();
        for (int i = 0; i < n(o, "Number"); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("Code", String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000)));
            c.addProperty("State", "2");
            codes.add(c);
        }
        o.add("Codes", codes);
        o.addProperty("PaymentState", "1");
        return ok("success");
    }

    private Object comment(StubServer.Req r) {
        JsonObject o = find(orders, "OrderId", r.p("OrderId"));
        if (o == null) {
            return err("404", "订单不存在");
        }
        if (current == null || !s(o, "UserId").equals(s(current, "UserId"))) {
            return err("401", "请先登录");
        }
        if (!uncommented(o)) {
            return err("1", "该订单不能评价");
        }
        int star = r.i("Star");
        if (star < 1 || star > 5 || r.p("Comment").isEmpty()) {
            return err("1", "请填写评分和评论内容");
        }
        JsonObject g = find(goods, "GoodsId", s(o, "GoodsId"));
        JsonObject shop = shop(s(g, "ShopId"));
        JsonObject c = new JsonObject();
        c.addProperty("OrderId", s(o, "OrderId"));
        c.addProperty("UserId", s(o, "UserId"));
        c.addProperty("ShopId", s(shop, "ShopId"));
        c.addProperty("Star", star);
        c.addProperty("Comment", r.p("Comment"));
        c.addProperty("Time", now());
        comments.add(c);
        int count = n(shop, "CommentCount");
        double stars = (d(shop, "Stars") * count + star) / (count + 1);
        shop.addProperty("CommentCount", String.valueOf(count + 1));
        shop.addProperty("Stars", String.format(Locale.ROOT, "%.1f", stars));
        return ok("评论成功");
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(String message) {
        return err("0", message);
    }

    private static JsonObject err(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrCode", code);
        o.addProperty("ErrMsg", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The yyyy-MM-dd part of a date text. */
    private static String day(JsonObject o, String key) {
        String v = s(o, key);
        return v.length() > 10 ? v.substring(0, 10) : v;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        size = size <= 0 ? PAGE : size;
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double d(JsonObject o, String key) {
        return d(s(o, key));
    }

    private static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
