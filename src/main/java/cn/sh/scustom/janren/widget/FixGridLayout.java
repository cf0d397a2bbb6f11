/*
 * FlowLayout subclass that adds no behaviour: children run left to right and wrap to a new row
 * when full.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签排列：与 FlowLayout 相同，从左到右排列，放不下时换行
 */
public class FixGridLayout extends FlowLayout {

	public FixGridLayout(Context context) {
		super(context);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
