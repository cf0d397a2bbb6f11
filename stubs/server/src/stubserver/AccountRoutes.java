/*
 * Part of the server replacement: the paths of the account jobs: register, log in, passwords, profile, photos.
 *
 * Users live in the store's "users" (phone "+86..." as RegisterActivity3 sends it, userPwd, email, "uid01"/"uid02"/
 * "uid03" for the third parties' accounts, "incomplete" until the profile is filled in). Codes "sent by SMS" go to
 * "smsCodes": the SMS gateway is a device this replacement stands in for, so it prints them on its console
 * ("stub server: SMS to +8613800000009: 验证码 1234") and checks them afterwards. Photos go to "photos"; the likes of
 * a user's page (/clickFond) are PostRoutes'.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** updateUserInfo's fields and the user fields they set. */
    private static final String[][] PROFILE_FIELDS = {{"nickName", "nickName"}, {"userMotto", "manifesto"},
            {"userSex", "sex"}, {"userBirthday", "birthday"}, {"occupation", "profession"},
            {"maritalStatus", "marriageStatus"}, {"height", "height"}, {"weight", "weight"}, {"country", "country"},
            {"province", "provice"}, {"city", "city"}};

    private final Store store;
    private final StartRoutes users;

    private AccountRoutes(StubServer server, Store store) {
        this.store = store;
        this.users = new StartRoutes(server, store);
    }

    static void register(StubServer server, Store store) {
        AccountRoutes r = new AccountRoutes(server, store);
        server.route("/login", r::login);
        server.route("/sendValMsgForReg", r::sendValMsgForReg);
        server.route("/regist", r::regist);
        server.route("/forgetPwd", r::forgetPwd);
        server.route("/valForgetPwd", r::valForgetPwd);
        server.route("/modifPwd", r::modifPwd);
        server.route("/bindPhone", r::bindPhone);
        server.route("/updateUserInfo", r::updateUserInfo);
        server.route("/uploadAvatar", r::uploadAvatar);
        server.route("/uploadMain", r::uploadMain);
        server.route("/updateTags", r::updateTags);
        server.route("/getHotUserTags", r::getHotUserTags);
        server.route("/interestMenu", r::interestMenu);
        server.route("/uploadPhoto", r::uploadPhoto);
        server.route("/delPhoto", r::delPhoto);
    }

    // ---- log in, register, passwords ----------------------------------------------------------------

    /**
     * 登录: 普通账号 (00) 按手机号或邮箱查找并核对密码; 第三方账号按其 uid 查找, 没有时 4301 (去注册);
     * 资料未填完的用户 4302 (带 user, 去完善资料)
     */
    JsonObject login(StubServer.Request req) {
        String type = req.str("type");
        JsonObject user = "00".equals(type) ? byAccount(store, req.str("accountId"))
                : byThirdUid(store, type, req.str("uid"));
        if (user == null) {
            return Store.fail(4301, "用户不存在");
        }
        if ("00".equals(type) && !String.valueOf(req.str("accountPwd")).equals(StartRoutes.str(user, "userPwd", ""))) {
            return Store.fail(4305, "密码不正确");
        }
        JsonObject answer = StartRoutes.bool(user, "incomplete") ? Store.fail(4302, "用户未完成注册") : Store.ok();
        answer.add("user", users.userJson(user, true));
        return answer;
    }

    /** Without randcode: sends a code to a phone not yet registered; with one: checks it (RegisterActivity2). */
    JsonObject sendValMsgForReg(StubServer.Request req) {
        String phone = phone(req.str("phoneNumber"));
        String code = req.str("randcode");
        if (phone.isEmpty()) {
            return Store.fail(4000, "请输入手机号码");
        }
        if (code == null || code.isEmpty()) {
            if (byAccount(store, phone) != null) {
                return Store.fail(4311, "手机号被占用");
            }
            sendCode(phone, "reg");
            return Store.ok();
        }
        return checkCode(phone, "reg", code) ? Store.ok() : Store.fail(4309, "验证码错误");
    }

    /**
     * 注册: 手机号 (00) 须先通过验证码; 第三方 (01 qq, 02 sina, 03 weixin) 以其 uid 注册。新用户资料未填完 (incomplete)。
     */
    JsonObject regist(StubServer.Request req) {
        String type = StartRoutes.firstNonEmpty(req.str("userType"), "00");
        JsonObject u = new JsonObject();
        if ("00".equals(type)) {
            String phone = phone(req.str("regUserId"));
            String pwd = req.str("regPwd");
            if (phone.isEmpty() || pwd == null || pwd.isEmpty()) {
                return Store.fail(4000, "请输入手机号码和密码");
            }
            if (byAccount(store, phone) != null) {
                return Store.fail(4308, "号码已被注册");
            }
            JsonObject sms = sms(phone, "reg");
            if (sms == null || !StartRoutes.bool(sms, "verified")) {
                return Store.fail(4309, "验证码错误");
            }
            store.list("smsCodes").remove(sms);
            u.addProperty("phone", phone);
            u.addProperty("userPwd", pwd);
        } else {
            String uid = thirdUid(type, req.str("uid"));
            if (uid.isEmpty()) {
                return Store.fail(4000, "第三方账号为空");
            }
            if (byThirdUid(store, type, uid) != null) {
                return Store.fail(4308, "该账号已注册");
            }
            u.addProperty("uid" + type, uid);
            u.addProperty("nickName", StartRoutes.str(req.params, "nickName", ""));
            String avatar = StartRoutes.str(req.params, "avatarMiddle", "");
            for (String k : new String[] {"avatarMiddle", "avatarLarge", "avatarHd"}) {
                u.addProperty(k, avatar);
            }
        }
        String n;
        do {
            n = store.newId();
        } while (store.find("users", "id", "u" + n) != null);
        u.addProperty("id", "u" + n);
        u.addProperty("userNo", "2" + n);
        u.addProperty("incomplete", true);
        store.list("users").add(u);
        JsonObject answer = Store.ok();
        answer.add("user", users.userJson(u, true));
        return answer;
    }

    /** 忘记密码: 给注册过的手机号 ("+86~138...") 发验证码 */
    JsonObject forgetPwd(StubServer.Request req) {
        String phone = phone(req.str("phoneNumber"));
        if (byAccount(store, phone) == null) {
            return Store.fail(4301, "该手机号尚未注册");
        }
        sendCode(phone, "forget");
        return Store.ok();
    }

    /** 忘记密码 核对验证码: 对时给出重置码 (resetPwd), modifPwd 以它代替原密码 */
    JsonObject valForgetPwd(StubServer.Request req) {
        String phone = phone(req.str("phoneNumber"));
        JsonObject user = byAccount(store, phone);
        if (user == null) {
            return Store.fail(4301, "该手机号尚未注册");
        }
        if (!checkCode(phone, "forget", req.str("randcode"))) {
            return Store.fail(4309, "验证码错误");
        }
        String reset = Long.toString(Math.abs(RANDOM.nextLong()), 36);
        user.addProperty("resetPwd", reset);
        JsonObject answer = Store.ok();
        answer.addProperty("resetPwd", reset);
        return answer;
    }

    /** 修改密码: userId 为用户 id 或手机号 (忘记密码时); oldPwd 为原密码或重置码 */
    JsonObject modifPwd(StubServer.Request req) {
        String userId = req.str("userId");
        JsonObject user = store.find("users", "id", userId);
        if (user == null) {
            user = byAccount(store, phone(userId));
        }
        if (user == null) {
            return Store.fail(4301, "用户不存在");
        }
        String old = StartRoutes.str(req.params, "oldPwd", "");
        String reset = StartRoutes.str(user, "resetPwd", "");
        if (!old.equals(StartRoutes.str(user, "userPwd", "")) && (reset.isEmpty() || !old.equals(reset))) {
            return Store.fail(4312, "原密码不正确");
        }
        String pwd = StartRoutes.str(req.params, "newPwd", "");
        if (pwd.isEmpty()) {
            return Store.fail(4000, "新密码不能为空");
        }
        user.addProperty("userPwd", pwd);
        user.remove("resetPwd");
        return Store.ok();
    }

    /** 绑定手机: 没有 randcode 时发验证码; 有时核对后把手机号记到登录的用户上 */
    JsonObject bindPhone(StubServer.Request req) {
        JsonObject user = me(req);
        if (user == null) {
            return Store.fail(4301, "用户不存在");
        }
        String phone = phone(req.str("phoneNumber"));
        if (phone.isEmpty()) {
            return Store.fail(4000, "请输入手机号码");
        }
        JsonObject other = byAccount(store, phone);
        if (other != null && other != user) {
            return Store.fail(4311, "手机号被占用");
        }
        String code = req.str("randcode");
        if (code == null || code.isEmpty()) {
            sendCode(phone, "bind");
            return Store.ok();
        }
        String pwd = req.str("userPwd");
        if (pwd != null && user.has("userPwd") && !pwd.equals(StartRoutes.str(user, "userPwd", ""))) {
            return Store.fail(4305, "密码不正确");
        }
        if (!checkCode(phone, "bind", code)) {
            return Store.fail(4309, "验证码错误");
        }
        user.addProperty("phone", phone);
        return Store.ok();
    }

    // ---- profile ----------------------------------------------------------------------------------

    /** 更新资料: 给出的字段写到用户上; 昵称、性别、生日都有了, 资料就填完了 */
    JsonObject updateUserInfo(StubServer.Request req) {
        JsonObject user = me(req);
        if (user == null) {
            return Store.fail(4301, "用户不存在");
        }
        for (String[] f : PROFILE_FIELDS) {
            String v = req.str(f[0]);
            if (v != null && !v.trim().isEmpty()) {
                user.addProperty(f[1], v.trim());
            }
        }
        if (!StartRoutes.str(user, "nickName", "").isEmpty() && !StartRoutes.str(user, "sex", "").isEmpty()
                && !StartRoutes.str(user, "birthday", "").isEmpty()) {
            user.remove("incomplete");
        }
        return Store.ok();
    }

    /** 头像: pic 为上传服务里的文件名 */
    JsonObject uploadAvatar(StubServer.Request req) {
        JsonObject user = me(req);
        String pic = uploaded(req.str("pic"));
        if (user == null || pic == null) {
            return Store.fail(user == null ? 4301 : 4000, user == null ? "用户不存在" : "头像未上传");
        }
        for (String k : new String[] {"avatarMiddle", "avatarLarge", "avatarHd"}) {
            user.addProperty(k, pic);
        }
        return Store.ok();
    }

    /** 主页封面 (会员): pic 为上传服务里的文件名 */
    JsonObject uploadMain(StubServer.Request req) {
        JsonObject user = me(req);
        String pic = uploaded(req.str("pic"));
        if (user == null || pic == null) {
            return Store.fail(user == null ? 4301 : 4000, user == null ? "用户不存在" : "封面未上传");
        }
        if (!StartRoutes.bool(user, "vip")) {
            return Store.fail(4001, "成为捡人黄金会员,可修改封面");
        }
        user.addProperty("bgPic", pic);
        JsonObject answer = Store.ok();
        answer.addProperty("bgPic", users.url(pic));
        return answer;
    }

    /** 个人标签: 逗号分隔 (末尾可有逗号), 存成 "~" 分隔 */
    JsonObject updateTags(StubServer.Request req) {
        JsonObject user = store.find("users", "id", StartRoutes.firstNonEmpty(req.str("userId"), req.userId()));
        if (user == null) {
            return Store.fail(4301, "用户不存在");
        }
        List<String> tags = new ArrayList<>();
        for (String t : StartRoutes.str(req.params, "tags", "").split("[,，~]")) {
            if (!t.trim().isEmpty() && !tags.contains(t.trim())) {
                tags.add(t.trim());
            }
        }
        user.addProperty("tags", String.join("~", tags));
        return Store.ok();
    }

    /** 热门个人标签: 种子里的 "hotUserTags" 分组 */
    JsonObject getHotUserTags(StubServer.Request req) {
        JsonObject answer = Store.ok();
        answer.add("usertags", store.list("hotUserTags").deepCopy());
        return answer;
    }

    /** 兴趣群组菜单: 有群组的标签各一页, 每页按群组所在城市分列 */
    JsonObject interestMenu(StubServer.Request req) {
        JsonArray upMenu = new JsonArray();
        for (JsonElement t : store.list("tags")) {
            Map<String, JsonArray> byCity = new LinkedHashMap<>();
            for (JsonElement e : store.filter("groups", "tagId", StartRoutes.str(t.getAsJsonObject(), "tagId", ""))) {
                JsonObject g = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                StartRoutes.copy(g, o, "groupId", "groupName", "groupSign", "groupStatus");
                o.addProperty("groupAvaURL", users.url(StartRoutes.str(g, "groupAvaURL", "")));
                o.addProperty("isGroupMember", StartRoutes.members(g).contains(req.userId()) ? 1 : 0);
                byCity.computeIfAbsent(StartRoutes.str(g, "groupCity", "其他"), k -> new JsonArray()).add(o);
            }
            if (byCity.isEmpty()) {
                continue;
            }
            JsonArray leftMenu = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byCity.entrySet()) {
                JsonObject left = new JsonObject();
                left.addProperty("lableName", e.getKey());
                left.add("groups", e.getValue());
                leftMenu.add(left);
            }
            JsonObject up = new JsonObject();
            up.addProperty("lableName", StartRoutes.str(t.getAsJsonObject(), "tagName", ""));
            up.add("leftMenu", leftMenu);
            upMenu.add(up);
        }
        JsonObject answer = Store.ok();
        answer.add("upMenu", upMenu);
        return answer;
    }

    // ---- photos ------------------------------------------------------------------------------------

    /** 上传相册照片: picId 为上传服务里的文件名, "~" 分隔; 不能超过可上传的张数 */
    JsonObject uploadPhoto(StubServer.Request req) {
        JsonObject count = users.getUserPhotoNumber(req);
        if (!count.has("object")) {
            return count;
        }
        int limit = count.getAsJsonObject("object").get("canUploadPhotoCount").getAsInt();
        int have = count.getAsJsonObject("object").get("photoCount").getAsInt();
        List<String> pics = new ArrayList<>();
        for (String p : StartRoutes.str(req.params, "picId", "").split("~")) {
            if (!p.trim().isEmpty()) {
                if (uploaded(p.trim()) == null) {
                    return Store.fail(4000, "照片未上传");
                }
                pics.add(p.trim());
            }
        }
        if (pics.isEmpty()) {
            return Store.fail(4000, "请选择照片");
        }
        if (have + pics.size() > limit) {
            return Store.fail(4000, "最多只能上传" + limit + "张照片");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (String p : pics) {
            JsonObject photo = new JsonObject();
            photo.addProperty("imgId", "i" + store.newId());
            photo.addProperty("userId", req.userId());
            photo.addProperty("imgUrl", "/img/" + p);
            photo.addProperty("imgHdUrl", "/img/" + p);
            photo.addProperty("imgUploadTime", now);
            store.list("photos").add(photo);
        }
        JsonObject answer = photos(req);
        answer.addProperty("canUploadPhotoCount", limit);
        return answer;
    }

    /** 删除相册照片: picId 为照片 id, 逗号分隔; 有一张不是自己的就都不删 */
    JsonObject delPhoto(StubServer.Request req) {
        if (me(req) == null) {
            return Store.fail(4301, "用户不存在");
        }
        List<JsonObject> gone = new ArrayList<>();
        for (String id : StartRoutes.str(req.params, "picId", "").split(",")) {
            JsonObject photo = store.find("photos", "imgId", id.trim());
            if (photo == null || !req.userId().equals(StartRoutes.str(photo, "userId", ""))) {
                return Store.fail(4000, "照片不存在");
            }
            gone.add(photo);
        }
        for (JsonObject photo : gone) {
            store.list("photos").remove(photo);
        }
        return photos(req);
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** The logged-in user the request names (BasicReq id). */
    private JsonObject me(StubServer.Request req) {
        return store.find("users", "id", req.userId());
    }

    /** An answer with the asker's photos ("imgs"), as mainInfo lists them. */
    private JsonObject photos(StubServer.Request req) {
        JsonObject answer = Store.ok();
        answer.add("imgs", users.mainInfo(req).get("imgs"));
        return answer;
    }

    /** The address "/img/<key>" of a file the upload service holds, or null. */
    private static String uploaded(String key) {
        return key != null && Uploads.FILES.containsKey(key) ? "/img/" + key : null;
    }

    /** A phone as the app sends it ("+86~138...", "+86138...") in the stored form "+86138...". */
    static String phone(String account) {
        return account == null ? "" : account.replace("~", "").replace(" ", "").trim();
    }

    /** Sends a new code to the phone: the SMS gateway is a device, so the code is printed on the console. */
    private void sendCode(String phone, String purpose) {
        JsonObject old = sms(phone, purpose);
        if (old != null) {
            store.list("smsCodes").remove(old);
        }
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("purpose", purpose);
        sms.addProperty("code", code);
        store.list("smsCodes").add(sms);
        System.out.println("stub server: SMS to " + phone + ": 验证码 " + code);
    }

    /** Whether the code is the one last sent to the phone for the purpose; a right one is marked verified. */
    private boolean checkCode(String phone, String purpose, String code) {
        JsonObject sms = sms(phone, purpose);
        if (sms == null || code == null || !code.trim().equals(StartRoutes.str(sms, "code", ""))) {
            return false;
        }
        sms.addProperty("verified", true);
        return true;
    }

    private JsonObject sms(String phone, String purpose) {
        for (JsonElement e : store.filter("smsCodes", "phone", phone)) {
            if (purpose.equals(StartRoutes.str(e.getAsJsonObject(), "purpose", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user by phone (with or without its country code) or e-mail. */
    static JsonObject byAccount(Store store, String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            String phone = StartRoutes.str(u, "phone", "");
            if (account.equals(phone) || (!phone.isEmpty() && phone.endsWith(account) && account.length() >= 11)
                    || account.equalsIgnoreCase(StartRoutes.str(u, "email", ""))) {
                return u;
            }
        }
        return null;
    }

    /** A user by a third party's account (type 01 qq, 02 sina, 03 weixin). */
    static JsonObject byThirdUid(Store store, String type, String uid) {
        return uid == null ? null : store.find("users", "uid" + type, thirdUid(type, uid));
    }

    /** WeChat logs in with "openid_jrunionid_unionid" and registers with the unionid: the unionid is the account. */
    private static String thirdUid(String type, String uid) {
        String s = uid == null ? "" : uid.trim();
        int i = s.indexOf("_jrunionid_");
        return "03".equals(type) && i >= 0 ? s.substring(i + "_jrunionid_".length()) : s;
    }
}
