/*
 * Request for a user to comment on a service, optionally with a voice clip URL and as a reply to
 * another comment and user; it takes the application explicitly and hands it to the superclass.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

/**
 * 用户发表服务评论
 * 
 */
public class AddServicesCommentReq extends BasicReq {

    private String servicesId;
    private String content;
    private String commentVoiceURL;
    private String reCommentId;
    private String reUId;

    /**
     * Unlike the other requests here, this constructor never assigns sign, so getSign returns
     * whatever BasicReq(app) sets up.
     */
    public AddServicesCommentReq(MyApplication app,String servicesId, String content,
            String commentVoiceURL, String reCommentId, String reUId) {
        // super(app) must come first, before any field is stored; the app reference is not kept in
        // this class.
        super(app);
        // All five values are stored as given with no null or empty checks.
        this.servicesId = servicesId;
        this.content = content;
        this.commentVoiceURL = commentVoiceURL;
        this.reCommentId = reCommentId;
        this.reUId = reUId;
    }

    public String getServicesId() {
        return servicesId;
    }

    public void setServicesId(String servicesId) {
        this.servicesId = servicesId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentVoiceURL() {
        return commentVoiceURL;
    }

    public void setCommentVoiceURL(String commentVoiceURL) {
        this.commentVoiceURL = commentVoiceURL;
    }

    public String getReCommentId() {
        return reCommentId;
    }

    public void setReCommentId(String reCommentId) {
        this.reCommentId = reCommentId;
    }

    public String getReUId() {
        return reUId;
    }

    public void setReUId(String reUId) {
        this.reUId = reUId;
    }

}
