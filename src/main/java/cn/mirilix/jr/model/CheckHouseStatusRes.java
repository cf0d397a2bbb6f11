/*
 * Room availability response; object holds a departure date as plain text, not parsed into a date
 * type.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 检查房间状态响应
 */
public class CheckHouseStatusRes extends BasicRes {
    /*
           object: 可入住的离店日期 (yyyy-MM-dd)
    */
    private String object;

    public String getObject() {
        return object;
    }
}
