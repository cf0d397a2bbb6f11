/*
 * Shows one theme, whose id comes from the "value" extra, as a header above a paged list of its
 * stra items. initData records a browse and calls themeDetail. On success, themeDetail fills and
 * attaches the header, creates an adapter bound to the list and theme id, and calls init. From
 * then on the adapter loads pages, refresh and bottom scroll call init and nextPage, and the
 * adapter reports through onAdapterEndCallback whether a no-data footer is needed.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ThemeDetailRes;
import cn.mirilix.jr.model.data.Stra;
import cn.mirilix.jr.model.data.Theme;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.ThemeStraDetailAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.imp.IAdapterEndCallback;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.FootThemeStraDetail;
import cn.sh.scustom.janren.view.HeadThemeDetail;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class ThemeStraDetailActivity extends BasicActivity implements IAdapterEndCallback{
	private NewsPullToRefreshListView_circle listview;
	private HeadThemeDetail head;
	private ActionbarView actionbarView;
	private ThemeStraDetailAdapter adapter;
	String themeId;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_theme_stra_detail;
	}

	@Override
	public void initComp() {
		head=new HeadThemeDetail(context);
		listview = (NewsPullToRefreshListView_circle) this.findViewById(R.id.listview);
		actionbarView=(ActionbarView) this.findViewById(R.id.actionbar);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new-item screen opens only when isLogin returns true, with the theme id
				// passed along.
				if(isLogin()){
					startActivity(new Intent(context, NewStraActivity.class).putExtra("themeId", themeId));
				}
			}
		});
		listview.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				// The adapter stays null until the theme detail succeeds, so refresh or scroll
				// before that does nothing.
				if(adapter!=null){
					adapter.init();
				}
			}
			@Override
			public void onGetDown() {
				if(adapter!=null){
					adapter.nextPage();
				}
			}
			@Override
			public void onFreshComplate() {
				
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The header only exists after the detail loads; before that the header count is
				// 0.
				position-=listview.getHeaderViewsCount();
				Stra item = adapter.getItem(position);
				// Records a browse of the item, then opens it as a web page at appurl plus
				// "/fx/stra/" and the item id.
				JRHTTPAPIService.straBrowse(item.getStraId());
				startActivity(new Intent(context, HtmlActivity.class).putExtra("url", BasicConfig.appurl + "/fx/stra/"+item.getStraId()));
			}
		});
	}
	@Override
	public void initData() {
		themeId=getIntent().getStringExtra("value");
		JRHTTPAPIService.themeBrowse(themeId);
		themeDetail(themeId);
	}

	private void themeDetail(final String themeId) {
		JRHTTPAPIService.themeDetail(themeId,new JrhttpRes() {
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				if(isSuccess){
					// The cast relies on the success response for this call being a
					// ThemeDetailRes.
					ThemeDetailRes themeDetailRes= (ThemeDetailRes)res;
					Theme theme=themeDetailRes.getTheme();
					head.setContentValue(theme.getThemeContent());
					head.setPicUrl(theme.getThemeImgURL(),theme.getThemeLink());
					actionbarView.setMidTxt(theme.getThemeTitle());
					head.setSkipNum(theme.getBrowseCount());
					head.setStraNum(theme. getStraCount());
					// The header is added before the adapter is set and before init loads the
					// first page.
					listview.addHeaderView(head,null,false);
					adapter = new ThemeStraDetailAdapter(context,listview, themeId);
					adapter.setCallback(ThemeStraDetailActivity.this);
					listview.setAdapter(adapter);
					adapter.init();
				}else{
					// res may be null on failure, so the status code is appended only when it is
					// present.
					ToastUtil.toastShow(context, "网络请求失败,请稍候重试!"+(res==null?"":res.getStatusCode()));
				}
			}
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,String strMsg, String reqUrl) {
				ToastUtil.toastShow(context, "网络请求失败,请稍候重试!");
			}
		});
	}
	/**
	 * Null means no footer is attached, which lets each state change add or remove it exactly
	 * once.
	 */
	private FootThemeStraDetail foot;
	@Override
	public void onAdapterEndCallback(boolean hasData) {
		// true removes the footer if present; false adds it only if absent, so repeated false
		// calls add no duplicate.
		if(hasData){
			if(foot!=null){
				listview.removeFooterView(foot);
				foot=null;					
			}
		}else{
			if(foot==null){
				foot=new FootThemeStraDetail(context);
				listview.addFooterView(foot,null,false);
			}
		}
	}
}
