/*
 * Serializable media item attached to a post. It holds an id, normal, high-definition and detail
 * image addresses, a video address, and a type code that marks it as picture or video. Everything
 * except the id can be changed through setters.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 帖子图片
 */
public class PostImg implements Serializable {
	private String postImgId;	// 图片ID
	private String postImgUrl;	// 图片地址
	private String postImgHdUrl;	// 高清图片地址
	private String postDetailImgUrl;	// 详情图片地址
	private String videoUrl;	// 视频地址
	/**
	 * The int default 0 is the picture value, so an item counts as a picture until setType stores
	 * 1.
	 */
	private int type;	// 类型 0:图片 1:视频

	public String getPostImgId() {
		return postImgId;
	}

	public String getPostImgUrl() {
		return postImgUrl;
	}

	public void setPostImgUrl(String postImgUrl) {
		this.postImgUrl = postImgUrl;
	}

	public String getPostImgHdUrl() {
		return postImgHdUrl;
	}

	public void setPostImgHdUrl(String postImgHdUrl) {
		this.postImgHdUrl = postImgHdUrl;
	}

	public String getPostDetailImgUrl() {
		return postDetailImgUrl;
	}

	public void setPostDetailImgUrl(String postDetailImgUrl) {
		this.postDetailImgUrl = postDetailImgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
