/*
 * Abstract base for profile-page blocks: subclasses provide their layout and controls as BasicView
 * views and implement freshUI to redraw from data set beforehand.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.sh.scustom.janren.view.basic.BasicView;

/**
 * 个人主页的信息块. 调用者先设置数据, 再调用 freshUI 刷新显示.
 */
public abstract class HomeView extends BasicView {

	public HomeView(Context context) {
		super(context);
	}

	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按已设置的数据刷新界面
	 */
	public abstract void freshUI();
}
