package cn.sh.scustom.janren.widget;

/**
 * 日期选择回调
 */
public interface OnDateTimeSetListener {
	/**
	 * 点击完成时回调，month 从 1 开始
	 */
	void onDateTimeSet(int year, int month, int day, int hour, int minute);

	/**
	 * 选择框关闭时回调（选完或取消都会调用）
	 */
	void dismiss();
}
