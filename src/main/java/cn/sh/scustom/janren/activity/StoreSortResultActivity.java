/*
 * Lists the goods of one category, taken from the "typeId" and "typeName" intent extras, 15 items
 * per page, with typeName shown as the title. Each successful response rebuilds a horizontal strip
 * of subtypes. Tapping a subtype loads page 1 of that subtype, which replaces the list. The shared
 * `req` field holds the type last requested, so loading more continues that type. pageIndex and
 * totalPage come from each response and decide whether another page is fetched.
 */
package cn.sh.scustom.janren.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ClassifyGoodsReq;
import cn.mirilix.jr.model.ClassifyGoodsRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.store.StoreSearchResultAdapter;
import cn.sh.scustom.janren.adapter.store.StoreSortAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.HorizontalListView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class StoreSortResultActivity extends BasicActivity implements
		JRHTTPResponse {

	private MyApplication app;
	private HorizontalListView sortListView;
	private NewsPullToRefreshListView_circle listView;
	private StoreSortAdapter sortAdapter;
	/**
	 * totalPage starts at 1, so a load-more before any response fails 1 < 1 and only ends the
	 * loading.
	 */
	private int pageIndex=1,totalPage=1;
	private StoreSearchResultAdapter adapter;
	private ClassifyGoodsReq req;
	/**
	 * Fixed once in initData. Refresh always returns to this top-level type.
	 */
	private String typeId,typeName;
	private ActionbarView abView;
	private View tipNull;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_store_sortresult;
	}

	@Override
	public void initComp() {
		app=MyApplication.getInstance();
		sortListView=(HorizontalListView) findViewById(R.id.store_sortresut_sortlistview);
		listView=(NewsPullToRefreshListView_circle) findViewById(R.id.store_sortresut_listview);
		abView = (ActionbarView) findViewById(R.id.actionbar);
		tipNull=findViewById(R.id.tipNull);
	}

	@Override
	public void initListener() {
		abView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreSortResultActivity.this.finish();
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh re-requests page 1 for the typeId from the intent, not for a subtype
				// picked in the strip.
				req=new ClassifyGoodsReq(app, typeId, 1, 15);
				JRHTTPAPIService.classifyGoods(StoreSortResultActivity.this, req);
			}

			@Override
			public void onGetDown() {
				if (pageIndex<totalPage) {
					// Requests the next page of the type last loaded without changing pageIndex;
					// the response sets it.
					req=new ClassifyGoodsReq(app, req.getTypeId(), pageIndex + 1, 15);
					JRHTTPAPIService.classifyGoods(StoreSortResultActivity.this, req);
				}else {
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onFreshComplate() {
			}
			
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Ignores clicks until a response has filled the strip. position indexes the
				// adapter's own data list.
				if (sortAdapter!=null&&sortAdapter.getDatas()!=null
						&&sortAdapter.getDatas().size()>0) {
					// Replacing `req` here makes later load-more requests page through the chosen
					// subtype.
					req=new ClassifyGoodsReq(app, sortAdapter.getDatas().get(position).getTypeId(), 1, 15);
					JRHTTPAPIService.classifyGoods(StoreSortResultActivity.this, req);
				}
			}
		});
	}

	@Override
	public void initData() {
		typeId=getIntent().getStringExtra("typeId");
		typeName=getIntent().getStringExtra("typeName");
		// A null or empty typeName leaves the action bar title unchanged.
		if (!TextUtils.isEmpty(typeName)) {
			abView.setMidTxt(typeName);
		}
		req=new ClassifyGoodsReq(app, typeId, 1, 15);
		JRHTTPAPIService.classifyGoods(this, req);
	}

	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
		
	}

	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		if (result!=null) {
			// The refresh indicator is stopped when a result object arrives or the request fails.
			listView.onRefreshComplete();
				ClassifyGoodsRes res=(ClassifyGoodsRes) result;
				if (res!=null&&res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()) {
					// The strip is rebuilt on every status-2000 response, including later pages. A
					// page without subtypes hides the strip again.
					if (res.getSubTypes()!=null&&res.getSubTypes().size()>0) {
						sortAdapter=new StoreSortAdapter(this, res.getSubTypes());
						sortListView.setAdapter(sortAdapter);
						sortListView.setVisibility(View.VISIBLE);
					}else {
						sortListView.setVisibility(View.GONE);
					}
					
					// Copied even when goods are empty. Example: a reply with pageIndex 2 and
					// totalPage 2 stops further load-more requests.
					pageIndex=res.getPageIndex();
					totalPage=res.getTotalPage();
					// Page 1 replaces the adapter and later pages append to it; an empty list
					// shows tipNull and clears the previous list.
					if (res.getGoods()!=null&&res.getGoods().size()>0) {
						tipNull.setVisibility(View.GONE);
						if (pageIndex==1) {
							adapter=new StoreSearchResultAdapter(this, res.getGoods());
							listView.setAdapter(adapter);
						}else {
							// Appending relies on a page-1 response having already created the
							// adapter.
							adapter.getGoods().addAll(res.getGoods());
							adapter.notifyDataSetChanged();
						}
					}else {
						listView.setAdapter(null);
						tipNull.setVisibility(View.VISIBLE);
					}
				}
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className) {
		listView.onRefreshComplete();
		ToastUtil.toastShow(context, getString(R.string.error_net));
	}

}
