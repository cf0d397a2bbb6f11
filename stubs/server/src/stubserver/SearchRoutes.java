/*
 * Part of the server replacement: the paths of the search jobs: hot keys and hints as one types, the
 * global search (posts, places, groups, local advisors), goods, post searches by keyword, destination,
 * author and advanced filters.
 *
 * Everything is searched over the store's lists ("posts", "users", "destinations", "goods", "groups",
 * "tags"); "searchKeys" ({keyName, count}, seeded by seed-search.json) counts the keywords the app
 * searches, and the most searched ones lead the hot keys.
 */
package stubserver;

import static stubserver.StartRoutes.firstNonEmpty;
import static stubserver.StartRoutes.integer;
import static stubserver.StartRoutes.number;
import static stubserver.StartRoutes.placeKey;
import static stubserver.StartRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SearchRoutes {
    /** Keys of each hot-key block. */
    static final int HOT_KEYS = 8;
    /** Hints for one typed text. */
    static final int HINTS = 10;
    /** Posts and advisors the global search shows before "more". */
    static final int PREVIEW = 3;
    /** Goods per page of the goods search. */
    static final int GOODS_PAGE_SIZE = 10;

    private final StartRoutes start;
    private final Store store;

    private SearchRoutes(StubServer server, Store store) {
        this.start = new StartRoutes(server, store);
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        SearchRoutes r = new SearchRoutes(server, store);
        server.route("/hotSearchKey", r::hotSearchKey);
        server.route("/smartSearch", r::smartSearch);
        server.route("/globalSearch", r::globalSearch);
        server.route("/selectGoods", r::selectGoods);
        server.route("/globalSearchForPost", r::globalSearchForPost);
        server.route("/advancedSearch", r::advancedSearch);
        server.route("/personPostList", r::personPostList);
    }

    // ---- routes -------------------------------------------------------------------------------------

    /** HotSearchKeyRes: the most searched keywords, the destinations, the most browsed tags. */
    JsonObject hotSearchKey(StubServer.Request req) {
        List<JsonObject> searched = objects("searchKeys");
        searched.sort((a, b) -> integer(b, "count", 0) - integer(a, "count", 0));
        List<String> searchedKeys = new ArrayList<>();
        for (JsonObject k : searched) {
            searchedKeys.add(str(k, "keyName", ""));
        }
        List<String> places = new ArrayList<>();
        for (JsonObject d : objects("destinations")) {
            places.add(firstNonEmpty(str(d, "keyword", ""), str(d, "destinationName", "")));
        }
        List<JsonObject> tags = objects("tags");
        tags.sort((a, b) -> integer(b, "browseCount", 0) - integer(a, "browseCount", 0));
        List<String> tagNames = new ArrayList<>();
        for (JsonObject t : tags) {
            tagNames.add(str(t, "tagName", ""));
        }
        JsonArray block = new JsonArray();
        addHotBlock(block, "热门搜索", searchedKeys);
        addHotBlock(block, "热门目的地", places);
        addHotBlock(block, "热门标签", tagNames);
        JsonObject res = Store.ok();
        res.add("block", block);
        return res;
    }

    /** SmartSearchRes: names of places, tags, groups, goods, users and searched keys holding the text. */
    JsonObject smartSearch(StubServer.Request req) {
        String key = str(req.params, "keywords", "");
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject d : objects("destinations")) {
            names.add(str(d, "destinationName", ""));
            names.add(str(d, "keyword", ""));
        }
        addNames(names, "tags", "tagName");
        addNames(names, "groups", "groupName");
        addNames(names, "goods", "goodsName");
        addNames(names, "users", "nickName");
        addNames(names, "searchKeys", "keyName");
        JsonArray data = new JsonArray();
        for (String name : names) {
            if (data.size() < HINTS && !name.isEmpty() && matches(key, name)) {
                JsonObject o = new JsonObject();
                o.addProperty("smartKey", name);
                data.add(o);
            }
        }
        JsonObject res = Store.ok();
        res.add("data", data);
        return res;
    }

    /**
     * GlobalSearchRes for the keyword: the first posts, the destination (placeObject, destinationId),
     * the groups and the local advisors it names, and the hostel book card (hotelAd, actType 102) when
     * it names a hostel's city or the hostel. The keyword is counted in "searchKeys".
     */
    JsonObject globalSearch(StubServer.Request req) {
        String key = str(req.params, "keywords", "").trim();
        JsonObject res = Store.ok();
        if (key.isEmpty()) {
            return res;
        }
        countSearch(key);
        JsonObject place = destination(key);
        List<JsonObject> posts = matchingPosts(req.userId(), key);
        res.add("postList", postList(posts.subList(0, Math.min(PREVIEW, posts.size()))));
        if (place != null) {
            JsonObject o = new JsonObject();
            o.addProperty("placeId", str(place, "destinationId", ""));
            o.addProperty("placeName", str(place, "destinationName", ""));
            o.addProperty("placeImgURL", start.url(str(place, "imgURL", "")));
            o.addProperty("placeType", integer(place, "placeType", 1));
            o.addProperty("placeIntro", str(place, "intro", ""));
            res.add("placeObject", o);
            res.addProperty("destinationId", str(place, "destinationId", ""));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : objects("groups")) {
            JsonObject tag = store.find("tags", "tagId", str(g, "tagId", ""));
            if (matches(key, str(g, "groupName", ""), str(g, "groupSign", ""), str(g, "groupCity", ""),
                    str(tag, "tagName", ""))) {
                groups.add(group(g, req));
            }
        }
        res.add("groupList", groups);
        JsonArray advisors = new JsonArray();
        String city = place == null ? "" : str(place, "city", "");
        for (JsonObject u : objects("users")) {
            if (advisors.size() < PREVIEW && integer(u, "localsVerified", 0) == 2
                    && (matches(key, str(u, "nickName", ""), str(u, "city", ""), str(u, "provice", ""),
                    str(u, "tags", "")) || !city.isEmpty() && matches(city, str(u, "city", "")))) {
                JsonObject o = start.userJson(u, false);
                o.addProperty("isCounselor", integer(u, "isCounselor", 0));
                advisors.add(o);
            }
        }
        res.add("serviceList", advisors);
        JsonObject card = HostelRoutes.namesAHotel(store, key) ? HostelRoutes.bookCard(store, start) : null;
        if (card != null) {
            res.add("hotelAd", StartRoutes.row(102, card));
        }
        return res;
    }

    /** SelectGoodsRes: one page of the goods whose name or city (or the named destination's city) fits. */
    JsonObject selectGoods(StubServer.Request req) {
        String key = str(req.params, "keywords", "").trim();
        JsonObject place = key.isEmpty() ? null : destination(key);
        String city = place == null ? "" : str(place, "city", "");
        JsonArray all = new JsonArray();
        for (JsonObject g : objects("goods")) {
            if (!key.isEmpty() && (matches(key, str(g, "goodsName", ""), str(g, "city", ""))
                    || !city.isEmpty() && matches(city, str(g, "city", "")))) {
                all.add(recoGoods(g));
            }
        }
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        JsonObject res = Store.ok();
        res.addProperty("nowPageIndex", pageIndex);
        res.addProperty("allPageNum", (all.size() + GOODS_PAGE_SIZE - 1) / GOODS_PAGE_SIZE);
        res.addProperty("allRecordNum", all.size());
        res.add("list", Store.page(all, pageIndex, GOODS_PAGE_SIZE));
        return res;
    }

    /** GlobalSearchForPostRes: a page of the posts that hold the keyword. */
    JsonObject globalSearchForPost(StubServer.Request req) {
        return postPage(req, matchingPosts(req.userId(), str(req.params, "keywords", "").trim()), false);
    }

    /**
     * AdvancedSearchRes: a page of the posts at the destination (keywords, empty for any) whose trip
     * date lies between startTime and endTime, of the trip length (days, 0 for any) and the author's
     * sex ("m", "f", empty for any).
     */
    JsonObject advancedSearch(StubServer.Request req) {
        String place = str(req.params, "keywords", "").trim();
        String from = str(req.params, "startTime", "").trim();
        String to = str(req.params, "endTime", "").trim();
        int days = req.integer("days", 0);
        String sex = str(req.params, "sex", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : start.visiblePosts(req.userId())) {
            String trip = StartRoutes.tripTime(p);
            if ((place.isEmpty() || start.placeMatch(p, place))
                    && (from.isEmpty() || trip.compareTo(from) >= 0) && (to.isEmpty() || trip.compareTo(to) <= 0)
                    && (days <= 0 || days == integer(p, "tripDays", 0))
                    && (sex.isEmpty() || sex.equals(str(start.author(p), "sex", "")))) {
                found.add(p);
            }
        }
        return postPage(req, found, false);
    }

    /** PersonPostListRes: a page of the posts of the user the request's id names (4201 when unknown). */
    JsonObject personPostList(StubServer.Request req) {
        String userId = req.userId();
        if (store.find("users", "id", userId) == null) {
            return Store.fail(4201, "用户不存在");
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject p : start.visiblePosts(userId)) {
            if (userId.equals(str(p, "userId", ""))) {
                own.add(p);
            }
        }
        return postPage(req, own, false);
    }

    // ---- builders and helpers -----------------------------------------------------------------------

    /**
     * One page of posts ({pageIndex, totalPage, posts}); the page size is the request's, else
     * StartRoutes.POST_PAGE_SIZE; as home list rows ({actType 10, data}) when asked.
     */
    private JsonObject postPage(StubServer.Request req, List<JsonObject> posts, boolean rows) {
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        int pageSize = req.integer("pageSize", 0) > 0 ? req.integer("pageSize", 0) : StartRoutes.POST_PAGE_SIZE;
        JsonArray all = postList(posts);
        JsonArray page = new JsonArray();
        for (JsonElement p : Store.page(all, pageIndex, pageSize)) {
            if (rows) {
                JsonObject row = new JsonObject();
                row.addProperty("actType", 10);
                row.add("data", p);
                page.add(row);
            } else {
                page.add(p);
            }
        }
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(all, pageSize));
        res.add("posts", page);
        return res;
    }

    private JsonArray postList(List<JsonObject> posts) {
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) {
            out.add(start.listPost(p));
        }
        return out;
    }

    /** Posts the viewer may see that hold the keyword in their text, place, labels or author's name. */
    private List<JsonObject> matchingPosts(String viewerId, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (key.isEmpty()) {
            return out;
        }
        for (JsonObject p : start.visiblePosts(viewerId)) {
            if (matches(key, str(p, "postContext", ""), StartRoutes.placeText(p),
                    String.join(" ", start.labels(p)), str(start.author(p), "nickName", ""))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The first destination the keyword names (by name, keyword or city), or null. */
    private JsonObject destination(String key) {
        for (JsonObject d : objects("destinations")) {
            String own = str(d, "keyword", "");
            if (matches(key, str(d, "destinationName", ""), own, str(d, "city", ""))
                    || !own.isEmpty() && key.contains(own)) {
                return d;
            }
        }
        return null;
    }

    /** Group (a search result) with the asker's membership and distance. */
    private JsonObject group(JsonObject g, StubServer.Request req) {
        JsonObject o = new JsonObject();
        StartRoutes.copy(g, o, "groupId", "groupName", "groupSign");
        o.addProperty("groupAvaURL", start.url(str(g, "groupAvaURL", "")));
        o.addProperty("groupStatus", integer(g, "groupStatus", 0));
        o.addProperty("isGroupMember", StartRoutes.members(g).contains(req.userId()) ? 1 : 0);
        o.addProperty("distance", Math.round(StartRoutes.distance(req.number("lat", 0), req.number("lon", 0),
                number(g, "lat", 0), number(g, "lon", 0))));
        return o;
    }

    /** RecoGoods from a stored goods item; actId is the goods id the list opens. */
    private JsonObject recoGoods(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("actId", str(g, "goodsId", ""));
        o.addProperty("actName", str(g, "goodsName", ""));
        o.addProperty("imgURL", start.url(firstNonEmpty(str(g, "goodsBigImgURL", ""), str(g, "goodsSmallImgURL", ""))));
        o.addProperty("price", number(g, "goodsPrice", 0));
        o.addProperty("browseCount", integer(g, "browseCount", 0));
        o.addProperty("sellCount", integer(g, "sellCount", 0));
        o.addProperty("commentCount", integer(g, "commentCount", 0));
        o.addProperty("busId", str(g, "buzId", ""));
        o.addProperty("busName", str(store.find("users", "id", str(g, "buzId", "")), "nickName", ""));
        return o;
    }

    /** Counts one search of the keyword. */
    private void countSearch(String key) {
        JsonObject k = store.find("searchKeys", "keyName", key);
        if (k == null) {
            k = new JsonObject();
            k.addProperty("keyName", key);
            store.list("searchKeys").add(k);
        }
        k.addProperty("count", integer(k, "count", 0) + 1);
    }

    private static void addHotBlock(JsonArray block, String typeName, List<String> names) {
        JsonArray keys = new JsonArray();
        for (String name : names) {
            if (keys.size() < HOT_KEYS && !name.isEmpty()) {
                JsonObject k = new JsonObject();
                k.addProperty("keyName", name);
                keys.add(k);
            }
        }
        if (keys.size() > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("typeName", typeName);
            o.add("keys", keys);
            block.add(o);
        }
    }

    private void addNames(Set<String> names, String list, String field) {
        for (JsonObject o : objects(list)) {
            names.add(str(o, field, ""));
        }
    }

    private List<JsonObject> objects(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Whether one of the texts holds the keyword ("上海市" as "上海"; letters in any case). */
    static boolean matches(String key, String... texts) {
        String k = placeKey(key).toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return false;
        }
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }
}
