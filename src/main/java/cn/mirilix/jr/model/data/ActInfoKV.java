/*
 * One serializable key/value pair of activity info; both strings read null until filled.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 活动信息 (键值对)
 */
public class ActInfoKV implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
