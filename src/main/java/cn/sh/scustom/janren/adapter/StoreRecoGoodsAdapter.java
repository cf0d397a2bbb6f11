package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.mirilix.jr.model.RecoGoodsRes;
import cn.mirilix.jr.model.data.Goods;
import cn.mirilix.jr.model.data.StoreGoodsType;
import cn.mirilix.jr.model.data.StoreRecoGoods;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.adapter.store.StoreSearchResultAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城推荐商品. The first page comes with the store home page; later pages are asked for with
 * recoGoods.
 */
public class StoreRecoGoodsAdapter extends BasicAdapter {

	private List<StoreGoodsType> goods = new ArrayList<StoreGoodsType>();
	private StoreSearchResultAdapter rows;
	private int pageIndex;
	private boolean hasMore = true;
	private boolean isRunning;

	/**
	 * Starts empty.
	 */
	@SuppressWarnings("unchecked")
	public StoreRecoGoodsAdapter(Context c) {
		rows = new StoreSearchResultAdapter(c, (List<Goods>) (List<?>) goods);
	}

	/**
	 * Starts with the home page's goods as page 1.
	 */
	public StoreRecoGoodsAdapter(Context c, StoreRecoGoods recoGoods) {
		this(c);
		if (recoGoods != null && recoGoods.getGoods() != null) {
			goods.addAll(recoGoods.getGoods());
			pageIndex = 1;
		}
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	/**
	 * Null for a position outside the list.
	 */
	@Override
	public StoreGoodsType getItem(int position) {
		if (position < 0 || position >= goods.size()) {
			return null;
		}
		return goods.get(position);
	}

	/**
	 * A row as the store search shows one: picture, name, price, views and collections.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		return rows.getView(position, v, parent);
	}

	@Override
	public void init() {
		recoGoods(1);
	}

	@Override
	public void nextPage() {
		if (hasMore) {
			recoGoods(pageIndex + 1);
		}
	}

	private void recoGoods(final int page) {
		// One request at a time.
		if (isRunning) {
			return;
		}
		isRunning = true;
		JRHTTPAPIService.recoGoods(page, new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				isRunning = false;
				if (isSuccess && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					addPage(page, ((RecoGoodsRes) res).getGoods());
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
					String className) {
				isRunning = false;
			}
		});
	}

	/**
	 * Page 1 replaces the rows and later pages append. An empty page ends the paging.
	 */
	private void addPage(int page, List<StoreGoodsType> items) {
		pageIndex = page;
		if (page == 1) {
			goods.clear();
			hasMore = true;
		}
		if (items == null || items.isEmpty()) {
			hasMore = false;
		} else {
			goods.addAll(items);
		}
		notifyDataSetChanged();
	}

}
