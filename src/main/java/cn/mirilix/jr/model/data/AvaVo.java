/*
 * Holds the profile fields of one user and is Serializable, so instances can be written with Java
 * serialization. Apart from plain accessors, getMeId reads the login state through
 * MyApplication.getInstance() on every call. Its result therefore depends on who is logged in at
 * that moment, not on the object alone.
 */
package cn.mirilix.jr.model.data;

import android.text.TextUtils;

import cn.sh.scustom.janren.MyApplication;

import java.io.Serializable;

public class AvaVo implements Serializable {

    /**
     * The parameters come in a different order from the field declarations, with nickName and
     * userId first and meId and id last, so positional callers must follow this signature.
     */
    public AvaVo(String nickName, String userId, String avaImgURL, String sex,
                 int localsVerified, String manifesto, int age, String meId, String id) {
        this.age = age;
        this.avaImgURL = avaImgURL;
        this.localsVerified = localsVerified;
        this.manifesto = manifesto;
        this.meId = meId;
        this.nickName = nickName;
        this.sex = sex;
        this.userId = userId;
        this.id = id;
    }

    /**
     * Leaves every String null and both ints 0, for code that fills the object through setters.
     */
    public AvaVo() {

    }

    private int localsVerified;
    private String manifesto;
    private String avaImgURL;
    private String nickName;
    private String sex;
    private String userId;
    private int age;
    private String meId;
    private String id;

    public int getLocalsVerified() {
        return localsVerified;
    }

    public void setLocalsVerified(int localsVerified) {
        this.localsVerified = localsVerified;
    }

    public String getManifesto() {
        return manifesto;
    }

    public void setManifesto(String manifesto) {
        this.manifesto = manifesto;
    }

    public String getAvaImgURL() {
        return avaImgURL;
    }

    public void setAvaImgURL(String avaImgURL) {
        this.avaImgURL = avaImgURL;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    // Always the logged-in user's id (or ""), regardless of the stored meId
    public String getMeId() {
        // The conditions short-circuit in order, so getLocalUser() is dereferenced only after it
        // is known to be non-null. A missing user or an empty id falls through.
        if (MyApplication.getInstance().isLogin()
                && MyApplication.getInstance().getLocalUser() != null
                && !TextUtils.isEmpty(MyApplication.getInstance().getLocalUser()
                .getId())) {
            return MyApplication.getInstance().getLocalUser().getId();
        }
        return "";
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
