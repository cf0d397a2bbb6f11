/*
 * Part of the server replacement: the paths of the social jobs: friends, follows, system messages.
 *
 * Lists: "friends" (UserFr rows: user_Id's side of a relation with fr_Id; addStatus 2 = user_Id asked,
 * 0 = fr_Id asked and user_Id has not answered, 1 = friends), "follows" (userId follows followUserId),
 * "bans" (userId shields banId's messages), "groupBans" (userId mutes groupId's messages, written by
 * GroupRoutes' /banGroupMsg) and the groups' "members" of StartRoutes. The seed-social.json file seeds them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SocialRoutes {
    /** Status codes the screens check (JRErrorCode). */
    private static final int NO_USER = 4201;
    private static final int REQUEST_PENDING = 4401;
    private static final int ALREADY_FRIENDS = 4402;
    private static final int ALREADY_BANNED = 4403;
    private static final int FAILED = 4000;

    private final Store store;
    private final StartRoutes users;

    private SocialRoutes(StubServer server, Store store) {
        this.store = store;
        this.users = new StartRoutes(server, store);
    }

    static void register(StubServer server, Store store) {
        SocialRoutes r = new SocialRoutes(server, store);
        server.route("/searchFr", r::searchFr);
        server.route("/addFr", r::addFr);
        server.route("/agreeFr", r::agreeFr);
        server.route("/delFr", r::delFr);
        server.route("/isFr", r::isFr);
        server.route("/frList", r::frList);
        server.route("/userBanList", r::userBanList);
        server.route("/confBan", r::confBan);
        server.route("/getBanGroups", r::getBanGroups);
        server.route("/userFollow", r::userFollow);
        server.route("/getUserFollowList", r::getUserFollowList);
        server.route("/getUserIsFollow", r::getUserIsFollow);
    }

    // ---- friends ------------------------------------------------------------------------------------

    /**
     * A user by phone, e-mail, user number or id (SearchFrRes.user, a NormalUser whose addStatus is 1
     * when the asker is a friend or follows the user); none found is a success without a user.
     */
    JsonObject searchFr(StubServer.Request req) {
        String account = StartRoutes.firstNonEmpty(req.str("frUserId")).trim();
        JsonObject u = AccountRoutes.byAccount(store, account);
        if (u == null) {
            u = store.find("users", "userNo", account);
        }
        if (u == null) {
            u = store.find("users", "id", account);
        }
        JsonObject res = Store.ok();
        if (u != null) {
            String id = StartRoutes.str(u, "id", "");
            JsonObject row = relation(req.userId(), id);
            boolean close = row != null && StartRoutes.integer(row, "addStatus", 0) == 1 || follow(req.userId(), id) != null;
            JsonObject user = users.userJson(u, false);
            user.addProperty("addStatus", close ? 1 : 0);
            res.add("user", user);
        }
        return res;
    }

    /**
     * Asks frId to be friends and follows frId ("关注成功"): 4402 when already friends, 4401 when the
     * request waits for an answer; a request frId made earlier is answered with friendship.
     */
    JsonObject addFr(StubServer.Request req) {
        String me = req.userId();
        String frId = req.str("frId");
        if (user(me) == null || user(frId) == null || frId.equals(me)) {
            return Store.fail(NO_USER, "用户不存在");
        }
        JsonObject mine = relation(me, frId);
        int status = mine == null ? -1 : StartRoutes.integer(mine, "addStatus", -1);
        if (status == 1) {
            return Store.fail(ALREADY_FRIENDS, "已为好友，不再发送");
        }
        if (status == 2) {
            return Store.fail(REQUEST_PENDING, "已发送请求重复发送等待对方处理");
        }
        if (status == 0) {
            setFriends(me, frId);
        } else {
            addRelation(me, frId, 2, req.str("fromWay"));
            addRelation(frId, me, 0, req.str("fromWay"));
        }
        if (follow(me, frId) == null) {
            addFollow(me, frId, req.str("fromWay"), "");
        }
        return Store.ok();
    }

    /** Answers frId's request: agreeStatus 1 makes them friends, 2 refuses; 4201 without a request. */
    JsonObject agreeFr(StubServer.Request req) {
        String me = req.userId();
        String frId = req.str("frId");
        JsonObject mine = relation(me, frId);
        if (mine == null || StartRoutes.integer(mine, "addStatus", -1) != 0) {
            return Store.fail(NO_USER, "没有该好友请求");
        }
        if (req.integer("agreeStatus", 0) == 1) {
            setFriends(me, frId);
        } else {
            removeRelations(me, frId);
        }
        return Store.ok();
    }

    /** Ends the relations with the ids ("a,b,") on both sides; 4201 when none of them was one. */
    JsonObject delFr(StubServer.Request req) {
        String me = req.userId();
        boolean any = false;
        for (String id : StartRoutes.str(req.params, "frIds", "").split("[,~]")) {
            if (!id.trim().isEmpty()) {
                any |= removeRelations(me, id.trim());
            }
        }
        return any ? Store.ok() : Store.fail(NO_USER, "好友不存在");
    }

    /** The asker's side of the relation with frUserId (IsFrRes.usfr), none when there is none. */
    JsonObject isFr(StubServer.Request req) {
        JsonObject res = Store.ok();
        JsonObject row = relation(req.userId(), req.str("frUserId"));
        if (row != null) {
            res.add("usfr", row.deepCopy());
        }
        return res;
    }

    // ---- groups and shields -------------------------------------------------------------------------

    /** The groups the asker belongs to (FrListRes.groups). */
    JsonObject frList(StubServer.Request req) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : store.list("groups")) {
            if (StartRoutes.members(e.getAsJsonObject()).contains(req.userId())) {
                groups.add(group(e.getAsJsonObject(), req.userId()));
            }
        }
        JsonObject res = Store.ok();
        res.add("groups", groups);
        return res;
    }

    /** The groups whose messages the asker muted (GetBanGroupsRes.groups). */
    JsonObject getBanGroups(StubServer.Request req) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : store.filter("groupBans", "userId", req.userId())) {
            JsonObject g = store.find("groups", "groupId", StartRoutes.str(e.getAsJsonObject(), "groupId", ""));
            if (g != null) {
                groups.add(group(g, req.userId()));
            }
        }
        JsonObject res = Store.ok();
        res.add("groups", groups);
        return res;
    }

    /** The users whose messages the asker shields (UserBanListRes.banList of ShieldUser). */
    JsonObject userBanList(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.filter("bans", "userId", req.userId())) {
            JsonObject ban = e.getAsJsonObject();
            JsonObject u = user(StartRoutes.str(ban, "banId", ""));
            if (u != null) {
                JsonObject o = users.userJson(u, false);
                o.addProperty("banId", StartRoutes.str(ban, "banId", ""));
                o.addProperty("banTime", StartRoutes.str(ban, "banTime", ""));
                list.add(o);
            }
        }
        JsonObject res = Store.ok();
        res.add("banList", list);
        return res;
    }

    /** Shields banId's messages: 4201 for an unknown user, 4403 when already shielded. */
    JsonObject confBan(StubServer.Request req) {
        String me = req.userId();
        String banId = req.str("banId");
        if (user(me) == null || user(banId) == null) {
            return Store.fail(NO_USER, "用户不存在");
        }
        if (row("bans", "userId", me, "banId", banId) != null) {
            return Store.fail(ALREADY_BANNED, "已屏蔽请勿重复屏蔽");
        }
        JsonObject ban = new JsonObject();
        ban.addProperty("userId", me);
        ban.addProperty("banId", banId);
        ban.addProperty("banTime", now());
        store.list("bans").add(ban);
        return Store.ok();
    }

    // ---- follows ------------------------------------------------------------------------------------

    /** type 1 follows followUserId, 0 stops following; a repeat of either is 4000, an unknown user 4201. */
    JsonObject userFollow(StubServer.Request req) {
        String me = req.userId();
        String target = req.str("followUserId");
        if (user(me) == null || user(target) == null || target.equals(me)) {
            return Store.fail(NO_USER, "用户不存在");
        }
        JsonObject row = follow(me, target);
        if (req.integer("type", 1) == 1) {
            if (row != null) {
                return Store.fail(FAILED, "已关注");
            }
            addFollow(me, target, req.str("fromWay"), req.str("remark"));
        } else {
            if (row == null) {
                return Store.fail(FAILED, "未关注");
            }
            store.list("follows").remove(row);
        }
        return Store.ok();
    }

    /** type 0: the users the id follows; type 1: the users who follow the id (AvaVo list). */
    JsonObject getUserFollowList(StubServer.Request req) {
        String id = req.userId();
        boolean mine = req.integer("type", 0) == 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : store.filter("follows", mine ? "userId" : "followUserId", id)) {
            JsonObject other = user(StartRoutes.str(e.getAsJsonObject(), mine ? "followUserId" : "userId", ""));
            if (other != null) {
                list.add(avaVo(other, id));
            }
        }
        JsonObject res = Store.ok();
        res.add("list", list);
        return res;
    }

    /** Whether the asker follows followUserId (GetUserIsFollowRes.object: 1 yes, 0 no). */
    JsonObject getUserIsFollow(StubServer.Request req) {
        JsonObject res = Store.ok();
        res.addProperty("object", follow(req.userId(), req.str("followUserId")) == null ? 0 : 1);
        return res;
    }

    // ---- store helpers ------------------------------------------------------------------------------

    private JsonObject user(String id) {
        return store.find("users", "id", id);
    }

    /** userId's side of the relation with frId, or null. */
    private JsonObject relation(String userId, String frId) {
        return row("friends", "user_Id", userId, "fr_Id", frId);
    }

    /** The first item of the list whose two fields hold the two values, or null. */
    private JsonObject row(String list, String field, String value, String field2, String value2) {
        for (JsonElement e : store.filter(list, field, value)) {
            if (StartRoutes.str(e.getAsJsonObject(), field2, "").equals(value2)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void addRelation(String userId, String frId, int status, String fromWay) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.addProperty("user_Id", userId);
        row.addProperty("fr_Id", frId);
        row.addProperty("addStatus", status);
        row.addProperty("addTime", now());
        row.addProperty("fromWay", fromWay == null || fromWay.isEmpty() ? "1" : fromWay);
        store.list("friends").add(row);
    }

    private void setFriends(String a, String b) {
        for (JsonObject row : new JsonObject[] {relation(a, b), relation(b, a)}) {
            if (row != null) {
                row.addProperty("addStatus", 1);
            }
        }
        if (relation(a, b) == null) {
            addRelation(a, b, 1, null);
        }
        if (relation(b, a) == null) {
            addRelation(b, a, 1, null);
        }
    }

    /** Removes both sides; true when there was one. */
    private boolean removeRelations(String a, String b) {
        JsonObject ab = relation(a, b);
        JsonObject ba = relation(b, a);
        store.list("friends").remove(ab);
        store.list("friends").remove(ba);
        return ab != null || ba != null;
    }

    private JsonObject follow(String userId, String followUserId) {
        return row("follows", "userId", userId, "followUserId", followUserId);
    }

    private void addFollow(String userId, String followUserId, String fromWay, String remark) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("followUserId", followUserId);
        row.addProperty("fromWay", fromWay == null ? "" : fromWay);
        row.addProperty("remark", remark == null ? "" : remark);
        row.addProperty("followTime", now());
        store.list("follows").add(row);
    }

    /** AvaVo of a user as seen by meId. */
    private JsonObject avaVo(JsonObject u, String meId) {
        JsonObject o = users.userJson(u, false);
        JsonObject v = new JsonObject();
        StartRoutes.copy(o, v, "userId", "nickName", "sex", "age", "manifesto", "localsVerified");
        v.addProperty("avaImgURL", StartRoutes.str(o, "avatarLarge", ""));
        v.addProperty("meId", meId);
        return v;
    }

    /** Group (FrListRes, GetBanGroupsRes) of a stored group. */
    private JsonObject group(JsonObject g, String asker) {
        JsonObject o = new JsonObject();
        StartRoutes.copy(g, o, "groupId", "groupName", "groupSign");
        o.addProperty("groupAvaURL", users.url(StartRoutes.str(g, "groupAvaURL", "")));
        o.addProperty("isGroupMember", StartRoutes.members(g).contains(asker) ? 1 : 0);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
