/*
 * Paged request for an activity's comments and messages; the constructor stores the activity id
 * and page index, binds to the application instance, and computes the signature once.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 活动 - 获得评论和留言列表
 */
public class ActCommentListReq extends BasicReq {

    private String actId;
    private int pageIndex;

    public ActCommentListReq(String actId, int pageIndex){
        super(MyApplication.getInstance());
        this.actId =actId;
        this.pageIndex = pageIndex;

        // Same nested form as the calendar request, MD5(MD5(deviceType + clientKey) + time);
        // neither actId nor pageIndex enters it, so moving to another page through setPageIndex
        // does not re-sign.
        this.sign = 
            new JRMD5().getMD5ofStr( new JRMD5().getMD5ofStr(
                                                            getDeviceType()+getClientKey()
                                     )+getTime()
            );
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getPageIndex(){
        return pageIndex;
    }
    public void setPageIndex(int pageIndex){
        this.pageIndex = pageIndex;
    }
}
