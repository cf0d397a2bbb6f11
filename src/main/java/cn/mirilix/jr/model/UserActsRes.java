/*
 * One page of the activities a user has published, with current and total page numbers; the fields
 * are read-only here and default to 0 or null.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.UserAct;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 获取用户发布活动列表
 */
public class UserActsRes extends BasicRes {

    private int pageIndex;
    private int totalPage;
    private List<UserAct> acts;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<UserAct> getActs() {
        return acts;
    }
}
