/*
 * Lists one user's goods, 15 per request, through JRHTTPAPIService.userGoods, with this activity
 * as the response callback. pageIndex and totalPage change only when a response arrives, so a
 * failed request leaves paging where it was. A pull-down asks for page 1 again, and reaching the
 * bottom asks for pageIndex + 1 only while more pages exist. The page index in each response
 * decides whether its goods replace the list or are appended to it.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.widget.Toast;

import cn.mirilix.jr.model.UserGoodsReq;
import cn.mirilix.jr.model.UserGoodsRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.goods.UserGoodsAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.ArrayList;

/**
 * 用户商品列表<br>
 */
public class UserGoodsActivity extends BasicActivity implements JRHTTPResponse {

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_user_goods;
	}

	private ActionbarView abv;
	private NewsPullToRefreshListView_circle listView;
	private UserGoodsAdapter adapter;

	/**
	 * pageIndex is the last page the server returned. totalPage starts at 1, so onGetDown requests
	 * nothing until the first response reports the real total.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	private int totalPage = 1;
	private String id;
	private UserGoodsReq req;
	private String name;
	private MyApplication app;

	@Override
	public void initComp() {
		app = MyApplication.getInstance();
		abv = (ActionbarView) findViewById(R.id.actionbar);
		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.usergoods_listview);

	}

	@Override
	public void initListener() {
		abv.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				req = new UserGoodsReq(app, pageIndex, pageSize);
				req.setId(id);
				JRHTTPAPIService.userGoods(UserGoodsActivity.this, req);
			}

			@Override
			public void onGetDown() {
				// With pageIndex 2 and totalPage 3 this requests page 3; at pageIndex 3 it does
				// nothing.
				if (pageIndex < totalPage) {
					// pageIndex is not advanced here. It moves only when a successful response
					// sets it.
					req = new UserGoodsReq(app, pageIndex + 1, pageSize);
					req.setId(id);
					JRHTTPAPIService.userGoods(UserGoodsActivity.this, req);
				}
			}

			@Override
			public void onFreshComplate() {
			}
		});

	}

	@Override
	public void initData() {
		id = getIntent().getStringExtra("id");
		// The title is this extra followed by "的商品".
		name = getIntent().getStringExtra("uid");
		req = new UserGoodsReq(app, pageIndex, pageSize);
		req.setId(id);
		abv.setMidTxt(name + "的商品");
		// The adapter starts empty, and each successful response fills its list.
		adapter = new UserGoodsAdapter(this, new ArrayList<>());
		listView.setAdapter(adapter);
		JRHTTPAPIService.userGoods(this, req);
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className) {
		// Ends the refresh indicator so the list can be pulled again after a failure.
		listView.onRefreshComplete();
		if (strMsg != null) {
			Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		if (result == null) {
			return;
		}

		UserGoodsRes res = (UserGoodsRes) result;
		listView.onRefreshComplete();
		if (res != null && res.getGoods() != null) {
			// Paging state is taken from the server, not from the page that was asked for.
			pageIndex = res.getPageIndex();
			totalPage = res.getTotalPage();
			// the first page replaces the list instead of appending to it
			if (pageIndex == 1) {
				adapter.getData().clear();
			}
			// Later pages are appended, so page 2 after page 1 shows up to 30 goods.
			adapter.getData().addAll(res.getGoods());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * String results are ignored; only the Object overload updates the list.
	 */
	@Override
	public void onJRHttpRequestSuccess(String result, String className) {

	}

}
