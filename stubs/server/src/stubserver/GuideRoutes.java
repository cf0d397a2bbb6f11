/*
 * Part of the server replacement: the paths of the local guide jobs: verification, service introduction.
 * Applications live in the seed's "localsAuth" list (StartRoutes answers /getLocalSauth from it); service
 * introductions in "serviceIntros", one per user, its blocks as ServicesIntro (type 1 text, 2 picture).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class GuideRoutes {
    /** LocalsAuthInfo.verStatus: in review, verified, in review again after a phone-only record (Ver_tel_done). */
    static final int VER_ING = 1, VER_DONE = 2, VER_ING_AGAIN = 5;

    private final StartRoutes start;
    private final Store store;

    private GuideRoutes(StubServer server, Store store) {
        this.start = new StartRoutes(server, store);
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        GuideRoutes r = new GuideRoutes(server, store);
        server.route("/addLocalsAuth", r::addLocalsAuth);
        server.route("/servicesIntro", r::servicesIntro);
        server.route("/getServiceDetail", r::getServiceDetail);
    }

    /**
     * An application (LocalVerifyReq): in review until checked; 4404 while one is in review or done,
     * 4405 when another user holds the card number, 9000 when a field the form requires is missing.
     */
    JsonObject addLocalsAuth(StubServer.Request req) {
        JsonObject user = store.find("users", "id", req.userId());
        if (user == null) {
            return Store.fail(4301, "用户不存在");
        }
        String cardId = req.str("cardId");
        for (String field : new String[] {"realName", "phoneNumber", "cardId", "frontCardURL"}) {
            if (StartRoutes.firstNonEmpty(req.str(field)).isEmpty()) {
                return Store.fail(9000, "参数错误: " + field);
            }
        }
        JsonObject have = store.find("localsAuth", "userId", req.userId());
        int status = have == null ? 0 : StartRoutes.integer(have, "verStatus", 0);
        if (status == VER_ING || status == VER_DONE || status == VER_ING_AGAIN) {
            return Store.fail(4404, "请勿重复认证");
        }
        JsonObject other = store.find("localsAuth", "cardId", cardId);
        if (other != null && other != have) {
            return Store.fail(4405, "身份证已被占用");
        }
        if (have == null) {
            have = new JsonObject();
            have.addProperty("userId", req.userId());
            have.addProperty("id", "la" + store.newId());
            store.list("localsAuth").add(have);
        }
        for (String field : new String[] {"realName", "phoneNumber", "cardId", "cityName", "businessURL",
                "selfIntro", "localsPhoto"}) {
            have.addProperty(field, StartRoutes.str(req.params, field, ""));
        }
        have.addProperty("frontCardURL", image(req.str("frontCardURL")));
        have.addProperty("backCardURL", image(req.str("backCardURL")));
        have.addProperty("localType", req.integer("localType", 1));
        have.addProperty("localTypeStr", "本地达人");
        have.addProperty("verStatus", req.integer("authType", 0) == 1 ? VER_ING_AGAIN : VER_ING);
        have.addProperty("verRemark", "");
        have.addProperty("authTime", StartRoutes.today());
        user.addProperty("localsVerified", have.get("verStatus").getAsInt());
        return Store.ok();
    }

    /**
     * The asker's introduction (ServicesIntroReq.serviceContent: blocks "content(*)type(~)", "0" when
     * empty); 9000 for an empty one.
     */
    JsonObject servicesIntro(StubServer.Request req) {
        if (store.find("users", "id", req.userId()) == null) {
            return Store.fail(4301, "用户不存在");
        }
        JsonArray blocks = new JsonArray();
        for (String part : StartRoutes.str(req.params, "serviceContent", "").split("\\(~\\)")) {
            int cut = part.lastIndexOf("(*)");
            if (cut > 0) {
                JsonObject block = new JsonObject();
                int type = Integer.parseInt(part.substring(cut + 3).trim());
                block.addProperty("type", type);
                String content = part.substring(0, cut);
                block.addProperty("content", type == 2 ? image(content) : content);
                blocks.add(block);
            }
        }
        if (blocks.size() == 0) {
            return Store.fail(9000, "写点什么吧");
        }
        JsonObject intro = store.find("serviceIntros", "userId", req.userId());
        if (intro == null) {
            intro = new JsonObject();
            intro.addProperty("userId", req.userId());
            store.list("serviceIntros").add(intro);
        }
        intro.add("blocks", blocks);
        return Store.ok();
    }

    /** The asker's introduction (GetServiceDetailRes.blocks, pictures as addresses); 4301 when none. */
    JsonObject getServiceDetail(StubServer.Request req) {
        JsonObject intro = store.find("serviceIntros", "userId", req.userId());
        if (intro == null) {
            return Store.fail(4301, "尚未填写服务介绍");
        }
        JsonArray blocks = new JsonArray();
        for (com.google.gson.JsonElement e : intro.getAsJsonArray("blocks")) {
            JsonObject block = e.getAsJsonObject().deepCopy();
            if (StartRoutes.integer(block, "type", 1) == 2) {
                block.addProperty("content", start.url(StartRoutes.str(block, "content", "")));
            }
            blocks.add(block);
        }
        JsonObject res = Store.ok();
        res.add("blocks", blocks);
        return res;
    }

    /** An uploaded picture's key as its address on this server ("/img/<key>"); addresses stay. */
    private static String image(String key) {
        return key == null || key.isEmpty() || key.startsWith("/") || key.contains("://") ? StartRoutes.firstNonEmpty(key)
                : "/img/" + key;
    }
}
