/*
 * Part of the server replacement: the paths of the account jobs: register, log in, passwords, profile, photos.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer server, Store store) {
        StartRoutes users = new StartRoutes(server, store);

        // 登录: 普通账号 (00) 按手机号或邮箱查找并核对密码; 第三方账号按其 uid 查找, 没有时 4301 (去注册)
        server.route("/login", req -> {
            String type = req.str("type");
            JsonObject user = "00".equals(type) ? byAccount(store, req.str("accountId"))
                    : byThirdUid(store, type, req.str("uid"));
            if (user == null) {
                return Store.fail(4301, "用户不存在");
            }
            if ("00".equals(type) && !String.valueOf(req.str("accountPwd")).equals(StartRoutes.str(user, "userPwd", ""))) {
                return Store.fail(4305, "密码不正确");
            }
            JsonObject answer = Store.ok();
            answer.add("user", users.userJson(user, true));
            return answer;
        });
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
        return uid == null ? null : store.find("users", "uid" + type, uid);
    }
}
