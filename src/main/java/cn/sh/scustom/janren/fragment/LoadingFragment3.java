/*
 * Shows the fragment_loading3 layout and wires the view with id tiyan, so a tap calls finishGo on
 * the ImpFinish given through setImpFinish.
 */
package cn.sh.scustom.janren.fragment;

import android.view.View;

import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.imp.ImpFinish;

/**
 * 欢迎页面3
 * 
 */
public class LoadingFragment3 extends BasicFragment {

	/**
	 * Null until setImpFinish is called. While it is null, taps on tiyan do nothing, so the owner
	 * must set it before the page is shown.
	 */
	private ImpFinish impFinish;

	public static LoadingFragment3 getInstance() {
		LoadingFragment3 f = new LoadingFragment3();
		return f;
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_loading3;
	}

	@Override
	protected void initComp() {

	}

	@Override
	protected void initListener() {
		findViewById(R.id.tiyan).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (impFinish != null) {
					impFinish.finishGo();
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	public ImpFinish getImpFinish() {
		return impFinish;
	}

	public void setImpFinish(ImpFinish impFinish) {
		this.impFinish = impFinish;
	}
}
