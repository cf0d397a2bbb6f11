/*
 * Serializable tag holding just a name, with a getter and no setter.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 群标签
 */
public class GroupTag implements Serializable {

    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
