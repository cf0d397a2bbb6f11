/*
 * Holds only a group name, readable here but never set.
 */
package cn.mirilix.jr.model.data;

/**
 * 附近的群
 */
public class GroupData {

    private String groupName;

    public String getGroupName() {
        return groupName;
    }
}
