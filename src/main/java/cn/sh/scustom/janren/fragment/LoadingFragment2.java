/*
 * Shows the fragment_loading2 layout as a static page with empty setup hooks; getInstance creates
 * a plain new instance with no arguments.
 */
package cn.sh.scustom.janren.fragment;

import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;

/**
 * 欢迎页面2
 * 
 */
public class LoadingFragment2 extends BasicFragment {
	
	public static LoadingFragment2 getInstance() {
		LoadingFragment2 f = new LoadingFragment2();
		return f;
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_loading2;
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
