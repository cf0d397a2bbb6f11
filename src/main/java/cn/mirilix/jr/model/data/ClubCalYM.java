/*
 * One month of the activity calendar: its label and that month's ClubCalD days.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 活动日历 - 月
 */
public class ClubCalYM {

    /** 年月, 如 2015年06月 */
    private String mName;
    /** 当月的日期 */
    private List<ClubCalD> dTimes;

    /**
     * Named getmName because the field starts with a single lowercase letter; dTimes has a getter
     * but no setter.
     */
    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public List<ClubCalD> getdTimes() {
        return dTimes;
    }
}
