/*
 * Request built from the MyApplication instance and optionally tagged with a post id. Both
 * constructors hand the application to BasicReq first, and with the one-argument form postId stays
 * null.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

/**
 * 游大头号里共同好友接口
 */
public class GetLatelyCommuListReq extends BasicReq {

    public GetLatelyCommuListReq(MyApplication app) {
        super(app);
    }

    public GetLatelyCommuListReq(MyApplication app, String pid) {
        super(app);
        postId = pid;
    }

    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
