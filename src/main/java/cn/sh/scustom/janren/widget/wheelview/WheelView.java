/*
 * Subclass of the shared wheel that adds setViewAdapter as an alias of setAdapter, plus a list of
 * change listeners.
 */
package cn.sh.scustom.janren.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import cn.sh.scustom.janren.widget.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期选择用的滚轮（time_layout 中按此类名引用）。滚动与绘制都在
 * {@link cn.sh.scustom.janren.widget.WheelView} 中，这里只加上 setViewAdapter 与当前项改变的监听。
 */
public class WheelView extends cn.sh.scustom.janren.widget.WheelView {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		setAdapter(adapter);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onItemChanged(int oldItem, int newItem) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldItem, newItem);
		}
	}
}
