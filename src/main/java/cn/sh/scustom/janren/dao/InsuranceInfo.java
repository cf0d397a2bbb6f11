/*
 * Holds one traveller's name and ID-card number for an insurance form, with an editable flag that
 * starts true.
 */
package cn.sh.scustom.janren.dao;

import android.text.TextUtils;

/**
 * 保险信息(游客姓名和身份证号)
 */
public class InsuranceInfo {
	private String ifName;// 姓名
	private String ifIdCard;// 身份证号
	private boolean editAble = true;// 是否可编辑

	public String getIfName() {
		return ifName;
	}

	public void setIfName(String ifName) {
		this.ifName = ifName;
	}

	public String getIfIdCard() {
		return ifIdCard;
	}

	public void setIfIdCard(String ifIdCard) {
		this.ifIdCard = ifIdCard;
	}

	public boolean isEditAble() {
		return editAble;
	}

	public void setEditAble(boolean editAble) {
		this.editAble = editAble;
	}

	/** 姓名和身份证号都未填写 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(ifName) && TextUtils.isEmpty(ifIdCard);
	}

	/** 姓名和身份证号都已填写 */
	public boolean available() {
		// A half-filled entry, such as a name without an ID or the reverse, is neither isEmpty nor
		// available. Null and "" both count as blank here.
		return !TextUtils.isEmpty(ifName) && !TextUtils.isEmpty(ifIdCard);
	}
}
