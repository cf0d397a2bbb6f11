/*
 * Defines the YEAR, MONTH and DAY selectors that subclasses use to move one wheel to an index.
 */
package cn.sh.scustom.janren.widget.wheelview;

public abstract class WheelViewBase {
	/**
	 * 年(Year).
	 */
	public static final int YEAR = 0;

	/**
	 * 月(Month).
	 */
	public static final int MONTH = 1;

	/**
	 * 日(Day).
	 */
	public static final int DAY = 2;

	public abstract void setCurrentItem(int type, int index);
}
