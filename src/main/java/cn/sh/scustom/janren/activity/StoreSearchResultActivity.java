/*
 * Shows paged goods search results for the "keyWords" intent extra, fetching 15 items per page.
 * The first request is for page 1, a pull refresh asks for page 1 again, and loading more asks for
 * pageIndex + 1 while that is below totalPage. The success handler copies pageIndex and totalPage
 * from the response, then either builds a new adapter for page 1 or appends to the existing one,
 * and stops the refresh indicator. A failure stops the indicator and shows a network-error toast.
 * After a refresh completes, the empty tip is shown when there is no adapter or it has no rows.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GoodsSearchReq;
import cn.mirilix.jr.model.GoodsSearchRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.store.StoreSearchResultAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class StoreSearchResultActivity extends BasicActivity implements
		JRHTTPResponse {


	private GoodsSearchReq req;
	private NewsPullToRefreshListView_circle listView;
	private StoreSearchResultAdapter adapter;
	/**
	 * totalPage starts at 0, so a load-more before any response with goods fails 1 < 0 and goes
	 * straight to the "no more" toast.
	 */
	private int pageIndex=1,totalPage;
	private MyApplication app;
	private String keyWords;
	private View tip;
	private ActionbarView abView;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_store_searchresult;
	}

	@Override
	public void initComp() {
		app=MyApplication.getInstance();
		listView=(NewsPullToRefreshListView_circle) findViewById(R.id.store_searchresult_listview);
		tip=findViewById(R.id.tip);
		abView = (ActionbarView) findViewById(R.id.actionbar);
	}

	@Override
	public void initListener() {
		abView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreSearchResultActivity.this.finish();
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener(){

			@Override
			public void onRefresh() {
				// Because the response reports page 1, the handler replaces the adapter instead of
				// appending to it.
				req=new GoodsSearchReq(app, keyWords, 1, 15);
				JRHTTPAPIService.goodsSearch(StoreSearchResultActivity.this, req);
			}

			@Override
			public void onGetDown() {
				// Example: pageIndex 2, totalPage 3 requests page 3; at 3 of 3 the toast shows
				// and the loading ends. The response then overwrites pageIndex with the server's value.
				if (pageIndex<totalPage) {
					req=new GoodsSearchReq(app, keyWords, pageIndex+1, 15);
					JRHTTPAPIService.goodsSearch(StoreSearchResultActivity.this, req);
				}else {
					ToastUtil.toastShow(context, "没有更多了");
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onFreshComplate() {
				// Example: a search whose first response had no goods never creates an adapter, so
				// the tip stays visible.
				if (adapter!=null&&adapter.getCount()>0) {
					tip.setVisibility(View.GONE);
				}else {
					tip.setVisibility(View.VISIBLE);
				}
			}
			
		});
	}

	@Override
	public void initData() {
		keyWords=getIntent().getStringExtra("keyWords");
		req=new GoodsSearchReq(app, keyWords, 1, 15);
		JRHTTPAPIService.goodsSearch(this, req);
	}

	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
		
	}

	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		// Callbacks for any other response class are ignored entirely, and the refresh indicator
		// is not stopped for them.
		if (className.equals((GoodsSearchRes.class).getName())) {
			GoodsSearchRes res=(GoodsSearchRes) result;
			if (res!=null&&res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()) {
				// An empty or missing goods list leaves pageIndex, totalPage and the current rows
				// unchanged, so the earlier results stay on screen.
				if (res.getGoods()!=null&&res.getGoods().size()>0) {
					pageIndex=res.getPageIndex();
					totalPage=res.getTotalPage();
					if (pageIndex==1) {
						adapter=new StoreSearchResultAdapter(this, res.getGoods());
						listView.setAdapter(adapter);
					}else {
						// This relies on a page-1 response having already created the adapter. The
						// goods list is extended in place and the list is then told to redraw.
						adapter.getGoods().addAll(res.getGoods());
						adapter.notifyDataSetChanged();
					}
				}
			}
			// Runs for every GoodsSearchRes callback, whatever the status code, so the indicator
			// never stays spinning after a reply.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className) {
		listView.onRefreshComplete();
		ToastUtil.toastShow(context, getString(R.string.error_net));
	}

}
