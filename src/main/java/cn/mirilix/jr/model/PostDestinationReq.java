/*
 * Carries a post id to fetch the ads, topics, guides and destination linked to that post's detail
 * page.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取帖子详情相关广告、话题、攻略、目的地
 */
public class PostDestinationReq extends BasicReq {
	private String postId;

	public PostDestinationReq(MyApplication app, String postId) {
		super(app);
		this.postId = postId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getPostId() {
		return postId;
	}
}
