/*
 * Reply for the activity sign-up calendar, carrying a list of year-month calendar entries through
 * a getter and setter pair; the list is null until set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ClubCalYM;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 活动报名 - 选择日历
 */
public class ActApplyCalRes extends BasicRes {

    private List<ClubCalYM> mTimes;

    public List<ClubCalYM> getmTimes() {
        return mTimes;
    }

    public void setmTimes(List<ClubCalYM> mTimes) {
        this.mTimes = mTimes;
    }
}
