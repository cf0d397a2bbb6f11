/*
 * Activity booking request that takes its app from MyApplication.getInstance(). It carries the
 * activity, date, head count and contact details given to the constructor. sign is getMD5ofStr of
 * getMD5ofStr(getDeviceType() + getClientKey()) followed by getTime(), so none of the booking
 * fields affect it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 活动预约报名请求
 */
public class ApplyActReq extends BasicReq {

    private String actId; // 活动id
    private String ymdTime; // 参加日期
    /**
     * Stored as given; the constructor does not reject zero or negative counts.
     */
    private int numAdults; // 报名人数
    private String username; // 联系人姓名
    private String userphone; // 联系人电话
    private String email; // 邮箱

    public ApplyActReq(String actId, String ymdTime, int numAdults, String username, String userphone, String email) {
        super(MyApplication.getInstance());
        this.actId = actId;
        this.ymdTime = ymdTime;
        this.numAdults = numAdults;
        this.username = username;
        this.userphone = userphone;
        this.email = email;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getActId() {
        return actId;
    }

    public String getYmdTime() {
        return ymdTime;
    }

    public int getNumAdults() {
        return numAdults;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getEmail() {
        return email;
    }
}
