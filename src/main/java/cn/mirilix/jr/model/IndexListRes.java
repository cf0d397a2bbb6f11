/*
 * Holds the index list reply. Instead of extending BasicRes it keeps its own status code, status
 * flag and description, plus background image URLs, a post count, a spot count and the body
 * entries. Both lists start as empty ArrayLists, so their getters return a non-null list unless a
 * setter was passed null. The counts default to 0 when nothing sets them.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ImgUrl;
import cn.mirilix.jr.model.data.IndexData;

import java.util.ArrayList;
import java.util.List;

public class IndexListRes {
	// 返回码

	private int statusCode;

	// 返回状态，true/false
	private boolean status;

	// 返回值说明
	private String discribe;

	/**
	 * Starts empty so callers can iterate without a null check; setBgImgURLBlock replaces the
	 * whole list rather than adding to it.
	 */
	private List<ImgUrl> bgImgURLBlock = new ArrayList<ImgUrl>();


	/**
	 * 攻略总数
	 */
	private int jrpostCount;
	
	/**
	 * 景点总数
	 */
	private int localCount;


	private List<IndexData> body = new ArrayList<IndexData>();

	/**
	 * Checks if is status.
	 * 
	 * @return true, if is status
	 */
	public boolean isStatus() {
		return status;
	}

	/**
	 * Gets the status code.
	 * 
	 * @return the status code
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Gets the discribe.
	 * 
	 * @return the discribe
	 */
	public String getDiscribe() {
		return discribe;
	}


	public int getJrpostCount() {
		return jrpostCount;
	}

	public int getLocalCount() {
		return localCount;
	}

	public List<ImgUrl> getBgImgURLBlock() {
		return bgImgURLBlock;
	}
	
	public List<IndexData> getBody() {
		return body;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}


	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public void setJrpostCount(int jrpostCount) {
		this.jrpostCount = jrpostCount;
	}

	public void setLocalCount(int localCount) {
		this.localCount = localCount;
	}


	public void setBgImgURLBlock(List<ImgUrl> bgImgURLBlock) {
		this.bgImgURLBlock = bgImgURLBlock;
	}

	public void setBody(List<IndexData> body) {
		this.body = body;
	}


}
