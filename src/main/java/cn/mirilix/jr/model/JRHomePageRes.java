/*
 * Home page response holding four lists: skips, recommended groups, recommended tags and acts.
 * Each list has a plain getter and setter.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.RecordTag;
import cn.mirilix.jr.model.data.Skip;
import cn.mirilix.jr.model.data.WheelAct;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

public class JRHomePageRes extends BasicRes {

    /**
     * None of the four lists is initialised here, so each getter returns null until its setter
     * runs; callers must check for null before iterating.
     */
    private List<Skip> skips;
    private List<JRGroupData> recoGroups;
    private List<RecordTag> recoTags;
    private List<WheelAct> acts;

    public List<RecordTag> getRecoTags() {
        return recoTags;
    }

    public void setRecoTags(List<RecordTag> recoTags) {
        this.recoTags = recoTags;
    }

    public List<WheelAct> getActs() {
        return acts;
    }

    public void setActs(List<WheelAct> acts) {
        this.acts = acts;
    }

    public List<Skip> getSkips() {
        return skips;
    }

    public void setSkips(List<Skip> skips) {
        this.skips = skips;
    }

    public List<JRGroupData> getRecoGroups() {
        return recoGroups;
    }

    public void setRecoGroups(List<JRGroupData> recoGroups) {
        this.recoGroups = recoGroups;
    }
}
