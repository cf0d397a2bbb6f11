/*
 * Holds one entry of a dy list: the author's id, name, sex, age and avatar, a time and a distance
 * kept as strings, and the text body. It also holds attached images, a nested comment-list
 * response and two counters. It extends nothing and has no logic beyond reading and writing its
 * fields.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.DyImg;

import java.util.ArrayList;
import java.util.List;

public class DyListData {
    private String dyId;
    private String dyAuthorId;
    private String dyAuthorName;
    private String dyAuthorSex;
    /**
     * isOk is an int flag and okCount is a separate counter; setting either one leaves the other
     * as it was.
     */
    private int isOk;
    private int dyAge;
    private String dyAuthorAvatar;
    private String dyTime;
    /**
     * distance, like dyTime, is kept as a String; nothing here parses or compares it.
     */
    private String distance;
    private int reviewCount;
    private String dyContext;
    /**
     * Starts as an empty ArrayList, so getDyImgs is non-null until setDyImgs is given null. The
     * setter keeps the caller's list reference.
     */
    private List<DyImg> dyImgs = new ArrayList<DyImg>();
    /**
     * Holds a whole DyCommentListRes object rather than a list, and starts null.
     */
    private DyCommentListRes personComment;
    private int okCount;

    public String getDyId() {
        return dyId;
    }

    public void setDyId(String dyId) {
        this.dyId = dyId;
    }

    public String getDyAuthorId() {
        return dyAuthorId;
    }

    public void setDyAuthorId(String dyAuthorId) {
        this.dyAuthorId = dyAuthorId;
    }

    public String getDyAuthorName() {
        return dyAuthorName;
    }

    public void setDyAuthorName(String dyAuthorName) {
        this.dyAuthorName = dyAuthorName;
    }

    public String getDyAuthorSex() {
        return dyAuthorSex;
    }

    public void setDyAuthorSex(String dyAuthorSex) {
        this.dyAuthorSex = dyAuthorSex;
    }

    public int getDyAge() {
        return dyAge;
    }

    public void setDyAge(int dyAge) {
        this.dyAge = dyAge;
    }

    public String getDyAuthorAvatar() {
        return dyAuthorAvatar;
    }

    public void setDyAuthorAvatar(String dyAuthorAvatar) {
        this.dyAuthorAvatar = dyAuthorAvatar;
    }

    public String getDyTime() {
        return dyTime;
    }

    public void setDyTime(String dyTime) {
        this.dyTime = dyTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getDyContext() {
        return dyContext;
    }

    public void setDyContext(String dyContext) {
        this.dyContext = dyContext;
    }

    public List<DyImg> getDyImgs() {
        return dyImgs;
    }

    public void setDyImgs(List<DyImg> dyImgs) {
        this.dyImgs = dyImgs;
    }

    public DyCommentListRes getPersonComment() {
        return personComment;
    }

    public void setPersonComment(DyCommentListRes personComment) {
        this.personComment = personComment;
    }

    public int getIsOk() {
        return isOk;
    }

    public void setIsOk(int isOk) {
        this.isOk = isOk;
    }

    public int getOkCount() {
        return okCount;
    }

    public void setOkCount(int okCount) {
        this.okCount = okCount;
    }

}
