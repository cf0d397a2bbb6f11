/*
 * Menu jump item pairing a type code with the text to show; both fields are read-only.
 */
package cn.mirilix.jr.model.data;

/**
 * 菜单跳转
 */
public class Skip {
	private int type;	// 跳转类型 1:兴趣群组
	private String showContent;	// 显示内容

	public int getType() {
		return type;
	}

	public String getShowContent() {
		return showContent;
	}
}
