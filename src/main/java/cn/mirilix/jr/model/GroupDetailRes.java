/*
 * Wraps one GroupDetail for the group detail reply; setGroup and getGroup store and return the
 * reference as is, null until set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.GroupDetail;
import cn.mirilix.jr.url.BasicRes;

/**
 * 获取小组详情接口（GroupDetailReq GroupDetailRes）<br>
 */
public class GroupDetailRes extends BasicRes{
    
    /**
     * 小组详情
     */
    private GroupDetail group;

    public void setGroup(GroupDetail group) {
        this.group = group;
    }

    public GroupDetail getGroup() {
        return group;
    }

}
