/*
 * Request for one page of a hotel's reviews by hotel id, using the shared application instance.
 * Neither value is checked, and the signature built in the constructor covers only device type,
 * client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取酒店所有评论
 */
public class GetHotelEvaluateReq extends BasicReq {
	private String hId; // 酒店id
	private int pageIndex; // 页数

	public GetHotelEvaluateReq(String hId, int pageIndex) {
		super(MyApplication.getInstance());
		this.hId = hId;
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getHId() {
		return hId;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
