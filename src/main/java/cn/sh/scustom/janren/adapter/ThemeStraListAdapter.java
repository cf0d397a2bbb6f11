/*
 * Backs a pull-to-refresh list of themes for one destination, loaded in pages through
 * JRHTTPAPIService.themeList. init asks for page 1 and nextPage for the page after the last one
 * received, while themeList's isRunning flag drops any call made while a request is outstanding.
 * The response handler stores pageIndex and totalPage from the server and replaces the theme list
 * on page 1 or appends to it otherwise. It stops the list view's refresh indicator on success and
 * failure alike.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mirilix.jr.model.ThemeListRes;
import cn.mirilix.jr.model.data.Theme;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import java.util.List;

public class ThemeStraListAdapter extends BasicAdapter {
	private Context c;
	private List<Theme> themes;
	private String destinationId;
	private boolean isRunning;
	private int pageIndex;
	private int totalPage;
	private final NewsPullToRefreshListView_circle listView;
	public ThemeStraListAdapter(Context c,String destinationId,NewsPullToRefreshListView_circle listView) {
		this.c=c;
		this.destinationId=destinationId;
		this.listView=listView;
	}
	@Override
	public int getCount() {
		return themes==null?0:themes.size();
	}

	@Override
	public Theme getItem(int position) {
		return themes.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v==null) {
			h=new Hold();
			v=View.inflate(c, R.layout.adapter_stralist, null);
			h.content=(TextView) v.findViewById(R.id.content);
			h.name=(TextView) v.findViewById(R.id.name);
			h.num=(TextView) v.findViewById(R.id.num);
			h.skip=(TextView) v.findViewById(R.id.skip);
			v.setTag(h);
		}else {
			h=(Hold) v.getTag();
		}
		Theme item = getItem(position);
		h.name.setText(item.getThemeTitle());
		// Each count is shown after fixed label text, and the content line gets four leading
		// spaces as an indent.
		h.num.setText("攻略 "+item.getStraCount());
		h.skip.setText("浏览 "+item.getBrowseCount());
		h.content.setText("    "+item.getPureText());
		return v;
	}
	@Override
	public void nextPage() {
		// pageIndex and totalPage are both 0 until a successful response arrives, so this does
		// nothing before init has succeeded.
		if (pageIndex<totalPage) {
			themeList(pageIndex+1,destinationId);
		}
	}
	@Override
	public void init() {
		themeList(1, destinationId);
	}
	private void themeList(int page,String destinationId) {
		if (!isRunning) {
			isRunning=true;
			JRHTTPAPIService.themeList(page, destinationId, new JrhttpRes() {
				
				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes res) {
					// The flag is reset before the result is examined, so a later request can
					// still be sent even if handling this response throws.
					isRunning=false;
					listView.onRefreshComplete();
					if (isSuccess) {
						ThemeListRes ress=(ThemeListRes) res;
						totalPage=ress.getTotalPage();
						pageIndex=ress.getPageIndex();
						// Any pageIndex other than 1, including 0, appends to the existing list,
						// which needs page 1 to have set themes first.
						if (pageIndex==1) {
							themes=ress.getThemes();
						}else {
							themes.addAll(ress.getThemes());
						}
						notifyDataSetChanged();
					}
				}
				
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
						String className) {
					listView.onRefreshComplete();
					isRunning=false;
				}
			});
		}
	}
	private class Hold{
		TextView name;
		TextView num;
		TextView skip;
		TextView content;
	}

}
