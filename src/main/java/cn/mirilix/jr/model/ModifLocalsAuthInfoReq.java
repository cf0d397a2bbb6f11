/*
 * Request to change a local user's phone number, city, self intro and tags. It is built from the
 * given application.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class ModifLocalsAuthInfoReq extends BasicReq {

    private String phoneNumber;
    private String cityName;
    private String selfIntro;
    /**
     * Filled from the constructor's tags parameter.
     */
    private String userTags;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSelfIntro() {
        return selfIntro;
    }

    public void setSelfIntro(String selfIntro) {
        this.selfIntro = selfIntro;
    }

    public ModifLocalsAuthInfoReq(MyApplication myApplication,String phoneNumber, String cityName, String selfIntro, String tags) {
        super(myApplication);
        // The sign is hash(hash(getId() + getClientKey()) + getTime()), read right after
        // super(myApplication). It ignores the four fields. This class has no setId override, so a
        // later id change does not re-sign.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime()));
        this.phoneNumber = phoneNumber;
        this.cityName = cityName;
        this.selfIntro = selfIntro;
        this.userTags = tags;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }
}
