/*
 * Holds one recommendation or advertising block: a name, a skip flag, the ids of whatever it
 * targets (group, user, destination, post, activity, show, chat user, tag, goods), an image, a
 * link, and lists of shows, routes, goods types, goods, activities and alerts. It also defines two
 * parallel sets of int target codes, 4401 to 4412 and 4301 to 4312. Plain accessors store and
 * return each field unchanged.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

public class RecoData {
    /**
     * Codes run from 4401 to 4412 in steps of 1, one per target noted beside each.
     */
    public final static int web = 4401;//网页
    public final static int goods_detail = 4402;//商品详情
    public final static int user_show = 4403;//人shows
    public final static int post_detail = 4404;//话题
    public final static int destination_detail = 4405;//目的地
    public final static int theme_jianren = 4406;//主题接待
    public final static int chat_user = 4407;//用户聊天
    public final static int group_detail = 4408;//行会聊天
    public final static int user_homepage = 4409;//用户主页
    public final static int perfect_destination = 4410;//完美目的地
    public final static int destination_jianrelist = 4411;//接待
    public final static int interestgroup = 4412;//同趣行会
    //0:不变(默认)
    //1:跳转
    public final static int skip_intent_no=0;
    /**
     * isSkip starts at 0, equal to skip_intent_no, so a new object reads as skip_intent_no until
     * setIsSkip(1) is called.
     */
    public final static int skip_intent_yes=1;
    // ad_url
    public final static int ad_web = 4301;//网页
    public final static int ad_goods_detail = 4302;//商品详情
    public final static int ad_usershow_detail = 4303;//人shows
    public final static int ad_post_detail = 4304;//话题详情
    public final static int ad_destination_detail = 4305;        //目的地详情
    public final static int ad_theme_jianren = 4306; //主题接待
    public final static int ad_chat = 4307;                            //跳转到跟某人的聊天界面
    public final static int ad_group_detail = 4308; 			//同趣群详情
    public final static int ad_user_homepage = 4309;				//用户主页
    public final static int ad_perfect_destination = 4310;		//完美目的地列表
    public final static int ad_destination_jianrelist = 4311; 	//目的地内接待列表
    public final static int ad_interestgroup = 4312;			//同趣群首页

    private String recoName;
    private int isSkip;
    private String groupId;
    private String userId;
    private String destinationId;
    private String postId;
    private String actId;
    private String showId;
    private String chatUserId;
    private String imgURL;
    /**
     * broadcast and htmlURL are plain text kept as given, and no link check happens here.
     */
    private String broadcast;// 广而告之
    private String htmlURL;// 网页链接
    private String tagId;
    /**
     * The list fields start as null, unlike destinationName and goodsId, so each list getter
     * returns null until its setter runs.
     */
    private List<ShowTravel> shows; // 推荐的shows
    private List<HotLine> hotLines; // 圈子接待路线
    private List<GoodsType> goodsTypes; // 商品类型，未含商品
    private List<RecoGoods> recoGoods; // 推荐商品
    private List<WheelAct> acts; // 精彩活动
    /**
     * destinationName starts as an empty string rather than null, so getDestinationName returns a
     * non-null String unless null is set explicitly.
     */
    private String destinationName = ""; // 目的地名
    private List<WheelAct> alerts; //地点提醒通知

    /**
     * goodsId also starts as an empty string, with the same effect on getGoodsId.
     */
    private String goodsId = ""; // 商品id


    /**
     * showCount is a separate total, declared after its accessors. It is not computed from shows,
     * so the two may differ.
     */
    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    private int showCount; // 所有的shows

    public List<WheelAct> getActs() {
        return acts;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setActs(List<WheelAct> acts) {
        this.acts = acts;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getHtmlURL() {
        return htmlURL;
    }

    public void setHtmlURL(String htmlURL) {
        this.htmlURL = htmlURL;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(int isSkip) {
        this.isSkip = isSkip;
    }

    public String getRecoName() {
        return recoName;
    }

    public void setRecoName(String recoName) {
        this.recoName = recoName;
    }

    public List<HotLine> getHotLines() {
        return hotLines;
    }

    public void setHotLines(List<HotLine> hotLines) {
        this.hotLines = hotLines;
    }

    public List<ShowTravel> getShows() {
        return shows;
    }

    public void setShows(List<ShowTravel> shows) {
        this.shows = shows;
    }

    public List<RecoGoods> getRecoGoods() {
        return recoGoods;
    }

    public void setRecoGoods(List<RecoGoods> recoGoods) {
        this.recoGoods = recoGoods;
    }

    public List<GoodsType> getGoodsTypes() {
        return goodsTypes;
    }

    public void setGoodsTypes(List<GoodsType> goodsTypes) {
        this.goodsTypes = goodsTypes;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public List<WheelAct> getAlerts() {
        return alerts;
    }

    /**
     * alerts and acts share the WheelAct element type but are separate lists, and setting one does
     * not touch the other.
     */
    public void setAlerts(List<WheelAct> alerts) {
        this.alerts = alerts;
    }

}
