package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.DynamicTheme;
import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品主题列表: pages the goods of one theme from the server; each row is the goods' 16:9
 * picture, name and price.
 */
public class StoreTypeThemeListAdapter extends BasicAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	private List<DynamicThemeData> datas = new ArrayList<DynamicThemeData>();
	private String themeId;
	private NewsPullToRefreshListView_circle listView;
	private int picWidth;
	private int picHeight;
	private int pageIndex;
	private boolean hasMore = true;
	private boolean isRunning;

	public StoreTypeThemeListAdapter(Context c, String themeId, NewsPullToRefreshListView_circle listView) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		this.themeId = themeId;
		this.listView = listView;
		picWidth = c.getResources().getDisplayMetrics().widthPixels;
		picHeight = picWidth * 9 / 16;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public DynamicThemeData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_store_theme_goods, parent, false);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
			h.price = (TextView) v.findViewById(R.id.price);
			ViewGroup.LayoutParams lp = h.iv.getLayoutParams();
			lp.width = picWidth;
			lp.height = picHeight;
			h.iv.setLayoutParams(lp);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}
		DynamicThemeData item = getItem(position);
		h.name.setText(item.getGoodsName());
		h.price.setText("¥ " + item.getGoodsPrice());
		loader.displayImage(item.getGoodsBigImgURL(), h.iv, ImageOption.getInstance().getOption_main());
		return v;
	}

	@Override
	public void init() {
		themeData(1);
	}

	@Override
	public void nextPage() {
		if (hasMore) {
			themeData(pageIndex + 1);
		}
	}

	private void themeData(final int page) {
		// One request at a time.
		if (isRunning) {
			return;
		}
		isRunning = true;
		JRHTTPAPIService.themeData(page, themeId, DynamicTheme.type_ori, new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				isRunning = false;
				listView.onRefreshComplete();
				if (isSuccess) {
					// ThemeDataRes carries no item list, so a page adds no rows.
					addPage(page, null);
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
					String className) {
				isRunning = false;
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * Page 1 replaces the rows and later pages append. An empty page ends the paging.
	 */
	private void addPage(int page, List<DynamicThemeData> items) {
		pageIndex = page;
		if (page == 1) {
			datas.clear();
		}
		if (items == null || items.isEmpty()) {
			hasMore = false;
		} else {
			datas.addAll(items);
		}
		notifyDataSetChanged();
	}

	private class Hold {
		ImageView iv;
		TextView name;
		TextView price;
	}
}
