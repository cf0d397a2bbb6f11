/*
 * Shows a success screen for a just-published topic, with a header built from the launching intent
 * and a list of topics fetched for that topic's ID. initComp builds the header and adapter,
 * initData copies the intent extras into the header and starts the first fetch, and
 * pull-to-refresh repeats the same fetch. Each fetch replaces the adapter's whole list, and only
 * when the response succeeds with status 2000. The header is added as a non-selectable list row,
 * so row positions are shifted by the header count before the adapter is read.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.GetLikePostRes;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.PostAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.HeadPostSuccess;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircleListView;

import java.io.File;

public class PostSuccessActivity extends BasicActivity {
	private ActionbarView actionbarView;
	private NewsPullToRefreshListView_circle listview;
	private PostAdapter adapter;
	private HeadPostSuccess head;
	
	private File file;//发布成功的话题形象图片
	private String content;//发布成功的话题内容
	private String postId;//发布成功的话题ID
	private int jifen;//发布成功的话题获得的积分

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_post_success;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		head=new HeadPostSuccess(context);
		listview=(NewsPullToRefreshListView_circle) findViewById(R.id.listview);
		// The null data and false flag make the header a row that cannot be selected, but it still
		// counts toward list positions.
		listview.addHeaderView(head, null, false);
		adapter=new PostAdapter(context);
		adapter.setShowTuijian(true);
		listview.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Positions include the header rows, so with one header a tap at position 1 reads
				// adapter item 0.
				ListPost lp = adapter.getItem(position-listview.getHeaderViewsCount());
				IntentUtil.go2PostDetail(context, lp);
			}
		});
		listview.setOnRefreshListener(new ImpCircleListView() {
			@Override
			public void onRefresh() {
				getListPost();
			}
			
			@Override
			public void onGetDown() {
			}
			
			@Override
			public void onFreshComplate() {
			}
		});
	}

	@Override
	protected void initData() {
		// The image file comes in under the "value" key; a missing "jifen" falls back to 0.
		file = (File) getIntent().getSerializableExtra("value");
		content = getIntent().getStringExtra("content");
		postId = getIntent().getStringExtra("postId");
		jifen = getIntent().getIntExtra("jifen", 0);
		// head was created in initComp, so this depends on initComp having run first.
		head.setFile(file);
		head.setContent(content);
		head.setPostId(postId);
		head.setJifen(jifen);
		getListPost();
	}

	/**
	 * Requests topics tied to postId and, on a good reply, replaces the list rather than appending
	 * to it.
	 */
	private void getListPost(){
		JRHTTPAPIService.getLikePost(postId, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				listview.onRefreshComplete();
			}
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				// A request that succeeds at the HTTP level but carries any other status code
				// leaves the current list unchanged.
				if(isSuccess&&(ress.getStatusCode()==JRErrorCode.STATUS_2000.getValue())){
					GetLikePostRes res=(GetLikePostRes) ress;
					adapter.getPosts().clear();
					adapter.getPosts().addAll(res.getList());
					adapter.notifyDataSetChanged();
				}
				// Runs on every reply, good or bad, as does the failure callback, so the refresh
				// indicator never stays spinning.
				listview.onRefreshComplete();
			}
		});
	}
}
