/*
 * Shows a topic's detail in a two-part scroll container. The top part holds a group view built
 * from the topic's HTML code, and the bottom part holds the group's users. initData sends a topic
 * HTML request with this fragment as the response handler, and on a success status both views are
 * added. The container reports its state through goMoveAfterState. That callback retitles the
 * action bar and sets backFlag, so that back presses and the left button either move up within the
 * container or leave the screen.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.mirilix.jr.model.TopicHTMLCodeReq;
import cn.mirilix.jr.model.TopicHTMLCodeRes;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.scroll.BasicScrollFragment;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.imp.ImpOnBackPress;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.ThemeDetailGroupView;
import cn.sh.scustom.janren.view.ThemeDetailUsersView;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpSVContainer;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ScrollViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description:话题详情
 * @Package cn.sh.scustom.janren.fragment
 * @ClassName ThemeDetailFragment
 */
public class ThemeDetailFragment extends BasicScrollFragment implements JRHTTPResponse, ImpOnBackPress {

	private MyApplication app;
	ScrollViewContainer container;
	private JRGroupData groupData;
	private ActionbarView abv;
	private LinearLayout vTop;
	private LinearLayout vBottom;
	private String tagId;
	
	List<View> tops = new ArrayList<View>();
	List<View> bottoms = new ArrayList<View>();
	LinearLayout svBottom;
	
	/**
	 * data supplies the group that is shown and its id. tid is the id sent in the HTML request.
	 */
	public static ThemeDetailFragment getInstance(JRGroupData data, String tid) {
		ThemeDetailFragment f = new ThemeDetailFragment();
		Bundle b = new Bundle();
		b.putSerializable("value", data);
		b.putString("tag_id", tid);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Both values are read before super.onCreate. getArguments() is null when the fragment was
		// not built through getInstance.
		groupData = (JRGroupData) getArguments().getSerializable("value");
		tagId = getArguments().getString("tag_id");
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_theme_detail;
	}

	@Override
	protected void initComp() {
		
		app = MyApplication.getInstance();
		
		container = (ScrollViewContainer) findViewById(R.id.scrollviewContainer);
		container.setImpSVContainer(new ImpSVContainer() {
			
			@Override
			public void goMoveBeforeState(int state) {
			}
			
			@Override
			public void goMoveAfterState(int state) {
				// In state 1, back and the left button call move2Up. In state 2, they go through
				// onBackPressed, which passes back to the activity because backFlag is then false.
				// Any other state leaves the action bar unchanged.
				if (state==1) {
					backFlag = true;
					
					abv.setMidTxt("已加入成员");
					abv.setLeftDrawable(R.drawable.back_white);
					abv.setLeftOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							move2Up();
						}
					});
				} else if (state == 2) {
					backFlag = false;
					
					abv.setMidTxt("话题详情");
					abv.setLeftDrawable(R.drawable.back_white);
					abv.setLeftOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							onBackPressed();
						}
					});
				}
			}
			
			@Override
			public boolean isPullState() {
				return false;
			}
		});
		
		vTop = (LinearLayout) findViewById(R.id.v_scrollviewTop);
		vBottom = (LinearLayout) findViewById(R.id.v_scrollviewBottom);
		svBottom = (LinearLayout) findViewById(R.id.scrollviewBottom);
		abv = (ActionbarView) findViewById(R.id.actionbar);
	}
	
	/**
	 * True only after the container reports state 1. It starts false, so a back press before any
	 * state change leaves the screen.
	 */
	private boolean backFlag = false;
	
	@Override
	public void onBackPressed() {
		if (!backFlag) {
			activity.onBackPressed();
		} else {
			move2Up();
		}
	}

	@Override
	protected void initListener() {
		// Until the container first reports a state, the left button finishes the activity.
		// goMoveAfterState replaces this listener.
		abv.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	@Override
	protected void initData() {
		
		TopicHTMLCodeReq req = new TopicHTMLCodeReq(app, tagId);
		JRHTTPAPIService.topicHTMLCode(this, req);
	}

	
	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
	}

	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		
		TopicHTMLCodeRes res = (TopicHTMLCodeRes)result;
		// A null result, or any status other than JRErrorCode.STATUS_2000, leaves both parts
		// empty. A failure also leaves them empty, since its handler does nothing.
		if (res!=null && res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()) {
			// The group view is given this fragment. Both views are added again on every success
			// rather than replacing earlier ones.
			ThemeDetailGroupView tdgv = new ThemeDetailGroupView(context, groupData, res.getHtmlCode(), "", this);
			vTop.addView(tdgv);
			
			ThemeDetailUsersView tduv = new ThemeDetailUsersView(context, groupData.getGroupId(), 0);
			vBottom.addView(tduv);
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
	}

	@Override
	public boolean isMove2DownOn() {
		// Scroll position lives in the container, so this query, move2Up and move2Down all
		// delegate to it.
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
