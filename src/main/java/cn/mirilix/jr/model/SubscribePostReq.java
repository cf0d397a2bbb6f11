/*
 * Request that posts a subscription, made up of content, start and end times, sex, a numeric type,
 * a destination id and a tag id. The constructor fills every field but assigns no sign in this
 * class, so the request carries only what the base class provides.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class SubscribePostReq extends BasicReq {
	private String subContent;
	
	private String subStime;
	
	private String subEtime;
	
	private String subSex;
	
	/**
	 * Nothing here checks this value; the SUBTYPE fields below hold 1, 2 and 3.
	 */
	private int subType;
	
	private String subDestinationId;
	
	private String subTagId;

	public String getSubContent() {
		return subContent;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}

	public String getSubStime() {
		return subStime;
	}

	public void setSubStime(String subStime) {
		this.subStime = subStime;
	}

	public String getSubEtime() {
		return subEtime;
	}

	public void setSubEtime(String subEtime) {
		this.subEtime = subEtime;
	}

	public String getSubSex() {
		return subSex;
	}

	public void setSubSex(String subSex) {
		this.subSex = subSex;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public String getSubDestinationId() {
		return subDestinationId;
	}

	public void setSubDestinationId(String subDestinationId) {
		this.subDestinationId = subDestinationId;
	}

	public String getSubTagId() {
		return subTagId;
	}

	public void setSubTagId(String subTagId) {
		this.subTagId = subTagId;
	}
	
	public SubscribePostReq(MyApplication app,String subContent, String subStime, String subEtime, String subSex, int subType,
			String subDestinationId,String subTagId){
		super(app);
		this.subContent = subContent;
		this.subStime = subStime;
		this.subEtime = subEtime;
		this.subSex = subSex;
		this.subType = subType;
		this.subDestinationId = subDestinationId;
		this.subTagId = subTagId;
	}
	
	/**
	 * Plain static ints, not final, so an assignment anywhere changes the value every caller
	 * reads.
	 */
	public static int SUBTYPE_DESTINATION = 1;
	public static int SUBTYPE_THEME = 2;
	public static int SUBTYPE_PUSH = 3;
}
