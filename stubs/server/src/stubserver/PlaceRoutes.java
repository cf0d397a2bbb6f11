/*
 * Part of the server replacement: the paths of the place jobs: destinations, nearby.
 *
 * Lists: "destinations" (seed.json and seed-place.json), "destinationPages" (what a destination's page
 * shows besides the store's posts, people and groups: big image, spots), "destinationMarks" (been there /
 * want to go, written by confirTo, removed by cancelTo), "userPlaces" (where each user was last seen; the
 * asker's place is kept from the lat/lon every request carries when it asks for the people nearby) and
 * "updateChecks" (when a user or device last asked whether anything new was posted nearby / for its city).
 * A destination's groups are those of its id or its city (GroupRoutes.groupList lists them).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class PlaceRoutes {
    /** Items per page where the app sends no page size. */
    static final int PAGE_SIZE = 10;
    /** "Nearby": within this many metres of the asker. */
    static final double NEAR_METRES = 10000;
    /** ConfirToReq / CancelToReq: placeType 1 a destination, 2 a spot; actionType 1 been, 2 want to go. */
    static final int PLACE_DESTINATION = 1;
    static final int PLACE_SPOT = 2;
    static final int ACTION_BEEN = 1;
    static final int ACTION_WANT = 2;
    /** NearListReq.localsVerified: every user, verified or not. */
    static final int VERIFIED_ANY = 9999;

    private final StartRoutes start;
    private final Store store;

    private PlaceRoutes(StubServer server, Store store) {
        this.start = new StartRoutes(server, store);
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        PlaceRoutes r = new PlaceRoutes(server, store);
        server.route("/destinationDetail", r::destinationDetail);
        server.route("/confirTo", r::confirTo);
        server.route("/cancelTo", r::cancelTo);
        server.route("/getPostList", r::getPostList);
        server.route("/nearList", r::nearList);
        server.route("/isNearUpdate", req -> r.hasUpdate(req, "near"));
        server.route("/isComeHereUpdate", req -> r.hasUpdate(req, "comeHere"));
    }

    // ---- routes -------------------------------------------------------------------------------------

    /**
     * A destination's page (DestinationDetailRes): counts of the people who have been / want to go and
     * the asker's own marks, the menus (its posts, its local people, its groups, its strategies, its services page), the other
     * destinations and its spots. 4000 for an unknown destination.
     */
    JsonObject destinationDetail(StubServer.Request req) {
        JsonObject d = store.find("destinations", "destinationId", req.str("destinationId"));
        if (d == null) {
            return Store.fail(4000, "目的地不存在");
        }
        String id = str(d, "destinationId");
        JsonObject page = store.find("destinationPages", "destinationId", id);
        page = page == null ? new JsonObject() : page;
        JsonObject res = Store.ok();
        res.addProperty("destinationId", id);
        res.addProperty("destinationName", str(d, "destinationName"));
        res.addProperty("bigImgURL", start.url(StartRoutes.firstNonEmpty(str(page, "bigImgURL"), str(d, "imgURL"))));
        res.addProperty("inland", StartRoutes.integer(page, "inland", 1));
        res.addProperty("themeId", str(page, "themeId"));
        addMarks(res, id, req.userId(), ACTION_BEEN, "beenCount", "ifBeened", "beenedId");
        addMarks(res, id, req.userId(), ACTION_WANT, "togoCount", "ifTogoed", "togoedId");
        res.addProperty("ifSubed", 0);

        List<JsonObject> locals = locals(d);
        JsonArray groups = destinationGroups(d);
        res.addProperty("userCount", locals.size());
        res.addProperty("groupId", groups.size() > 0 ? str(groups.get(0).getAsJsonObject(), "groupId") : "");
        JsonArray menus = new JsonArray();
        menus.add(menu("相关帖子", 1, destinationPosts(d, req.userId()).size()));
        menus.add(menu("当地顾问", 5, locals.size()));
        menus.add(menu("目的地群组", 6, groups.size()));
        menus.add(menu("旅行攻略", 7, store.filter("themes", "destinationId", id).size()));
        menus.add(menu("当地服务", 8, store.filter("goods", "city", str(d, "city")).size()));
        res.add("basicBody", menus);

        JsonArray others = new JsonArray();
        for (JsonElement e : store.list("destinations")) {
            JsonObject o = e.getAsJsonObject();
            if (!id.equals(str(o, "destinationId"))) {
                JsonObject b = new JsonObject();
                b.addProperty("destinationId", str(o, "destinationId"));
                b.addProperty("imgName", str(o, "destinationName"));
                b.addProperty("imgURL", start.url(str(o, "imgURL")));
                others.add(b);
            }
        }
        res.add("destinationObject", module("更多目的地", others));
        JsonArray spots = new JsonArray();
        for (JsonElement e : array(page, "spots")) {
            spots.add(start.resolved(e.getAsJsonObject()));
        }
        res.add("spotObject", module("热门景点", spots));
        return res;
    }

    /** Marks a place as been to / wanted (ConfirToRes.relationId); a second mark of the same kind is 4003. */
    JsonObject confirTo(StubServer.Request req) {
        JsonObject refused = checkMarkRequest(req);
        if (refused != null) {
            return refused;
        }
        if (mark(req) != null) {
            return Store.fail(4003, "已经标记过了");
        }
        JsonObject m = new JsonObject();
        m.addProperty("markId", "m" + store.newId());
        m.addProperty("userId", req.userId());
        m.addProperty("placeType", req.integer("placeType", 0));
        m.addProperty("placeId", req.str("placeId"));
        m.addProperty("actionType", req.integer("actionType", 0));
        m.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        store.list("destinationMarks").add(m);
        JsonObject res = Store.ok();
        res.addProperty("relationId", str(m, "markId"));
        return res;
    }

    /** Takes back a mark; 4000 when the asker has none of that kind. */
    JsonObject cancelTo(StubServer.Request req) {
        JsonObject refused = checkMarkRequest(req);
        if (refused != null) {
            return refused;
        }
        JsonObject m = mark(req);
        if (m == null) {
            return Store.fail(4000, "尚未标记");
        }
        store.list("destinationMarks").remove(m);
        return Store.ok();
    }

    /**
     * One page of a destination's posts (GetPostListRes: rows of {actType 10, data ListPost}), newest
     * first; every visible post without a destination. 4000 for an unknown destination.
     */
    JsonObject getPostList(StubServer.Request req) {
        String id = req.str("destinationId");
        List<JsonObject> posts;
        if (id == null || id.isEmpty()) {
            posts = start.visiblePosts(req.userId());
        } else {
            JsonObject d = store.find("destinations", "destinationId", id);
            if (d == null) {
                return Store.fail(4000, "目的地不存在");
            }
            posts = destinationPosts(d, req.userId());
        }
        JsonArray rows = new JsonArray();
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        int pageSize = pageSize(req);
        for (JsonElement p : Store.page(toArray(posts), pageIndex, pageSize)) {
            rows.add(StartRoutes.row(10, start.listPost(p.getAsJsonObject())));
        }
        return paged(pageIndex, posts.size(), pageSize, "posts", rows);
    }

    /**
     * People (NearListRes, NormalUser): with a destinationId the people of its city, counsellors
     * first (DestinationNearListReq); else the people seen within NEAR_METRES of the asker, nearest
     * first (NearListReq). Filtered by sex ("m"/"f"), localsVerified (VERIFIED_ANY: all) and a user
     * tag; nearby never the asker, whose place is kept from the request.
     */
    JsonObject nearList(StubServer.Request req) {
        String asker = req.userId();
        double lat = req.number("lat", 0);
        double lon = req.number("lon", 0);
        if (asker != null && store.find("users", "id", asker) != null) {
            JsonObject place = store.find("userPlaces", "userId", asker);
            if (place == null) {
                place = new JsonObject();
                place.addProperty("userId", asker);
                store.list("userPlaces").add(place);
            }
            place.addProperty("lat", lat);
            place.addProperty("lon", lon);
        }
        String destinationId = req.str("destinationId");
        JsonObject d = null;
        if (destinationId != null && !destinationId.isEmpty()) {
            d = store.find("destinations", "destinationId", destinationId);
            if (d == null) {
                return Store.fail(4000, "目的地不存在");
            }
        }
        String sex = StartRoutes.firstNonEmpty(req.str("sex"));
        int verified = req.integer("localsVerified", VERIFIED_ANY);
        String tag = StartRoutes.firstNonEmpty(req.str("userTags")).trim();
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject u : d != null ? locals(d) : nearUsers(lat, lon)) {
            if (d == null && str(u, "id").equals(asker)
                    || ("m".equals(sex) || "f".equals(sex)) && !sex.equals(str(u, "sex"))
                    || verified != VERIFIED_ANY && StartRoutes.integer(u, "localsVerified", 0) != verified
                    || !tag.isEmpty() && !tags(u).contains(tag)) {
                continue;
            }
            JsonObject o = new JsonObject();
            StartRoutes.copy(u, o, "id", "nickName", "manifesto", "sex", "avatarMiddle", "avatarLarge", "avatarHd",
                    "localsVerified");
            o.addProperty("age", StartRoutes.age(str(u, "birthday")));
            o.addProperty("userTags", String.join(",", tags(u)));
            JsonObject place = store.find("userPlaces", "userId", str(u, "id"));
            o.addProperty("distance", String.valueOf(place == null ? 0 : Math.round(metres(place, lat, lon))));
            o.addProperty("isCounselor", d != null && StartRoutes.integer(u, "localsVerified", 0) == 2 ? 1 : 0);
            people.add(start.resolved(o));
        }
        if (d != null) {
            people.sort(Comparator.comparingInt(o -> -StartRoutes.integer(o, "isCounselor", 0)));
        }
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        int pageSize = pageSize(req);
        return paged(pageIndex, people.size(), pageSize, "users", Store.page(toArray(people), pageIndex, pageSize));
    }

    /**
     * Whether someone else posted, since the asker last asked (or since the request's lastTime), a post
     * taken within NEAR_METRES of the asker ("near") or about the asker's city ("comeHere"): 2000 when
     * so, else 4000. Each call is kept as the asker's (user, else device) latest check.
     */
    JsonObject hasUpdate(StubServer.Request req, String kind) {
        String who = StartRoutes.firstNonEmpty(req.userId(), req.str("clientKey"));
        JsonObject check = null;
        for (JsonElement e : store.filter("updateChecks", "who", who)) {
            if (kind.equals(str(e.getAsJsonObject(), "kind"))) {
                check = e.getAsJsonObject();
            }
        }
        long since = req.number("lastTime", 0) > 0 ? (long) req.number("lastTime", 0)
                : check == null ? 0 : (long) StartRoutes.number(check, "time", 0);
        if (check == null) {
            check = new JsonObject();
            check.addProperty("who", who);
            check.addProperty("kind", kind);
            store.list("updateChecks").add(check);
        }
        check.addProperty("time", System.currentTimeMillis());

        String city = StartRoutes.firstNonEmpty(req.str("desCityName"), req.str("city"));
        double lat = req.number("lat", 0);
        double lon = req.number("lon", 0);
        for (JsonObject p : start.visiblePosts(req.userId())) {
            if (str(p, "userId").equals(req.userId()) || millis(str(p, "postTime")) <= since) {
                continue;
            }
            boolean match = "near".equals(kind)
                    ? StartRoutes.number(p, "takePlaceLat", 0) != 0 && StartRoutes.distance(lat, lon,
                            StartRoutes.number(p, "takePlaceLat", 0), StartRoutes.number(p, "takePlaceLon", 0)) <= NEAR_METRES
                    : !StartRoutes.placeKey(city).isEmpty() && start.placeMatch(p, city);
            if (match) {
                return Store.ok();
            }
        }
        return Store.fail(4000, "暂无更新");
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** Count of a kind of mark on a destination, and the asker's own (flag and id). */
    private void addMarks(JsonObject res, String destinationId, String asker, int action, String countField,
            String ifField, String idField) {
        int count = 0;
        String own = null;
        for (JsonElement e : store.list("destinationMarks")) {
            JsonObject m = e.getAsJsonObject();
            if (StartRoutes.integer(m, "placeType", 0) == PLACE_DESTINATION && destinationId.equals(str(m, "placeId"))
                    && StartRoutes.integer(m, "actionType", 0) == action) {
                count++;
                if (str(m, "userId").equals(asker)) {
                    own = str(m, "markId");
                }
            }
        }
        res.addProperty(countField, count);
        res.addProperty(ifField, own == null ? 0 : 1);
        res.addProperty(idField, own == null ? "" : own);
    }

    /** Null when a mark request may go on; else the refusal: no such user (4201), kind or place (4000). */
    private JsonObject checkMarkRequest(StubServer.Request req) {
        if (store.find("users", "id", req.userId()) == null) {
            return Store.fail(4201, "用户不存在");
        }
        int action = req.integer("actionType", 0);
        if (action != ACTION_BEEN && action != ACTION_WANT) {
            return Store.fail(4000, "操作失败");
        }
        int type = req.integer("placeType", 0);
        String placeId = req.str("placeId");
        boolean exists = type == PLACE_DESTINATION ? store.find("destinations", "destinationId", placeId) != null
                : type == PLACE_SPOT && spot(placeId) != null;
        return exists ? null : Store.fail(4000, "地点不存在");
    }

    /** The asker's mark matching the request's place and kind, or null. */
    private JsonObject mark(StubServer.Request req) {
        for (JsonElement e : store.filter("destinationMarks", "userId", req.userId())) {
            JsonObject m = e.getAsJsonObject();
            if (StartRoutes.integer(m, "placeType", 0) == req.integer("placeType", -1)
                    && str(m, "placeId").equals(req.str("placeId"))
                    && StartRoutes.integer(m, "actionType", 0) == req.integer("actionType", -1)) {
                return m;
            }
        }
        return null;
    }

    private JsonObject spot(String spotId) {
        for (JsonElement e : store.list("destinationPages")) {
            for (JsonElement s : array(e.getAsJsonObject(), "spots")) {
                if (str(s.getAsJsonObject(), "spotId").equals(spotId)) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Visible posts about the destination: its keyword (else its name) in the post's place fields. */
    private List<JsonObject> destinationPosts(JsonObject d, String viewer) {
        String key = StartRoutes.firstNonEmpty(str(d, "keyword"), str(d, "destinationName"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : start.visiblePosts(viewer)) {
            if (StartRoutes.placeText(p).contains(key)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Users living in the destination's city. */
    private List<JsonObject> locals(JsonObject d) {
        String city = StartRoutes.placeKey(str(d, "city"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("users")) {
            if (!city.isEmpty() && city.equals(StartRoutes.placeKey(str(e.getAsJsonObject(), "city")))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Groups of the destination: named by its id, or in its city. */
    private JsonArray destinationGroups(JsonObject d) {
        String city = StartRoutes.placeKey(str(d, "city"));
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (str(d, "destinationId").equals(str(g, "destinationId"))
                    || !city.isEmpty() && city.equals(StartRoutes.placeKey(str(g, "groupCity")))) {
                out.add(g);
            }
        }
        return out;
    }

    /** Users whose last place is within NEAR_METRES of the point, nearest first. */
    private List<JsonObject> nearUsers(double lat, double lon) {
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : store.list("userPlaces")) {
            JsonObject place = e.getAsJsonObject();
            if (store.find("users", "id", str(place, "userId")) != null && metres(place, lat, lon) <= NEAR_METRES) {
                places.add(place);
            }
        }
        places.sort(Comparator.comparingDouble(place -> metres(place, lat, lon)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject place : places) {
            out.add(store.find("users", "id", str(place, "userId")));
        }
        return out;
    }

    /** Metres from a point to a stored place (lat, lon). */
    private static double metres(JsonObject place, double lat, double lon) {
        return StartRoutes.distance(lat, lon, StartRoutes.number(place, "lat", 0), StartRoutes.number(place, "lon", 0));
    }

    /** A user's tags ("~"-separated in the store). */
    private static List<String> tags(JsonObject u) {
        List<String> out = new ArrayList<>();
        for (String s : str(u, "tags").split("[~,]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static JsonObject menu(String name, int type, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("menuName", name);
        o.addProperty("menuImgURL", "");
        o.addProperty("moduleOneType", type);
        o.addProperty("moduleOntCount", count);
        return o;
    }

    private static JsonObject module(String name, JsonArray block) {
        JsonObject o = new JsonObject();
        o.addProperty("moduleName", name);
        o.add("block", block);
        return o;
    }

    private static JsonObject paged(int pageIndex, int total, int pageSize, String field, JsonArray items) {
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Math.max(1, (total + pageSize - 1) / pageSize));
        res.add(field, items);
        return res;
    }

    private static int pageSize(StubServer.Request req) {
        int size = req.integer("pageSize", 0);
        return size > 0 ? size : PAGE_SIZE;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return StartRoutes.str(o, key, "");
    }

    /** A post's time in ms: "yyyy-MM-dd HH:mm:ss" (or a date alone) or a number of ms; 0 when unknown. */
    static long millis(String time) {
        if (time.matches("\\d{10,}")) {
            return Long.parseLong(time);
        }
        for (String format : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
            } catch (ParseException e) {
                // the next form
            }
        }
        return 0;
    }
}
