/*
 * Part of the server replacement: the paths the app calls while it starts and opens its main tabs
 * (start screen, home channels and their posts, tags, discover, messages, "me"), a few screens next to
 * them (recommendations, store home, destinations) and the chat REST paths.
 *
 * Every answer is built from the store's lists ("users", "posts", "channels", "tags", "acts", "groups",
 * "destinations", "goods", "photos", "fonds", "localsAuth") and objects ("settings", "versionInfo"),
 * so what later routes add to them shows here. The builders (userJson, listPost, ...) are meant for
 * those routes too: new StartRoutes(server, store).listPost(post).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class StartRoutes {
    /** Posts per page of a channel list (the app sends no page size). */
    static final int POST_PAGE_SIZE = 10;
    /** Photos a user may keep when the settings name no number. */
    static final int DEFAULT_PHOTO_LIMIT = 9;

    /** LocalUser's fields an answer may show; "userPwd" only for the user's own data. */
    private static final String[] USER_FIELDS = {"id", "userId", "userNo", "nickName", "sex", "age", "birthday",
            "avatarMiddle", "avatarLarge", "avatarHd", "bgPic", "provice", "city", "profession", "marriageStatus",
            "manifesto", "localsVerified", "starLevel", "vip", "tags"};
    /** ActSup's fields, copied from an item of "acts". */
    private static final String[] ACT_FIELDS = {"actId", "actName", "actURL", "imgURL", "broadcast", "browseCount",
            "jumpType", "keywords", "goodsId", "postId", "destinationId", "destinationName", "tagId", "chatUserId",
            "groupId", "userId", "hotelId"};
    /** WheelActData's fields (htmlURL comes from the act's actURL). */
    private static final String[] WHEEL_FIELDS = {"broadcast", "goodsId", "postId", "destinationId",
            "destinationName", "tagId", "chatUserId", "groupId", "userId"};
    /** Fields that hold an image or page address (see url). */
    private static final String[] URL_FIELDS = {"avatarMiddle", "avatarLarge", "avatarHd", "bgPic", "imgURL",
            "actURL", "webURL", "updateUrl", "postImgUrl", "postImgHdUrl", "postDetailImgUrl", "videoUrl",
            "videoCoverImg", "postVoiceURL", "tagSmallImgURL", "tagImgURL", "groupAvaURL", "groupImgURL",
            "goodsBigImgURL", "goodsSmallImgURL", "imgUrl", "imgHdUrl", "frontCardURL", "backCardURL", "localsPhoto",
            "themeImgURL", "themeURL"};

    private final StubServer server;
    private final Store store;

    StartRoutes(StubServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        StartRoutes r = new StartRoutes(server, store);
        server.route("/show", r::show);
        server.route("/getStartAct", r::getStartAct);
        server.route("/checkVersion", r::checkVersion);
        server.route("/gtBind", r::gtBind);
        server.route("/getChannelList", r::getChannelList);
        server.route("/getChannelPostList", r::getChannelPostList);
        server.route("/allTags", r::allTags);
        server.route("/homePageData", r::homePageData);
        server.route("/appRecommend", r::appRecommend);
        server.route("/discover", r::discover);
        server.route("/disActClick", r::disActClick);
        server.route("/homePage", r::homePage);
        server.route("/indexList", r::indexList);
        server.route("/mainInfo", r::mainInfo);
        server.route("/getNearFirstGroup", r::getNearFirstGroup);
        server.route("/getUserPhotoNumber", r::getUserPhotoNumber);
        server.route("/getLocalSauth", r::getLocalSauth);
        server.route("/chat/token", r::chatToken);
        server.route("/chat/users/*", r::chatUsers);
    }

    // ---- routes -------------------------------------------------------------------------------------

    /** A user's public data by the request's id (ShowRes.user); 4301 for an unknown user, as the app's callers check. */
    JsonObject show(StubServer.Request req) {
        JsonObject u = store.find("users", "id", req.userId());
        if (u == null) {
            return Store.fail(4301, "用户不存在");
        }
        JsonObject res = Store.ok();
        res.add("user", userJson(u, false));
        return res;
    }

    /** The start screen's ad: the first act placed "start"; no "object" when there is none. */
    JsonObject getStartAct(StubServer.Request req) {
        JsonObject res = Store.ok();
        JsonArray acts = acts("start");
        if (acts.size() > 0) {
            res.add("object", actSup(acts.get(0).getAsJsonObject()));
        }
        return res;
    }

    /** The seed's versionInfo when it names a newer version than the request's, else no versionInfo. */
    JsonObject checkVersion(StubServer.Request req) {
        JsonObject res = Store.ok();
        JsonObject info = store.object("versionInfo");
        String latest = str(info, "versionCode", "");
        String current = firstNonEmpty(req.str("versionCode"), req.str("version"));
        if (!latest.isEmpty() && compareVersions(latest, current) > 0) {
            res.add("versionInfo", resolved(info));
        }
        return res;
    }

    /** Keeps the push client id on the user ("cid"). */
    JsonObject gtBind(StubServer.Request req) {
        JsonObject u = store.find("users", "id", firstNonEmpty(req.str("userId"), req.userId()));
        if (u == null) {
            return Store.fail(4301, "用户不存在");
        }
        u.addProperty("cid", str(req.params, "CID", ""));
        return Store.ok();
    }

    /**
     * Channels changed since the request's lastUpdateTime ("yyyy-MM-dd HH:mm:ss", as the app keeps it);
     * without one, every channel not removed, as an addition. A stored channel: cId, cName, ctId, ctName,
     * cStatus (0 added, 1 changed, 2 removed), cDefaultSelect (1: joins the user's columns), updateTime.
     */
    JsonObject getChannelList(StubServer.Request req) {
        String last = req.str("lastUpdateTime");
        boolean all = last == null || last.trim().isEmpty();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("channels")) {
            JsonObject c = e.getAsJsonObject();
            int status = integer(c, "cStatus", 0);
            if (all ? status == 2 : str(c, "updateTime", "").compareTo(last.trim()) <= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            copy(c, o, "cId", "cName", "ctId", "ctName", "cDefaultSelect");
            o.addProperty("cStatus", all ? 0 : status);
            list.add(o);
        }
        JsonObject res = Store.ok();
        res.add("list", list);
        return res;
    }

    /**
     * One page of a home column (PostListNewRes read through PostListNewAdapter): rows of
     * {actType, data}; posts are actType 10 (ListPost), the acts placed "home" lead the first page of
     * the hot column as actType 30 (ActSup), then the hostel book card as actType 102 (Hostel, see
     * HostelRoutes.bookCard), which the hot column shows as its HostelBookView.
     */
    JsonObject getChannelPostList(StubServer.Request req) {
        String channelId = str(req.params, "channelId", "");
        String data = str(req.params, "data", "");
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        int pageSize = Math.max(1, req.integer("pageSize", POST_PAGE_SIZE));
        JsonArray matched = new JsonArray();
        for (JsonObject p : visiblePosts(req.userId())) {
            if (inChannel(p, channelId, data)) {
                matched.add(p);
            }
        }
        JsonArray rows = new JsonArray();
        if (pageIndex == 1 && "tg0001".equals(channelId)) {
            for (JsonElement a : acts("home")) {
                rows.add(row(30, actSup(a.getAsJsonObject())));
            }
            JsonObject card = HostelRoutes.bookCard(store, this);
            if (card != null) {
                rows.add(row(102, card));
            }
        }
        for (JsonElement p : Store.page(matched, pageIndex, pageSize)) {
            rows.add(row(10, listPost(p.getAsJsonObject())));
        }
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(matched, pageSize));
        res.add("posts", rows);
        return res;
    }

    /** Every tag (JrTag), with its post count. */
    JsonObject allTags(StubServer.Request req) {
        JsonArray tags = new JsonArray();
        for (JsonElement e : store.list("tags")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            copy(t, o, "tagId", "tagName", "tagSign", "isNeedAuth", "joinCount", "browseCount");
            o.addProperty("tagSmallImgURL", url(str(t, "tagSmallImgURL", "")));
            o.addProperty("postCount", tagPostCount(str(t, "tagId", "")));
            tags.add(o);
        }
        JsonObject res = Store.ok();
        res.add("tags", tags);
        return res;
    }

    /** The home page's top (JRHomePageRes): wheel acts, tags and groups. */
    JsonObject homePageData(StubServer.Request req) {
        JsonArray tags = new JsonArray();
        for (JsonElement e : store.list("tags")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            copy(t, o, "tagId", "tagName", "tagSign", "browseCount", "joinCount");
            o.addProperty("tagImgURL", url(firstNonEmpty(str(t, "tagImgURL", ""), str(t, "tagSmallImgURL", ""))));
            tags.add(o);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : store.list("groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            copy(g, o, "groupId", "groupName", "groupSign", "groupSize", "tagId");
            o.addProperty("groupImgURL", url(str(g, "groupImgURL", "")));
            o.addProperty("groupAvaURL", url(str(g, "groupAvaURL", "")));
            o.addProperty("groupUsedSize", members(g).size());
            o.addProperty("isJoined", members(g).contains(req.userId()) ? 1 : 0);
            groups.add(o);
        }
        JsonObject res = Store.ok();
        res.add("acts", wheelActs());
        res.add("recoTags", tags);
        res.add("recoGroups", groups);
        res.add("skips", new JsonArray());
        return res;
    }

    /** The recommendation page (AppRecommendRes): the wheel acts, then the newest posts as strips. */
    JsonObject appRecommend(StubServer.Request req) {
        JsonArray list = new JsonArray();
        JsonArray wheel = wheelActs();
        if (wheel.size() > 0) {
            JsonObject data = new JsonObject();
            data.add("acts", wheel);
            list.add(reco(1, data));
        }
        List<JsonObject> posts = visiblePosts(req.userId());
        for (int i = 0; i < posts.size() && i < 3; i++) {
            JsonObject p = posts.get(i);
            JsonObject author = author(p);
            JsonObject data = new JsonObject();
            data.addProperty("postId", str(p, "postId", ""));
            data.addProperty("broadcast", str(author, "nickName", "") + "：" + shortText(str(p, "postContext", ""), 24));
            list.add(reco(4304, data));
        }
        JsonObject res = Store.ok();
        res.addProperty("searchPlaceHolder", str(store.object("settings"), "searchPlaceHolder", ""));
        res.add("recoList", list);
        return res;
    }

    /** The discover tab's images (DiscoverData): the acts placed "discover". */
    JsonObject discover(StubServer.Request req) {
        JsonArray data = new JsonArray();
        for (JsonElement e : acts("discover")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("actId", str(a, "actId", ""));
            o.addProperty("imgURL", url(str(a, "imgURL", "")));
            o.addProperty("webURL", url(firstNonEmpty(str(a, "webURL", ""), str(a, "actURL", ""))));
            // the app divides by the width
            o.addProperty("imgWidth", Math.max(1, integer(a, "imgWidth", 640)));
            o.addProperty("imgHeight", Math.max(1, integer(a, "imgHeight", 300)));
            data.add(o);
        }
        JsonObject res = Store.ok();
        res.add("data", data);
        return res;
    }

    /** Counts a click on an act ("clickCount"). */
    JsonObject disActClick(StubServer.Request req) {
        JsonObject a = store.find("acts", "actId", req.str("actId"));
        if (a == null) {
            return Store.fail(4801, "活动不存在");
        }
        a.addProperty("clickCount", integer(a, "clickCount", 0) + 1);
        return Store.ok();
    }

    /**
     * The store's home (HomePageRes): the goods of the city asked for (all when none) as one theme of
     * type 2, whose rows open the goods.
     */
    JsonObject homePage(StubServer.Request req) {
        String city = placeKey(str(req.params, "cityName", ""));
        JsonArray themeData = new JsonArray();
        JsonArray reco = new JsonArray();
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!city.isEmpty() && !placeKey(str(g, "city", "")).equals(city)) {
                continue;
            }
            JsonObject d = new JsonObject();
            copy(g, d, "goodsId", "goodsName", "goodsPrice", "buzId");
            d.addProperty("goodsBigImgURL", url(str(g, "goodsBigImgURL", "")));
            themeData.add(d);
            JsonObject r = new JsonObject();
            r.addProperty("goodsId", str(g, "goodsId", ""));
            reco.add(r);
        }
        JsonObject res = Store.ok();
        JsonObject settings = store.object("settings");
        if (settings.has("homeTheme")) {
            res.add("homeTheme", resolved(settings.getAsJsonObject("homeTheme")));
        }
        JsonArray themes = new JsonArray();
        if (themeData.size() > 0) {
            JsonObject theme = new JsonObject();
            // the theme's list (StoreRoutes.themeData) holds the goods of the same city
            theme.addProperty("themeId", city.isEmpty() ? "goods" : "goods:" + city);
            theme.addProperty("themeName", str(settings, "goodsThemeName", "本地好物"));
            theme.addProperty("isSkip", 0);
            theme.addProperty("type", 2);
            theme.add("data", themeData);
            themes.add(theme);
        }
        res.add("dynamicThemes", themes);
        JsonObject recoGoods = new JsonObject();
        recoGoods.add("goods", reco);
        res.add("recoGoods", recoGoods);
        return res;
    }

    /** The destinations page (IndexListRes): one "推荐目的地" module of the stored destinations. */
    JsonObject indexList(StubServer.Request req) {
        JsonArray blocks = new JsonArray();
        for (JsonElement e : store.list("destinations")) {
            JsonObject d = e.getAsJsonObject();
            String key = firstNonEmpty(str(d, "keyword", ""), str(d, "destinationName", ""));
            int count = 0;
            for (JsonObject p : visiblePosts(req.userId())) {
                if (placeText(p).contains(key)) {
                    count++;
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("skipType", 1);
            b.addProperty("skipId", str(d, "destinationId", ""));
            b.addProperty("imgName", str(d, "destinationName", ""));
            b.addProperty("imgURL", url(str(d, "imgURL", "")));
            b.addProperty("jrpostCount", count);
            b.addProperty("goodsCount", store.filter("goods", "city", str(d, "city", "")).size());
            b.addProperty("serviceCount", 0);
            blocks.add(b);
        }
        JsonArray body = new JsonArray();
        if (blocks.size() > 0) {
            JsonObject module = new JsonObject();
            module.addProperty("moduleType", 2);
            module.addProperty("moduleName", "推荐目的地");
            module.add("block", blocks);
            body.add(module);
        }
        int locals = 0;
        for (JsonElement u : store.list("users")) {
            if (integer(u.getAsJsonObject(), "localsVerified", 0) == 2) {
                locals++;
            }
        }
        JsonObject res = Store.ok();
        res.add("bgImgURLBlock", new JsonArray());
        res.addProperty("jrpostCount", store.list("posts").size());
        res.addProperty("localCount", locals);
        res.add("body", body);
        return res;
    }

    /**
     * A user's page (MainInfoRes) for the request's id; the asker is the request's userId. The asker's
     * own page carries userPwd, as the app keeps the answer as its logged-in user.
     */
    JsonObject mainInfo(StubServer.Request req) {
        JsonObject u = store.find("users", "id", req.userId());
        if (u == null) {
            return Store.fail(4301, "用户不存在");
        }
        String targetId = str(u, "id", "");
        String asker = req.str("userId");
        boolean own = targetId.equals(asker) || str(u, "userId", targetId).equals(asker);
        JsonObject res = Store.ok();
        res.add("user", userJson(u, own));

        JsonArray posts = new JsonArray();
        for (JsonObject p : visiblePosts(asker)) {
            if (targetId.equals(str(p, "userId", ""))) {
                posts.add(listPost(p));
            }
        }
        res.add("posts", posts);

        JsonArray imgs = new JsonArray();
        for (JsonElement e : store.filter("photos", "userId", targetId)) {
            JsonObject o = new JsonObject();
            copy(e.getAsJsonObject(), o, "imgId", "imgUrl", "imgHdUrl", "imgUploadTime");
            imgs.add(resolved(o));
        }
        res.add("imgs", imgs);

        int fondCount = 0;
        int isFond = 0;
        for (JsonElement e : store.filter("fonds", "clickUserId", targetId)) {
            fondCount++;
            if (asker != null && asker.equals(str(e.getAsJsonObject(), "userId", ""))) {
                isFond = 1;
            }
        }
        res.addProperty("isFond", isFond);
        res.addProperty("fondCount", fondCount);

        JsonArray groups = new JsonArray();
        for (JsonElement e : store.list("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (members(g).contains(targetId)) {
                JsonObject o = new JsonObject();
                copy(g, o, "groupId", "groupName", "groupSign");
                o.addProperty("groupAvaURL", url(str(g, "groupAvaURL", "")));
                o.addProperty("groupStatus", integer(g, "groupStatus", 0));
                o.addProperty("isGroupMember", members(g).contains(asker) ? 1 : 0);
                groups.add(o);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("totalGroupCount", groups.size());
        group.add("groups", groups);
        res.add("group", group);

        JsonArray goods = new JsonArray();
        for (JsonElement e : store.filter("goods", "buzId", targetId)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            copy(g, o, "goodsId", "goodsName", "goodsPrice");
            o.addProperty("goodsImgURL", url(firstNonEmpty(str(g, "goodsSmallImgURL", ""), str(g, "goodsBigImgURL", ""))));
            o.addProperty("jumpType", 2);
            goods.add(o);
        }
        JsonObject userGoods = new JsonObject();
        userGoods.addProperty("totalCount", goods.size());
        userGoods.add("goods", goods);
        res.add("userGoods", userGoods);
        res.add("servicesIntro", u.has("servicesIntro") ? u.get("servicesIntro").deepCopy() : new JsonArray());
        return res;
    }

    /** The group nearest to the request's lat/lon (GroupData), none when there are no groups. */
    JsonObject getNearFirstGroup(StubServer.Request req) {
        double lat = req.number("lat", 0);
        double lon = req.number("lon", 0);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : store.list("groups")) {
            JsonObject g = e.getAsJsonObject();
            double d = distance(lat, lon, number(g, "lat", 0), number(g, "lon", 0));
            if (d < best) {
                best = d;
                nearest = g;
            }
        }
        JsonObject res = Store.ok();
        if (nearest != null) {
            JsonObject o = new JsonObject();
            copy(nearest, o, "groupId", "groupName", "groupSign", "groupCity");
            o.addProperty("groupAvaURL", url(str(nearest, "groupAvaURL", "")));
            o.addProperty("distance", Math.round(best));
            res.add("groupData", o);
        }
        return res;
    }

    /** The asker's photo count and how many they may keep (UploadCount). */
    JsonObject getUserPhotoNumber(StubServer.Request req) {
        JsonObject u = store.find("users", "id", req.userId());
        if (u == null) {
            return Store.fail(4301, "用户不存在");
        }
        JsonObject settings = store.object("settings");
        int limit = integer(settings, "canUploadPhotoCount", DEFAULT_PHOTO_LIMIT);
        if (bool(u, "vip")) {
            limit = integer(settings, "vipUploadPhotoCount", limit);
        }
        JsonObject o = new JsonObject();
        o.addProperty("photoCount", store.filter("photos", "userId", str(u, "id", "")).size());
        o.addProperty("canUploadPhotoCount", limit);
        JsonObject res = Store.ok();
        res.add("object", o);
        return res;
    }

    /** The asker's real-name record (LocalsAuthInfo) from "localsAuth"; 4301 when there is none. */
    JsonObject getLocalSauth(StubServer.Request req) {
        if (store.find("users", "id", req.userId()) == null) {
            return Store.fail(4301, "用户不存在");
        }
        JsonObject a = store.find("localsAuth", "userId", req.userId());
        if (a == null) {
            return Store.fail(4301, "尚未提交实名认证");
        }
        JsonObject info = resolved(a);
        info.remove("userId");
        JsonObject res = Store.ok();
        res.add("localsAuthInfo", info);
        return res;
    }

    /** The chat service's token (ChatUtil.getToken). */
    JsonObject chatToken(StubServer.Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "chat-" + store.newId());
        o.addProperty("expires_in", 3600);
        return o;
    }

    /** Chat accounts live in the app's in-process chat stand-in: 404, so ChatUtil creates one there. */
    JsonObject chatUsers(StubServer.Request req) {
        req.status = 404;
        JsonObject o = new JsonObject();
        o.addProperty("error", "service_resource_not_found");
        return o;
    }

    // ---- builders -----------------------------------------------------------------------------------

    /** LocalUser from a stored user; userId and age are filled when the store has none. */
    JsonObject userJson(JsonObject u, boolean withPwd) {
        JsonObject o = new JsonObject();
        copy(u, o, USER_FIELDS);
        if (!o.has("userId")) {
            o.addProperty("userId", str(u, "id", ""));
        }
        if (!o.has("age")) {
            o.addProperty("age", String.valueOf(age(str(u, "birthday", ""))));
        }
        if (withPwd) {
            copy(u, o, "userPwd");
        }
        return resolved(o);
    }

    /** ListPost from a stored post and its author (users by the post's userId). */
    JsonObject listPost(JsonObject p) {
        JsonObject author = author(p);
        JsonObject o = new JsonObject();
        copy(p, o, "postId", "postType", "postContext", "postPlace", "trip", "tripDays", "takePlace",
                "takePlaceLat", "takePlaceLon", "postVoiceURL", "videoUrl", "videoCoverImg", "actId", "actName",
                "imgURL", "jumpType", "userNo");
        o.addProperty("postAuthorId", str(p, "userId", ""));
        o.addProperty("postAuthorName", str(author, "nickName", ""));
        o.addProperty("postAuthorSex", str(author, "sex", ""));
        o.addProperty("postAuthorAvatar", url(str(author, "avatarMiddle", "")));
        o.addProperty("postAge", author.has("age") ? integer(author, "age", 0) : age(str(author, "birthday", "")));
        o.addProperty("localsVerified", integer(author, "localsVerified", 0));
        o.addProperty("isVip", bool(author, "vip"));
        o.addProperty("postStatus", integer(p, "postStatus", 0));
        o.addProperty("postIsNeedAuth", integer(p, "postIsNeedAuth", 0));
        o.addProperty("postTime", str(p, "postTime", ""));
        o.addProperty("tripTime", tripTime(p));
        o.addProperty("okCount", integer(p, "okCount", 0));
        o.addProperty("takeCount", integer(p, "takeCount", 0));
        o.addProperty("reviewCount", integer(p, "reviewCount", 0));
        o.add("postImgs", postImgs(p));
        JsonArray labels = new JsonArray();
        for (String label : labels(p)) {
            labels.add(label);
        }
        o.add("labelList", labels);
        return resolved(o);
    }

    /** ActSup from a stored act. */
    JsonObject actSup(JsonObject a) {
        JsonObject o = new JsonObject();
        copy(a, o, ACT_FIELDS);
        return resolved(o);
    }

    /** WheelAct list from the acts placed "wheel"; the act's jumpType is the wheel's type. */
    JsonArray wheelActs() {
        JsonArray out = new JsonArray();
        for (JsonElement e : acts("wheel")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject data = new JsonObject();
            copy(a, data, WHEEL_FIELDS);
            data.addProperty("htmlURL", url(str(a, "actURL", "")));
            JsonObject w = new JsonObject();
            w.addProperty("type", integer(a, "jumpType", 1));
            w.add("data", data);
            out.add(w);
        }
        return out;
    }

    /** The acts of one place ("start", "home", "wheel", "discover"), in store order. */
    JsonArray acts(String place) {
        return store.filter("acts", "place", place);
    }

    /** A post's author, or an empty object. */
    JsonObject author(JsonObject p) {
        JsonObject u = store.find("users", "id", str(p, "userId", ""));
        return u == null ? new JsonObject() : u;
    }

    /** A stored comment as the app reads it: its author, and the nickname of the one it replies to. */
    JsonObject comment(JsonObject c) {
        JsonObject author = author(c);
        JsonObject o = new JsonObject();
        o.addProperty("commentId", str(c, "commentId", ""));
        o.addProperty("commentAuthorId", str(c, "userId", ""));
        o.addProperty("commentAuthorName", str(author, "nickName", ""));
        o.addProperty("commentAvatarMiddle", url(str(author, "avatarMiddle", "")));
        o.addProperty("commentContent", str(c, "content", ""));
        o.addProperty("commentTime", str(c, "commentTime", ""));
        o.addProperty("sex", str(author, "sex", ""));
        o.addProperty("localsVerified", integer(author, "localsVerified", 0));
        JsonObject re = store.find("users", "id", str(c, "reUId", ""));
        o.addProperty("reNickName", re == null ? "" : str(re, "nickName", ""));
        return o;
    }

    /** Posts the viewer may see, newest first: not closed, and friends-only ones only to their author. */
    List<JsonObject> visiblePosts(String viewerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (bool(p, "closed")) {
                continue;
            }
            if (integer(p, "postIsNeedAuth", 0) == 1 && !str(p, "userId", "").equals(viewerId)) {
                continue;
            }
            out.add(p);
        }
        out.sort((a, b) -> str(b, "postTime", "").compareTo(str(a, "postTime", "")));
        return out;
    }

    /**
     * Whether a post belongs to a home column: tg0001 (hot) takes all, tg0014 the posts of verified
     * users, "c99999" (the user's own column) "destination,from,to,sex", other "tc" columns a place
     * (the app sends it as data), any other column the posts of the tag with the column's id.
     */
    boolean inChannel(JsonObject p, String channelId, String data) {
        if ("tg0001".equals(channelId)) {
            return true;
        }
        if ("tg0014".equals(channelId)) {
            return integer(author(p), "localsVerified", 0) == 2;
        }
        if ("c99999".equals(channelId)) {
            String[] parts = (data + ",,,").split(",", -1);
            String dest = parts[0].trim();
            String from = parts[1].trim();
            String to = parts[2].trim();
            String sex = parts[3].trim();
            String trip = tripTime(p);
            return (dest.isEmpty() || "null".equals(dest) || placeMatch(p, dest.replace("-", " ")))
                    && (from.isEmpty() || trip.compareTo(from) >= 0)
                    && (to.isEmpty() || trip.compareTo(to) <= 0)
                    && (!"m".equals(sex) && !"f".equals(sex) || sex.equals(str(author(p), "sex", "")));
        }
        if (channelId.startsWith("tc")) {
            return placeMatch(p, data);
        }
        JsonObject tag = store.find("tags", "tagId", channelId);
        return channelId.equals(str(p, "tagId", ""))
                || tag != null && labels(p).contains(str(tag, "tagName", "?"));
    }

    /** Posts with the tag (by tagId or its name among the labels). */
    int tagPostCount(String tagId) {
        int n = 0;
        for (JsonElement e : store.list("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (!bool(p, "closed") && inChannel(p, tagId, "")) {
                n++;
            }
        }
        return n;
    }

    /** The post's tag name (by tagId) and its labels ("label", "~"-separated as the app sends them). */
    Set<String> labels(JsonObject p) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject tag = store.find("tags", "tagId", str(p, "tagId", ""));
        if (tag != null) {
            out.add(str(tag, "tagName", ""));
        }
        for (String s : str(p, "label", "").split("[~,]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        out.remove("");
        return out;
    }

    /** PostImg list: the post's "postImgs", or its "postImg" upload names ("~"-separated). */
    JsonArray postImgs(JsonObject p) {
        JsonArray out = new JsonArray();
        if (p.has("postImgs") && p.get("postImgs").isJsonArray()) {
            int i = 0;
            for (JsonElement e : p.getAsJsonArray("postImgs")) {
                JsonObject img = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
                if (!e.isJsonObject()) {
                    img.addProperty("postImgUrl", e.getAsString());
                }
                out.add(img(img, str(p, "postId", "") + "-" + (++i)));
            }
        } else {
            int i = 0;
            for (String s : str(p, "postImg", "").split("[~,]")) {
                if (!s.trim().isEmpty()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("postImgUrl", s.trim());
                    out.add(img(img, str(p, "postId", "") + "-" + (++i)));
                }
            }
        }
        return out;
    }

    private JsonObject img(JsonObject img, String defaultId) {
        String u = str(img, "postImgUrl", "");
        if (!img.has("postImgId")) {
            img.addProperty("postImgId", defaultId);
        }
        if (!img.has("postImgHdUrl")) {
            img.addProperty("postImgHdUrl", u);
        }
        if (!img.has("postDetailImgUrl")) {
            img.addProperty("postDetailImgUrl", u);
        }
        if (!img.has("type")) {
            img.addProperty("type", 0);
        }
        return resolved(img);
    }

    /**
     * The post's trip date "yyyy-MM-dd": its tripTime, else the day it was posted, else today (the
     * list shows it as "M月d日" and breaks on anything but a date).
     */
    static String tripTime(JsonObject p) {
        String date = "\\d{4}-\\d{1,2}-\\d{1,2}.*";
        String trip = str(p, "tripTime", "");
        String posted = str(p, "postTime", "");
        return trip.matches(date) ? trip : posted.matches(date) ? posted.substring(0, 10) : today();
    }

    /** Whether a place name (city, spot, address) is in the post's place fields. */
    boolean placeMatch(JsonObject p, String place) {
        String key = placeKey(place);
        return key.isEmpty() || placeText(p).contains(key);
    }

    /** The post's place fields in one text. */
    static String placeText(JsonObject p) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[] {"country", "province", "city", "area", "takePlace", "postPlace", "trip",
                "pldetail", "plmark"}) {
            sb.append(str(p, k, "")).append(' ');
        }
        return sb.toString();
    }

    /** "上海市" and "上海" alike: trimmed, without a trailing 市, 省 or 区. */
    static String placeKey(String place) {
        String s = place == null ? "" : place.trim();
        if (s.length() > 1 && (s.endsWith("市") || s.endsWith("省") || s.endsWith("区"))) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** A row of the channel list. */
    static JsonObject row(int actType, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("actType", actType);
        o.add("data", data);
        return o;
    }

    private static JsonObject reco(int type, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", data);
        return o;
    }

    /** The users listed in a group's "members" (its owner included). */
    static Set<String> members(JsonObject g) {
        Set<String> out = new LinkedHashSet<>();
        if (g.has("ownerId")) {
            out.add(str(g, "ownerId", ""));
        }
        if (g.has("members") && g.get("members").isJsonArray()) {
            for (JsonElement e : g.getAsJsonArray("members")) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    // ---- small helpers ------------------------------------------------------------------------------

    /** An address of this server for a stored path ("/img/..."); other values as they are. */
    String url(String value) {
        return value != null && value.startsWith("/") ? server.url() + value : value;
    }

    /** A copy with the address fields resolved (see url). */
    JsonObject resolved(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : URL_FIELDS) {
            JsonElement e = c.get(k);
            if (e != null && e.isJsonPrimitive()) {
                c.addProperty(k, url(e.getAsString()));
            }
        }
        return c;
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement e = from.get(k);
            if (e != null && !e.isJsonNull()) {
                to.add(k, e.deepCopy());
            }
        }
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(str(o, key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double number(JsonObject o, String key, double def) {
        try {
            return Double.parseDouble(str(o, key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key, "false");
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static String shortText(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max) + "…";
    }

    /** Age in years from "yyyy-MM-dd"; 0 when unknown. */
    static int age(String birthday) {
        if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        String[] p = birthday.substring(0, 10).split("-");
        int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
        int month = Integer.parseInt(p[1]);
        int day = Integer.parseInt(p[2].replaceAll("\\D.*", ""));
        if (now.get(Calendar.MONTH) + 1 < month || now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day) {
            age--;
        }
        return Math.max(0, age);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Compares dotted versions part by part ("4.10.0" is after "4.9.30"). */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = (b == null ? "" : b.trim()).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two points. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
