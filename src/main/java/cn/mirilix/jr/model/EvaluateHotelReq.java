/*
 * Request for posting a hotel evaluation: content, images as one string, an int score and three
 * ids. The constructor relies on BasicReq's no-argument constructor, stores all six values, then
 * sets sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class EvaluateHotelReq extends BasicReq {
	
	private String heContent;
	private String heImgs;
	/**
	 * heScore is stored as given; no range is checked.
	 */
	private int heScore;
	private String hId;
	private String hoId;
	private String htId;
	
	public EvaluateHotelReq(String heContent,String heImgs,int heScore,String hId,String hoId,String htId){
		this.heContent=heContent;
		this.heImgs=heImgs;
		this.heScore=heScore;
		this.hId=hId;
		this.hoId=hoId;
		this.htId=htId;
		// sign comes from device type, client key and time only, so the evaluation fields can
		// change through setters without affecting it.
		sign=new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
	}
	
	public String getHeContent() {
		return heContent;
	}

	public void setHeContent(String heContent) {
		this.heContent = heContent;
	}

	public String getHeImgs() {
		return heImgs;
	}

	public void setHeImgs(String heImgs) {
		this.heImgs = heImgs;
	}

	public int getHeScore() {
		return heScore;
	}

	public void setHeScore(int heScore) {
		this.heScore = heScore;
	}

	public String getHId() {
		return hId;
	}

	public void setHId(String hId) {
		this.hId = hId;
	}

	public String getHoId() {
		return hoId;
	}

	public void setHoId(String hoId) {
		this.hoId = hoId;
	}

	public String getHtId() {
		return htId;
	}

	public void setHtId(String htId) {
		this.htId = htId;
	}

}
