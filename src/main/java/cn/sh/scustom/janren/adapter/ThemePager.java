package cn.sh.scustom.janren.adapter;

import android.widget.BaseAdapter;

import cn.mirilix.jr.model.ThemeDataRes;
import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import java.util.List;

/**
 * 商城主题分页: pages one theme's items from the server into the adapter's list, one request at
 * a time; each request ends with listView.onRefreshComplete().
 */
class ThemePager {

	private BaseAdapter adapter;
	private List<DynamicThemeData> datas;
	private String themeId;
	private int type;
	private NewsPullToRefreshListView_circle listView;
	private int pageIndex;
	private boolean hasMore = true;
	private boolean isRunning;

	/**
	 * type: DynamicTheme.type_web or DynamicTheme.type_ori
	 */
	ThemePager(BaseAdapter adapter, List<DynamicThemeData> datas, String themeId, int type,
			NewsPullToRefreshListView_circle listView) {
		this.adapter = adapter;
		this.datas = datas;
		this.themeId = themeId;
		this.type = type;
		this.listView = listView;
	}

	/**
	 * 加载第 1 页
	 */
	void init() {
		themeData(1);
	}

	/**
	 * 加载下一页, 没有更多时不加载
	 */
	void nextPage() {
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
		JRHTTPAPIService.themeData(page, themeId, type, new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				isRunning = false;
				listView.onRefreshComplete();
				if (isSuccess && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					addPage(page, ((ThemeDataRes) res).getData());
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
			hasMore = true;
		}
		if (items == null || items.isEmpty()) {
			hasMore = false;
		} else {
			datas.addAll(items);
		}
		adapter.notifyDataSetChanged();
	}
}
