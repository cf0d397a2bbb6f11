/*
 * Holds one comment: who wrote it, its text, time and starLevel, attached images and a list of
 * BusReplay entries. Every member is a plain field behind a getter and setter, and no method reads
 * another field. Keeping related values consistent is left to whoever fills the object.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

public class ClubComment {
    /**
     * starLevel accepts any int; no range is enforced here.
     */
    private int starLevel;
    private String commentId;
    private String commentUserId;
    private String commentNickName;
    private String commentAvaImgURL;
    private String commentContent;
    /**
     * commentTime is kept as a String, so no parsing or formatting happens in this class.
     */
    private String commentTime;
    /**
     * Per-image URLs live in the ComImg entries, apart from the single medImgURL and bigImgURL
     * pair held directly on the comment. Nothing here copies one into the other.
     */
    private List<ComImg> imgs;
    private String medImgURL;
    private String bigImgURL;
    /**
     * Both user flags are ints rather than booleans, so any value set is returned unchanged.
     */
    private int isCommentUserV;
    private int isCommentUserBus;
    private List<BusReplay> busReplay;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getCommentAvaImgURL() {
        return commentAvaImgURL;
    }

    public void setCommentAvaImgURL(String commentAvaImgURL) {
        this.commentAvaImgURL = commentAvaImgURL;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public List<ComImg> getImgs() {
        return imgs;
    }

    public void setImgs(List<ComImg> imgs) {
        this.imgs = imgs;
    }

    public String getMedImgURL() {
        return medImgURL;
    }

    public void setMedImgURL(String medImgURL) {
        this.medImgURL = medImgURL;
    }

    public String getBigImgURL() {
        return bigImgURL;
    }

    public void setBigImgURL(String bigImgURL) {
        this.bigImgURL = bigImgURL;
    }

    public List<BusReplay> getBusReplay() {
        return busReplay;
    }

    public void setBusReplay(List<BusReplay> busReplay) {
        this.busReplay = busReplay;
    }

    public int getIsCommentUserV() {
        return isCommentUserV;
    }

    public void setIsCommentUserV(int isCommentUserV) {
        this.isCommentUserV = isCommentUserV;
    }

    public int getIsCommentUserBus() {
        return isCommentUserBus;
    }

    public void setIsCommentUserBus(int isCommentUserBus) {
        this.isCommentUserBus = isCommentUserBus;
    }

}
