/*
 * Bundles a local expert verification form into one serializable request. The form covers
 * identity, phone, city, type, self intro, image URLs for the card and photo, type ids, auth type
 * and tags. The constructor signs first from device type, client key and time, then copies each
 * argument into its field. No field takes part in the sign, so any setter can change the form
 * afterwards without re-signing.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

import java.io.Serializable;

/**
 * 当地达人认证
 */
public class LocalVerifyReq extends BasicReq implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read instances written by compatible
     * earlier layouts of this class. Changing the value makes previously serialized forms fail to
     * deserialize.
     */
    private static final long serialVersionUID = 4722655237966002058L;
    private String realName;
    private String phoneNumber;
    private String cardId;
    private String cityName;
    /**
     * Filled from the constructor's localsType parameter.
     */
    private String localType;
    private String businessURL;
    private String selfIntro;
    private String frontCardURL;
    private String backCardURL;
    private String localsPhoto;
    private String localTypeIds;
    private int authType;
    /**
     * Filled from the constructor's tags parameter.
     */
    private String userTags;



    /**
     * There is no MyApplication argument, so the superclass part comes from BasicReq's no-argument
     * constructor before the sign is computed.
     */
    public LocalVerifyReq(String realName, String phoneNumber, String cardId, String cityName, String localsType,
                          String businessURL, String selfIntro, String frontCardURL, String backCardURL,
                          String localsPhoto, String localTypeIds, int authType, String tags) {
        // The nesting is hash(hash(deviceType + clientKey) + time). For example, with device type
        // "a", key "k" and time "t", the inner input is "ak", and the outer input is that hash
        // followed by "t".
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));
        this.realName = realName;
        this.phoneNumber = phoneNumber;
        this.cardId = cardId;
        this.cityName = cityName;
        this.localType = localsType;
        this.businessURL = businessURL;
        this.selfIntro = selfIntro;
        this.frontCardURL = frontCardURL;
        this.backCardURL = backCardURL;
        this.localsPhoto = localsPhoto;
        this.localTypeIds = localTypeIds;
        this.authType = authType;
        this.userTags = tags;
    }


    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public String getLocalsPhoto() {
        return localsPhoto;
    }

    public void setLocalsPhoto(String localsPhoto) {
        this.localsPhoto = localsPhoto;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getFrontCardURL() {
        return frontCardURL;
    }

    public void setFrontCardURL(String frontCardURL) {
        this.frontCardURL = frontCardURL;
    }

    public String getBackCardURL() {
        return backCardURL;
    }

    public void setBackCardURL(String backCardURL) {
        this.backCardURL = backCardURL;
    }

    public String getLocalTypeIds() {
        return localTypeIds;
    }

    public void setLocalTypeIds(String localTypeIds) {
        this.localTypeIds = localTypeIds;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }
}
