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
 * 商城活动主题: one 16:9 picture and name per item. Built with a theme id it pages the theme's
 * items from the server into the list; built with a list it shows just that list.
 */
public class StoreActionThemeAdapter extends BasicAdapter {

	private LayoutInflater inflater;
	private ImageLoader loader;
	private List<DynamicThemeData> datas;
	private String themeId;
	private NewsPullToRefreshListView_circle listView;
	private int picWidth;
	private int picHeight;
	private int pageIndex;
	private boolean hasMore = true;
	private boolean isRunning;

	public StoreActionThemeAdapter(Context c, String themeId, NewsPullToRefreshListView_circle listView) {
		this(c, new ArrayList<DynamicThemeData>());
		this.themeId = themeId;
		this.listView = listView;
	}

	public StoreActionThemeAdapter(Context c, List<DynamicThemeData> datas) {
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		this.datas = datas;
		picWidth = c.getResources().getDisplayMetrics().widthPixels;
		picHeight = picWidth * 9 / 16;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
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
			v = inflater.inflate(R.layout.adapter_store_action_theme, parent, false);
			h.iv = (ImageView) v.findViewById(R.id.iv);
			h.name = (TextView) v.findViewById(R.id.name);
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
		loader.displayImage(item.getGoodsBigImgURL(), h.iv, ImageOption.getInstance().getOption_main());
		return v;
	}

	/**
	 * Loads page 1. Without a theme id (the list constructor) there is nothing to load.
	 */
	@Override
	public void init() {
		if (themeId != null) {
			themeData(1);
		}
	}

	@Override
	public void nextPage() {
		if (themeId != null && hasMore) {
			themeData(pageIndex + 1);
		}
	}

	private void themeData(final int page) {
		// One request at a time.
		if (isRunning) {
			return;
		}
		isRunning = true;
		JRHTTPAPIService.themeData(page, themeId, DynamicTheme.type_web, new JrhttpRes() {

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
	}
}
