/*
 * Reply holding all tags as an ArrayList of JrTag; callers get the concrete ArrayList type, not
 * List, and must pass that type to the setter.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.JrTag;
import cn.mirilix.jr.url.BasicRes;

import java.util.ArrayList;

/**
 * 获取app所有标签
 * 
 */
public class AllTagsRes extends BasicRes {

    private ArrayList<JrTag> tags;

    public ArrayList<JrTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<JrTag> tags) {
        this.tags = tags;
    }
}
