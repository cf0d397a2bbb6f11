/*
 * Request naming one post to close, built on the shared application instance and signed once in
 * the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 关闭帖子请求
 */
public class ClosePostReq extends BasicReq {

    private String postId; // 帖子id

    public ClosePostReq(String postId) {
        super(MyApplication.getInstance());
        this.postId = postId;
        // The signed text starts from getId() plus the client key, is digested, then has the time
        // appended and is digested again; postId does not enter it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
    }

    public String getPostId() {
        return postId;
    }
}
