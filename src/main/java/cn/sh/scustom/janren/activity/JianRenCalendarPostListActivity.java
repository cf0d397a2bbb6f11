/*
 * Lists the posts of one destination for one month, reading "tag_id" and "time" from the intent
 * and showing the month as the title. tagPostList fetches one page at a time under the isRunning
 * flag; page 1 replaces the adapter's posts and later pages are appended. Pull-to-refresh and the
 * sort toggle reload page 1, reaching the bottom loads the next page while pages remain, and each
 * finished refresh shows an empty-state header when nothing is listed. Tapping a post broadcasts
 * finishPostDetailActivity and then opens the post detail.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.HomeListRes;
import cn.mirilix.jr.model.TagPostListReq;
import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.model.data.HomePost;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListAdapter;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

/**
 * 功能：选人日历--->post列表activity
 */
public class JianRenCalendarPostListActivity extends BasicActivity {
	private ActionbarView actionbarView;//actionbar
	private NewsPullToRefreshListView_circle listView;//主页面
	private NullView nullView;
	private HomeListAdapter postAdapter;//主页面的adapter
	/**
	 * str_sort goes out with every request: empty while the sort button is selected, "1" after it
	 * is toggled off.
	 */
	private String tagId,str_sort = "";
	private String time;//post的time
	/**
	 * True while a request is in flight; tagPostList ignores calls made in that time, and both
	 * result handlers reset it.
	 */
	private boolean isRunning;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_jianren_calendar_postlist;
	}

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);   
		listView = (NewsPullToRefreshListView_circle)findViewById(R.id.listview); 	
		//初始化排序标签
		actionbarView.setRightSelected(true);
		// Created without posts; the first page-1 response sets them.
		postAdapter = new HomeListAdapter(this, null);
		//初始化空白页面
		nullView = new NullView(context);
		nullView.setNullTip("暂无相关帖子");
		listView.setAdapter(postAdapter);
	}

	@Override
	public void initListener() {
		//返回
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回上一页
				finish();
			}
		});
		//点击 切换排序
		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while a request runs, so the sort flag and icon can't change under a
				// pending page.
				if(!isRunning){
					if(actionbarView.isRightSelected()){
						actionbarView.setRightSelected(false);
						str_sort = "1";
						actionbarView.setDrawableRight(R.drawable.order_down);

					}else{
						actionbarView.setRightSelected(true);
						str_sort = "";
						actionbarView.setDrawableRight(R.drawable.order_up);

					}
					// Shows the refresh state and asks for page 1 with the new str_sort, which
					// replaces the list.
					listView.forceFresh();
					tagPostList(1);
				}
			}
		});
		//主页面item监听器
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	//发送广播，finish PostDetailActivity
	    			sendBroadcast(new Intent("finishPostDetailActivity"));
	                // List positions count header views, so the header count is subtracted before
	                // indexing the adapter.
	                HomeListData itemBean = postAdapter.getItem(position - listView.getHeaderViewsCount());
	                HomePost item = itemBean.getData();
	                //记录点击位置
	                postAdapter.setFirstVisible(position);
	                //选中后显示postdetail页面
	                IntentUtil.go2PostDetail(context, ObjectConver.homePost2ListPost(item));
	            }
	        });
		listView.setOnRefreshListener(new NewsRefreshListener() {
			
			@Override
			public void onRefresh() {
				tagPostList(1);
				
			}
			
			@Override
			public void onGetDown() {
				// Loads more only while pages remain: pageIndex 2 of totalPage 3 requests page 3,
				// and at 3 of 3 nothing happens.
				if(postAdapter != null && postAdapter.getPageIndex() < postAdapter.getTotalPage()){
					tagPostList(postAdapter.getPageIndex() + 1);
				}
				
			}
			
			@Override
			public void onFreshComplate() {
				// The header is removed first so it is never added twice; it goes back,
				// unselectable, only when the adapter holds no posts.
				listView.removeHeaderView(nullView);
				if(postAdapter == null || postAdapter.getCount() <= 0)					
				listView.addHeaderView(nullView , null, false);
			}
		});
	}

	@Override
	public void initData() {
		// 获取传入数据
		tagId = getIntent().getStringExtra("tag_id");
		time = getIntent().getStringExtra("time");
		actionbarView.setMidTxt(time);
		tagPostList(1);
	}

	/**
	 * 获取post列表
	 *
	 */
	private void tagPostList(final int page){
		if(!isRunning){
			isRunning = true;
			TagPostListReq req = new TagPostListReq(MyApplication.getInstance(), tagId, page, "", time, str_sort);
			JsonService.getInstance().post(BasicConfig.tagPostList, req, new SimpleJsonHandler() {
				
				@Override
				public void onSuccess(String t) {
					HomeListRes res = Tools.json2Obj(t, HomeListRes.class);
					if(res == null){
						ToastUtil.toastShow(context, "网络连接错误!");
					}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
						postAdapter.setPageIndex(res.getPageIndex());
						postAdapter.setTotalPage(res.getTotalPage());
						// Uses the page index the server returns: page 1 replaces the list and any
						// later page is appended to it.
						if(postAdapter.getPageIndex() == 1){
							postAdapter.setPosts(res.getPosts());
						}else{
							postAdapter.getPosts().addAll(res.getPosts());
						}							
						postAdapter.notifyDataSetChanged();								
					}else{
						ToastUtil.toastShow(context, "获取相关帖子失败!" + res.getStatusCode());
					}
					// Every response, good or bad, ends the refresh and clears isRunning so that
					// the next pull, sort or page load can run.
					listView.onRefreshComplete();
					isRunning = false;
				}
				
				@Override
				public void resHandler(JsonRes jsonRes) {
					
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// The failure path also ends the refresh and clears isRunning; otherwise every
					// later request would be ignored.
					ToastUtil.toastShow(context, "网络连接错误!");
					listView.onRefreshComplete();
					isRunning = false;
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}
}
