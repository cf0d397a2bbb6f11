/*
 * Shows either the user's favourite posts or the user's own posts in a pull-to-refresh list,
 * chosen by the "type" intent extra. initData sets the title, tip image and loading message for
 * that type, then hands the list to MyPostAdapter and loads the first page. Pulling down calls
 * init again and reaching the bottom calls nextPage. When a refresh completes, the loading view is
 * hidden and the empty tip is shown only if the adapter has no items. Any OK result from a started
 * activity reloads the list.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.ListPost;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.MyPostAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

/**
 * 我的收藏帖子和个人发帖列表
 * 
 */
public class PostAndCollectListActivity extends BasicActivity {
	private ActionbarView actionbarView;
	private NewsPullToRefreshListView_circle listview;
	private TextView tip;// 没有信息提示
	private MyPostAdapter postAdapter;

	private LinearLayout loading;// 加载
	private ProgressDialog pd;
	/**
	 * Set from the "type" extra in initData, with 0 as the default, and passed to MyPostAdapter.
	 * Values other than 1 and 2 keep the layout's default title and tip.
	 */
	private int type = 0;// 1 收藏 2 个人发帖

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_favoriteorpersonlist;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listview = (NewsPullToRefreshListView_circle) findViewById(R.id.favoriteperson_listview);
		tip = (TextView) findViewById(R.id.favoriteperson_tip);
		loading = (LinearLayout) findViewById(R.id.mypost_loading);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initData() {
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {// 收藏
			actionbarView.setMidTxt("我的收藏");
			pd.setMessage("正在获取收藏帖子列表...");
			tip.setBackgroundResource(R.drawable.post_collecttip);
			// The favourites list gets spaced rows: a 20-pixel light grey gap between items.
			listview.setDivider(new ColorDrawable(0xfff0f0f2));
			listview.setDividerHeight(20);
		} else if (type == 2) {// 个人发帖
			actionbarView.setMidTxt("我的捡人");
			pd.setMessage("正在获取个人发帖列表...");
			tip.setBackgroundResource(R.drawable.post_sendtip);
			// Only the own-posts view shows the new-post icon, but the right click listener is set
			// for every type.
			actionbarView.setDrawableRight(R.drawable.jr_newpost);
		}
		postAdapter = new MyPostAdapter(activity, type, listview);
		listview.setAdapter(postAdapter);
		postAdapter.init();
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users open NewPostActivity with request code 1111, and its OK result
				// reloads the list in onActivityResult.
				if (MyApplication.getInstance().isLogin()) {
					startActivityForResult(new Intent(context,
							NewPostActivity.class), 1111);
				} else {
					IntentUtil.go2Login(context);
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows open the post detail for every type except 3.
				if (type != 3) {
					// List positions count the header views, so the header count is subtracted to
					// get the adapter index.
					ListPost item = postAdapter.getItem(position
							- listview.getHeaderViewsCount());
					IntentUtil.go2PostDetail(context, item);
				}
			}
		});
		listview.setOnRefreshListener(new NewsRefreshListener() {

			@Override
			public void onRefresh() {
				postAdapter.init();
			}

			@Override
			public void onGetDown() {
				postAdapter.nextPage();
			}

			@Override
			public void onFreshComplate() {
				// Runs after each load, so the empty tip follows the adapter's current item count.
				loading.setVisibility(View.GONE);
				if (postAdapter != null && postAdapter.getCount() > 0)
					tip.setVisibility(View.GONE);
				else
					tip.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any child activity that returns OK triggers a reload
		// from the first page.
		if (resultCode == Activity.RESULT_OK)
			postAdapter.init();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
