/*
 * Builds a custom post search from many filters and, for nearby searches, adds the current
 * position read through BasicReq. The constructor copies every argument, fills the position fields
 * only when nearPost is true, then computes the sign. The getters and setters afterwards only swap
 * values; they never recompute the sign or the position.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetPostByCustomReq extends BasicReq {
    private String postId;
    private String endTime;
    private String keywords;
    private String label;
    private int pageIndex;
    private String postPlace;
    private int postType;
    private String sex;
    private String startTime;
    private String userId;
    /**
     * Longitude and latitude are held as text; both stay null unless the constructor's nearPost
     * flag is true or a setter fills them.
     */
    private String postLon;
    private String postLat;
    /**
     * Takes eleven positional arguments, eight of them Strings, so a swapped pair such as
     * startTime and endTime still compiles; check the order against the parameter list.
     */
    public GetPostByCustomReq(String postId,String endTime,String keywords,String label, int pageIndex,String postPlace,int postType,String sex,String startTime,String userId,boolean nearPost) {
        this.postId = postId;
        this.endTime = endTime;
        this.keywords = keywords;
        this.label = label;
        this.pageIndex = pageIndex;
        this.postPlace = postPlace;
        this.postType = postType;
        this.sex = sex;
        this.startTime = startTime;
        this.userId = userId;
        // 查询附近的帖子时带上当前位置
        if(nearPost){
            // Prefixing an empty string turns getLat()'s result into its string form, so a value
            // of 31.23 becomes "31.23".
            this.postLat = ""+getLat();
            this.postLon = ""+getLon();
        }
        // The sign is computed after the position fields but uses only the device type, client key
        // and getTime(), so none of the search values enter it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPostPlace() {
        return postPlace;
    }

    public void setPostPlace(String postPlace) {
        this.postPlace = postPlace;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostLon() {
        return postLon;
    }

    public void setPostLon(String postLon) {
        this.postLon = postLon;
    }

    public String getPostLat() {
        return postLat;
    }

    public void setPostLat(String postLat) {
        this.postLat = postLat;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
