/*
 * Request for an activity's detail record by goods id, signed the same way as GetGoodsContentReq,
 * from device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取活动详情
 */
public class GetGoodsDetailReq extends BasicReq {
	private String goodsId; // 活动id

	public GetGoodsDetailReq(String goodsId) {
		super(MyApplication.getInstance());
		this.goodsId = goodsId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGoodsId() {
		return goodsId;
	}
}
