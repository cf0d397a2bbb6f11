/*
 * Part of the server replacement: the paths of the topic jobs: channels, discover, themes, strategies, tag calendar.
 *
 * The channel list, the channel posts, the tags, the topics tab's top, discover and the recommendations are
 * StartRoutes' paths; this group adds the school search of the school channel, a tag's page (its HTML, its
 * posts with its group and acts, its calendar), subscriptions, joining a tag's group, and the destinations'
 * themes with their strategies. Lists: "schools", "topics" (a tag's htmlCode and tagImgURL), "themes",
 * "stras" (a strategy: themeId, userId, straContent, addTime, praisers), "subscriptions"; and StartRoutes'
 * "tags", "posts", "groups", "acts" (those placed "theme" lead a tag's page), "destinations", "users".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TopicRoutes {
    /** Posts per page of a tag's list when the request names no page size. */
    static final int TAG_PAGE_SIZE = 15;
    /** Themes and strategies per page (the app sends no page size). */
    static final int THEME_PAGE_SIZE = 10;
    /** Groups an ordinary member and a vip may be in (JRErrorCode 4827, 4828). */
    static final int GROUP_LIMIT = 3;
    static final int VIP_GROUP_LIMIT = 10;
    /** A picture in a published strategy: "(~)key(*)type(~)". */
    private static final Pattern STRA_IMG = Pattern.compile("\\(~\\)(.*?)\\(\\*\\)\\d*\\(~\\)");

    private final Store store;
    private final StartRoutes start;

    private TopicRoutes(StubServer server, Store store) {
        this.store = store;
        this.start = new StartRoutes(server, store);
    }

    static void register(StubServer server, Store store) {
        TopicRoutes r = new TopicRoutes(server, store);
        server.route("/getSchoolList", r::getSchoolList);
        server.route("/topicHTMLCode", r::topicHTMLCode);
        server.route("/tagPostList", r::tagPostList);
        server.route("/tagCal", r::tagCal);
        server.route("/subscribePost", r::subscribePost);
        server.route("/groupjoin", r::groupjoin);
        server.route("/themeList", r::themeList);
        server.route("/themeDetail", r::themeDetail);
        server.route("/themeBrowse", r::themeBrowse);
        server.route("/straList", r::straList);
        server.route("/straBrowse", r::straBrowse);
        server.route("/publishStra", r::publishStra);
    }

    // ---- channels -----------------------------------------------------------------------------------

    /** School names containing the name asked for (GetSchoolListRes.list); 4000 for an empty name. */
    JsonObject getSchoolList(StubServer.Request req) {
        String name = StartRoutes.firstNonEmpty(req.str("name")).trim();
        if (name.isEmpty()) {
            return Store.fail(4000, "请输入学校名称");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("schools")) {
            String school = StartRoutes.str(e.getAsJsonObject(), "name", "");
            if (school.contains(name)) {
                list.add(school);
            }
        }
        JsonObject res = Store.ok();
        res.add("list", list);
        return res;
    }

    // ---- a tag's page ------------------------------------------------------------------------------

    /** The tag's page text (TopicHTMLCodeRes.htmlCode); 4000 for an unknown tag. */
    JsonObject topicHTMLCode(StubServer.Request req) {
        JsonObject tag = store.find("tags", "tagId", req.str("tagId"));
        if (tag == null) {
            return Store.fail(4000, "话题不存在");
        }
        JsonObject topic = store.find("topics", "tagId", req.str("tagId"));
        JsonObject res = Store.ok();
        res.addProperty("htmlCode", StartRoutes.str(topic, "htmlCode",
                "<p>" + StartRoutes.str(tag, "tagSign", "") + "</p>"));
        return res;
    }

    /**
     * One page of a tag's posts, read as HomeListRes (tagName, tagImgURL) and ThemePostListRes (the tag's
     * group, the acts placed "theme" for it), with the asker's subscription (subId). searchKeys filters the
     * text, ymtime ("yyyy-MM") the trip month; newOrder "" is newest first, any other value the most liked.
     */
    JsonObject tagPostList(StubServer.Request req) {
        String tagId = StartRoutes.firstNonEmpty(req.str("tagId"));
        JsonObject tag = store.find("tags", "tagId", tagId);
        if (tag == null) {
            return Store.fail(4000, "标签不存在");
        }
        String key = StartRoutes.firstNonEmpty(req.str("searchKeys")).trim();
        String month = StartRoutes.firstNonEmpty(req.str("ymtime")).trim();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : start.visiblePosts(req.userId())) {
            if (start.inChannel(p, tagId, "") && (key.isEmpty() || StartRoutes.str(p, "postContext", "").contains(key)
                    || StartRoutes.placeText(p).contains(key)) && StartRoutes.tripTime(p).startsWith(month)) {
                posts.add(p);
            }
        }
        if (!StartRoutes.firstNonEmpty(req.str("newOrder")).isEmpty()) {
            posts.sort((a, b) -> StartRoutes.integer(b, "okCount", 0) - StartRoutes.integer(a, "okCount", 0));
        }
        JsonArray all = new JsonArray();
        for (JsonObject p : posts) {
            JsonObject post = start.listPost(p);
            post.addProperty("tagId", tagId);
            post.addProperty("tagName", StartRoutes.str(tag, "tagName", ""));
            JsonObject row = new JsonObject();
            row.addProperty("actType", 10);
            row.add("data", post);
            all.add(row);
        }
        JsonObject res = Store.ok();
        res.addProperty("tagName", StartRoutes.str(tag, "tagName", ""));
        JsonObject topic = store.find("topics", "tagId", tagId);
        res.addProperty("tagImgURL", start.url(StartRoutes.str(topic, "tagImgURL", StartRoutes.str(tag, "tagSmallImgURL", ""))));
        JsonObject group = store.find("groups", "tagId", tagId);
        if (group != null) {
            res.add("group", groupData(group, req.userId()));
        }
        res.add("acts", themeActs(tagId));
        JsonObject sub = subscription(req.userId(), 2, tagId);
        if (sub != null) {
            res.addProperty("subId", StartRoutes.str(sub, "subId", ""));
        }
        return paged(res, "posts", all, req, Math.max(1, req.integer("pageSize", TAG_PAGE_SIZE)));
    }

    /**
     * A tag's calendar (DestinationCalRes): the posts of each month by trip date, this year as tagcal15 and
     * next year as tagcal16 (as the calendar shows them); 4000 for an unknown tag.
     */
    JsonObject tagCal(StubServer.Request req) {
        String tagId = StartRoutes.firstNonEmpty(req.str("tagId"));
        if (store.find("tags", "tagId", tagId) == null) {
            return Store.fail(4000, "标签不存在");
        }
        List<String> trips = new ArrayList<>();
        for (JsonObject p : start.visiblePosts(req.userId())) {
            if (start.inChannel(p, tagId, "")) {
                trips.add(StartRoutes.tripTime(p));
            }
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        JsonObject res = Store.ok();
        res.add("tagcal15", yearCal(year, trips));
        res.add("tagcal16", yearCal(year + 1, trips));
        return res;
    }

    private static JsonArray yearCal(int year, List<String> trips) {
        JsonArray months = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            String ym = String.format(Locale.ROOT, "%d-%02d", year, m);
            int count = 0;
            for (String trip : trips) {
                if (trip.startsWith(ym)) {
                    count++;
                }
            }
            JsonObject cal = new JsonObject();
            cal.addProperty("count", count);
            cal.addProperty("mtime", m);
            cal.addProperty("ytime", String.valueOf(year));
            cal.addProperty("ymtime", ym);
            months.add(cal);
        }
        return months;
    }

    /**
     * Keeps a subscription of the asker (subType 1 a destination, 2 a tag); answers its subId. 4301 for an
     * unknown asker, 4000 for an unknown destination or tag, 4003 when the asker has it already.
     */
    JsonObject subscribePost(StubServer.Request req) {
        String userId = req.userId();
        if (store.find("users", "id", userId) == null) {
            return Store.fail(4301, "用户不存在");
        }
        int type = req.integer("subType", 0);
        String target = type == 1 ? req.str("subDestinationId") : req.str("subTagId");
        boolean known = type == 1 ? store.find("destinations", "destinationId", target) != null
                : type == 2 && store.find("tags", "tagId", target) != null;
        if (!known) {
            return Store.fail(4000, "订阅的内容不存在");
        }
        if (subscription(userId, type, target) != null) {
            return Store.fail(4003, "已经订阅过了");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("subId", "sb" + store.newId());
        sub.addProperty("userId", userId);
        sub.addProperty("subType", type);
        sub.addProperty("target", target == null ? "" : target);
        for (String k : new String[] {"subContent", "subStime", "subEtime", "subSex", "subDestinationId", "subTagId"}) {
            sub.addProperty(k, StartRoutes.firstNonEmpty(req.str(k)));
        }
        sub.addProperty("addTime", now());
        store.list("subscriptions").add(sub);
        JsonObject res = Store.ok();
        res.addProperty("subId", StartRoutes.str(sub, "subId", ""));
        return res;
    }

    private JsonObject subscription(String userId, int type, String target) {
        for (JsonElement e : store.filter("subscriptions", "userId", userId)) {
            JsonObject s = e.getAsJsonObject();
            if (StartRoutes.integer(s, "subType", 0) == type && StartRoutes.str(s, "target", "").equals(target)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Puts the asker into the group's members. 2000 carries the group id in discribe (the app joins the chat
     * group by it); 4201 an unknown asker, 4002 an unknown group, 4003 a member already, 4004 a full group,
     * 4827 / 4828 one in as many groups as an ordinary member / a vip may be.
     */
    JsonObject groupjoin(StubServer.Request req) {
        JsonObject user = store.find("users", "id", req.userId());
        if (user == null) {
            return Store.fail(4201, "用户不存在");
        }
        JsonObject group = store.find("groups", "groupId", req.str("groupId"));
        if (group == null) {
            return Store.fail(4002, "群不存在");
        }
        String userId = StartRoutes.str(user, "id", "");
        if (StartRoutes.members(group).contains(userId)) {
            return Store.fail(4003, "重复加入");
        }
        if (StartRoutes.members(group).size() >= StartRoutes.integer(group, "groupSize", Integer.MAX_VALUE)) {
            return Store.fail(4004, "加入群组失败，群已满");
        }
        int in = 0;
        for (JsonElement e : store.list("groups")) {
            if (StartRoutes.members(e.getAsJsonObject()).contains(userId)) {
                in++;
            }
        }
        if (in >= VIP_GROUP_LIMIT) {
            return Store.fail(4828, "您最多只能加入10个群组，请退出其它群组");
        }
        if (in >= GROUP_LIMIT && !StartRoutes.bool(user, "vip")) {
            return Store.fail(4827, "普通会员最多只能加入3个群组，请退出其它群组或开通会员");
        }
        if (!group.has("members") || !group.get("members").isJsonArray()) {
            group.add("members", new JsonArray());
        }
        group.getAsJsonArray("members").add(userId);
        JsonObject res = Store.ok();
        res.addProperty("discribe", StartRoutes.str(group, "groupId", ""));
        return res;
    }

    /** JRGroupData of a stored group for the asker. */
    private JsonObject groupData(JsonObject g, String asker) {
        JsonObject o = new JsonObject();
        StartRoutes.copy(g, o, "groupId", "groupName", "groupSign", "groupSize", "tagId");
        o.addProperty("groupImgURL", start.url(StartRoutes.str(g, "groupImgURL", "")));
        o.addProperty("groupAvaURL", start.url(StartRoutes.str(g, "groupAvaURL", "")));
        o.addProperty("groupUsedSize", StartRoutes.members(g).size());
        o.addProperty("isJoined", asker != null && StartRoutes.members(g).contains(asker) ? 1 : 0);
        return o;
    }

    /** WheelAct list of the acts placed "theme" for the tag; the adapter reads both "act" and "acts". */
    private JsonArray themeActs(String tagId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : start.acts("theme")) {
            JsonObject a = e.getAsJsonObject();
            if (!tagId.equals(StartRoutes.str(a, "tagId", ""))) {
                continue;
            }
            JsonObject data = new JsonObject();
            StartRoutes.copy(a, data, "broadcast", "goodsId", "postId", "destinationId", "destinationName", "tagId",
                    "chatUserId", "groupId", "userId");
            data.addProperty("htmlURL", start.url(StartRoutes.str(a, "actURL", "")));
            JsonObject w = new JsonObject();
            w.addProperty("type", StartRoutes.integer(a, "jumpType", 1));
            w.add("act", data);
            w.add("acts", data.deepCopy());
            out.add(w);
        }
        return out;
    }

    // ---- themes and strategies ----------------------------------------------------------------------

    /** One page of a destination's themes (ThemeListRes) by sortIndex; 4000 for an unknown destination. */
    JsonObject themeList(StubServer.Request req) {
        String destinationId = StartRoutes.firstNonEmpty(req.str("destinationId"));
        if (store.find("destinations", "destinationId", destinationId) == null) {
            return Store.fail(4000, "目的地不存在");
        }
        List<JsonObject> themes = new ArrayList<>();
        for (JsonElement e : store.filter("themes", "destinationId", destinationId)) {
            themes.add(e.getAsJsonObject());
        }
        themes.sort((a, b) -> StartRoutes.integer(a, "sortIndex", 0) - StartRoutes.integer(b, "sortIndex", 0));
        JsonArray all = new JsonArray();
        for (JsonObject t : themes) {
            all.add(theme(t));
        }
        return paged(Store.ok(), "themes", all, req, THEME_PAGE_SIZE);
    }

    /** One theme (ThemeDetailRes.theme); 4000 for an unknown theme. */
    JsonObject themeDetail(StubServer.Request req) {
        JsonObject t = store.find("themes", "themeId", req.str("themeId"));
        if (t == null) {
            return Store.fail(4000, "主题不存在");
        }
        JsonObject res = Store.ok();
        res.add("theme", theme(t));
        return res;
    }

    /** Counts a look at a theme. */
    JsonObject themeBrowse(StubServer.Request req) {
        return browse("themes", "themeId", req.str("themeId"), "主题不存在");
    }

    /** Counts a look at a strategy. */
    JsonObject straBrowse(StubServer.Request req) {
        return browse("stras", "straId", req.str("straId"), "攻略不存在");
    }

    private JsonObject browse(String list, String field, String id, String missing) {
        JsonObject item = store.find(list, field, id);
        if (item == null) {
            return Store.fail(4000, missing);
        }
        item.addProperty("browseCount", StartRoutes.integer(item, "browseCount", 0) + 1);
        return Store.ok();
    }

    /**
     * One page of strategies (StraListRes), newest first: a theme's, or with themeId -1 the most liked and
     * -2 those of verified users (the official ones) of every theme; 4000 for an unknown theme.
     */
    JsonObject straList(StubServer.Request req) {
        String themeId = StartRoutes.firstNonEmpty(req.str("themeId"));
        boolean all = "-1".equals(themeId) || "-2".equals(themeId);
        if (!all && store.find("themes", "themeId", themeId) == null) {
            return Store.fail(4000, "主题不存在");
        }
        List<JsonObject> stras = new ArrayList<>();
        for (JsonElement e : store.list("stras")) {
            JsonObject s = e.getAsJsonObject();
            if (all ? !"-2".equals(themeId) || StartRoutes.integer(start.author(s), "localsVerified", 0) == 2
                    : themeId.equals(StartRoutes.str(s, "themeId", ""))) {
                stras.add(s);
            }
        }
        stras.sort((a, b) -> StartRoutes.str(b, "addTime", "").compareTo(StartRoutes.str(a, "addTime", "")));
        if ("-1".equals(themeId)) {
            stras.sort((a, b) -> StartRoutes.integer(b, "praiseCount", 0) - StartRoutes.integer(a, "praiseCount", 0));
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : stras) {
            list.add(stra(s, req.userId()));
        }
        return paged(Store.ok(), "stras", list, req, THEME_PAGE_SIZE);
    }

    /**
     * Keeps a strategy the asker writes for a theme; its pictures come as "(~)key(*)2(~)" in the text. 4301
     * for an unknown asker, 4000 for an unknown theme or an empty text.
     */
    JsonObject publishStra(StubServer.Request req) {
        JsonObject user = store.find("users", "id", req.userId());
        if (user == null) {
            return Store.fail(4301, "用户不存在");
        }
        JsonObject theme = store.find("themes", "themeId", req.str("themeId"));
        if (theme == null) {
            return Store.fail(4000, "主题不存在");
        }
        String content = StartRoutes.firstNonEmpty(req.str("straContent"));
        if (content.trim().isEmpty()) {
            return Store.fail(4000, "攻略内容为空");
        }
        JsonObject s = new JsonObject();
        s.addProperty("straId", "st" + store.newId());
        s.addProperty("themeId", StartRoutes.str(theme, "themeId", ""));
        s.addProperty("destinationId", StartRoutes.str(theme, "destinationId", ""));
        s.addProperty("userId", StartRoutes.str(user, "id", ""));
        s.addProperty("straContent", content);
        s.addProperty("addTime", now());
        s.addProperty("praiseCount", 0);
        s.addProperty("commentCount", 0);
        s.add("praisers", new JsonArray());
        store.list("stras").add(s);
        JsonObject res = Store.ok();
        res.addProperty("straId", StartRoutes.str(s, "straId", ""));
        return res;
    }

    /** The answer with the page of the list that the request asks for (pages count from 1), and the page count. */
    private static JsonObject paged(JsonObject res, String key, JsonArray all, StubServer.Request req, int pageSize) {
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(all, pageSize));
        res.add(key, Store.page(all, pageIndex, pageSize));
        return res;
    }

    /** Theme from a stored theme, with the number of its strategies. */
    private JsonObject theme(JsonObject t) {
        JsonObject o = start.resolved(t);
        o.addProperty("straCount", store.filter("stras", "themeId", StartRoutes.str(t, "themeId", "")).size());
        return o;
    }

    /** Stra from a stored strategy: its author, and its text as HTML with its pictures. */
    private JsonObject stra(JsonObject s, String asker) {
        JsonObject author = start.author(s);
        JsonObject o = new JsonObject();
        o.addProperty("straId", StartRoutes.str(s, "straId", ""));
        o.addProperty("nickName", StartRoutes.str(author, "nickName", ""));
        o.addProperty("avatarMiddle", start.url(StartRoutes.str(author, "avatarMiddle", "")));
        o.addProperty("age", StartRoutes.age(StartRoutes.str(author, "birthday", "")));
        o.addProperty("sumContent", html(StartRoutes.str(s, "straContent", "")));
        o.addProperty("praiseCount", StartRoutes.integer(s, "praiseCount", 0));
        o.addProperty("commentCount", StartRoutes.integer(s, "commentCount", 0));
        boolean praised = false;
        if (s.has("praisers") && s.get("praisers").isJsonArray() && asker != null) {
            for (JsonElement e : s.getAsJsonArray("praisers")) {
                praised |= asker.equals(e.getAsString());
            }
        }
        o.addProperty("isParise", praised ? 1 : 0);
        return o;
    }

    /** A strategy's text as HTML: lines as paragraphs, "(~)key(*)2(~)" as the uploaded picture. */
    private String html(String text) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Matcher m = STRA_IMG.matcher(escape(line));
            StringBuffer p = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(p, Matcher.quoteReplacement("<img src=\"" + start.url("/img/" + m.group(1)) + "\"/>"));
            }
            m.appendTail(p);
            sb.append("<p>").append(p).append("</p>");
        }
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
