/*
 * Reports a list's scrolling direction as a pair of x and y values.
 */
package cn.sh.scustom.janren.imp;

/**
 * 列表滑动方向的回调
 */
public interface OnCircleDirectListener {
	void onCircleDirect(int x, int y);
}
