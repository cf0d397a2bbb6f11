/*
 * Request that reports an image by id, with a report type and an attached File; no sign is
 * assigned in this class.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

import java.io.File;

public class ReportImgReq extends BasicReq {
	private String imgId;
	
	private String reportType;
	
	/**
	 * Held only as a File reference: this class neither opens it nor checks it, so the caller must
	 * make sure the file exists and can be read.
	 */
	private File uploadImg;


	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public File getUploadImg() {
		return uploadImg;
	}

	public void setUploadImg(File uploadImg) {
		this.uploadImg = uploadImg;
	}
	
	public ReportImgReq(MyApplication app,String imgId,String reportType,File uploadImg){
		super(app);
		this.imgId = imgId;
		this.reportType = reportType;
		this.uploadImg = uploadImg;
	}
}
