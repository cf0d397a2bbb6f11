/*
 * Carries a theme id, a destination id and the guide text for publishing a guide.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 发布攻略
 */
public class PublishStraReq extends BasicReq {
	private String themeId;
	private String destinationId;
	private String straContent;

	public PublishStraReq(MyApplication app, String themeId, String destinationId, String straContent) {
		super(app);
		this.themeId = themeId;
		this.destinationId = destinationId;
		this.straContent = straContent;
		// The content and ids are not part of the sign. Only device type, client key and getTime()
		// are digested, so long content does not affect signing.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getThemeId() {
		return themeId;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public String getStraContent() {
		return straContent;
	}
}
