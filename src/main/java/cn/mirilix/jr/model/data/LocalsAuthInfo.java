/*
 * Holds one application for locals verification: the identity card number and card image URLs,
 * real and contact names, phone, business URL, self introduction, photo, city, a verification
 * status with its time and remark, and a type given both as an int and as a string. All members
 * are plain mutable fields without checks; six int constants prefixed Ver_ sit at the end, and
 * setVerStatus does not check its argument against them.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

public class LocalsAuthInfo implements Serializable {
    private String id;
    private String cardId;//身份证号
    private String frontCardURL;
    private String backCardURL;
    private String realName;
    private String businessURL;
    private String phoneNumber;
    private String selfIntro;
    /**
     * A bare int that defaults to 0, the same value as Ver_none; nothing in the class moves it
     * from one status to another, so the caller sets each change.
     */
    private int verStatus;
    /**
     * localType and localTypeStr are set independently, so nothing keeps the text in step with the
     * number; updating one leaves the other as it was.
     */
    private int localType;
    private String localTypeStr;

    private String contactName;//申请人姓名

    private String localsPhoto; //达人个人形象照

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * cityName is declared further down, next to authTime and verRemark; Java lets a method use a
     * field declared later in the class, so this order has no effect.
     */
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLocalsPhoto() {
        return localsPhoto;
    }

    public void setLocalsPhoto(String localsPhoto) {
        this.localsPhoto = localsPhoto;
    }

    private String cityName;
    private String authTime;
    private String verRemark;

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getLocalTypeStr() {
        return localTypeStr;
    }

    public void setLocalTypeStr(String localTypeStr) {
        this.localTypeStr = localTypeStr;
    }

    public String getVerRemark() {
        return verRemark;
    }

    public void setVerRemark(String verRemark) {
        this.verRemark = verRemark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getBackCardURL() {
        return backCardURL;
    }

    public void setBackCardURL(String backCardURL) {
        this.backCardURL = backCardURL;
    }

    public String getFrontCardURL() {
        return frontCardURL;
    }

    public void setFrontCardURL(String frontCardURL) {
        this.frontCardURL = frontCardURL;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBusinessURL() {
        return businessURL;
    }

    public void setBusinessURL(String businessURL) {
        this.businessURL = businessURL;
    }

    public String getSelfIntro() {
        return selfIntro;
    }

    public void setSelfIntro(String selfIntro) {
        this.selfIntro = selfIntro;
    }

    public int getVerStatus() {
        return verStatus;
    }

    public void setVerStatus(int verStatus) {
        this.verStatus = verStatus;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Six status codes numbered 0 to 5 in one sequence; none is referenced elsewhere in this
     * class, so relating them to verStatus happens in the code that sets or reads it.
     */
    public static final int Ver_none = 0;
	public static final int Ver_ing = 1;
	public static final int Ver_done = 2;
	public static final int Ver_failed = 3;
    public static final int Ver_tel_done = 4;
    public static final int Ver_tel_done_se = 5;
}
