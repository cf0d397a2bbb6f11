/*
 * Shows the fragment_loading1 layout as a static page; all three setup hooks are empty, and
 * getInstance just returns a new instance.
 */
package cn.sh.scustom.janren.fragment;

import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;

public class LoadingFragment1 extends BasicFragment {
	
	public static LoadingFragment1 getInstance(){
		LoadingFragment1 f = new LoadingFragment1();
		return f;
	}
	
	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_loading1;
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
