/*
 * Request for one page of a channel's post list, carrying the channel id, an extra data string and
 * the page number.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取频道捡人列表
 */
public class GetChannelPostListReq extends BasicReq {
	private String channelId; // 频道id
	private String data;
	private int pageIndex; // 请求第几页

	public GetChannelPostListReq(String channelId, String data, int pageIndex) {
		super(MyApplication.getInstance());
		this.channelId = channelId;
		this.data = data;
		this.pageIndex = pageIndex;
		// None of the three request values enter sign; it is built from device type, client key
		// and time.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getChannelId() {
		return channelId;
	}

	public String getData() {
		return data;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
