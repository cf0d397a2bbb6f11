/*
 * List of groups under one distance label, which is kept as a string rather than a number.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 按距离分组的群组
 */
public class DistanceGroupData {

    /** 距离 */
    private String groupDistance;
    private List<Group> groups;

    public String getGroupDistance() {
        return groupDistance;
    }

    public List<Group> getGroups() {
        return groups;
    }
}
