/*
 * Shows a topic's HTML detail above a grid of its group's members, inside a ScrollViewContainer
 * that switches between the two halves. initData reads the group, tag id and source from the
 * Intent and requests the topic HTML; a status-2000 reply builds a ThemeDetailGroupView in the top
 * area and gives the grid its member adapter. backFlag records which half is showing, and
 * onBackPressed, the action bar's left button and the grid's pull-down read or reset it, so back
 * first returns from the members to the topic before leaving.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.mirilix.jr.model.TopicHTMLCodeReq;
import cn.mirilix.jr.model.TopicHTMLCodeRes;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GroupMemberAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.imp.ImpOnBackPress;
import cn.sh.scustom.janren.imp.ImpScrllMove;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.ThemeDetailGroupView;
import cn.sh.scustom.janren.widget.PullToRefreshGridView;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpSVContainer;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ScrollViewContainer;

/**
 * 
 * ClassName: ThemeDetailActivity
 * Description: 话题详情
 *
 */
public class ThemeDetailActivity extends BasicActivity implements JRHTTPResponse,ImpOnBackPress,ImpScrllMove{
	
	private MyApplication app;
	private PullToRefreshGridView gridView;
	private ScrollViewContainer container;
	private LinearLayout vTop;
	private ActionbarView abv;

	private JRGroupData groupData;
	/**
	 * Screen height less action bar and notification bar; the grid gets exactly this, and the top
	 * view gets it plus the notification bar.
	 */
	private int contentHeight;
	private String tagId;
	private String activityFrom;
	
	private boolean backFlag = false;//返回按钮用,true代表要回到上页,false代表退出该页面

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_theme_detail;
	}

	@Override
	public void initComp() {
		app = MyApplication.getInstance();
		
		container = (ScrollViewContainer) findViewById(R.id.scrollviewContainer);
		vTop = (LinearLayout) findViewById(R.id.v_scrollviewTop);
		abv=(ActionbarView) findViewById(R.id.actionbar);
		gridView=(PullToRefreshGridView) findViewById(R.id.theme_detail_users_grid);
		
		//计算gridView的高
		contentHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.getActionbarHeight(context)-
					DisplayUtil.getNotifybarHeight(context);
		// The grid is sized to the space under the action bar, for example 1920 - 168 - 72 = 1680
		// px on such a screen.
		ViewGroup.LayoutParams lp = gridView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = contentHeight;
		gridView.setLayoutParams(lp);
	}
	
	
	@Override
	public void onBackPressed() {
		// On the topic half back leaves normally; on the member half it only scrolls back up.
		if(!backFlag){
			super.onBackPressed();
		}
		else{
			move2Up();
		}
	}

	@Override
	public void initListener() {
		// This finish handler stays only until the first scroll step, which replaces it.
		abv.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThemeDetailActivity.this.finish();
			}
		});
		
		container.setImpSVContainer(new ImpSVContainer() {
			
			@Override
			public boolean isPullState() {
				return false;
			}
			
			@Override
			public void goMoveBeforeState(int step) {
				
			}
			
			@Override
			public void goMoveAfterState(int step) {
				// Step 1 means the member grid is now showing, so the title and left button change
				// to scroll back up instead of leaving.
				if(step==1){
					backFlag = true;
					abv.setMidTxt("已加入成员");
					abv.setLeftOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							move2Up();
						}
					});
				}
				else if(step==2){
					// Step 2 means the topic is showing again; the left button goes back through
					// onBackPressed, which now leaves because backFlag is false.
					backFlag = false;
					abv.setMidTxt("话题详情");
					abv.setLeftOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ThemeDetailActivity.this.onBackPressed();
						}
					});
				}
				
			}
		});
		
		gridView.setonRefreshListener(new PullToRefreshGridView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling the grid down resets the same state as step 2, scrolls back to the topic
				// and ends the refresh at once without reloading members.
				backFlag = false;
				abv.setMidTxt("话题详情");
				abv.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ThemeDetailActivity.this.onBackPressed();
					}
				});
				move2Up();
				gridView.onRefreshComplete();
			}
		});
	}

	@Override
	public void initData() {
		groupData = (JRGroupData) getIntent().getSerializableExtra("value");
		// The group, tag id and caller come from the extras "value", "tag_id" and "from"; only the
		// tag id is sent in the request.
		tagId=getIntent().getStringExtra("tag_id");
		activityFrom=getIntent().getStringExtra("from");
		TopicHTMLCodeReq req = new TopicHTMLCodeReq(app,tagId);
		JRHTTPAPIService.topicHTMLCode(this, req);
	}


	@Override
	public void onJRHttpRequestSuccess(String obj, String classpath) {
		
	}

	@Override
	public void onJRHttpRequestSuccess(Object response, String classpath) {
		TopicHTMLCodeRes jrRes = (TopicHTMLCodeRes) response;
		if(jrRes!=null){
			// A null reply or any other status leaves the top area empty and the grid without an
			// adapter, and failures are ignored too.
			if(jrRes.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
				ThemeDetailGroupView tdgv = new ThemeDetailGroupView(context, groupData, jrRes.getHtmlCode(), activityFrom, this);
				tdgv.setImpScrllMove(this);
				// The notification bar height is added back so the top view is taller than the
				// grid by that amount.
				vTop.addView(tdgv, ViewGroup.LayoutParams.MATCH_PARENT, contentHeight+DisplayUtil.getNotifybarHeight(context));
				gridView.setAdapter(new GroupMemberAdapter(context, groupData.getGroupId()));
			}
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
		
	}

	@Override
	public boolean isMove2DownOn() {
		return container.isMove2DownOn();
	}

	@Override
	public void move2Up() {
		container.move2Up();
	}

	@Override
	public void move2Down() {
		container.move2Down();
	}

}
