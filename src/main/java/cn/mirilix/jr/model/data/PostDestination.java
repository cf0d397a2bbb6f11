/*
 * Read-only destination linked to a post, with its name and a large image address.
 */
package cn.mirilix.jr.model.data;

/**
 * 帖子相关地点
 */
public class PostDestination {
	private String destinationName;	// 目的地名称
	private String bigImgURL;	// 图片地址

	public String getDestinationName() {
		return destinationName;
	}

	public String getBigImgURL() {
		return bigImgURL;
	}
}
