/*
 * Part of the server replacement: the paths of the post jobs: write, read, comment, like, lists, share.
 *
 * Posts live in the store's "posts" (StartRoutes shows them in the home columns and on the author's
 * page); beside them "comments" {commentId, postId, userId, content, reCommentId, reUId, commentTime},
 * "favorites" {userId, postId, time}, "wants" {userId, postId},
 * "fonds" (as StartRoutes reads them: {userId = who liked, clickUserId = who was liked}), "shares", and
 * "pushes", the comment notices for the push service {userId, payload}. A user's own posts
 * (/personPostList) are SearchRoutes', follows (/userFollow, /getUserIsFollow) SocialRoutes'.
 * The seed-post.json file holds what the app only reads: the label choices of a new post and its points.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class PostRoutes {
    /** Comments per page when the app sends no page size. */
    private static final int COMMENT_PAGE_SIZE = 15;
    /** Posts within this distance of the asker count as near. */
    private static final double NEAR_METRES = 50000;

    private final Store store;
    private final StartRoutes posts;

    private PostRoutes(StubServer server, Store store) {
        this.store = store;
        this.posts = new StartRoutes(server, store);
    }

    static void register(StubServer server, Store store) {
        PostRoutes r = new PostRoutes(server, store);
        server.route("/getTagList", r::getTagList);
        server.route("/addPost", r::addPost);
        server.route("/updatePost", r::updatePost);
        server.route("/getLikePost", r::getLikePost);
        server.route("/postInfo", r::postInfo);
        server.route("/okPost", r::okPost);
        server.route("/postCommentList", r::postCommentList);
        server.route("/commentPost", r::commentPost);
        server.route("/delComment", r::delComment);
        server.route("/updateComment", r::updateComment);
        server.route("/personRePostList", r::personRePostList);
        server.route("/postDestination", r::postDestination);
        server.route("/postWant", r::postWant);
        server.route("/favoritePost", r::favoritePost);
        server.route("/favoriteList", r::favoriteList);
        server.route("/closePost", r::closePost);
        server.route("/getPostByCustom", r::getPostByCustom);
        server.route("/clickFond", r::clickFond);
        server.route("/collectShareInfo", r::collectShareInfo);
    }

    // ---- write ---------------------------------------------------------------------------------

    /** The labels a new post may take (TagSimpleVoData): the seed's postLabels, travel and same city. */
    JsonObject getTagList(StubServer.Request req) {
        JsonObject labels = store.object("postLabels");
        JsonObject data = new JsonObject();
        data.add("tour", names(labels.getAsJsonArray("tour")));
        data.add("sameCity", names(labels.getAsJsonArray("sameCity")));
        JsonObject res = Store.ok();
        res.add("object", data);
        return res;
    }

    /**
     * A new post of the asker: its pictures are the uploaded files named in postImg ("~"-separated
     * keys); 4103 when the asker is unknown, 4000 when a picture was never uploaded.
     */
    JsonObject addPost(StubServer.Request req) {
        JsonObject user = store.find("users", "id", req.userId());
        if (user == null) {
            return Store.fail(4103, "发帖用户不存在");
        }
        JsonArray imgs = new JsonArray();
        String postId = "post" + store.newId();
        String missing = addImgs(imgs, postId, req.str("postImg"));
        if (missing != null) {
            return Store.fail(4000, "图片未上传: " + missing);
        }
        JsonObject p = new JsonObject();
        p.addProperty("postId", postId);
        p.addProperty("userId", StartRoutes.str(user, "id", ""));
        p.addProperty("postTime", now());
        for (String k : new String[] {"postType", "postContext", "tripTime", "tripDays", "trip", "postPlace",
                "country", "province", "city", "area", "pldetail", "plmark", "tagId", "label", "postIsNeedAuth",
                "takePlace", "takePlaceLat", "takePlaceLon", "postVoiceURL"}) {
            StartRoutes.copy(req.params, p, k);
        }
        setVideo(p, req);
        p.add("postImgs", imgs);
        store.list("posts").add(p);
        JsonObject res = Store.ok();
        res.addProperty("postId", postId);
        res.addProperty("getIntegral", StartRoutes.integer(store.object("postRules"), "integral", 0));
        return res;
    }

    /** The author changes a post: new pictures added, those in delPostImgs (ids) taken away. */
    JsonObject updatePost(StubServer.Request req) {
        JsonObject p = ownPost(req);
        if (p == null) {
            return Store.fail(4000, "帖子不存在");
        }
        JsonArray imgs = p.has("postImgs") ? p.getAsJsonArray("postImgs") : new JsonArray();
        JsonArray kept = new JsonArray();
        List<String> deleted = split(req.str("delPostImgs"));
        for (JsonElement e : imgs) {
            if (!deleted.contains(StartRoutes.str(e.getAsJsonObject(), "postImgId", ""))) {
                kept.add(e);
            }
        }
        String missing = addImgs(kept, StartRoutes.str(p, "postId", ""), req.str("postImg"));
        if (missing != null) {
            return Store.fail(4000, "图片未上传: " + missing);
        }
        for (String k : new String[] {"tripTime", "postContext", "postPlace", "postIsNeedAuth", "postType", "label",
                "takePlace", "takePlaceLat", "takePlaceLon"}) {
            StartRoutes.copy(req.params, p, k);
        }
        setVideo(p, req);
        p.add("postImgs", kept);
        return Store.ok();
    }

    /** Posts like the one given (same tag, a shared label or the same city), for the success page. */
    JsonObject getLikePost(StubServer.Request req) {
        JsonObject post = store.find("posts", "postId", req.str("postId"));
        if (post == null) {
            return Store.fail(4000, "帖子不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : posts.visiblePosts(req.userId())) {
            if (p == post) {
                continue;
            }
            boolean sameTag = !StartRoutes.str(post, "tagId", "").isEmpty()
                    && StartRoutes.str(post, "tagId", "").equals(StartRoutes.str(p, "tagId", ""));
            boolean sameLabel = !Collections.disjoint(posts.labels(post), posts.labels(p));
            boolean sameCity = !StartRoutes.placeKey(StartRoutes.str(post, "city", "")).isEmpty() && StartRoutes
                    .placeKey(StartRoutes.str(post, "city", "")).equals(StartRoutes.placeKey(StartRoutes.str(p, "city", "")));
            if (sameTag || sameLabel || sameCity) {
                list.add(posts.listPost(p));
            }
        }
        JsonObject res = Store.ok();
        res.add("list", list);
        return res;
    }

    // ---- read ----------------------------------------------------------------------------------

    /** One post (PostInfoRes.post); 4000 when it is missing, closed or only for its author. */
    JsonObject postInfo(StubServer.Request req) {
        JsonObject p = visible(req.str("postId"), req.userId());
        if (p == null) {
            return Store.fail(4000, "帖子不存在或已关闭");
        }
        JsonObject res = Store.ok();
        res.add("post", posts.listPost(p));
        return res;
    }

    /** A view of a post ("浏览") counts once more. */
    JsonObject okPost(StubServer.Request req) {
        JsonObject p = store.find("posts", "postId", req.str("postId"));
        if (p == null) {
            return Store.fail(4000, "帖子不存在");
        }
        p.addProperty("okCount", StartRoutes.integer(p, "okCount", 0) + 1);
        return Store.ok();
    }

    /** A page of a post's comments, newest first, and whether the asker keeps the post. */
    JsonObject postCommentList(StubServer.Request req) {
        JsonObject p = store.find("posts", "postId", req.str("postId"));
        if (p == null) {
            return Store.fail(4000, "帖子不存在");
        }
        JsonObject res = commentPage(req.str("postId"), Math.max(1, req.integer("pageIndex", 1)),
                Math.max(1, req.integer("pageSize", COMMENT_PAGE_SIZE)));
        res.addProperty("isFavorite", favorite(req.userId(), req.str("postId")) != null ? 1 : 0);
        return res;
    }

    /**
     * A comment by the asker, a reply when reCommentId names a comment of the post; answers the
     * first page of comments with their number. 4000 for a missing post, reply target or text.
     */
    JsonObject commentPost(StubServer.Request req) {
        JsonObject user = store.find("users", "id", req.userId());
        if (user == null) {
            return Store.fail(4201, "用户不存在");
        }
        String postId = req.str("postId");
        JsonObject p = visible(postId, req.userId());
        if (p == null) {
            return Store.fail(4000, "帖子不存在或已关闭");
        }
        String content = StartRoutes.firstNonEmpty(req.str("content")).trim();
        if (content.isEmpty()) {
            return Store.fail(4000, "评论内容为空");
        }
        String reCommentId = StartRoutes.firstNonEmpty(req.str("reCommentId"));
        if (!reCommentId.isEmpty()) {
            JsonObject target = store.find("comments", "commentId", reCommentId);
            if (target == null || !postId.equals(StartRoutes.str(target, "postId", ""))) {
                return Store.fail(4000, "回复的评论不存在");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", "comment" + store.newId());
        c.addProperty("postId", postId);
        c.addProperty("userId", req.userId());
        c.addProperty("content", content);
        c.addProperty("reCommentId", reCommentId);
        c.addProperty("reUId", reCommentId.isEmpty() ? "" : StartRoutes.firstNonEmpty(req.str("reUId")));
        c.addProperty("commentTime", now());
        store.list("comments").add(c);
        p.addProperty("reviewCount", StartRoutes.integer(p, "reviewCount", 0) + 1);
        push(StartRoutes.str(p, "userId", ""), 32, c, user);
        push(StartRoutes.str(c, "reUId", ""), 31, c, user);
        return commentPage(postId, 1, COMMENT_PAGE_SIZE);
    }

    /** The author of a comment takes it away; 4000 when it is missing or someone else's. */
    JsonObject delComment(StubServer.Request req) {
        JsonObject c = ownComment(req);
        if (c == null) {
            return Store.fail(4000, "评论不存在");
        }
        store.list("comments").remove(c);
        JsonObject p = store.find("posts", "postId", StartRoutes.str(c, "postId", ""));
        if (p != null) {
            p.addProperty("reviewCount", Math.max(0, StartRoutes.integer(p, "reviewCount", 0) - 1));
        }
        return Store.ok();
    }

    /** The author of a comment changes its text; 4000 when it is missing, someone else's or empty. */
    JsonObject updateComment(StubServer.Request req) {
        JsonObject c = ownComment(req);
        String content = StartRoutes.firstNonEmpty(req.str("content")).trim();
        if (c == null || content.isEmpty()) {
            return Store.fail(4000, "评论不存在");
        }
        c.addProperty("content", content);
        return Store.ok();
    }

    /** The posts the asker commented on, each with the asker's comments on it (personComment). */
    JsonObject personRePostList(StubServer.Request req) {
        List<JsonObject> commented = new ArrayList<>();
        for (JsonObject p : posts.visiblePosts(req.userId())) {
            String postId = StartRoutes.str(p, "postId", "");
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.filter("comments", "postId", postId)) {
                if (StartRoutes.str(e.getAsJsonObject(), "userId", "").equals(req.userId())) {
                    mine.add(posts.comment(e.getAsJsonObject()));
                }
            }
            if (mine.size() > 0) {
                JsonObject post = posts.listPost(p);
                JsonObject personComment = Store.ok();
                personComment.addProperty("totalRow", mine.size());
                personComment.add("comments", mine);
                post.add("personComment", personComment);
                commented.add(post);
            }
        }
        return postPage(commented, req, "posts");
    }

    /**
     * What the detail page shows under a post: the group of its tag (postwTag), the destinations
     * it names, who wants to go (likePerson, isLike) and the group their chat is in.
     */
    JsonObject postDestination(StubServer.Request req) {
        JsonObject p = store.find("posts", "postId", req.str("postId"));
        if (p == null) {
            return Store.fail(4000, "帖子不存在");
        }
        JsonObject res = Store.ok();
        JsonObject group = store.find("groups", "tagId", StartRoutes.str(p, "tagId", "?"));
        if (group != null) {
            JsonObject g = new JsonObject();
            StartRoutes.copy(group, g, "groupId", "groupName", "groupSign", "groupSize", "tagId");
            g.addProperty("groupAvaURL", posts.url(StartRoutes.str(group, "groupAvaURL", "")));
            g.addProperty("groupImgURL", posts.url(StartRoutes.str(group, "groupImgURL", "")));
            g.addProperty("groupUsedSize", StartRoutes.members(group).size());
            g.addProperty("isJoined", StartRoutes.members(group).contains(req.userId()) ? 1 : 0);
            res.add("postwTag", g);
            res.addProperty("groupId", StartRoutes.str(group, "groupId", ""));
        }
        JsonArray destinations = new JsonArray();
        String place = StartRoutes.placeText(p);
        for (JsonElement e : store.list("destinations")) {
            JsonObject d = e.getAsJsonObject();
            if (place.contains(StartRoutes.firstNonEmpty(StartRoutes.str(d, "keyword", ""), StartRoutes.str(d,
                    "destinationName", "?")))) {
                JsonObject o = new JsonObject();
                o.addProperty("destinationName", StartRoutes.str(d, "destinationName", ""));
                o.addProperty("bigImgURL", posts.url(StartRoutes.str(d, "imgURL", "")));
                destinations.add(o);
            }
        }
        res.add("postdestination", destinations);
        res.add("likePerson", wanters(req.str("postId")));
        res.addProperty("isLike", want(req.userId(), req.str("postId")) != null);
        res.add("stras", new JsonArray());
        return res;
    }

    /** Wants to go along (type 1) or no longer (0); answers who wants to. 4000 for a repeat. */
    JsonObject postWant(StubServer.Request req) {
        String postId = req.str("postId");
        if (visible(postId, req.userId()) == null || store.find("users", "id", req.userId()) == null) {
            return Store.fail(4000, "帖子不存在");
        }
        JsonObject w = new JsonObject();
        w.addProperty("userId", req.userId());
        w.addProperty("postId", postId);
        JsonObject refused = toggle("wants", req.integer("type", 0) == 1, want(req.userId(), postId), w, "已经想去了",
                "还没有想去");
        if (refused != null) {
            return refused;
        }
        JsonObject res = Store.ok();
        res.add("list", wanters(postId));
        return res;
    }

    // ---- favourites and lists ------------------------------------------------------------------

    /** Keeps a post (favoritType empty) or lets it go ("0"); 4000 for a repeat or a missing post. */
    JsonObject favoritePost(StubServer.Request req) {
        String postId = req.str("postId");
        if (store.find("posts", "postId", postId) == null || store.find("users", "id", req.userId()) == null) {
            return Store.fail(4000, "帖子不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", req.userId());
        f.addProperty("postId", postId);
        f.addProperty("time", now());
        JsonObject refused = toggle("favorites", !"0".equals(req.str("favoritType")), favorite(req.userId(), postId), f,
                "已经收藏过了", "尚未收藏");
        if (refused != null) {
            return refused;
        }
        JsonObject res = Store.ok();
        res.addProperty("favoriteCount", store.filter("favorites", "postId", postId).size());
        return res;
    }

    /** The asker's kept posts, last kept first (closed ones left out). */
    JsonObject favoriteList(StubServer.Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.filter("favorites", "userId", req.userId())) {
            JsonObject p = visible(StartRoutes.str(e.getAsJsonObject(), "postId", ""), req.userId());
            if (p != null) {
                list.add(0, posts.listPost(p));
            }
        }
        return postPage(list, req, "favorites");
    }

    /** The author closes a post: it leaves every list. 4000 when missing, not theirs or closed. */
    JsonObject closePost(StubServer.Request req) {
        JsonObject p = ownPost(req);
        if (p == null || StartRoutes.bool(p, "closed")) {
            return Store.fail(4000, "帖子不存在或已关闭");
        }
        p.addProperty("closed", true);
        return Store.ok();
    }

    /**
     * Posts by a query (PostListNewRes rows as in the home columns): a label (or the place it is
     * taken at), the post type, key words, place, author and sex, a trip period, near the asker.
     */
    JsonObject getPostByCustom(StubServer.Request req) {
        String label = StartRoutes.firstNonEmpty(req.str("label")).trim();
        String keywords = StartRoutes.firstNonEmpty(req.str("keywords")).trim();
        String place = StartRoutes.firstNonEmpty(req.str("postPlace")).trim();
        String userId = StartRoutes.firstNonEmpty(req.str("userId"));
        String sex = StartRoutes.firstNonEmpty(req.str("sex"));
        String from = StartRoutes.firstNonEmpty(req.str("startTime"));
        String to = StartRoutes.firstNonEmpty(req.str("endTime"));
        int postType = req.integer("postType", 0);
        double lat = req.number("postLat", 0);
        double lon = req.number("postLon", 0);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject p : posts.visiblePosts(req.userId())) {
            String trip = StartRoutes.tripTime(p);
            boolean ok = (label.isEmpty() || posts.labels(p).contains(label)
                    || label.equals(StartRoutes.str(p, "takePlace", "")))
                    && (postType <= 0 || postType == StartRoutes.integer(p, "postType", 1))
                    && (keywords.isEmpty() || StartRoutes.str(p, "postContext", "").contains(keywords)
                    || posts.labels(p).contains(keywords))
                    && posts.placeMatch(p, place)
                    && (userId.isEmpty() || userId.equals(StartRoutes.str(p, "userId", "")))
                    && (sex.isEmpty() || sex.equals(StartRoutes.str(posts.author(p), "sex", "")))
                    && (from.isEmpty() || trip.compareTo(from) >= 0)
                    && (to.isEmpty() || trip.compareTo(to) <= 0)
                    && (lat == 0 && lon == 0 || StartRoutes.distance(lat, lon, StartRoutes.number(p, "takePlaceLat", 0),
                    StartRoutes.number(p, "takePlaceLon", 0)) <= NEAR_METRES);
            if (ok) {
                matched.add(StartRoutes.row(10, posts.listPost(p)));
            }
        }
        return postPage(matched, req, "posts");
    }

    // ---- people --------------------------------------------------------------------------------

    /**
     * A like of a user's page (click 1) or its undoing (0), by the asker; kept in "fonds" the way
     * StartRoutes counts them. 4201 unknown user, 4000 a repeat.
     */
    JsonObject clickFond(StubServer.Request req) {
        String liked = req.str("userId");
        String liker = req.userId();
        if (store.find("users", "id", liked) == null || store.find("users", "id", liker) == null) {
            return Store.fail(4201, "用户不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", liker);
        f.addProperty("clickUserId", liked);
        JsonObject refused = toggle("fonds", req.integer("click", 0) == 1, pair("fonds", "userId", liker,
                "clickUserId", liked), f, "已经赞过了", "还没有赞过");
        return refused != null ? refused : Store.ok();
    }

    /** A share as the app reports it: started (shareResult 0) or done (1). */
    JsonObject collectShareInfo(StubServer.Request req) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", req.userId());
        StartRoutes.copy(req.params, s, "shareType", "shareResult", "shareURL", "shareTitle", "shareDesc");
        s.addProperty("time", now());
        store.list("shares").add(s);
        return Store.ok();
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A post the viewer may see (as in the lists), or null. */
    private JsonObject visible(String postId, String viewerId) {
        for (JsonObject p : posts.visiblePosts(viewerId)) {
            if (StartRoutes.str(p, "postId", "").equals(postId)) {
                return p;
            }
        }
        return null;
    }

    /** The request's post when the asker wrote it, or null. */
    private JsonObject ownPost(StubServer.Request req) {
        JsonObject p = store.find("posts", "postId", req.str("postId"));
        return p != null && StartRoutes.str(p, "userId", "").equals(req.userId()) ? p : null;
    }

    /** The request's comment when the asker wrote it, or null. */
    private JsonObject ownComment(StubServer.Request req) {
        JsonObject c = store.find("comments", "commentId", req.str("commentId"));
        return c != null && StartRoutes.str(c, "userId", "").equals(req.userId()) ? c : null;
    }

    /**
     * Adds the uploaded files named in keys ("~" or ","-separated) as pictures (/img/key); the
     * first key never uploaded, or null when all were.
     */
    private String addImgs(JsonArray imgs, String postId, String keys) {
        int n = 0;
        for (JsonElement e : imgs) {
            String id = StartRoutes.str(e.getAsJsonObject(), "postImgId", "");
            try {
                n = Math.max(n, Integer.parseInt(id.substring(id.lastIndexOf('-') + 1)));
            } catch (NumberFormatException ignored) {
                // an id of another form
            }
        }
        for (String key : split(keys)) {
            if (!Uploads.FILES.containsKey(key)) {
                return key;
            }
            JsonObject img = new JsonObject();
            img.addProperty("postImgId", postId + "-" + (++n));
            img.addProperty("postImgUrl", "/img/" + key);
            imgs.add(img);
        }
        return null;
    }

    /** The post's video (upload keys of the video and its cover), when the request names both. */
    private static void setVideo(JsonObject p, StubServer.Request req) {
        String video = StartRoutes.firstNonEmpty(req.str("videoUrl"));
        String cover = StartRoutes.firstNonEmpty(req.str("videoCoverImg"));
        if (video.isEmpty() || cover.isEmpty()) {
            p.remove("videoUrl");
            p.remove("videoCoverImg");
        } else {
            p.addProperty("videoUrl", video.startsWith("http") ? video : "/img/" + video);
            p.addProperty("videoCoverImg", cover.startsWith("http") ? cover : "/img/" + cover);
        }
    }

    /**
     * The notice the push service takes to a user about a comment (type 32: on their post, 31: a
     * reply to them), kept in "pushes" {userId, payload} and printed, as the push gateway would get it.
     */
    private void push(String toUserId, int type, JsonObject c, JsonObject commenter) {
        if (toUserId.isEmpty() || toUserId.equals(StartRoutes.str(commenter, "id", ""))) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("commentNickName", StartRoutes.str(commenter, "nickName", ""));
        data.addProperty("showContent", StartRoutes.str(c, "content", ""));
        data.addProperty("postId", StartRoutes.str(c, "postId", ""));
        data.addProperty("commentAvaMiddleURL", posts.url(StartRoutes.str(commenter, "avatarMiddle", "")));
        data.addProperty("commentUserId", StartRoutes.str(commenter, "id", ""));
        JsonObject payload = Store.ok();
        payload.addProperty("type", type);
        payload.add("data", data);
        JsonObject push = new JsonObject();
        push.addProperty("userId", toUserId);
        push.add("payload", payload);
        store.list("pushes").add(push);
        System.out.println("push to " + toUserId + ": " + payload);
    }

    /** One page of a post's comments (CommentPostRes / PostCommentListRes). */
    private JsonObject commentPage(String postId, int pageIndex, int pageSize) {
        JsonArray all = new JsonArray();
        List<JsonElement> list = new ArrayList<>();
        store.filter("comments", "postId", postId).forEach(list::add);
        for (int i = list.size() - 1; i >= 0; i--) {
            all.add(posts.comment(list.get(i).getAsJsonObject()));
        }
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(all, pageSize));
        res.addProperty("totalRow", all.size());
        res.add("comments", Store.page(all, pageIndex, pageSize));
        return res;
    }

    /** One page of built items under the given name, with pageIndex and totalPage. */
    private static JsonObject postPage(List<JsonObject> items, StubServer.Request req, String name) {
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        int pageSize = Math.max(1, req.integer("pageSize", StartRoutes.POST_PAGE_SIZE));
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(all, pageSize));
        res.add(name, Store.page(all, pageIndex, pageSize));
        return res;
    }

    /** AvaVo of the users who want to go along with the post. */
    private JsonArray wanters(String postId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.filter("wants", "postId", postId)) {
            JsonObject u = store.find("users", "id", StartRoutes.str(e.getAsJsonObject(), "userId", ""));
            if (u != null) {
                JsonObject o = new JsonObject();
                StartRoutes.copy(u, o, "id", "nickName", "sex", "manifesto", "localsVerified");
                o.addProperty("userId", StartRoutes.str(u, "id", ""));
                o.addProperty("avaImgURL", posts.url(StartRoutes.str(u, "avatarMiddle", "")));
                o.addProperty("age", StartRoutes.age(StartRoutes.str(u, "birthday", "")));
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject want(String userId, String postId) {
        return pair("wants", "userId", userId, "postId", postId);
    }

    private JsonObject favorite(String userId, String postId) {
        return pair("favorites", "userId", userId, "postId", postId);
    }

    /**
     * Adds the item to the list (on) or takes the one there away (off); a refusal (4000) when it is
     * there already or not there to take, else null.
     */
    private JsonObject toggle(String list, boolean on, JsonObject have, JsonObject item, String already,
            String notThere) {
        if (on == (have != null)) {
            return Store.fail(4000, on ? already : notThere);
        }
        if (on) {
            store.list(list).add(item);
        } else {
            store.list(list).remove(have);
        }
        return null;
    }

    /** The item of a list with both fields as given, or null. */
    private JsonObject pair(String list, String k1, String v1, String k2, String v2) {
        for (JsonElement e : store.filter(list, k1, v1)) {
            if (StartRoutes.str(e.getAsJsonObject(), k2, "").equals(v2)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** TagSimpleVo list from names. */
    private static JsonArray names(JsonArray names) {
        JsonArray out = new JsonArray();
        if (names != null) {
            for (JsonElement e : names) {
                JsonObject o = new JsonObject();
                o.addProperty("tagName", e.getAsString());
                out.add(o);
            }
        }
        return out;
    }

    /** The non-empty parts of a "~" or ","-separated text. */
    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String part : StartRoutes.firstNonEmpty(s).split("[~,]")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
