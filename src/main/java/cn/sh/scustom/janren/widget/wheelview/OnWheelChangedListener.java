/*
 * Listener that WheelView calls with its old and new current item.
 */
package cn.sh.scustom.janren.widget.wheelview;

/**
 * 滚轮当前项改变时回调，滚动过程中每经过一项调用一次
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
