/*
 * Request that carries an edited post: text, images to keep and to delete, voice, video, place
 * with coordinates, label, auth flag and type, plus the login token. The constructor copies all
 * sixteen arguments into fields and then signs the request with the post id. The sign is therefore
 * tied to that post and to the time of construction. Getters and setters expose each field one by
 * one.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class UpdatePostReq extends BasicReq {
	
	/**
	 * Arguments are positional and many are Strings, so swapping two of them, such as postPlace
	 * and postImg, still compiles. The order is token, postId, tripTime, postContext,
	 * postVoiceURL, postPlace, postImg, delPostImgs, the two int flags, label, takePlace,
	 * longitude before latitude, then the video cover and video URL.
	 */
	public UpdatePostReq(String token, String postId, String tripTime, String postContext,
			String postVoiceURL, String postPlace, String postImg,String delPostImgs,int postIsNeedAuth,int postType,String label, 
			String takePlace,double takePlaceLon, double takePlaceLat,String videoCoverImg,String videoUrl) {
		// Uses the no-argument BasicReq constructor rather than one that takes a MyApplication.
		super();
		this.postVoiceURL = postVoiceURL;
		this.postIsNeedAuth = postIsNeedAuth;
		this.postType = postType;
		this.label = label;
		this.takePlace = takePlace;
		this.takePlaceLon = takePlaceLon;
		this.takePlaceLat = takePlaceLat;
		this.token = token;
		this.postId = postId;
		this.tripTime = tripTime;
		this.postContext = postContext;
		this.postImg = postImg;
		this.delPostImgs = delPostImgs;
		this.postPlace = postPlace;
		this.videoCoverImg = videoCoverImg;
		this.videoUrl = videoUrl;
		// The inner hash input is postId followed directly by the client key. A null postId is
		// concatenated as the text "null".
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(postId+BasicReq.getClientKey()) +BasicReq.getTime());
	}
	private String delPostImgs; // 删除的图片地址，多张图片用逗号分隔
	public String getDelPostImgs() {
		return delPostImgs;
	}
	
	private String videoCoverImg;
	private String videoUrl; // 视频地址
	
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
	public void setDelPostImgs(String delPostImgs) {
		this.delPostImgs = delPostImgs;
	}
	private String label; // 标签

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	private String token; // 登录Token
	private String postId; // 动态ID
	private String tripTime; // 出行时间
	private String postContext; // 动态内容
	private String postImg; // 动态图片地址，多张图片用逗号分隔
	private String postPlace; // 目的地
	private String postVoiceURL; // 动态语音URL
	private int postIsNeedAuth; // 是否需要认证动态（0，不需要；1，需要）
	private int postType; // 动态类型（1，视频；2，普通动态；3，活动
	private String takePlace; // 位置信息
	private double takePlaceLon; // 经度 用于地图显示
	private double takePlaceLat; // 纬度 用于地图显示
	
	public String getPostContext() {
		return postContext;
	}
	public void setPostContext(String postContext) {
		this.postContext = postContext;
	}
	public String getPostId() {
		return postId;
	}
	/**
	 * Setting a new post id here does not recompute sign, which still reflects the id given to the
	 * constructor.
	 */
	public void setPostId(String postId) {
		this.postId = postId;
	}
	public String getPostImg() {
		return postImg;
	}
	public void setPostImg(String postImg) {
		this.postImg = postImg;
	}
	public int getPostIsNeedAuth() {
		return postIsNeedAuth;
	}
	public void setPostIsNeedAuth(int postIsNeedAuth) {
		this.postIsNeedAuth = postIsNeedAuth;
	}
	public String getPostPlace() {
		return postPlace;
	}
	public void setPostPlace(String postPlace) {
		this.postPlace = postPlace;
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
	public String getTakePlace() {
		return takePlace;
	}
	public void setTakePlace(String takePlace) {
		this.takePlace = takePlace;
	}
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
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getTripTime() {
		return tripTime;
	}
	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}
	
}
