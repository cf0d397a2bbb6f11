/*
 * A tag list view with no layout (id 0), no widgets and no listeners; it only passes the context
 * on.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;

import cn.sh.scustom.janren.view.basic.BasicView;

/**
 * 标签列表布局
 */
public class TagsView extends BasicView {

	public TagsView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initComp() {

	}

	@Override
	public void initListener() {

	}
}
