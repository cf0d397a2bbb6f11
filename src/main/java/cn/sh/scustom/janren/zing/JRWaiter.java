/*
 * Eager singleton for the customer-service account. It exposes the fixed account id and rebuilds
 * the saved user from the JSON stored under that id.
 */
package cn.sh.scustom.janren.zing;

import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.Tools;

/**
 * 捡人客服账号. 启动页按 id 取到该用户后, 以 JSON 存在偏好设置中, 键为其 id.
 */
public class JRWaiter {

    /**
     * 客服账号的用户 id (服务器上的客服用户; 部署时按服务器改)
     */
    private static final String JR_ID = "jrwaiter";

    private static JRWaiter instance = new JRWaiter();

    public static JRWaiter getInstance() {
        return instance;
    }

    private JRWaiter() {
    }

    public String getJrId() {
        return JR_ID;
    }

    /**
     * 已保存的客服用户; 还没有取到时返回 null
     */
    public PersonalUser getJR() {
        // The id doubles as the preference key. When parsing yields null, the method returns null
        // instead of converting.
        LocalUser user = Tools.json2Obj(Preference.read(JR_ID), LocalUser.class);
        if (user == null) {
            return null;
        }
        return ObjectConver.localUser2PersonUser(user);
    }
}
