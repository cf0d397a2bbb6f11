/*
 * Wheel adapter listing, as strings, the arithmetic sequence from minValue up to maxValue.
 */
package cn.sh.scustom.janren.widget.wheelview;

import android.content.Context;

import cn.sh.scustom.janren.widget.WheelAdapter;

/**
 * 数字滚轮数据：minValue, minValue + step, ... 不超过 maxValue。
 * 例如 (1, 12, 1) 为 1 到 12 月，下标 0 即 1 月。
 */
public class DateNumericAdapter implements WheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final int step;

	/**
	 * @param context 与其他滚轮适配器的构造参数保持一致，不使用
	 * @param step    相邻两项的差，调用方均传 1
	 */
	public DateNumericAdapter(Context context, int minValue, int maxValue, int step) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		// A zero or negative step becomes 1, so getItemsCount never divides by zero.
		this.step = step > 0 ? step : 1;
	}

	@Override
	public int getItemsCount() {
		if (maxValue < minValue) {
			return 0;
		}
		// Example: (0, 10, 3) gives 10 / 3 + 1 = 4 items, namely 0, 3, 6 and 9. An inverted range
		// gives 0.
		return (maxValue - minValue) / step + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.valueOf(minValue + index * step);
	}

	@Override
	public int getMaximumLength() {
		// Digit width of the longer bound, sign included: (-5, 10) gives 2.
		return Math.max(String.valueOf(minValue).length(), String.valueOf(maxValue).length());
	}
}
