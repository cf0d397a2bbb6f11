/*
 * Holds a member privilege's name and its description; both can be changed after construction.
 */
package cn.sh.scustom.janren.model;

/**
 * 会员特权
 */
public class MemberRight {
	private String name;// 特权名称
	private String right;// 特权说明

	public MemberRight(String name, String right) {
		this.name = name;
		this.right = right;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}
}
