/*
 * Footer for the topic guide list that only supplies its layout resource; it has no controls to
 * look up and no listeners to attach.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.basic.BasicView;

/**
 * 话题攻略列表的底部: 没有更多攻略
 */
public class FootThemeStraDetail extends BasicView {

	public FootThemeStraDetail(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_foot_theme_stra_detail;
	}

	@Override
	public void initComp() {
	}

	@Override
	public void initListener() {
	}
}
