/*
 * Serializable basic goods info: coordinates, applicant users and key/value info entries.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * 商品基本信息
 */
public class GoodsInfo implements Serializable {

    private double lat;
    private double lon;
    /** 报名用户 */
    private List<ActUserData> applyUsers;
    private List<ActInfoKV> infos;

    /**
     * lat and lon read 0.0 when unset, which is also a valid coordinate, so this class cannot show
     * that a location is missing.
     */
    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public List<ActUserData> getApplyUsers() {
        return applyUsers;
    }

    public List<ActInfoKV> getInfos() {
        return infos;
    }
}
