/*
 * Holds a contact entry that can describe either a person or a group, as one serializable bean
 * whose getters and setters store and return each field unchanged. The isGroup flag marks which
 * kind it is. The person fields and group fields sit side by side, and nothing here clears one set
 * when the other is used. Every field is a String, int or boolean and none is transient, so every
 * field is written when an instance is serialized.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

public class PersonalUser implements Serializable {
    /**
     * A new object has addStatus 0, the value of STATUS_WAIT, and fromWay 0, which equals none of
     * the WAY_ constants 1 to 3. STATUS_STRANGER is the only negative code.
     */
    public static final int STATUS_STRANGER = -1;
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int WAY_ACCOUNT = 1;
    public static final int WAY_SEARCH = 2;
    public static final int WAY_NEAR = 3;
    private String id;
    private String nickName;
    private String manifesto;
    private String sex;
    private int age;
    private String avatarMiddle;
    private String avatarLarge;
    private String avatarHd;
    private String remarkName;
    private int addStatus;
    private int fromWay;
    /**
     * addTime is kept as an opaque string, and nothing here parses it or orders entries by it.
     */
    private String addTime;
    private String tags;
    private int localsVerified;
    /**
     * Because the accessors are named isGroup and setGroup, JavaBeans introspection sees a boolean
     * property named group, while tools that read fields directly see isGroup.
     */
    private boolean isGroup;// true:是群 false:不是群
    private String groupId;
    private String groupAvaURL;
    private String groupName;
    private String groupSign;// 群签名
    private String groupStatus;// Y:在群里 N:不在群里
    /**
     * dataType is an unchecked int that starts at 0, and this class gives it no named values.
     */
    private int dataType;
    //搜寻好友距离
    private String distance;
    /**
     * birthday is stored as text next to the int age, and nothing here derives either one from the
     * other.
     */
    private String birthday;

    public int getAge() {
        return age;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getFromWay() {
        return fromWay;
    }

    public void setFromWay(int fromWay) {
        this.fromWay = fromWay;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAge(int age) {
        this.age = age;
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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getLocalsVerified() {
        return localsVerified;
    }

    public void setLocalsVerified(int localsVerified) {
        this.localsVerified = localsVerified;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Only changes the flag; groupId, groupName and the other group fields keep whatever they held
     * before.
     */
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupAvaURL() {
        return groupAvaURL;
    }

    public void setGroupAvaURL(String groupAvaURL) {
        this.groupAvaURL = groupAvaURL;
    }

    public String getGroupSign() {
        return groupSign;
    }

    public void setGroupSign(String groupSign) {
        this.groupSign = groupSign;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

}
