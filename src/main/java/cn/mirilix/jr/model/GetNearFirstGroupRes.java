/*
 * Response carrying a single GroupData object beside the BasicRes content; it is null until
 * setGroupData is called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.GroupData;
import cn.mirilix.jr.url.BasicRes;

public class GetNearFirstGroupRes extends BasicRes {

    private GroupData groupData;

    public GroupData getGroupData() {
        return groupData;
    }

    public void setGroupData(GroupData groupData) {
        this.groupData = groupData;
    }
}
