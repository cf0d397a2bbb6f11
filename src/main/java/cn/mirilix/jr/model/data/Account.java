/*
 * Mutable holder for a saved login: type, account id and password for phone logins, or uid and
 * access token for third-party ones, plus a country code; the accessors do no validation.
 */
package cn.mirilix.jr.model.data;

/**
 * 本地保存的登录账号 (type: 00 手机号, 01/02/03 第三方)
 */
public class Account {

    /** 账号类型 */
    private String type;
    /** 账号 (手机号或邮箱) */
    private String accountId;
    /** 密码 */
    private String accountPwd;
    /** 国家区号 */
    private String country = "";
    /** 第三方 uid */
    private String uid;
    /** 第三方 accessToken */
    private String accessToken;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountPwd() {
        return accountPwd;
    }

    /**
     * The password is stored exactly as passed, with no hashing or trimming in this class.
     */
    public void setAccountPwd(String accountPwd) {
        this.accountPwd = accountPwd;
    }

    /**
     * country starts as an empty string rather than null, so this returns non-null until
     * setCountry(null) is called; every other field starts as null.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
