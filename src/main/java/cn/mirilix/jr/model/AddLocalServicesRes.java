/*
 * Reply after publishing a custom service, carrying two int counts, a publishable-service count
 * and a remaining count, both 0 until set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 发布定制服务返回实体
 */
public class AddLocalServicesRes extends BasicRes {

    private int canPubSeCount;
    private int restCount;

    public int getCanPubSeCount() {
        return canPubSeCount;
    }

    public void setCanPubSeCount(int canPubSeCount) {
        this.canPubSeCount = canPubSeCount;
    }

    public int getRestCount() {
        return restCount;
    }

    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }
}
