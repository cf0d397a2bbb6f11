/*
 * Part of the server replacement: the paths of the store jobs: store, goods, events.
 *
 * Read from the seed (seed-store.json): "goods" (with "goodsDetails" merged in by goodsId), "goodsTypes",
 * "storeHotWords", "storeCities", "storeThemes", the object "storeHomeTheme", and "clubActs" (the events
 * with a sign-up calendar: "dates" are days from today with their places). Written here and read back:
 * "goodsComments", "goodsFavs", "activityComments", "actApplies", and the goods' browseCount and favCount.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StartRoutes.copy;
import static stubserver.StartRoutes.firstNonEmpty;
import static stubserver.StartRoutes.integer;
import static stubserver.StartRoutes.number;
import static stubserver.StartRoutes.str;

final class StoreRoutes {
    /** Items per page where the app sends no page size. */
    static final int PAGE_SIZE = 10;

    private final Store store;
    private final StartRoutes start;

    private StoreRoutes(StubServer server, Store store) {
        this.store = store;
        this.start = new StartRoutes(server, store);
    }

    static void register(StubServer server, Store store) {
        StoreRoutes r = new StoreRoutes(server, store);
        // the store's home: StartRoutes' answer, with the home theme, the seed's themes and full goods rows
        server.route("/homePage", r::homePage);
        server.route("/themeData", r::themeData);
        server.route("/recoGoods", r::recoGoods);
        server.route("/cityList", r::cityList);
        server.route("/recoSearch", r::recoSearch);
        server.route("/goodsSearch", r::goodsSearch);
        server.route("/classifyGoods", r::classifyGoods);
        server.route("/userGoods", r::userGoods);
        server.route("/goodsDetail", r::goodsDetail);
        server.route("/goodsIntro", r::goodsIntro);
        server.route("/browseGoods", r::browseGoods);
        server.route("/goodsComments", r::goodsComments);
        server.route("/commentGoods", r::commentGoods);
        server.route("/goodsCollection", r::goodsCollection);
        server.route("/getGoodsDetail", r::getGoodsDetail);
        server.route("/getGoodsContent", r::getGoodsContent);
        server.route("/actBrowse", r::actBrowse);
        server.route("/getActivityComment", r::getActivityComment);
        server.route("/addActivityComment", r::addActivityComment);
        server.route("/actDetail", r::actDetail);
        server.route("/actApplyCal", r::actApplyCal);
        server.route("/applyAct", r::applyAct);
        server.route("/userActs", r::userActs);
    }

    // ---- the store: home, themes, cities, search, categories, a seller's goods ------------------------

    /** HomePageRes: StartRoutes' city goods, then the seed's home theme and themes; reco rows in full. */
    JsonObject homePage(StubServer.Request req) {
        JsonObject res = start.homePage(req);
        JsonObject homeTheme = store.object("storeHomeTheme");
        if (homeTheme.size() > 0) {
            JsonObject theme = start.resolved(homeTheme);
            // the theme's name is a picture
            theme.addProperty("themeName", start.url(str(homeTheme, "themeName", "")));
            res.add("homeTheme", theme);
        }
        String city = StartRoutes.placeKey(req.str("cityName"));
        JsonArray themes = res.getAsJsonArray("dynamicThemes");
        for (JsonElement e : store.list("storeThemes")) {
            JsonObject t = e.getAsJsonObject();
            if (!city.isEmpty() && t.has("city") && !StartRoutes.placeKey(str(t, "city", "")).equals(city)) {
                continue;
            }
            JsonObject theme = new JsonObject();
            copy(t, theme, "themeId", "themeName", "type", "isSkip");
            theme.add("data", themeItems(t));
            themes.add(theme);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : res.getAsJsonObject("recoGoods").getAsJsonArray("goods")) {
            rows.add(goodsRow(goods(str(e.getAsJsonObject(), "goodsId", ""))));
        }
        res.getAsJsonObject("recoGoods").add("goods", rows);
        return res;
    }

    /**
     * ThemeDataRes: one page of a theme's items; "goods" is StartRoutes' theme of all goods, "goods:" and
     * a city its theme of that city's goods.
     */
    JsonObject themeData(StubServer.Request req) {
        String themeId = str(req.params, "themeId", "");
        JsonArray items;
        if ("goods".equals(themeId) || themeId.startsWith("goods:")) {
            String city = themeId.startsWith("goods:") ? themeId.substring("goods:".length()) : "";
            items = new JsonArray();
            for (JsonObject g : allGoods()) {
                if (city.isEmpty() || StartRoutes.placeKey(str(g, "city", "")).equals(city)) {
                    items.add(themeItem(g));
                }
            }
        } else {
            JsonObject theme = store.find("storeThemes", "themeId", themeId);
            if (theme == null) {
                return Store.fail(4000, "专题不存在");
            }
            items = themeItems(theme);
        }
        return page(req, PAGE_SIZE, items, "data");
    }

    /** RecoGoodsRes: one page of all goods as recommendation rows. */
    JsonObject recoGoods(StubServer.Request req) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : allGoods()) {
            rows.add(goodsRow(g));
        }
        return page(req, PAGE_SIZE, rows, "goods");
    }

    /** CityListRes: the store's cities by their pinyin. */
    JsonObject cityList(StubServer.Request req) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement e : store.list("storeCities")) {
            cities.add(e.getAsJsonObject());
        }
        cities.sort((a, b) -> str(a, "pinYin", "").compareTo(str(b, "pinYin", "")));
        JsonArray citys = new JsonArray();
        for (JsonObject c : cities) {
            JsonObject o = new JsonObject();
            copy(c, o, "cityName", "cityId", "pinYin");
            citys.add(o);
        }
        JsonObject res = Store.ok();
        res.add("citys", citys);
        return res;
    }

    /** RecoSearchRes: the hot words and the recommended categories. */
    JsonObject recoSearch(StubServer.Request req) {
        JsonArray words = new JsonArray();
        for (JsonElement e : store.list("storeHotWords")) {
            words.add(str(e.getAsJsonObject(), "word", ""));
        }
        JsonArray types = new JsonArray();
        for (JsonElement e : store.list("goodsTypes")) {
            if (StartRoutes.bool(e.getAsJsonObject(), "reco")) {
                types.add(goodsType(e.getAsJsonObject()));
            }
        }
        JsonObject res = Store.ok();
        res.add("recoStrs", words);
        res.add("recoTypes", types);
        return res;
    }

    /** GoodsSearchRes: goods whose name, intro, city or category holds every word of keyWords. */
    JsonObject goodsSearch(StubServer.Request req) {
        String keyWords = str(req.params, "keyWords", "").trim().toLowerCase(Locale.ROOT);
        if (keyWords.isEmpty()) {
            return Store.fail(5000, "请输入搜索内容");
        }
        JsonArray found = new JsonArray();
        for (JsonObject g : allGoods()) {
            JsonObject type = store.find("goodsTypes", "typeId", str(g, "typeId", ""));
            String text = (str(g, "goodsName", "") + " " + str(g, "goodsIntro", "") + " " + str(g, "city", "") + " "
                    + str(type, "typeName", "")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : keyWords.split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(goodsRow(g));
            }
        }
        return page(req, req.integer("pageSize", PAGE_SIZE), found, "goods");
    }

    /** ClassifyGoodsRes: a category's subcategories and the goods of it and of them. */
    JsonObject classifyGoods(StubServer.Request req) {
        String typeId = str(req.params, "typeId", "");
        if (store.find("goodsTypes", "typeId", typeId) == null) {
            return Store.fail(4000, "分类不存在");
        }
        List<String> ids = new ArrayList<>();
        ids.add(typeId);
        JsonArray subTypes = new JsonArray();
        for (JsonElement e : store.filter("goodsTypes", "parentId", typeId)) {
            subTypes.add(goodsType(e.getAsJsonObject()));
            ids.add(str(e.getAsJsonObject(), "typeId", ""));
        }
        JsonArray goods = new JsonArray();
        for (JsonObject g : allGoods()) {
            if (ids.contains(str(g, "typeId", ""))) {
                goods.add(goodsRow(g));
            }
        }
        JsonObject res = page(req, req.integer("pageSize", PAGE_SIZE), goods, "goods");
        res.add("subTypes", subTypes);
        return res;
    }

    /** UserGoodsRes: a seller's goods (the request's id is the seller). */
    JsonObject userGoods(StubServer.Request req) {
        if (store.find("users", "id", req.userId()) == null) {
            return Store.fail(4301, "用户不存在");
        }
        JsonArray goods = new JsonArray();
        for (JsonObject g : allGoods()) {
            if (req.userId().equals(str(g, "buzId", ""))) {
                JsonObject o = new JsonObject();
                copy(g, o, "goodsId", "goodsName");
                o.addProperty("goodsImgURL", start.url(firstNonEmpty(str(g, "goodsSmallImgURL", ""),
                        str(g, "goodsBigImgURL", ""))));
                o.addProperty("goodsPrice", number(g, "goodsPrice", 0));
                o.addProperty("jumpType", integer(g, "jumpType", 2));
                goods.add(o);
            }
        }
        return page(req, req.integer("pageSize", PAGE_SIZE), goods, "goods");
    }

    // ---- goods: detail, intro, browse, comments, collect --------------------------------------------------

    /** GoodsDetailRes: the goods, its latest comments with the counts per level, and its seller. */
    JsonObject goodsDetail(StubServer.Request req) {
        JsonObject g = goods(req.str("goodsId"));
        if (g == null) {
            return Store.fail(4809, "商品不存在");
        }
        JsonObject res = Store.ok();
        copy(g, res, "goodsName", "goodsIntro", "browseCount");
        res.add("imgURLs", urls(g.get("imgURLs")));
        res.addProperty("minPrice", number(g, "minPrice", number(g, "goodsPrice", 0)));
        res.addProperty("maxPrice", number(g, "maxPrice", number(g, "goodsPrice", 0)));
        for (String k : new String[] {"isSafe", "isShow", "isShowTickets", "ifCanBook"}) {
            res.addProperty(k, integer(g, k, 0));
        }
        List<JsonObject> comments = goodsComments(str(g, "goodsId", ""), 0);
        JsonArray latest = new JsonArray();
        for (int i = 0; i < comments.size() && i < 3; i++) {
            latest.add(goodsComment(comments.get(i)));
        }
        res.add("comments", latest);
        for (int level = 1; level <= 3; level++) {
            res.addProperty("count" + level, goodsComments(str(g, "goodsId", ""), level).size());
        }
        res.add("buzInfo", buzInfo(str(g, "buzId", "")));
        return res;
    }

    /** GoodsIntroRes: the picture-and-text page and the info page (place and key/values). */
    JsonObject goodsIntro(StubServer.Request req) {
        JsonObject g = goods(req.str("goodsId"));
        if (g == null) {
            return Store.fail(4809, "商品不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("lat", number(g, "lat", 0));
        info.addProperty("lon", number(g, "lon", 0));
        info.add("applyUsers", new JsonArray());
        info.add("infos", g.has("infos") ? g.get("infos").deepCopy() : new JsonArray());
        JsonObject res = Store.ok();
        res.addProperty("imgText", str(g, "imgText", ""));
        res.add("goodsInfo", info);
        return res;
    }

    /** Counts a view of the goods. */
    JsonObject browseGoods(StubServer.Request req) {
        return countView(store.find("goods", "goodsId", req.str("goodsId")), 4809, "商品不存在");
    }

    /** GoodsCommentsRes: one page of the comments of one level (type 3 good, 2 medium, 1 bad). */
    JsonObject goodsComments(StubServer.Request req) {
        String goodsId = req.str("goodsId");
        if (goods(goodsId) == null) {
            return Store.fail(4809, "商品不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : goodsComments(goodsId, req.integer("type", 0))) {
            rows.add(goodsComment(c));
        }
        return page(req, PAGE_SIZE, rows, "comments");
    }

    /** Keeps a buyer's comment on the goods (level 1 to 3, text, uploaded pictures); one per order. */
    JsonObject commentGoods(StubServer.Request req) {
        String userId = req.userId();
        if (store.find("users", "id", userId) == null) {
            return Store.fail(4301, "请先登录");
        }
        String goodsId = req.str("goodsId");
        if (goods(goodsId) == null) {
            return Store.fail(4809, "商品不存在");
        }
        int level = req.integer("commentLevel", 0);
        if (level < 1 || level > 3) {
            return Store.fail(5000, "请选择好评、中评或差评");
        }
        String content = str(req.params, "commentContent", "").trim();
        if (content.isEmpty()) {
            return Store.fail(5000, "评价内容不能为空");
        }
        String orderId = str(req.params, "oid", "");
        for (JsonElement e : store.filter("goodsComments", "userId", userId)) {
            if (!orderId.isEmpty() && orderId.equals(str(e.getAsJsonObject(), "orderId", ""))) {
                return Store.fail(4000, "该订单已评价");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", "gc" + store.newId());
        c.addProperty("goodsId", goodsId);
        c.addProperty("userId", userId);
        c.addProperty("orderId", orderId);
        c.addProperty("commentLevel", level);
        c.addProperty("commentContent", content);
        c.addProperty("commentTime", now());
        JsonArray imgs = new JsonArray();
        for (String key : str(req.params, "imgs", "").split("~")) {
            if (!key.trim().isEmpty()) {
                imgs.add("/img/" + key.trim());
            }
        }
        c.add("imgs", imgs);
        store.list("goodsComments").add(c);
        return Store.ok();
    }

    /** Collects (type 1) or drops (type 0) the goods for the asker; answers who likes it now. */
    JsonObject goodsCollection(StubServer.Request req) {
        String userId = req.userId();
        if (store.find("users", "id", userId) == null) {
            return Store.fail(4301, "请先登录");
        }
        String goodsId = req.str("goodsId");
        JsonObject g = store.find("goods", "goodsId", goodsId);
        if (g == null) {
            return Store.fail(4809, "商品不存在");
        }
        JsonObject fav = fav(goodsId, userId);
        if (req.integer("type", 1) == 1) {
            if (fav != null) {
                return Store.fail(4000, "已经想去了");
            }
            fav = new JsonObject();
            fav.addProperty("goodsId", goodsId);
            fav.addProperty("userId", userId);
            store.list("goodsFavs").add(fav);
        } else {
            if (fav == null) {
                return Store.fail(4000, "还没有想去");
            }
            store.list("goodsFavs").remove(fav);
        }
        g.addProperty("favCount", store.filter("goodsFavs", "goodsId", goodsId).size());
        JsonObject res = Store.ok();
        res.add("list", likePersons(goodsId));
        return res;
    }

    // ---- events: detail, content, comments -----------------------------------------------------------

    /** GetGoodsDetailRes: the event (a goods) with who wants to go and whether the asker does. */
    JsonObject getGoodsDetail(StubServer.Request req) {
        JsonObject g = goods(req.str("goodsId"));
        if (g == null) {
            return Store.fail(4809, "活动不存在");
        }
        String goodsId = str(g, "goodsId", "");
        JsonObject o = new JsonObject();
        copy(g, o, "goodsId", "groupId", "notBuyDateStr", "browseCount", "goodsIntro", "goodsName", "infos");
        for (String k : new String[] {"isBuyDate", "isShowTickets", "isSafe", "isShow", "ifCanBook"}) {
            o.addProperty(k, integer(g, k, 0));
        }
        o.addProperty("minPrice", number(g, "minPrice", number(g, "goodsPrice", 0)));
        o.addProperty("maxPrice", number(g, "maxPrice", number(g, "goodsPrice", 0)));
        o.add("imgURLs", urls(g.get("imgURLs")));
        o.add("buzInfo", buzInfo(str(g, "buzId", "")));
        o.add("likePerson", likePersons(goodsId));
        o.add("buyUser", new JsonArray());
        o.addProperty("isFav", fav(goodsId, req.userId()) != null ? 1 : 0);
        JsonObject group = store.find("groups", "groupId", str(g, "groupId", ""));
        o.addProperty("isGroup", group != null && StartRoutes.members(group).contains(req.userId()) ? 0 : 1);
        JsonObject res = Store.ok();
        res.add("object", o);
        return res;
    }

    /** GetGoodsContentRes: the event's page (HTML). */
    JsonObject getGoodsContent(StubServer.Request req) {
        JsonObject g = goods(req.str("goodsId"));
        if (g == null) {
            return Store.fail(4809, "活动不存在");
        }
        JsonObject res = Store.ok();
        res.addProperty("object", firstNonEmpty(str(g, "content", ""), str(g, "imgText", "")));
        return res;
    }

    /** Counts a view of an operation slot (acts), or of the goods it names. */
    JsonObject actBrowse(StubServer.Request req) {
        JsonObject a = store.find("acts", "actId", req.str("actId"));
        if (a == null) {
            a = store.find("goods", "goodsId", req.str("actId"));
        }
        return countView(a, 4801, "活动不存在");
    }

    /** Adds a view to the item's browseCount; the code given when there is no item. */
    static JsonObject countView(JsonObject item, int code, String discribe) {
        if (item == null) {
            return Store.fail(code, discribe);
        }
        item.addProperty("browseCount", integer(item, "browseCount", 0) + 1);
        return Store.ok();
    }

    /** GetActivityCommentRes: one page of an event's comments, newest first. */
    JsonObject getActivityComment(StubServer.Request req) {
        String goodsId = req.str("goodsId");
        if (goods(goodsId) == null) {
            return Store.fail(4809, "活动不存在");
        }
        return activityComments(goodsId, req.integer("pageIndex", 1));
    }

    /** Keeps a comment on an event, or a reply to one of its comments; answers the first page. */
    JsonObject addActivityComment(StubServer.Request req) {
        String userId = req.userId();
        if (store.find("users", "id", userId) == null) {
            return Store.fail(4301, "请先登录");
        }
        String goodsId = req.str("goodsId");
        if (goods(goodsId) == null) {
            return Store.fail(4809, "活动不存在");
        }
        String content = str(req.params, "commentContent", "").trim();
        if (content.isEmpty()) {
            return Store.fail(5000, "评论内容不能为空");
        }
        String reCommentId = str(req.params, "reCommentId", "");
        JsonObject replied = store.find("activityComments", "commentId", reCommentId);
        if (!reCommentId.isEmpty() && (replied == null || !goodsId.equals(str(replied, "goodsId", "")))) {
            return Store.fail(4000, "回复的评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", "ac" + store.newId());
        c.addProperty("goodsId", goodsId);
        c.addProperty("userId", userId);
        c.addProperty("commentContent", content);
        c.addProperty("commentTime", now());
        if (replied != null) {
            c.addProperty("reCommentId", reCommentId);
            c.addProperty("reUserId", str(replied, "userId", ""));
        }
        store.list("activityComments").add(c);
        return activityComments(goodsId, 1);
    }

    // ---- events with a sign-up calendar ----------------------------------------------------------------

    /** ActDetailRes: the event with its menus: 1 detail page, 2 info and who signed up, 4 comments. */
    JsonObject actDetail(StubServer.Request req) {
        JsonObject a = store.find("clubActs", "actId", req.str("actId"));
        if (a == null) {
            return Store.fail(4702, "活动不存在");
        }
        String actId = str(a, "actId", "");
        JsonObject detail = new JsonObject();
        detail.add("userInfo", actUser(str(a, "userId", ""), 0));
        JsonObject stra = new JsonObject();
        stra.addProperty("webPageCode", str(a, "webPageCode", ""));
        detail.add("stra", stra);

        JsonObject info = new JsonObject();
        info.addProperty("lat", number(a, "lat", 0));
        info.addProperty("lon", number(a, "lon", 0));
        info.add("infos", a.has("infos") ? a.get("infos").deepCopy() : new JsonArray());
        Map<String, Integer> applied = new LinkedHashMap<>();
        for (JsonElement e : store.filter("actApplies", "actId", actId)) {
            applied.merge(str(e.getAsJsonObject(), "userId", ""), integer(e.getAsJsonObject(), "numAdults", 0),
                    Integer::sum);
        }
        JsonArray users = new JsonArray();
        int total = 0;
        for (Map.Entry<String, Integer> e : applied.entrySet()) {
            users.add(actUser(e.getKey(), e.getValue()));
            total += e.getValue();
        }
        info.add("applyUsers", users);
        info.addProperty("totalApplyCount", total);

        JsonObject com = new JsonObject();
        com.addProperty("isApplyed", applied.containsKey(req.userId()) ? 1 : 0);

        JsonArray menus = new JsonArray();
        menus.add(menu(1, detail));
        menus.add(menu(2, info));
        menus.add(menu(4, com));
        JsonObject act = new JsonObject();
        copy(a, act, "actId", "actName", "typeName", "actStatus");
        act.addProperty("actImgURL", start.url(str(a, "actImgURL", "")));
        act.add("menus", menus);
        JsonObject res = Store.ok();
        res.add("act", act);
        return res;
    }

    /** ActApplyCalRes: the sign-up days by month ("yyyy年MM月") with the places left on each. */
    JsonObject actApplyCal(StubServer.Request req) {
        JsonObject a = store.find("clubActs", "actId", req.str("actId"));
        if (a == null) {
            return Store.fail(4702, "活动不存在");
        }
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> d : placesLeft(a).entrySet()) {
            String day = d.getKey();
            JsonObject o = new JsonObject();
            o.addProperty("dName", Integer.parseInt(day.substring(8, 10)));
            o.addProperty("dCount", d.getValue());
            months.computeIfAbsent(day.substring(0, 4) + "年" + day.substring(5, 7) + "月", k -> new JsonArray()).add(o);
        }
        JsonArray mTimes = new JsonArray();
        for (Map.Entry<String, JsonArray> m : months.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("mName", m.getKey());
            o.add("dTimes", m.getValue());
            mTimes.add(o);
        }
        JsonObject res = Store.ok();
        res.add("mTimes", mTimes);
        return res;
    }

    /** Signs the asker up for a day of the event, for as many people as that day has places left. */
    JsonObject applyAct(StubServer.Request req) {
        String userId = req.userId();
        if (store.find("users", "id", userId) == null) {
            return Store.fail(4301, "请先登录");
        }
        JsonObject a = store.find("clubActs", "actId", req.str("actId"));
        if (a == null) {
            return Store.fail(4702, "活动不存在");
        }
        if (integer(a, "actStatus", 0) == 1) {
            return Store.fail(4703, "活动已结束");
        }
        String day = str(req.params, "ymdTime", "");
        Integer left = placesLeft(a).get(day);
        if (left == null) {
            return Store.fail(4812, "日期不存在");
        }
        int num = req.integer("numAdults", 0);
        if (num < 1) {
            return Store.fail(5000, "请确认报名人数");
        }
        for (JsonElement e : store.filter("actApplies", "userId", userId)) {
            JsonObject ap = e.getAsJsonObject();
            if (str(a, "actId", "").equals(str(ap, "actId", "")) && day.equals(str(ap, "ymdTime", ""))) {
                return Store.fail(4000, "您已报名该日期");
            }
        }
        if (num > left) {
            return Store.fail(4701, "当前日期报名人数已满");
        }
        JsonObject ap = new JsonObject();
        ap.addProperty("applyId", store.newId());
        ap.addProperty("actId", str(a, "actId", ""));
        ap.addProperty("userId", userId);
        ap.addProperty("ymdTime", day);
        ap.addProperty("numAdults", num);
        copy(req.params, ap, "username", "userphone", "email");
        store.list("actApplies").add(ap);
        return Store.ok();
    }

    /** UserActsRes: one page of the events a user organises, with how many signed up. */
    JsonObject userActs(StubServer.Request req) {
        if (store.find("users", "id", req.userId()) == null) {
            return Store.fail(4301, "用户不存在");
        }
        JsonArray acts = new JsonArray();
        for (JsonElement e : store.filter("clubActs", "userId", req.userId())) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            copy(a, o, "actId", "actName", "actTime", "actAddress", "actStatus");
            o.addProperty("actImgURL", start.url(str(a, "actImgURL", "")));
            int count = 0;
            for (JsonElement ap : store.filter("actApplies", "actId", str(a, "actId", ""))) {
                count += integer(ap.getAsJsonObject(), "numAdults", 0);
            }
            o.addProperty("applyCount", count);
            acts.add(o);
        }
        return page(req, PAGE_SIZE, acts, "acts");
    }

    // ---- builders ---------------------------------------------------------------------------------------

    /** A goods of "goods" with its "goodsDetails" entry merged in (a copy), or null. */
    JsonObject goods(String goodsId) {
        JsonObject g = store.find("goods", "goodsId", goodsId);
        if (g == null) {
            return null;
        }
        JsonObject merged = g.deepCopy();
        JsonObject detail = store.find("goodsDetails", "goodsId", goodsId);
        if (detail != null) {
            for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
                if (!merged.has(e.getKey())) {
                    merged.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        return merged;
    }

    List<JsonObject> allGoods() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("goods")) {
            out.add(goods(str(e.getAsJsonObject(), "goodsId", "")));
        }
        return out;
    }

    /** A recommendation, search or category row (StoreGoodsType, Goods). */
    JsonObject goodsRow(JsonObject g) {
        JsonObject o = new JsonObject();
        copy(g, o, "goodsId", "goodsName", "goodsPrice", "goodsSmallImgURL");
        o.addProperty("browseCount", integer(g, "browseCount", 0));
        o.addProperty("favCount", integer(g, "favCount", 0));
        return start.resolved(o);
    }

    /** A theme's item (DynamicThemeData) from a goods. */
    JsonObject themeItem(JsonObject g) {
        JsonObject o = new JsonObject();
        copy(g, o, "goodsId", "goodsName", "goodsPrice", "goodsBigImgURL", "buzId", "webLinkURL");
        JsonObject r = start.resolved(o);
        if (r.has("webLinkURL")) {
            r.addProperty("webLinkURL", start.url(str(r, "webLinkURL", "")));
        }
        return r;
    }

    /** A seed theme's items: its goods (goodsIds) or its own web items. */
    JsonArray themeItems(JsonObject theme) {
        JsonArray out = new JsonArray();
        if (theme.has("goodsIds")) {
            for (JsonElement id : theme.getAsJsonArray("goodsIds")) {
                JsonObject g = goods(id.getAsString());
                if (g != null) {
                    out.add(themeItem(g));
                }
            }
        } else if (theme.has("items")) {
            for (JsonElement e : theme.getAsJsonArray("items")) {
                out.add(themeItem(e.getAsJsonObject()));
            }
        }
        return out;
    }

    JsonObject goodsType(JsonObject t) {
        JsonObject o = new JsonObject();
        copy(t, o, "typeId", "typeName");
        o.addProperty("typeImgURL", start.url(str(t, "typeImgURL", "")));
        return o;
    }

    /** BuzInfo of a seller, or null when there is none. */
    JsonObject buzInfo(String buzId) {
        JsonObject u = store.find("users", "id", buzId);
        if (u == null) {
            return null;
        }
        int goodsCount = 0;
        int favCount = 0;
        int good = 0;
        for (JsonObject g : allGoods()) {
            if (buzId.equals(str(g, "buzId", ""))) {
                goodsCount++;
                favCount += integer(g, "favCount", 0);
                good += goodsComments(str(g, "goodsId", ""), 3).size();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("buzId", buzId);
        o.addProperty("buzAvaURL", start.url(str(u, "avatarMiddle", "")));
        o.addProperty("buzNickName", str(u, "nickName", ""));
        o.addProperty("sex", str(u, "sex", ""));
        o.addProperty("starLevel", integer(u, "starLevel", 0));
        o.addProperty("goodsCount", goodsCount);
        o.addProperty("favCount", favCount);
        o.addProperty("sellCount", integer(u, "sellCount", 0));
        o.addProperty("goodReCount", good);
        return o;
    }

    /** A goods' comments of one level (0: all), newest first. */
    List<JsonObject> goodsComments(String goodsId, int level) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.filter("goodsComments", "goodsId", goodsId)) {
            JsonObject c = e.getAsJsonObject();
            if (level < 1 || level > 3 || integer(c, "commentLevel", 0) == level) {
                out.add(c);
            }
        }
        out.sort((a, b) -> str(b, "commentTime", "").compareTo(str(a, "commentTime", "")));
        return out;
    }

    /** GoodsComment from a stored comment and its author. */
    JsonObject goodsComment(JsonObject c) {
        JsonObject u = store.find("users", "id", str(c, "userId", ""));
        JsonObject o = new JsonObject();
        copy(c, o, "commentContent", "commentTime", "commentLevel");
        o.addProperty("commentUserId", str(c, "userId", ""));
        o.addProperty("commentUserNickName", str(u, "nickName", ""));
        o.addProperty("commentUserAvaURL", start.url(str(u, "avatarMiddle", "")));
        o.add("imgs", comImgs(c.get("imgs")));
        JsonArray replays = new JsonArray();
        if (c.has("replays")) {
            for (JsonElement e : c.getAsJsonArray("replays")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.add("imgs", comImgs(r.get("imgs")));
                replays.add(r);
            }
        }
        o.add("replays", replays);
        return o;
    }

    /** ComImg list from stored picture paths. */
    JsonArray comImgs(JsonElement paths) {
        JsonArray out = new JsonArray();
        if (paths != null && paths.isJsonArray()) {
            for (JsonElement p : paths.getAsJsonArray()) {
                String u = start.url(p.getAsString());
                JsonObject img = new JsonObject();
                img.addProperty("smallImgURL", u);
                img.addProperty("medImgURL", u);
                img.addProperty("bigImgURL", u);
                out.add(img);
            }
        }
        return out;
    }

    JsonObject fav(String goodsId, String userId) {
        for (JsonElement e : store.filter("goodsFavs", "goodsId", goodsId)) {
            if (str(e.getAsJsonObject(), "userId", "").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** AvaVo list of the users who want to go (goodsFavs). */
    JsonArray likePersons(String goodsId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.filter("goodsFavs", "goodsId", goodsId)) {
            JsonObject u = store.find("users", "id", str(e.getAsJsonObject(), "userId", ""));
            if (u != null) {
                JsonObject user = start.userJson(u, false);
                JsonObject o = new JsonObject();
                copy(user, o, "id", "userId", "nickName", "sex", "age", "localsVerified", "manifesto");
                o.addProperty("avaImgURL", str(user, "avatarMiddle", ""));
                out.add(o);
            }
        }
        return out;
    }

    /** ActUserData of a user (organiser or applicant). */
    JsonObject actUser(String userId, int applyCount) {
        JsonObject u = store.find("users", "id", userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickName", str(u, "nickName", ""));
        o.addProperty("avaImgURL", start.url(str(u, "avatarMiddle", "")));
        o.addProperty("sex", str(u, "sex", ""));
        o.addProperty("applyCount", applyCount);
        return o;
    }

    static JsonObject menu(int type, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("menuType", type);
        o.add("data", data);
        return o;
    }

    /** The event's sign-up days ("yyyy-MM-dd", from today plus the seed's inDays) and places left. */
    Map<String, Integer> placesLeft(JsonObject a) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (a.has("dates")) {
            for (JsonElement e : a.getAsJsonArray("dates")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, integer(e.getAsJsonObject(), "inDays", 0));
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
                out.put(day, integer(e.getAsJsonObject(), "limit", 0));
            }
        }
        for (JsonElement e : store.filter("actApplies", "actId", str(a, "actId", ""))) {
            JsonObject ap = e.getAsJsonObject();
            out.computeIfPresent(str(ap, "ymdTime", ""), (k, v) -> v - integer(ap, "numAdults", 0));
        }
        return out;
    }

    /** GetActivityCommentRes / AddActivityCommentRes: one page of an event's comments. */
    JsonObject activityComments(String goodsId, int pageIndex) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.filter("activityComments", "goodsId", goodsId)) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> str(b, "commentTime", "").compareTo(str(a, "commentTime", "")));
        JsonArray rows = new JsonArray();
        for (JsonObject c : all) {
            JsonObject u = store.find("users", "id", str(c, "userId", ""));
            JsonObject o = new JsonObject();
            copy(c, o, "commentId", "userId", "commentTime", "commentContent");
            o.addProperty("nickName", str(u, "nickName", ""));
            o.addProperty("avatarMiddle", start.url(str(u, "avatarMiddle", "")));
            o.addProperty("localsVerified", integer(u, "localsVerified", 0));
            JsonObject re = store.find("users", "id", str(c, "reUserId", ""));
            if (re != null) {
                o.addProperty("reNickName", str(re, "nickName", ""));
            }
            rows.add(o);
        }
        int page = Math.max(1, pageIndex);
        JsonObject res = Store.ok();
        res.add("list", Store.page(rows, page, PAGE_SIZE));
        res.addProperty("allPageNum", Store.pages(rows, PAGE_SIZE));
        res.addProperty("allRecordNum", rows.size());
        res.addProperty("nowPageIndex", page);
        res.addProperty("pageSize", PAGE_SIZE);
        return res;
    }

    /** An answer with one page of the rows under the name, its pageIndex and totalPage. */
    static JsonObject page(StubServer.Request req, int pageSize, JsonArray rows, String name) {
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        int size = Math.max(1, pageSize);
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(rows, size));
        res.add(name, Store.page(rows, pageIndex, size));
        return res;
    }

    JsonArray urls(JsonElement paths) {
        JsonArray out = new JsonArray();
        if (paths != null && paths.isJsonArray()) {
            for (JsonElement p : paths.getAsJsonArray()) {
                out.add(start.url(p.getAsString()));
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
