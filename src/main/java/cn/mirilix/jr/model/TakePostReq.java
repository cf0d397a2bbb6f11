/*
 * Request carrying a friend id and a post id; no sign is assigned in this class, so only what the
 * base constructor sets applies.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class TakePostReq extends BasicReq {

	private String frId;
	
	private String postId;

	public String getFrId() {
		return frId;
	}

	public void setFrId(String frId) {
		this.frId = frId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}
	
	public TakePostReq(MyApplication app,String frId,String postId){
		super(app);
		this.frId = frId;
		this.postId = postId;
	}
}
