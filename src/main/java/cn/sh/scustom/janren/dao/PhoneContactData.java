/*
 * Carries one address-book contact: a name, an optional avatar bitmap and a list of phone numbers.
 */
package cn.sh.scustom.janren.dao;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录联系人: 姓名, 头像, 电话号码
 */
public class PhoneContactData {
	private String name;
	private Bitmap head;
	/** 号码列表, 一开始为空列表, 读取通讯录时逐个加入 */
	private List<String> tels = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getHead() {
		return head;
	}

	public void setHead(Bitmap head) {
		this.head = head;
	}

	public List<String> getTels() {
		// Returns the live list itself, so callers add numbers through it; there is no setter for
		// it.
		return tels;
	}

}
