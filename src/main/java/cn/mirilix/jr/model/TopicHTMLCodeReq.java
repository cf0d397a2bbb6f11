/*
 * Request for a topic's HTML code by tagId, signed once in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取专题HTML代码
 */
public class TopicHTMLCodeReq extends BasicReq {
	private String tagId;

	public TopicHTMLCodeReq(MyApplication app, String tagId) {
		super(app);
		this.tagId = tagId;
		// Only device type, client key and time go into the hash; tagId is not part of it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getTagId() {
		return tagId;
	}
}
