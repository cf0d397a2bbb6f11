/*
 * Holds one post as it appears in a list: author details, time and place, trip fields, counters,
 * text, voice and video URLs, labels, pictures and an attached comment, plus fields such as an
 * activity name, an image URL and a jump type. Fields are plain mutable state with no checks or
 * derived values. The only non-null default is the picture list, which starts empty; other lists
 * and strings start null and numbers start at zero.
 */
package cn.mirilix.jr.model.data;

import cn.mirilix.jr.model.CommentPostRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListPost implements Serializable {
	private String postId;
	private String postAuthorId;
	private String postAuthorName;
    /**
     * The video fields are declared and accessed ahead of the rest but behave like them; both
     * start null, and nothing here links the cover image to the video URL.
     */
    private String videoCoverImg;
	private String videoUrl;

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

	public void setVideoCoverImg(String videoCoverImg) {
		this.videoCoverImg = videoCoverImg;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	private int postAge;
	private String postAuthorSex;
	private String postAuthorAvatar;
	private int postStatus;
	private String postTime;
	private String postPlace;
	private String actId;
	private String trip;
	private String tripTime;
	private String tripDays;
	/**
	 * okCount, takeCount and reviewCount are plain stored numbers; nothing in this class
	 * increments them or derives them from other fields.
	 */
	private int okCount;
	private int takeCount;
	private int reviewCount;
	private String postContext;
	/**
	 * Stays null until setPersonComment is called, so readers of getPersonComment must handle
	 * null.
	 */
	private CommentPostRes personComment;
	/**
	 * Starts as an empty ArrayList so getPostImgs returns a usable list on a fresh object, but
	 * setPostImgs can replace it with null.
	 */
	private ArrayList<PostImg> postImgs = new ArrayList<PostImg>();// 帖子的图片列表
	private int postType;//帖子类型
	private String postVoiceURL;
	/**
	 * Kept as an int, not a boolean; no values for it are defined in this class.
	 */
	private int localsVerified;//用户是否认证
	/**
	 * Coordinates read 0.0 when unset, which this class cannot tell apart from a real zero value.
	 */
	private double takePlaceLat;
	private double takePlaceLon;
	/**
	 * Unlike postImgs this list has no initializer, so getLabelList returns null until
	 * setLabelList is called; the list is stored by reference, not copied.
	 */
	private List<String> labelList;
	private String takePlace;

	private String actName;//活动名称
	private String imgURL;//帖子配图
	private int userNo;
	// 广告跳转类型
	private int jumpType;
	private int postIsNeedAuth;//内容是否需要认证
	private boolean isVip;

	public double getTakePlaceLat() {
		return takePlaceLat;
	}

	public void setTakePlaceLat(double takePlaceLat) {
		this.takePlaceLat = takePlaceLat;
	}

	public double getTakePlaceLon() {
		return takePlaceLon;
	}

	public void setTakePlaceLon(double takePlaceLon) {
		this.takePlaceLon = takePlaceLon;
	}

	public List<String> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<String> labelList) {
		this.labelList = labelList;
	}

	public String getTakePlace() {
		return takePlace;
	}

	public void setTakePlace(String takePlace) {
		this.takePlace = takePlace;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public int getUserNo() {
		return userNo;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}

	public String getPostId() {
		return postId;
	}
	public void setPostId(String postId) {
		this.postId = postId;
	}
	public String getPostAuthorId() {
		return postAuthorId;
	}
	public void setPostAuthorId(String postAuthorId) {
		this.postAuthorId = postAuthorId;
	}
	public String getPostAuthorName() {
		return postAuthorName;
	}
	public void setPostAuthorName(String postAuthorName) {
		this.postAuthorName = postAuthorName;
	}
	public int getPostAge() {
		return postAge;
	}
	public void setPostAge(int postAge) {
		this.postAge = postAge;
	}
	public String getPostAuthorSex() {
		return postAuthorSex;
	}
	public void setPostAuthorSex(String postAuthorSex) {
		this.postAuthorSex = postAuthorSex;
	}
	public String getPostAuthorAvatar() {
		return postAuthorAvatar;
	}
	public void setPostAuthorAvatar(String postAuthorAvatar) {
		this.postAuthorAvatar = postAuthorAvatar;
	}
	public int getPostStatus() {
		return postStatus;
	}
	public void setPostStatus(int postStatus) {
		this.postStatus = postStatus;
	}
	public String getPostTime() {
		return postTime;
	}
	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}
	public String getPostPlace() {
		return postPlace;
	}
	public void setPostPlace(String postPlace) {
		this.postPlace = postPlace;
	}
	public String getTrip() {
		return trip;
	}
	public void setTrip(String trip) {
		this.trip = trip;
	}
	public String getTripTime() {
		return tripTime;
	}
	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}
	public String getTripDays() {
		return tripDays;
	}
	public void setTripDays(String tripDays) {
		this.tripDays = tripDays;
	}
	public int getOkCount() {
		return okCount;
	}
	public void setOkCount(int okCount) {
		this.okCount = okCount;
	}
	public int getTakeCount() {
		return takeCount;
	}
	public void setTakeCount(int takeCount) {
		this.takeCount = takeCount;
	}
	public int getReviewCount() {
		return reviewCount;
	}
	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}
	public String getPostContext() {
		return postContext;
	}
	public void setPostContext(String postContext) {
		this.postContext = postContext;
	}
	/**
	 * Declared to return List while the field and setter use ArrayList; callers get the same
	 * mutable instance, so adding to it changes this post's pictures.
	 */
	public List<PostImg> getPostImgs() {
		return postImgs;
	}
	/**
	 * Takes an ArrayList specifically, so a list obtained from getPostImgs cannot be passed back
	 * here without a cast or a copy.
	 */
	public void setPostImgs(ArrayList<PostImg> postImgs) {
		this.postImgs = postImgs;
	}
	public CommentPostRes getPersonComment() {
		return personComment;
	}
	public void setPersonComment(CommentPostRes personComment) {
		this.personComment = personComment;
	}
	public int getPostType() {
		return postType;
	}
	public void setPostType(int postType) {
		this.postType = postType;
	}
	public String getPostVoiceURL() {
		return postVoiceURL;
	}
	public void setPostVoiceURL(String postVoiceURL) {
		this.postVoiceURL = postVoiceURL;
	}
	public int getLocalsVerified() {
		return localsVerified;
	}
	public void setLocalsVerified(int localsVerified) {
		this.localsVerified = localsVerified;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public int getPostIsNeedAuth() {
		return postIsNeedAuth;
	}

	public void setPostIsNeedAuth(int postIsNeedAuth) {
		this.postIsNeedAuth = postIsNeedAuth;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}
}
