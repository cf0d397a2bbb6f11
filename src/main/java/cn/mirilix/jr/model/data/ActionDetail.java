/*
 * Carries the details of one goods entry: ids, name and intro, image URLs, key-value infos, a
 * BuzInfo, user lists built from AvaVo, a price range and several int flags. Every member is a
 * private field behind a getter and setter. The class computes nothing and checks no ranges, so
 * minPrice and maxPrice are kept in whatever order and values they are set.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class ActionDetail {

    private String goodsId;
    private String groupId;
    private int isBuyDate;
    private int isShowTickets;
    /**
     * This is the only field with an explicit default. An instance that never has setIsGroup
     * called reports 1, while every other int flag reports 0 and every object field reports null.
     */
    private int isGroup = 1;
    private String notBuyDateStr;

    private int browseCount;
    /**
     * Declared as ArrayList rather than List, so setBuyUser and setLikePerson accept only
     * ArrayList instances, while imgURLs and infos take any List.
     */
    private ArrayList<AvaVo> buyUser;
    private BuzInfo buzInfo;
    private String goodsIntro;
    private String goodsName;
    private int ifCanBook;
    /**
     * The lists stay null until set, so callers that iterate imgURLs or infos on a freshly built
     * object must handle null.
     */
    private List<String> imgURLs;
    private List<ActInfoKV> infos;
    private int isFav;
    private int isSafe;
    private int isShow;
    private ArrayList<AvaVo> likePerson;
    /**
     * Both prices are doubles that start at 0.0; with neither set, the range reads as 0.0 to 0.0.
     */
    private double maxPrice;
    private double minPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIsBuyDate() {
        return isBuyDate;
    }

    public void setIsBuyDate(int isBuyDate) {
        this.isBuyDate = isBuyDate;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public ArrayList<AvaVo> getBuyUser() {
        return buyUser;
    }

    public void setBuyUser(ArrayList<AvaVo> buyUser) {
        this.buyUser = buyUser;
    }

    public BuzInfo getBuzInfo() {
        return buzInfo;
    }

    public void setBuzInfo(BuzInfo buzInfo) {
        this.buzInfo = buzInfo;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public void setGoodsIntro(String goodsIntro) {
        this.goodsIntro = goodsIntro;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getIfCanBook() {
        return ifCanBook;
    }

    public void setIfCanBook(int ifCanBook) {
        this.ifCanBook = ifCanBook;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public List<ActInfoKV> getInfos() {
        return infos;
    }

    public void setInfos(List<ActInfoKV> infos) {
        this.infos = infos;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public int getIsSafe() {
        return isSafe;
    }

    public void setIsSafe(int isSafe) {
        this.isSafe = isSafe;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsShowTickets() {
        return isShowTickets;
    }

    public void setIsShowTickets(int isShowTickets) {
        this.isShowTickets = isShowTickets;
    }

    public ArrayList<AvaVo> getLikePerson() {
        return likePerson;
    }

    public void setLikePerson(ArrayList<AvaVo> likePerson) {
        this.likePerson = likePerson;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public String getNotBuyDateStr() {
        return notBuyDateStr;
    }

    public void setNotBuyDateStr(String notBuyDateStr) {
        this.notBuyDateStr = notBuyDateStr;
    }

}
