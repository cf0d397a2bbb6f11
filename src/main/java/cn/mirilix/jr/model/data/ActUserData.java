/*
 * Serializable user entry for organisers and applicants, plus two static nested holders: one for a
 * web page code, one for a key/value info pair.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 活动用户 (发起人 / 报名用户)
 */
public class ActUserData implements Serializable {

    private String userId;
    private String nickName;
    private String avaImgURL;
    /** m 男 */
    private String sex;
    /** 报名人数 */
    private int applyCount;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvaImgURL() {
        return avaImgURL;
    }

    public String getSex() {
        return sex;
    }

    /**
     * applyCount reads 0 when unset, which looks the same as a real count of zero.
     */
    public int getApplyCount() {
        return applyCount;
    }

    /**
     * 活动攻略
     */
    public static class ActStraData {

        private String webPageCode;

        public String getWebPageCode() {
            return webPageCode;
        }
    }

    /**
     * 活动信息
     */
    public static class ActInfoData {

        /**
         * Same key/value shape as ActInfoKV but a separate type, so a list of one cannot be used
         * where the other is expected.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
