/*
 * Shows a goods introduction as HTML in a gesture-aware web view. On the view's refresh gesture,
 * it asks the listener set through setImpStoreDetailChnage to move up.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;
import android.view.View;

import cn.mirilix.jr.model.GoodsIntroRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.widget.GestureWebView;

public class StoreDetailInfoDetailFragment extends BasicFragment {
	private GoodsIntroRes res;
	private GestureWebView wv;
	private StoreDetailInfoFragment.ImpStoreDetailChnage impStoreDetailChnage;

	public static StoreDetailInfoDetailFragment getInstance(GoodsIntroRes gr) {
		StoreDetailInfoDetailFragment f = new StoreDetailInfoDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", gr);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// May be null when no introduction was passed; initData then loads nothing.
		this.res = (GoodsIntroRes) getArguments().getSerializable("value");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_store_detail_info_detail;
	}

	@Override
	protected void initComp() {
		this.wv = (GestureWebView) findViewById(R.id.store_detail_wv);
		this.wv.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	protected void initListener() {
		this.wv.setOnRefreshListener(new GestureWebView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The listener is optional and may be set after the view exists, so it is checked
				// on each refresh.
				if (StoreDetailInfoDetailFragment.this.impStoreDetailChnage != null) {
					StoreDetailInfoDetailFragment.this.impStoreDetailChnage
							.move2Up();
				}
			}
		});
	}

	@Override
	protected void initData() {
		if (this.res != null) {
			// Passes a null base URL, an empty MIME type, an empty encoding and an empty history
			// URL; the HTML comes from getImgText.
			this.wv.loadDataWithBaseURL(null, this.res.getImgText(), "", "", "");
		}
	}

	public void setImpStoreDetailChnage(
			StoreDetailInfoFragment.ImpStoreDetailChnage impStoreDetailChnage) {
		this.impStoreDetailChnage = impStoreDetailChnage;
	}

}
