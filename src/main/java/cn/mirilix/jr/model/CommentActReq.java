/*
 * Request posting a review of an activity with a star rating, text and images, signed at
 * construction from the inherited device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 发布活动评价请求
 */
public class CommentActReq extends BasicReq {

    private String activity_id; // 活动id
    private int starLevel; // 评价星级
    private String commentContent; // 评价内容
    /**
     * This is one String, not a list; the caller decides how several image references are joined
     * into it.
     */
    private String imgs; // 评价图片

    /**
     * starLevel is stored as given with no range check, so a zero or negative value reaches the
     * request unchanged.
     */
    public CommentActReq(String activity_id, int starLevel, String commentContent, String imgs) {
        super(MyApplication.getInstance());
        this.activity_id = activity_id;
        this.starLevel = starLevel;
        this.commentContent = commentContent;
        this.imgs = imgs;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getActivity_id() {
        return activity_id;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getImgs() {
        return imgs;
    }
}
