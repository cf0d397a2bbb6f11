/*
 * Scans chat text for @mentions with one shared regex through a lazily created shared instance;
 * the scans differ only in how they treat the all-members value, and the resulting name list can
 * be turned into a JSON array for the message.
 */
package cn.sh.scustom.janren.chat3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 群聊 @ 消息: 从输入的文字中找出 "@用户名".
 * "@" 须在开头或空白之后 (所以邮箱地址不算), 用户名到下一个空白为止;
 * "@ALL" (不分大小写) 表示 @全体成员.
 */
public class EaseAtMessageHelper {

    private static final Pattern AT_PATTERN = Pattern.compile("(?:^|\\s)@(\\S+)");

    private static EaseAtMessageHelper instance = null;

    public synchronized static EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    private EaseAtMessageHelper() {
    }

    /**
     * 文字中是否 @ 了人 (含 @全体成员)
     */
    public boolean containsAtUsername(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // True for any match, the all-members value included.
        return AT_PATTERN.matcher(content).find();
    }

    /**
     * 文字中是否 @全体成员
     */
    public boolean containsAtAll(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Matcher m = AT_PATTERN.matcher(content);
        while (m.find()) {
            if (EaseConstant.MESSAGE_ATTR_VALUE_AT_MSG_ALL.equalsIgnoreCase(m.group(1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文字中被 @ 的用户名, 按出现顺序, 不重复, 不含 @全体成员; 没有时返回 null
     */
    public List<String> getAtMessageUsernames(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<String> list = null;
        Matcher m = AT_PATTERN.matcher(content);
        while (m.find()) {
            String username = m.group(1);
            if (EaseConstant.MESSAGE_ATTR_VALUE_AT_MSG_ALL.equalsIgnoreCase(username)) {
                continue;
            }
            if (list == null) {
                list = new ArrayList<String>();
            }
            // The check is exact and case-sensitive, so "Tom" and "tom" are both kept; the first
            // occurrence fixes the order.
            if (!list.contains(username)) {
                list.add(username);
            }
        }
        return list;
    }

    /**
     * 用户名列表转成 JSONArray, 作为消息的 em_at_list 属性; null 得到空数组
     */
    public JSONArray atListToJsonArray(List<String> atList) {
        // Built anew on each call, with names in list order.
        JSONArray jArray = new JSONArray();
        if (atList != null) {
            for (String username : atList) {
                jArray.put(username);
            }
        }
        return jArray;
    }
}
