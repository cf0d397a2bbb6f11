/*
 * Welcome-page recommendation reply with a search placeholder text and a list of recommendation
 * entries, exposed through paired getters and setters with no extra logic; both are null until
 * set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.RecoListData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 欢迎页面推荐
 */
public class AppRecommendRes extends BasicRes {

    private String searchPlaceHolder;
    private List<RecoListData> recoList;

    public String getSearchPlaceHolder() {
        return searchPlaceHolder;
    }

    public void setSearchPlaceHolder(String searchPlaceHolder) {
        this.searchPlaceHolder = searchPlaceHolder;
    }

    public List<RecoListData> getRecoList() {
        return recoList;
    }

    public void setRecoList(List<RecoListData> recoList) {
        this.recoList = recoList;
    }
}
