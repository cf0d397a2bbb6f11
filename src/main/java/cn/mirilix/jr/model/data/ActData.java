/*
 * Holds one record's data: a user block, a stra block and info entries, all typed with ActUserData
 * or its nested classes, plus a lat and lon pair, a list of applying users and two int counters.
 * Every member is a field with a getter and setter, and nothing is computed or checked.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

public class ActData {
    private ActUserData userInfo;
    private ActUserData.ActStraData stra;
    /**
     * Both coordinates are doubles that read 0.0 until set, and a caller cannot tell that apart
     * from a real zero.
     */
    private double lat;
    private double lon;
    private List<ActUserData.ActInfoData> infos;
    private List<ActUserData> applyUsers;
    /**
     * This is an int rather than a boolean, so any value the setter receives is kept and returned
     * unchanged.
     */
    private int isApplyed;
    private int totalApplyCount;

    public ActUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ActUserData userInfo) {
        this.userInfo = userInfo;
    }

    public ActUserData.ActStraData getStra() {
        return stra;
    }

    public void setStra(ActUserData.ActStraData stra) {
        this.stra = stra;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public List<ActUserData.ActInfoData> getInfos() {
        return infos;
    }

    public void setInfos(List<ActUserData.ActInfoData> infos) {
        this.infos = infos;
    }

    public List<ActUserData> getApplyUsers() {
        return applyUsers;
    }

    public void setApplyUsers(List<ActUserData> applyUsers) {
        this.applyUsers = applyUsers;
    }

    public int getIsApplyed() {
        return isApplyed;
    }

    public void setIsApplyed(int isApplyed) {
        this.isApplyed = isApplyed;
    }

    public int getTotalApplyCount() {
        return totalApplyCount;
    }

    public void setTotalApplyCount(int totalApplyCount) {
        this.totalApplyCount = totalApplyCount;
    }

}
