/*
 * Holds one user's profile as a plain mutable bean, where each private field has a getter and
 * setter that store or return it exactly as given, with no checks, conversion or derived values.
 * No field depends on another, so callers may fill them in any order. Fields never set stay null,
 * 0 or false.
 */
package cn.mirilix.jr.model.data;

public class NormalUser {
    /**
     * ASK_NO and ASK_YES are the int values 0 and 1. Every int field of a new instance is also 0,
     * so an int that was never set reads the same as a stored 0.
     */
    public static final int ASK_NO = 0;
    public static final int ASK_YES = 1;
    private String id;
    private String nickName;
    private String manifesto;
    private String sex;
    private int age;
    private String avatarMiddle;
    private String avatarLarge;
    private String avatarHd;
    private String proLoginTime;
    /**
     * addStatus and fromWay are bare int codes with no range enforced, so any value a caller
     * stores comes back unchanged, negatives included.
     */
    private int addStatus;
    private int fromWay;
    private String frRemark;
    private String addTime;
    /**
     * Distance is kept as text, so its unit and format come from whoever sets it, and nothing here
     * parses or compares it.
     */
    private String distance;
    private int localsVerified;
    /**
     * userTags and adminTags are single Strings, and nothing here splits them into separate tags.
     */
    private String userTags;
    private int isCounselor;
    /**
     * The three verification flags are plain booleans that start at false, so an object built
     * without calling their setters returns false for each.
     */
    private boolean cardVerified;
    private String adminTags;
    private boolean vedioVerified;
    private boolean phoneVerified;

    public String getDistance() {
        return distance;
    }

    /**
     * Stores the reference as given, so null is accepted and getDistance then returns null.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getManifesto() {
        return manifesto;
    }

    public void setManifesto(String manifesto) {
        this.manifesto = manifesto;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatarMiddle() {
        return avatarMiddle;
    }

    public void setAvatarMiddle(String avatarMiddle) {
        this.avatarMiddle = avatarMiddle;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public String getAvatarHd() {
        return avatarHd;
    }

    public void setAvatarHd(String avatarHd) {
        this.avatarHd = avatarHd;
    }

    public String getProLoginTime() {
        return proLoginTime;
    }

    public void setProLoginTime(String proLoginTime) {
        this.proLoginTime = proLoginTime;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    public int getFromWay() {
        return fromWay;
    }

    public void setFromWay(int fromWay) {
        this.fromWay = fromWay;
    }

    public String getFrRemark() {
        return frRemark;
    }

    public void setFrRemark(String frRemark) {
        this.frRemark = frRemark;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getLocalsVerified() {
        return localsVerified;
    }

    public void setLocalsVerified(int localsVerified) {
        this.localsVerified = localsVerified;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    public int getIsCounselor() {
        return isCounselor;
    }

    public void setIsCounselor(int isCounselor) {
        this.isCounselor = isCounselor;
    }

    public boolean isCardVerified() {
        return cardVerified;
    }

    public void setCardVerified(boolean cardVerified) {
        this.cardVerified = cardVerified;
    }

    public String getAdminTags() {
        return adminTags;
    }

    public void setAdminTags(String adminTags) {
        this.adminTags = adminTags;
    }

    public boolean isVedioVerified() {
        return vedioVerified;
    }

    public void setVedioVerified(boolean vedioVerified) {
        this.vedioVerified = vedioVerified;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

}
