package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.RecoGoodsRes;
import cn.mirilix.jr.model.data.StoreGoodsType;
import cn.mirilix.jr.model.data.StoreRecoGoods;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城推荐商品. The first page comes with the store home page; later pages are asked for with
 * recoGoods.
 */
public class StoreRecoGoodsAdapter extends BasicAdapter {

	private LayoutInflater inflater;
	private List<StoreGoodsType> goods = new ArrayList<StoreGoodsType>();
	private int pageIndex;
	private boolean hasMore = true;
	private boolean isRunning;

	/**
	 * Starts empty.
	 */
	public StoreRecoGoodsAdapter(Context c) {
		inflater = LayoutInflater.from(c);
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

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_store_recogoods, parent, false);
			h = new Hold();
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
			h.price = (TextView) v.findViewById(R.id.price);
			h.skip = (TextView) v.findViewById(R.id.skip);
			h.collect = (TextView) v.findViewById(R.id.collect);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		StoreGoodsType item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getGoodsSmallImgURL(), h.iv);
		h.name.setText(item.getGoodsName());
		h.price.setText(item.getGoodsPrice());
		h.skip.setText("浏览 " + item.getBrowseCount() + " 次");
		h.collect.setText(item.getFavCount() + "人收藏");
		return v;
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
		}
		if (items == null || items.isEmpty()) {
			hasMore = false;
		} else {
			goods.addAll(items);
		}
		notifyDataSetChanged();
	}

	private class Hold {
		ImageView iv;
		TextView name, price, skip, collect;
	}
}
