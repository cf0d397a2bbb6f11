/*
 * Part of the server replacement: the paths of the hostel jobs: find, view, book, comment.
 *
 * Read from the seed (seed-hostel.json): "hotels" (with their pictures by group in "imgs") and
 * "houseTypes" (a hotel's room types, each with its stock and its "prices"). Written here and read
 * back: "hotelOrders" (an order holds its rooms for its nights unless closed, so a full night shows
 * as taken) and "hotelEvaluates". Payment goes through Ping++, which the server cannot reach: an
 * order counts as paid only when its charge says "paid" (which only a test sets); the app's report
 * of a payment changes nothing else.
 *
 * Where the app meets them first: the book card (model.data.Hostel: "hostelCard" of the seed, its
 * cityList the hotels' cities) that the hot column and the global search send (bookCard); the ads
 * with jumpType 15 ("acts" with a hotelId); and the user's orders among "my orders" (myOrderRows).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubserver.StartRoutes.copy;
import static stubserver.StartRoutes.integer;
import static stubserver.StartRoutes.number;
import static stubserver.StartRoutes.str;

final class HostelRoutes {
    /** Hotels per page of the list (the app sends no page size). */
    static final int PAGE_SIZE = 10;
    /** Days ahead that the date chooser offers. */
    static final int DAYS_AHEAD = 120;
    /** Order states (HostelOrderStatusActivity): 1 unpaid, 2 waiting, 3 booked, 4 left, 5 and 8 closed, 7 refunded. */
    static final int UNPAID = 1;
    static final int WAITING = 2;
    static final int LEFT = 4;
    /** The city the book card starts with (HostelBookView): every city. */
    static final String ALL_CITIES = "全国";
    /** My orders' row type of a hotel order (HostelAct.hostel). */
    static final int ORDER_ROW = 104;
    /** checkHouseStatus: every night taken; a later night taken (object: the last check-out possible). */
    static final int FULL = 4832;
    static final int PART = 4833;

    private static final String[] HOTEL_FIELDS = {"groupId", "hAddress", "hAttribute", "hEnglishName", "hId",
            "hIntroduce", "hLabelList", "hLat", "hLon", "hName", "hScore", "hTel", "hLevel"};
    private static final String[] TYPE_FIELDS = {"hId", "htArea", "htBedConfig", "htId", "htIntroduced", "htName",
            "htPeopleNumber"};
    private static final String[] PRICE_FIELDS = {"hpRefundRule", "hpReserveRule", "hpContentList", "hpTitle",
            "hpId", "hpPrice"};

    private final Store store;
    private final StartRoutes start;

    HostelRoutes(StubServer server, Store store) {
        this.store = store;
        this.start = new StartRoutes(server, store);
    }

    static void register(StubServer server, Store store) {
        HostelRoutes r = new HostelRoutes(server, store);
        server.route("/getHotelList", r::getHotelList);
        server.route("/getHotelInfo", r::getHotelInfo);
        server.route("/getHouseList", r::getHouseList);
        server.route("/getHotelImgList", r::getHotelImgList);
        server.route("/getHousePriceInfo", r::getHousePriceInfo);
        server.route("/checkHouseStatus", r::checkHouseStatus);
        server.route("/getLatelyHouseStatus", r::getLatelyHouseStatus);
        server.route("/createHostelPayOrder", r::createHostelPayOrder);
        server.route("/checkOrder", r::checkOrder);
        server.route("/orderHostelSynStatus", r::orderHostelSynStatus);
        server.route("/getOrderDetail", r::getOrderDetail);
        server.route("/getHotelEvaluate", r::getHotelEvaluate);
        server.route("/evaluateHotel", r::evaluateHotel);
    }

    // ---- finding and viewing ------------------------------------------------------------------------

    /** GetHotelListRes: the hotels of the city (全国 or none: of every city) whose name, address or labels hold the key words. */
    JsonObject getHotelList(StubServer.Request req) {
        String city = StartRoutes.placeKey(req.str("city"));
        if (ALL_CITIES.equals(city)) {
            city = "";
        }
        String key = str(req.params, "keyWords", "").trim().toLowerCase(Locale.ROOT);
        List<String> nights = nights(req);
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("hotels")) {
            JsonObject h = e.getAsJsonObject();
            String text = (str(h, "hName", "") + " " + str(h, "hAddress", "") + " " + str(h, "hLabelList", ""))
                    .toLowerCase(Locale.ROOT);
            if ((city.isEmpty() || city.equals(StartRoutes.placeKey(str(h, "city", "")))) && text.contains(key)) {
                found.add(hotelVo(h, nights));
            }
        }
        return page(req, found);
    }

    /** GetHotelInfoRes: one hotel. */
    JsonObject getHotelInfo(StubServer.Request req) {
        JsonObject h = store.find("hotels", "hId", req.str("hId"));
        if (h == null) {
            return Store.fail(4000, "酒店不存在");
        }
        JsonObject res = Store.ok();
        res.add("object", hotelVo(h, nights(req)));
        return res;
    }

    /** GetHouseListRes: the hotel's room types, each with the rooms still free on every night asked. */
    JsonObject getHouseList(StubServer.Request req) {
        if (store.find("hotels", "hId", req.str("hId")) == null) {
            return Store.fail(4000, "酒店不存在");
        }
        List<String> nights = nights(req);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.filter("houseTypes", "hId", req.str("hId"))) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            copy(t, o, TYPE_FIELDS);
            o.addProperty("htHouseStock", free(t, nights));
            o.addProperty("htMinPrice", minPrice(t));
            o.add("htImgList", imgs(t.get("htImgList")));
            JsonArray prices = new JsonArray();
            for (JsonElement p : t.getAsJsonArray("prices")) {
                JsonObject price = new JsonObject();
                copy(p.getAsJsonObject(), price, PRICE_FIELDS);
                price.addProperty("htId", str(t, "htId", ""));
                prices.add(price);
            }
            o.add("htPriceList", prices);
            list.add(o);
        }
        JsonObject res = Store.ok();
        res.add("list", list);
        return res;
    }

    /** GetHotelImgListRes: the hotel's pictures by group, the guests' pictures as "用户晒图". */
    JsonObject getHotelImgList(StubServer.Request req) {
        JsonObject h = store.find("hotels", "hId", req.str("hId"));
        if (h == null) {
            return Store.fail(4000, "酒店不存在");
        }
        JsonObject res = Store.ok();
        res.add("map", imgMap(h));
        return res;
    }

    /** The hotel's pictures by group, the guests' pictures as "用户晒图". */
    private JsonObject imgMap(JsonObject h) {
        JsonObject map = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : h.getAsJsonObject("imgs").entrySet()) {
            map.add(e.getKey(), imgs(e.getValue()));
        }
        JsonArray guests = new JsonArray();
        for (JsonElement e : store.filter("hotelEvaluates", "hId", str(h, "hId", ""))) {
            guests.addAll(evaluateImgs(e.getAsJsonObject()));
        }
        if (guests.size() > 0) {
            map.add("用户晒图", guests);
        }
        return map;
    }

    /** GetHousePriceInfoRes: one price of a room type with its hotel, for the dates asked. */
    JsonObject getHousePriceInfo(StubServer.Request req) {
        JsonObject t = houseType(req);
        JsonObject p = t == null ? null : price(t, req.str("hpTitle"));
        if (p == null) {
            return Store.fail(4000, "房型不存在");
        }
        JsonObject h = store.find("hotels", "hId", str(t, "hId", ""));
        JsonObject o = new JsonObject();
        copy(h, o, HOTEL_FIELDS);
        o.addProperty("hCommentSum", store.filter("hotelEvaluates", "hId", str(h, "hId", "")).size());
        copy(t, o, TYPE_FIELDS);
        copy(p, o, PRICE_FIELDS);
        o.addProperty("htHouseStock", free(t, nights(req)));
        o.add("htImgList", imgs(t.get("htImgList")));
        JsonObject res = Store.ok();
        res.add("object", o);
        return res;
    }

    // ---- dates ---------------------------------------------------------------------------------------

    /**
     * 2000 when a room is free on every night; 4832 when the first night is taken; 4833 with the last
     * check-out possible. Without a room type (the hostel's own page asks so) a night is taken when
     * every room type of the hotel is full on it, as getLatelyHouseStatus marks it.
     */
    JsonObject checkHouseStatus(StubServer.Request req) {
        JsonArray types = houseTypes(req);
        if (types == null) {
            return Store.fail(4000, "房型不存在");
        }
        List<String> nights = nights(req);
        for (int i = 0; i < nights.size(); i++) {
            if (full(types, nights.get(i))) {
                if (i == 0) {
                    return Store.fail(FULL, "该时段已满房");
                }
                JsonObject res = Store.fail(PART, nights.get(i) + " 已满房, 可住到 " + nights.get(i));
                res.addProperty("object", nights.get(i));
                return res;
            }
        }
        return Store.ok();
    }

    /** GetLatelyHouseStatusRes: the coming days on which the room type (without one: every room of the hotel) is full. */
    JsonObject getLatelyHouseStatus(StubServer.Request req) {
        JsonArray types = houseTypes(req);
        if (types == null) {
            return Store.fail(4000, "房型不存在");
        }
        JsonArray list = new JsonArray();
        for (String day : days(today(), DAYS_AHEAD)) {
            if (full(types, day)) {
                list.add(day);
            }
        }
        JsonObject res = Store.ok();
        res.add("list", list);
        return res;
    }

    // ---- booking and paying --------------------------------------------------------------------------

    /** CreatePayOrderRes: a new unpaid order holding its rooms, and its Ping++ charge ("object"). */
    JsonObject createHostelPayOrder(StubServer.Request req) {
        JsonObject user = store.find("users", "id", req.userId());
        if (user == null) {
            return Store.fail(4000, "请先登录");
        }
        JsonObject t = houseType(req);
        JsonObject p = t == null ? null : price(t, req.str("hpTitle"));
        if (p == null) {
            return Store.fail(4000, "房型不存在");
        }
        List<String> nights = nights(req);
        int count = req.integer("houseCount", 0);
        if (nights.isEmpty() || count < 1 || empty(req.str("contactName")) || empty(req.str("phone"))) {
            return Store.fail(4000, "入住信息不完整");
        }
        if (free(t, nights) < count) {
            return Store.fail(FULL, "该时段已满房");
        }
        double amount = number(p, "hpPrice", 0) * count * nights.size();
        if (Math.abs(amount - req.number("price", -1)) > 0.01) {
            return Store.fail(4815, "价格计算错误");
        }
        JsonObject o = new JsonObject();
        String hoId = "ho" + store.newId();
        o.addProperty("hoId", hoId);
        o.addProperty("userId", req.userId());
        copy(t, o, "hId", "htId");
        o.addProperty("hpTitle", str(p, "hpTitle", ""));
        o.addProperty("hoHouseCount", count);
        o.addProperty("joinDate", req.str("joinDate"));
        o.addProperty("outDate", req.str("outDate"));
        o.addProperty("hoContactName", req.str("contactName"));
        o.addProperty("hoPhone", req.str("phone"));
        o.addProperty("hoDesc", str(req.params, "desc", ""));
        o.addProperty("hoUnitPrice", number(p, "hpPrice", 0));
        o.addProperty("hoAmount", amount);
        o.addProperty("hoStatus", UNPAID);
        o.addProperty("hoIsComment", 0);
        o.addProperty("gmtCreate", StoreRoutes.now());
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + hoId);
        charge.addProperty("object", "charge");
        charge.addProperty("orderNo", hoId);
        charge.addProperty("channel", str(req.params, "channel", "alipay"));
        charge.addProperty("amount", Math.round(amount * 100));
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", str(store.find("hotels", "hId", str(t, "hId", "")), "hName", ""));
        charge.addProperty("paid", false);
        o.add("hoCharge", charge);
        store.list("hotelOrders").add(o);
        JsonObject res = Store.ok();
        res.add("object", charge);
        return res;
    }

    /** The user's unpaid order may still be paid. */
    JsonObject checkOrder(StubServer.Request req) {
        JsonObject o = ownOrder(req);
        if (o == null) {
            return Store.fail(4816, "订单不存在");
        }
        return integer(o, "hoStatus", 0) == UNPAID ? Store.ok() : Store.fail(4000, "订单不是待付款状态");
    }

    /** The app's word on a payment: 1 paid is taken only when the charge is paid; 2 leaves the order unpaid. */
    JsonObject orderHostelSynStatus(StubServer.Request req) {
        JsonObject o = ownOrder(req);
        if (o == null) {
            return Store.fail(4816, "订单不存在");
        }
        if (req.integer("resultStatus", 0) == 1) {
            if (!StartRoutes.bool(o.getAsJsonObject("hoCharge"), "paid")) {
                return Store.fail(4817, "订单尚未支付");
            }
            if (integer(o, "hoStatus", 0) == UNPAID) {
                o.addProperty("hoStatus", WAITING);
                o.addProperty("hoPayDate", StoreRoutes.now());
            }
        }
        return Store.ok();
    }

    /** GetOrderDetailRes: the user's hotel order. */
    JsonObject getOrderDetail(StubServer.Request req) {
        JsonObject o = ownOrder(req);
        if (o == null) {
            return Store.fail(4816, "订单不存在");
        }
        JsonObject res = Store.ok();
        res.add("object", orderVo(o));
        return res;
    }

    // ---- my orders -----------------------------------------------------------------------------------

    /**
     * The user's hotel orders of the state my orders asks for (GetMyOrderListReq's orderStatus, as
     * MyOrderActivity's tabs send it), newest first, as its rows {actType 104, data: HotelOrderVo}:
     * 0 all; 1 unpaid; 2 paid and not yet used (waiting for the hotel, booked); 3 and 6 to comment
     * (left, no comment yet: evaluateHotel takes one then); 4 cancelled or refunded in any state
     * (closed, refunding, refunded, closed with a refund). Other states hold no hotel order.
     */
    List<JsonObject> myOrderRows(String userId, int asked) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray mine = store.filter("hotelOrders", "userId", userId);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i).getAsJsonObject();
            if (inState(o, asked)) {
                rows.add(StartRoutes.row(ORDER_ROW, orderVo(o)));
            }
        }
        rows.sort((a, b) -> created(b).compareTo(created(a)));
        return rows;
    }

    /** When a row of myOrderRows was made ("yyyy-MM-dd HH:mm:ss"). */
    static String created(JsonObject row) {
        return str(row.getAsJsonObject("data"), "gmtCreate", "");
    }

    private static boolean inState(JsonObject o, int asked) {
        int s = integer(o, "hoStatus", 0);
        switch (asked) {
            case 0:
                return true;
            case UNPAID:
                return s == UNPAID;
            case 2:
                return s == WAITING || s == 3;
            case 3:
            case 6:
                return s == LEFT && integer(o, "hoIsComment", 0) == 0;
            case 4:
                return s >= 5 && s <= 8;
            default:
                return false;
        }
    }

    /** HotelOrderVo: the order with its hotel and room type, as the order's page and my orders read it. */
    private JsonObject orderVo(JsonObject o) {
        JsonObject h = store.find("hotels", "hId", str(o, "hId", ""));
        if (h == null) {
            h = new JsonObject();
        }
        JsonObject t = store.find("houseTypes", "htId", str(o, "htId", ""));
        JsonObject vo = o.deepCopy();
        copy(h, vo, "hName", "hAddress", "hTel", "groupId", "hLevel");
        vo.add("hCoverImgVo", img(h.getAsJsonObject("hCoverImgVo")));
        vo.addProperty("htName", str(t, "htName", ""));
        vo.addProperty("joinDate", str(o, "joinDate", "") + " 00:00:00");
        vo.addProperty("outDate", str(o, "outDate", "") + " 00:00:00");
        vo.addProperty("hoFinalPrice", number(o, "hoAmount", 0));
        vo.addProperty("hoStatusDescribe", describe(integer(o, "hoStatus", 0)));
        return vo;
    }

    // ---- the book card -------------------------------------------------------------------------------

    /**
     * The book card (model.data.Hostel): the seed's "hostelCard" (actName, imgURL) with the cities of
     * the hotels as its cityList, in the order of the hotels; null when there is no hotel.
     */
    static JsonObject bookCard(Store store, StartRoutes start) {
        JsonArray cities = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : store.list("hotels")) {
            String city = StartRoutes.placeKey(str(e.getAsJsonObject(), "city", ""));
            if (!city.isEmpty() && seen.add(city)) {
                cities.add(city);
            }
        }
        if (cities.size() == 0) {
            return null;
        }
        JsonObject seed = store.object("hostelCard");
        JsonObject card = new JsonObject();
        card.addProperty("actName", str(seed, "actName", "订青旅民宿"));
        card.addProperty("imgURL", start.url(str(seed, "imgURL", "")));
        card.add("cityList", cities);
        return card;
    }

    /** Whether the key names a hotel's city or is in a hotel's name (the global search shows the card then). */
    static boolean namesAHotel(Store store, String key) {
        String k = StartRoutes.placeKey(key).toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return false;
        }
        for (JsonElement e : store.list("hotels")) {
            JsonObject h = e.getAsJsonObject();
            String city = StartRoutes.placeKey(str(h, "city", "")).toLowerCase(Locale.ROOT);
            if (!city.isEmpty() && k.contains(city) || str(h, "hName", "").toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    // ---- comments ------------------------------------------------------------------------------------

    /** GetHotelEvaluateRes: one page of the hotel's comments, newest first. */
    JsonObject getHotelEvaluate(StubServer.Request req) {
        if (store.find("hotels", "hId", req.str("hId")) == null) {
            return Store.fail(4000, "酒店不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.filter("hotelEvaluates", "hId", req.str("hId"))) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> str(b, "gmtCreate", "").compareTo(str(a, "gmtCreate", "")));
        JsonArray rows = new JsonArray();
        for (JsonObject e : all) {
            JsonObject u = store.find("users", "id", str(e, "userId", ""));
            JsonObject vo = new JsonObject();
            copy(e, vo, "heId", "hId", "htId", "hoId", "heContent", "heScore", "gmtCreate", "replayList");
            copy(u, vo, "id", "nickName", "avatarMiddle", "localsVerified");
            vo.add("imgList", evaluateImgs(e));
            rows.add(start.resolved(vo));
        }
        return page(req, rows);
    }

    /** A comment on the user's order once the stay is over; one an order. */
    JsonObject evaluateHotel(StubServer.Request req) {
        JsonObject o = ownOrder(req);
        if (o == null) {
            return Store.fail(4816, "订单不存在");
        }
        if (integer(o, "hoStatus", 0) != LEFT) {
            return Store.fail(4000, "离店后才能评价");
        }
        if (integer(o, "hoIsComment", 0) != 0) {
            return Store.fail(4000, "该订单已评价");
        }
        if (empty(req.str("heContent"))) {
            return Store.fail(4000, "请对酒店进行评价!");
        }
        JsonObject e = new JsonObject();
        e.addProperty("heId", "he" + store.newId());
        copy(o, e, "hId", "htId", "hoId", "userId");
        e.addProperty("heContent", req.str("heContent"));
        e.addProperty("heImgs", str(req.params, "heImgs", ""));
        e.addProperty("heScore", Math.max(0, Math.min(5, req.integer("heScore", 0))));
        e.addProperty("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()));
        store.list("hotelEvaluates").add(e);
        o.addProperty("hoIsComment", 1);
        return Store.ok();
    }

    // ---- helpers -------------------------------------------------------------------------------------

    /** HotelVo: the hotel with its lowest price, comment and picture counts; "满房" when no room is free on the nights. */
    private JsonObject hotelVo(JsonObject h, List<String> nights) {
        JsonObject o = new JsonObject();
        copy(h, o, HOTEL_FIELDS);
        o.add("hCoverImgVo", img(h.getAsJsonObject("hCoverImgVo")));
        JsonArray types = store.filter("houseTypes", "hId", str(h, "hId", ""));
        double min = 0;
        boolean full = types.size() > 0;
        for (JsonElement e : types) {
            double p = minPrice(e.getAsJsonObject());
            min = min == 0 || p < min ? p : min;
            full &= free(e.getAsJsonObject(), nights) <= 0;
        }
        o.addProperty("hMinPrice", min);
        if (full) {
            o.addProperty("hAttribute", "满房");
        }
        o.addProperty("hCommentSum", store.filter("hotelEvaluates", "hId", str(h, "hId", "")).size());
        int pics = 0;
        // as many as getHotelImgList serves
        for (java.util.Map.Entry<String, JsonElement> e : imgMap(h).entrySet()) {
            pics += e.getValue().getAsJsonArray().size();
        }
        o.addProperty("hImgSum", pics);
        return o;
    }

    /** One page of the rows as the hostel lists take it (list, allPageNum, allRecordNum, nowPageIndex, pageSize). */
    private static JsonObject page(StubServer.Request req, JsonArray rows) {
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        JsonObject res = Store.ok();
        res.add("list", Store.page(rows, pageIndex, PAGE_SIZE));
        res.addProperty("allPageNum", Store.pages(rows, PAGE_SIZE));
        res.addProperty("allRecordNum", rows.size());
        res.addProperty("nowPageIndex", pageIndex);
        res.addProperty("pageSize", PAGE_SIZE);
        return res;
    }

    /**
     * The room types the request asks about: the one of its hId and htId, or without an htId every
     * room type of its hotel; null when there is no such room type or hotel.
     */
    private JsonArray houseTypes(StubServer.Request req) {
        JsonObject t = houseType(req);
        if (t != null) {
            JsonArray one = new JsonArray();
            one.add(t);
            return one;
        }
        if (empty(req.str("htId")) && store.find("hotels", "hId", req.str("hId")) != null) {
            return store.filter("houseTypes", "hId", req.str("hId"));
        }
        return null;
    }

    /** Whether every one of the room types is full on the night. */
    private boolean full(JsonArray types, String night) {
        for (JsonElement e : types) {
            if (booked(e.getAsJsonObject(), night) < integer(e.getAsJsonObject(), "htHouseStock", 0)) {
                return false;
            }
        }
        return true;
    }

    /** The room type named by the request's hId and htId. */
    private JsonObject houseType(StubServer.Request req) {
        JsonObject t = store.find("houseTypes", "htId", req.str("htId"));
        return t != null && str(t, "hId", "").equals(req.str("hId")) ? t : null;
    }

    private static JsonObject price(JsonObject t, String title) {
        for (JsonElement e : t.getAsJsonArray("prices")) {
            if (str(e.getAsJsonObject(), "hpTitle", "").equals(title)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int minPrice(JsonObject t) {
        int min = 0;
        for (JsonElement e : t.getAsJsonArray("prices")) {
            int p = integer(e.getAsJsonObject(), "hpPrice", 0);
            min = min == 0 || p < min ? p : min;
        }
        return min;
    }

    /** Rooms of the type free on every one of the nights. */
    private int free(JsonObject t, List<String> nights) {
        int free = integer(t, "htHouseStock", 0);
        for (String night : nights) {
            free = Math.min(free, integer(t, "htHouseStock", 0) - booked(t, night));
        }
        return Math.max(0, free);
    }

    /** Rooms of the type that orders hold on the night: every order but closed and refunded ones. */
    private int booked(JsonObject t, String night) {
        int n = 0;
        for (JsonElement e : store.filter("hotelOrders", "htId", str(t, "htId", ""))) {
            JsonObject o = e.getAsJsonObject();
            int status = integer(o, "hoStatus", 0);
            if (status != 5 && status != 7 && status != 8 && night.compareTo(str(o, "joinDate", "")) >= 0
                    && night.compareTo(str(o, "outDate", "")) < 0) {
                n += integer(o, "hoHouseCount", 1);
            }
        }
        return n;
    }

    /** The user's own hotel order named by the request's hoId. */
    private JsonObject ownOrder(StubServer.Request req) {
        JsonObject o = store.find("hotelOrders", "hoId", req.str("hoId"));
        return o != null && str(o, "userId", "").equals(req.userId()) ? o : null;
    }

    /** The nights (yyyy-MM-dd) from the request's joinDate up to the day before its outDate. */
    private static List<String> nights(StubServer.Request req) {
        String join = str(req.params, "joinDate", "");
        String out = str(req.params, "outDate", "");
        List<String> days = new ArrayList<>();
        for (String d : days(join, DAYS_AHEAD + 31)) {
            if (d.compareTo(out) >= 0) {
                break;
            }
            days.add(d);
        }
        return days;
    }

    /** count days from the first (yyyy-MM-dd); none when it is no date. */
    private static List<String> days(String first, int count) {
        List<String> days = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(first));
        } catch (ParseException e) {
            return days;
        }
        for (int i = 0; i < count; i++) {
            days.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static String today() {
        return StartRoutes.today();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** An ImgVo with its addresses resolved. */
    private JsonObject img(JsonObject img) {
        JsonObject o = img == null ? new JsonObject() : img.deepCopy();
        o.addProperty("smallImgUrl", start.url(str(o, "smallImgUrl", "")));
        o.addProperty("originalImgUrl", start.url(str(o, "originalImgUrl", "")));
        return o;
    }

    private JsonArray imgs(JsonElement list) {
        JsonArray out = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.add(img(e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** A comment's pictures: its "heImgs" upload keys ("~"-separated) as ImgVo. */
    private JsonArray evaluateImgs(JsonObject e) {
        JsonArray out = new JsonArray();
        for (String key : str(e, "heImgs", "").split("~")) {
            if (!key.trim().isEmpty()) {
                JsonObject img = new JsonObject();
                img.addProperty("smallImgUrl", "/img/" + key.trim());
                img.addProperty("originalImgUrl", "/img/" + key.trim());
                out.add(img(img));
            }
        }
        return out;
    }

    private static String describe(int status) {
        switch (status) {
            case UNPAID:
                return "订单待支付, 请尽快完成支付";
            case WAITING:
                return "已支付, 等待酒店确认";
            case 3:
                return "预订成功, 请按时入住";
            case LEFT:
                return "已离店, 欢迎评价";
            default:
                return "订单已关闭";
        }
    }
}
