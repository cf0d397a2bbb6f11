/*
 * Shows the fragment_loading0 layout as a static page with no views, listeners or data to set up;
 * getInstance simply creates a new fragment.
 */
package cn.sh.scustom.janren.fragment;

import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;

/**
 * 欢迎界面
 * 
 */
public class LoadingFragment0 extends BasicFragment {

	public static LoadingFragment0 getInstance() {
		LoadingFragment0 f = new LoadingFragment0();
		return f;
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_loading0;
	}

	@Override
	protected void initComp() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}
}
