package cn.sh.scustom.janren.widget;

/**
 * WheelView 的数据源：按下标给出每一项的文字
 */
public interface WheelAdapter {
	/**
	 * 项数
	 */
	int getItemsCount();

	/**
	 * 第 index 项显示的文字
	 */
	String getItem(int index);

	/**
	 * 最长一项的字符数，WheelView 未指定宽度时据此估算宽度；0 表示逐项测量
	 */
	int getMaximumLength();
}
