/*
 * Request carrying a friend id and the remark name to set for that friend; sign is not assigned
 * anywhere in this class.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class RemarkFrReq extends BasicReq {

	private String frId;
	
	private String remarkName;

	public String getFrId() {
		return frId;
	}

	public void setFrId(String frId) {
		this.frId = frId;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	
	public RemarkFrReq(MyApplication app,String frId, String remarkName){
		super(app);
		this.frId = frId;
		this.remarkName = remarkName;
	}
}
