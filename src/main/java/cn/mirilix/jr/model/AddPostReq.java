/*
 * Request to publish a post of travel or local-city type, carrying text, voice, images, a place
 * hierarchy, trip details, tag, visibility, shot location, label and video. The 23-argument
 * constructor stores everything and then computes a signature that starts from the passed token.
 * Like AddFrReq, it holds its own sign field and overrides the accessors. Getters and setters are
 * plain and never recompute the sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 添加游记请求参数
 * 
 */

public class AddPostReq extends BasicReq {
    /**
     * 动态内容类型 1--旅游动态 2--同城互动
     */
    public static final int POST_TYPE_TRAVEL = 1;
    /**
     * Only these two post type values are defined; postType is an int, and the constructor accepts
     * any value without checking.
     */
    public static final int POST_TYPE_LOCALCITY = 2;

    /**
     * Each field maps one-to-one onto a constructor argument, but the declaration order here
     * differs from the argument order.
     */
    private int postType;
    /**
     * The token is kept as a field and also starts the signature input.
     */
    private String token;
    private String trip;
    private String tripTime;
    private String tripDays;
    private String postContext;
    private String postVoiceURL;
    private String postImg;
    private String postPlace;
    private String country;
    private String province;
    private String city;
    /**
     * The place is given as country, province, city and area plus pldetail and plmark, all free
     * Strings stored as passed.
     */
    private String area;
    private String pldetail;
    private String plmark;
    private String tagId;
    /**
     * Hides the inherited sign; the constructor, getSign and setSign all use this field.
     */
    private String sign;
    private String takePlace; // 在哪儿拍
    /**
     * The constructor takes latitude before longitude, the opposite of the declaration order here.
     */
    private double takePlaceLon; // 在哪儿拍经度
    private double takePlaceLat;// 在哪儿拍纬度
    /**
     * An int flag stored without range checks.
     */
    private int postIsNeedAuth;// 仅好友可见
    private String label;// 标签
    private String videoUrl; // 视频地址
    private String videoCoverImg; // 视频封面地址

    /**
     * Arguments are positional and many share the String type, so swapping two of them compiles
     * but sends wrong data. Examples are trip, which comes after plmark, and takePlaceLat, which
     * precedes takePlaceLon.
     */
    public AddPostReq(int postType, String token, String tripTime,
            String postContext, String postVoiceURL, String postImg,
            String postPlace, String country, String province, String city,
            String area, String pldetail, String plmark, String trip,
            String tripDays, String tagId, int postIsNeedAuth,
            String takePlace, String label, double takePlaceLat,
            double takePlaceLon,String videoUrl,String videoCoverImg) {
        this.postType = postType;
        this.token = token;
        this.tripTime = tripTime;
        this.postContext = postContext;
        this.postVoiceURL = postVoiceURL;
        this.postImg = postImg;
        this.postPlace = postPlace;
        this.country = country;
        this.province = province;
        this.city = city;
        this.area = area;
        this.pldetail = pldetail;
        this.plmark = plmark;
        this.tagId = tagId;
        this.trip = trip;
        this.tripDays = tripDays;

        this.postIsNeedAuth = postIsNeedAuth;
        this.takePlace = takePlace;
        this.label = label;
        this.takePlaceLat = takePlaceLat;
        this.takePlaceLon = takePlaceLon;
        this.videoUrl = videoUrl;
        this.videoCoverImg = videoCoverImg;

        // MD5(MD5(token + clientKey) + time): the token argument takes the place of the id or
        // device type used by other requests. A null token becomes the text "null" through Java
        // string concatenation before hashing.
        this.sign = 
                new JRMD5().getMD5ofStr(
                          new JRMD5().getMD5ofStr(token + getClientKey())
                        + getTime()
                 );
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPldetail() {
        return pldetail;
    }

    public void setPldetail(String pldetail) {
        this.pldetail = pldetail;
    }

    public String getPlmark() {
        return plmark;
    }

    public void setPlmark(String plmark) {
        this.plmark = plmark;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changing the token here leaves the sign built from the token given to the constructor.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public String getTripDays() {
        return tripDays;
    }

    public void setTripDays(String tripDays) {
        this.tripDays = tripDays;
    }

    public String getPostContext() {
        return postContext;
    }

    public void setPostContext(String postContext) {
        this.postContext = postContext;
    }

    public String getPostVoiceURL() {
        return postVoiceURL;
    }

    public void setPostVoiceURL(String postVoiceURL) {
        this.postVoiceURL = postVoiceURL;
    }

    public String getPostImg() {
        return postImg;
    }

    public void setPostImg(String postImg) {
        this.postImg = postImg;
    }

    public String getPostPlace() {
        return postPlace;
    }

    public void setPostPlace(String postPlace) {
        this.postPlace = postPlace;
    }

    /**
     * Any int is accepted; only POST_TYPE_TRAVEL (1) and POST_TYPE_LOCALCITY (2) are defined
     * above.
     */
    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * Returns this class's own field rather than the inherited one, so callers see the value
     * computed in the constructor or set through setSign.
     */
    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getPostIsNeedAuth() {
        return postIsNeedAuth;
    }

    public void setPostIsNeedAuth(int postIsNeedAuth) {
        this.postIsNeedAuth = postIsNeedAuth;
    }

    public String getTakePlace() {
        return takePlace;
    }

    public void setTakePlace(String takePlace) {
        this.takePlace = takePlace;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getTakePlaceLat() {
        return takePlaceLat;
    }

    public void setTakePlaceLat(double takePlaceLat) {
        this.takePlaceLat = takePlaceLat;
    }

    public double getTakePlaceLon() {
        return takePlaceLon;
    }

    public void setTakePlaceLon(double takePlaceLon) {
        this.takePlaceLon = takePlaceLon;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }
}
