/*
 * Main profile response that combines several parts. These are a local user, service intros,
 * posts, a fan flag and count, a joined group, activity data, a goods big image URL, seller goods
 * and images. Every member is a plain getter or setter, so the object holds only what is set on
 * it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ActMainInfoData;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.JoinGroup;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.ServicesIntro;
import cn.mirilix.jr.model.data.UserGoods;
import cn.mirilix.jr.url.BasicRes;

import java.util.ArrayList;
import java.util.List;

public class MainInfoRes extends BasicRes {
    private LocalUser user; //	本地人用户类
    private List<ServicesIntro> servicesIntro; //	本地人介绍类
    /**
     * posts, servicesIntro and the other object fields start as null, unlike imgs.
     */
    private List<ListPost> posts;
    /**
     * A value that was never set reads as 0, which is the "no" case.
     */
    private int isFond;//0 否 1是
    private int fondCount;//粉丝数
    private JoinGroup group; //	加入圈子
    private ActMainInfoData acts; //	活动列表
    private String goodsBigImgURL;
    private UserGoods userGoods; //	查询卖家中心商品信息

    public UserGoods getUserGoods() {
        return userGoods;
    }

    public void setUserGoods(UserGoods userGoods) {
        this.userGoods = userGoods;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public void setImgs(List<Img> imgs) {
        this.imgs = imgs;
    }

    /**
     * Starts as an empty ArrayList, so getImgs returns an empty list rather than null until
     * setImgs replaces it. Calling setImgs(null) makes it null.
     */
    private List<Img> imgs = new ArrayList<Img>();

    public LocalUser getUser() {
        return user;
    }

    public void setUser(LocalUser user) {
        this.user = user;
    }

    public List<ServicesIntro> getServicesIntro() {
        return servicesIntro;
    }

    public void setServicesIntro(List<ServicesIntro> servicesIntro) {
        this.servicesIntro = servicesIntro;
    }

    public List<ListPost> getPosts() {
        return posts;
    }

    public void setPosts(List<ListPost> posts) {
        this.posts = posts;
    }

    public int getIsFond() {
        return isFond;
    }

    public void setIsFond(int isFond) {
        this.isFond = isFond;
    }

    public int getFondCount() {
        return fondCount;
    }

    public void setFondCount(int fondCount) {
        this.fondCount = fondCount;
    }

    public JoinGroup getGroup() {
        return group;
    }

    public void setGroup(JoinGroup group) {
        this.group = group;
    }

    public ActMainInfoData getActs() {
        return acts;
    }

    public void setActs(ActMainInfoData acts) {
        this.acts = acts;
    }

    public String getGoodsBigImgURL() {
        return goodsBigImgURL;
    }

    public void setGoodsBigImgURL(String goodsBigImgURL) {
        this.goodsBigImgURL = goodsBigImgURL;
    }
}
