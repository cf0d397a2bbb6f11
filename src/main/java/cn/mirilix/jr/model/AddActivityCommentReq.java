/*
 * Request to publish a comment, optionally aimed at another comment and user; the four values are
 * stored as given and a signature is built only from inherited values.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 发布评论
 */
public class AddActivityCommentReq extends BasicReq {

    private String commentContent;
    private String goodsId;
    private String reCommentId;
    private String reUserId;

    /**
     * This constructor passes no application instance, so the superclass no-argument constructor
     * runs implicitly first, before the sign is computed from the inherited accessors.
     */
    public AddActivityCommentReq(String commentContent, String goodsId, String reCommentId, String reUserId){
        // No argument is checked, so null values are stored unchanged, and none of the four values
        // enters the signature.
        this.commentContent = commentContent;
        this.goodsId = goodsId;
        this.reCommentId = reCommentId;
        this.reUserId = reUserId;

        this.sign = 
                new JRMD5().getMD5ofStr(
                            new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime()
                        );
    }


    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getReCommentId() {
        return reCommentId;
    }

    public void setReCommentId(String reCommentId) {
        this.reCommentId = reCommentId;
    }

    public String getReUserId() {
        return reUserId;
    }

    public void setReUserId(String reUserId) {
        this.reUserId = reUserId;
    }

}
