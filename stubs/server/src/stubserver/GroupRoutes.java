/*
 * Part of the server replacement: the paths of the group jobs: find, join, info, members, group feed.
 *
 * A stored group (list "groups"): groupId, groupName, groupSign, groupCity, groupAvaURL, groupImgURL,
 * groupStatus, lat, lon, groupSize, ownerId, members (user ids), tagId, and what the app writes:
 * nickNames (user id -> nickname in the group). The group feed: "groupDys" (dyId, groupId, userId,
 * dyContext, dyImgs: upload keys "~"-separated, dyPlace, dyTime, browseCount) and "dyComments" (commentId,
 * dyId, userId, content, reCommentId, reUId, commentTime). Reports go to "groupReports" (groupId, userId),
 * a member's mute of a group's messages to "groupBans" {userId, groupId}, which SocialRoutes'
 * /getBanGroups lists (muting a user, /confBan, is SocialRoutes' too).
 * The group's chat id is its groupId: a join answers it as discribe, the app joins that chat group.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class GroupRoutes {
    /** Groups and feed posts per page (the app sends no page size). */
    static final int PAGE_SIZE = 10;
    /** Comments per page when the app sends pageSize 0. */
    static final int COMMENT_PAGE_SIZE = 15;
    /** How many groups a user may join: without and with membership (vip). */
    static final int GROUP_LIMIT = 3;
    static final int VIP_GROUP_LIMIT = 10;
    /** Bands of the near list, in km; beyond the last, one band more. */
    private static final int[] BANDS_KM = {1, 5, 10, 50, 100, 500};

    private final Store store;
    private final StartRoutes users;

    private GroupRoutes(StubServer server, Store store) {
        this.store = store;
        this.users = new StartRoutes(server, store);
    }

    static void register(StubServer server, Store store) {
        GroupRoutes r = new GroupRoutes(server, store);
        route(server, "/groupSearch", r::groupSearch);
        route(server, "/groupList", r::groupList);
        route(server, "/nearGroups", r::nearGroups);
        route(server, "/joinedGroups", r::joinedGroups);
        route(server, "/isGroupMember", r::isGroupMember);
        route(server, "/groupDetail", r::groupDetail);
        route(server, "/groupMember", r::groupMember);
        route(server, "/groupjoin", r::groupjoin);
        route(server, "/exitGroup", r::exitGroup);
        route(server, "/reportGroup", r::reportGroup);
        route(server, "/setGroupNickName", r::setGroupNickName);
        route(server, "/banGroupMsg", r::banGroupMsg);
        route(server, "/dyList", r::dyList);
        route(server, "/addDy", r::addDy);
        route(server, "/dyInfo", r::dyInfo);
        route(server, "/dyBrowse", r::dyBrowse);
        route(server, "/commentDy", r::commentDy);
        route(server, "/dyCommentList", r::dyCommentList);
    }

    /** A path whose route may refuse (Refused) with one of the app's status codes. */
    private static void route(StubServer server, String path, StubServer.Route route) {
        server.route(path, req -> {
            try {
                return route.handle(req);
            } catch (Refused refused) {
                return refused.answer;
            }
        });
    }

    // ---- finding groups -----------------------------------------------------------------------------

    /** Groups whose name, sign, city or tag holds the searchKey (GroupListRes). */
    JsonObject groupSearch(StubServer.Request req) {
        String key = StartRoutes.placeKey(req.str("searchKey"));
        if (key.isEmpty()) {
            return Store.fail(4000, "请输入搜索内容");
        }
        return groupPage(req, g -> searchText(g).contains(key));
    }

    /**
     * The groups of a destination: those named by its id or in its city, as its page counts them, each
     * with its distance from the asker (GroupListRes); 4000 for an unknown destination.
     */
    JsonObject groupList(StubServer.Request req) {
        JsonObject d = store.find("destinations", "destinationId", req.str("destinationId"));
        if (d == null) {
            return Store.fail(4000, "目的地不存在");
        }
        String id = StartRoutes.str(d, "destinationId", "");
        String city = StartRoutes.placeKey(StartRoutes.str(d, "city", ""));
        JsonObject res = groupPage(req, g -> id.equals(StartRoutes.str(g, "destinationId", ""))
                || !city.isEmpty() && StartRoutes.placeKey(StartRoutes.str(g, "groupCity", "")).equals(city));
        // each row with its distance from the asker (the lat/lon every request carries)
        for (JsonElement e : res.getAsJsonArray("groups")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject g = store.find("groups", "groupId", StartRoutes.str(row, "groupId", ""));
            row.addProperty("distance", Math.round(StartRoutes.distance(req.number("lat", 0), req.number("lon", 0),
                    StartRoutes.number(g, "lat", 0), StartRoutes.number(g, "lon", 0))));
        }
        return res;
    }

    /** Groups by distance from the request's lat/lon, in bands (NearGroupsRes), PAGE_SIZE groups a page. */
    JsonObject nearGroups(StubServer.Request req) {
        double lat = req.number("lat", 0);
        double lon = req.number("lon", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.list("groups")) {
            JsonObject g = group(e.getAsJsonObject(), req.userId());
            JsonObject stored = e.getAsJsonObject();
            g.addProperty("distance", Math.round(StartRoutes.distance(lat, lon,
                    StartRoutes.number(stored, "lat", 0), StartRoutes.number(stored, "lon", 0))));
            all.add(g);
        }
        all.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        JsonArray bands = new JsonArray();
        JsonObject band = null;
        for (JsonElement e : Store.page(toArray(all), pageIndex, PAGE_SIZE)) {
            String name = band(e.getAsJsonObject().get("distance").getAsLong());
            if (band == null || !name.equals(band.get("groupDistance").getAsString())) {
                band = new JsonObject();
                band.addProperty("groupDistance", name);
                band.add("groups", new JsonArray());
                bands.add(band);
            }
            band.getAsJsonArray("groups").add(e);
        }
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(toArray(all), PAGE_SIZE));
        res.add("distanceGroups", bands);
        return res;
    }

    /** The groups a user (the request's id) is in, seen by visId (JoinedGroupsRes). */
    JsonObject joinedGroups(StubServer.Request req) {
        storedUser(req);
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("groups")) {
            if (StartRoutes.members(e.getAsJsonObject()).contains(req.userId())) {
                all.add(group(e.getAsJsonObject(), req.str("visId")));
            }
        }
        return paged(all, req, Math.max(1, req.integer("pageSize", PAGE_SIZE)), "groups");
    }

    // ---- a group's page -----------------------------------------------------------------------------

    /** Whether the request's user is in the group (IsGroupMemberRes). */
    JsonObject isGroupMember(StubServer.Request req) {
        JsonObject g = storedGroup(req);
        storedUser(req);
        JsonObject res = Store.ok();
        res.addProperty("isGroupMember", StartRoutes.members(g).contains(req.userId()) ? 1 : 0);
        return res;
    }

    /** The group's page for the asker (GroupDetailRes); the asker may be a guest. */
    JsonObject groupDetail(StubServer.Request req) {
        JsonObject g = storedGroup(req);
        String me = req.userId();
        JsonObject o = new JsonObject();
        StartRoutes.copy(g, o, "groupId", "groupName", "groupSign", "groupSize");
        o.addProperty("groupNo", StartRoutes.str(g, "groupNo", StartRoutes.str(g, "groupId", "")));
        o.addProperty("groupAddress", StartRoutes.str(g, "groupAddress", StartRoutes.str(g, "groupCity", "")));
        o.addProperty("groupAvaURL", users.url(StartRoutes.str(g, "groupAvaURL", "")));
        o.addProperty("groupImgURL", users.url(StartRoutes.str(g, "groupImgURL", "")));
        o.addProperty("groupStatus", StartRoutes.integer(g, "groupStatus", 0));
        o.addProperty("groupUsedSize", StartRoutes.members(g).size());
        o.addProperty("isShowMeb", StartRoutes.integer(g, "isShowMeb", 1));
        o.add("groupMembers", memberList(g));
        JsonArray tags = new JsonArray();
        JsonObject tag = store.find("tags", "tagId", StartRoutes.str(g, "tagId", ""));
        if (tag != null) {
            JsonObject t = new JsonObject();
            t.addProperty("tagName", StartRoutes.str(tag, "tagName", ""));
            tags.add(t);
        }
        o.add("groupTags", tags);
        boolean joined = me != null && StartRoutes.members(g).contains(me);
        o.addProperty("isJoined", joined ? 1 : 0);
        o.addProperty("uGroupNickName", joined ? nickName(g, me) : "");
        o.addProperty("isBaned", joined && groupBan(me, StartRoutes.str(g, "groupId", "")) != null ? 1 : 0);
        JsonObject res = Store.ok();
        res.add("group", o);
        return res;
    }

    /** The group's members (GroupMemberRes). */
    JsonObject groupMember(StubServer.Request req) {
        JsonObject g = storedGroup(req);
        JsonObject res = Store.ok();
        res.add("groupMembers", memberList(g));
        return res;
    }

    /**
     * Joins the request's user to the group: 4003 when already in it, 4004 when it is full, 4827 / 4828
     * past the number of groups a user (vip) may join; discribe carries the chat group's id.
     */
    JsonObject groupjoin(StubServer.Request req) {
        JsonObject user = storedUser(req);
        JsonObject g = storedGroup(req);
        String me = req.userId();
        if (StartRoutes.members(g).contains(me)) {
            return Store.fail(4003, "重复加入");
        }
        if (StartRoutes.members(g).size() >= StartRoutes.integer(g, "groupSize", Integer.MAX_VALUE)) {
            return Store.fail(4004, "加入群组失败，群已满");
        }
        int joined = 0;
        for (JsonElement e : store.list("groups")) {
            if (StartRoutes.members(e.getAsJsonObject()).contains(me)) {
                joined++;
            }
        }
        boolean vip = StartRoutes.bool(user, "vip");
        if (joined >= (vip ? VIP_GROUP_LIMIT : GROUP_LIMIT)) {
            return vip ? Store.fail(4828, "您最多只能加入10个群组，请退出其它群组")
                    : Store.fail(4827, "普通会员最多只能加入3个群组，请退出其它群组或开通会员");
        }
        list(g, "members").add(me);
        JsonObject res = Store.ok();
        res.addProperty("discribe", StartRoutes.str(g, "groupId", ""));
        return res;
    }

    /** Leaves the group: 4205 when not in it, 4206 for its owner. */
    JsonObject exitGroup(StubServer.Request req) {
        JsonObject g = storedGroup(req);
        String me = req.userId();
        if (me == null || !StartRoutes.members(g).contains(me)) {
            return Store.fail(4205, "退群失败，不是群成员");
        }
        if (me.equals(StartRoutes.str(g, "ownerId", ""))) {
            return Store.fail(4206, "退群失败，群主不能退群");
        }
        list(g, "members").remove(new JsonPrimitive(me));
        store.list("groupBans").remove(groupBan(me, StartRoutes.str(g, "groupId", "")));
        object(g, "nickNames").remove(me);
        return Store.ok();
    }

    /** Reports the group once a user (4207 for a repeat). */
    JsonObject reportGroup(StubServer.Request req) {
        String groupId = StartRoutes.str(storedGroup(req), "groupId", "");
        storedUser(req);
        for (JsonElement e : store.filter("groupReports", "groupId", groupId)) {
            if (req.userId().equals(StartRoutes.str(e.getAsJsonObject(), "userId", ""))) {
                return Store.fail(4207, "重复举报");
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("groupId", groupId);
        report.addProperty("userId", req.userId());
        report.addProperty("time", now());
        store.list("groupReports").add(report);
        return Store.ok();
    }

    /** The member's nickname in the group; 4001 for a non-member or an empty name. */
    JsonObject setGroupNickName(StubServer.Request req) {
        JsonObject g = storedGroup(req);
        String nick = req.str("uGroupNickName");
        if (!StartRoutes.members(g).contains(req.userId()) || nick == null || nick.trim().isEmpty()) {
            return Store.fail(4001, "设置失败");
        }
        object(g, "nickNames").addProperty(req.userId(), nick.trim());
        return Store.ok();
    }

    /** Mutes (isBan 1) or unmutes (0) the group's messages for a member; 4209 for a non-member. */
    JsonObject banGroupMsg(StubServer.Request req) {
        JsonObject g = storedGroup(req);
        String me = req.userId();
        if (me == null || !StartRoutes.members(g).contains(me)) {
            return Store.fail(4209, "群中无此用户,无法屏蔽");
        }
        String groupId = StartRoutes.str(g, "groupId", "");
        store.list("groupBans").remove(groupBan(me, groupId));
        if (req.integer("isBan", 0) == 1) {
            JsonObject ban = new JsonObject();
            ban.addProperty("userId", me);
            ban.addProperty("groupId", groupId);
            store.list("groupBans").add(ban);
        }
        return Store.ok();
    }

    /** The user's mute of the group in "groupBans" (as SocialRoutes.getBanGroups reads them), or null. */
    private JsonObject groupBan(String userId, String groupId) {
        for (JsonElement e : store.filter("groupBans", "userId", userId)) {
            if (groupId.equals(StartRoutes.str(e.getAsJsonObject(), "groupId", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- the group feed -----------------------------------------------------------------------------

    /** One page of the group's feed, newest first, as rows {actType 11, data} (DyListRes). */
    JsonObject dyList(StubServer.Request req) {
        String groupId = StartRoutes.str(storedGroup(req), "groupId", "");
        List<JsonObject> dys = new ArrayList<>();
        for (JsonElement e : store.filter("groupDys", "groupId", groupId)) {
            dys.add(e.getAsJsonObject());
        }
        dys.sort((a, b) -> StartRoutes.str(b, "dyTime", "").compareTo(StartRoutes.str(a, "dyTime", "")));
        JsonArray rows = new JsonArray();
        for (JsonObject dy : dys) {
            JsonObject row = new JsonObject();
            row.addProperty("actType", 11);
            row.add("data", dy(dy));
            rows.add(row);
        }
        return paged(rows, req, PAGE_SIZE, "dys");
    }

    /** A member's new post in the group's feed; 4004 for a non-member, 4000 for no text. */
    JsonObject addDy(StubServer.Request req) {
        storedUser(req);
        JsonObject g = storedGroup(req);
        if (!StartRoutes.members(g).contains(req.userId())) {
            return Store.fail(4004, "加入群组后才能发动态");
        }
        String text = req.str("dyContext");
        if (text == null || text.trim().isEmpty()) {
            return Store.fail(4000, "写点什么吧");
        }
        JsonObject dy = new JsonObject();
        dy.addProperty("dyId", "dy" + store.newId());
        dy.addProperty("groupId", req.str("groupId"));
        dy.addProperty("userId", req.userId());
        dy.addProperty("dyContext", text);
        dy.addProperty("dyImgs", StartRoutes.str(req.params, "dyImgs", ""));
        dy.addProperty("dyPlace", StartRoutes.str(req.params, "dyPlace", ""));
        dy.addProperty("dyTime", now());
        dy.addProperty("browseCount", 0);
        store.list("groupDys").add(dy);
        return Store.ok();
    }

    /** One post of a feed (DyInfoRes); 4000 for an unknown one. */
    JsonObject dyInfo(StubServer.Request req) {
        JsonObject dy = storedDy(req);
        JsonObject res = Store.ok();
        res.add("dy", dy(dy));
        return res;
    }

    /** Counts a view of the post. */
    JsonObject dyBrowse(StubServer.Request req) {
        JsonObject dy = storedDy(req);
        dy.addProperty("browseCount", StartRoutes.integer(dy, "browseCount", 0) + 1);
        return Store.ok();
    }

    /** A comment, or a reply to reCommentId / reUId; answers the first page of comments (CommentDyRes). */
    JsonObject commentDy(StubServer.Request req) {
        storedUser(req);
        String dyId = StartRoutes.str(storedDy(req), "dyId", "");
        String content = req.str("content");
        if (content == null || content.trim().isEmpty()) {
            return Store.fail(4000, "写点什么呗");
        }
        String reCommentId = StartRoutes.str(req.params, "reCommentId", "");
        if (!reCommentId.isEmpty() && store.find("dyComments", "commentId", reCommentId) == null) {
            return Store.fail(4000, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", "c" + store.newId());
        c.addProperty("dyId", dyId);
        c.addProperty("userId", req.userId());
        c.addProperty("content", content);
        c.addProperty("reCommentId", reCommentId);
        c.addProperty("reUId", StartRoutes.str(req.params, "reUId", ""));
        c.addProperty("commentTime", now());
        store.list("dyComments").add(c);
        // the answer is the first page
        req.params.remove("pageIndex");
        return commentPage(dyId, req);
    }

    /** One page of a post's comments, newest first (DyCommentListRes). */
    JsonObject dyCommentList(StubServer.Request req) {
        return commentPage(StartRoutes.str(storedDy(req), "dyId", ""), req);
    }

    // ---- what a request names ----------------------------------------------------------------------

    /** An answer refused with one of the app's status codes (see register). */
    private static final class Refused extends RuntimeException {
        final JsonObject answer;

        Refused(int code, String discribe) {
            super(discribe, null, false, false);
            answer = Store.fail(code, discribe);
        }
    }

    /** The request's user (its id); refused with 4201 when unknown. */
    private JsonObject storedUser(StubServer.Request req) {
        JsonObject u = store.find("users", "id", req.userId());
        if (u == null) {
            throw new Refused(4201, "用户不存在");
        }
        return u;
    }

    /** The group of the request's groupId; refused with 4002 when unknown. */
    private JsonObject storedGroup(StubServer.Request req) {
        JsonObject g = store.find("groups", "groupId", req.str("groupId"));
        if (g == null) {
            throw new Refused(4002, "群不存在");
        }
        return g;
    }

    /** The feed post of the request's dyId; refused with 4000 when unknown. */
    private JsonObject storedDy(StubServer.Request req) {
        JsonObject dy = store.find("groupDys", "dyId", req.str("dyId"));
        if (dy == null) {
            throw new Refused(4000, "动态不存在");
        }
        return dy;
    }

    // ---- builders -----------------------------------------------------------------------------------

    /** One page of the groups that match, as the viewer sees them (GroupListRes). */
    private JsonObject groupPage(StubServer.Request req, Predicate<JsonObject> match) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store.list("groups")) {
            if (match.test(e.getAsJsonObject())) {
                all.add(group(e.getAsJsonObject(), req.userId()));
            }
        }
        return paged(all, req, PAGE_SIZE, "groups");
    }

    /** Group (a list's row) from a stored group; isGroupMember for the viewer. */
    private JsonObject group(JsonObject g, String viewer) {
        JsonObject o = new JsonObject();
        StartRoutes.copy(g, o, "groupId", "groupName", "groupSign");
        o.addProperty("groupAvaURL", users.url(StartRoutes.str(g, "groupAvaURL", "")));
        o.addProperty("groupStatus", StartRoutes.integer(g, "groupStatus", 0));
        o.addProperty("isGroupMember", viewer != null && StartRoutes.members(g).contains(viewer) ? 1 : 0);
        return o;
    }

    /** GroupMember list: the members with their nickname in the group (else their own). */
    private JsonArray memberList(JsonObject g) {
        JsonArray out = new JsonArray();
        for (String id : StartRoutes.members(g)) {
            JsonObject u = store.find("users", "id", id);
            if (u == null) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("userId", id);
            m.addProperty("nickName", nickName(g, id));
            m.addProperty("userAvaURL", users.url(StartRoutes.str(u, "avatarMiddle", "")));
            m.addProperty("sex", StartRoutes.str(u, "sex", ""));
            out.add(m);
        }
        return out;
    }

    private String nickName(JsonObject g, String userId) {
        String nick = StartRoutes.str(object(g, "nickNames"), userId, "");
        return nick.isEmpty() ? StartRoutes.str(store.find("users", "id", userId), "nickName", "") : nick;
    }

    /** A post of a feed with its author, pictures and last comment (HomePost / DyInfo fields). */
    private JsonObject dy(JsonObject dy) {
        JsonObject author = users.author(dy);
        String dyId = StartRoutes.str(dy, "dyId", "");
        JsonObject o = new JsonObject();
        StartRoutes.copy(dy, o, "dyId", "groupId", "dyContext", "dyPlace", "dyTime");
        o.addProperty("dyAuthorId", StartRoutes.str(dy, "userId", ""));
        o.addProperty("dyAuthorName", StartRoutes.str(author, "nickName", ""));
        o.addProperty("dyAuthorSex", StartRoutes.str(author, "sex", ""));
        o.addProperty("dyAge", String.valueOf(StartRoutes.age(StartRoutes.str(author, "birthday", ""))));
        o.addProperty("dyAuthorAvatar", users.url(StartRoutes.str(author, "avatarMiddle", "")));
        o.addProperty("dyAuthLocalsVerified", StartRoutes.integer(author, "localsVerified", 0));
        o.addProperty("browseCount", StartRoutes.integer(dy, "browseCount", 0));
        List<JsonObject> comments = comments(dyId);
        o.addProperty("reviewCount", comments.size());
        if (!comments.isEmpty()) {
            o.add("lastDyComment", users.comment(comments.get(0)));
        }
        JsonArray imgs = new JsonArray();
        int i = 0;
        for (String key : StartRoutes.str(dy, "dyImgs", "").split("~")) {
            if (!key.trim().isEmpty()) {
                String url = key.startsWith("http") ? key : users.url("/img/" + key.trim());
                JsonObject img = new JsonObject();
                img.addProperty("id", dyId + "-" + (++i));
                img.addProperty("dyImgId", dyId + "-" + i);
                img.addProperty("dyImgUrl", url);
                img.addProperty("dyImgHdUrl", url);
                imgs.add(img);
            }
        }
        o.add("dyImgs", imgs);
        return o;
    }

    /** A post's comments, newest first. */
    private List<JsonObject> comments(String dyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.filter("dyComments", "dyId", dyId)) {
            out.add(0, e.getAsJsonObject());
        }
        return out;
    }

    /** One page of a post's comments, newest first, the request's pageSize (0: COMMENT_PAGE_SIZE) a page. */
    private JsonObject commentPage(String dyId, StubServer.Request req) {
        JsonArray all = new JsonArray();
        for (JsonObject c : comments(dyId)) {
            all.add(users.comment(c));
        }
        int pageSize = req.integer("pageSize", 0) > 0 ? req.integer("pageSize", 0) : COMMENT_PAGE_SIZE;
        JsonObject res = paged(all, req, pageSize, "comments");
        res.addProperty("totalRow", all.size());
        return res;
    }

    /** An answer with the request's page (pageIndex, from 1) of the items under the field, and totalPage. */
    private static JsonObject paged(JsonArray all, StubServer.Request req, int pageSize, String field) {
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(all, pageSize));
        res.add(field, Store.page(all, pageIndex, pageSize));
        return res;
    }

    // ---- small helpers ------------------------------------------------------------------------------

    /** The group's name, sign, city and tag name in one text. */
    private String searchText(JsonObject g) {
        JsonObject tag = store.find("tags", "tagId", StartRoutes.str(g, "tagId", ""));
        return StartRoutes.str(g, "groupName", "") + ' ' + StartRoutes.str(g, "groupSign", "") + ' '
                + StartRoutes.str(g, "groupCity", "") + ' ' + StartRoutes.str(tag, "tagName", "");
    }

    /** "1km以内" ... "500km以外" for metres. */
    private static String band(long metres) {
        for (int km : BANDS_KM) {
            if (metres <= km * 1000L) {
                return km + "km以内";
            }
        }
        return BANDS_KM[BANDS_KM.length - 1] + "km以外";
    }

    /** The object's list (user ids) under the key, made on first use. */
    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject object(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
