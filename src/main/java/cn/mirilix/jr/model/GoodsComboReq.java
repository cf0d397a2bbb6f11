package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 便利店 -- 时间时间
 */
public class GoodsComboReq extends BasicReq {

    private String goodsId;
    private String dayTime;
    
    /**
     * Instantiates a new goods combo req.
     *
     * @param goodsId the goods id
     * @param dayTime the day time
     */
    public GoodsComboReq(String goodsId, String dayTime) {
    	super(MyApplication.getInstance());

    	// dayTime is kept as the caller's string, and no format is checked here.
    	this.dayTime = dayTime;
    	this.goodsId = goodsId;
        // Neither goodsId nor dayTime goes into the sign.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

    public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

}
