/*
 * Lets the user browse interest groups by category or search them by name, then open a group.
 * initData posts a menu request. A successful reply builds one InterestFragment per top menu in a
 * ViewPager, with a tab strip bound to it. Search text goes to SearchAdapter, which reports back
 * through getHttpState to show or hide the result list. A non-empty search turns the back press,
 * the title bar back button and the clear button into clearing the search.
 */
package cn.sh.scustom.janren.activity;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.InterestMenuReq;
import cn.mirilix.jr.model.InterestMenuRes;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.LeftMenu;
import cn.mirilix.jr.model.data.UpMenu;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.BasicFragmentPagerAdapter;
import cn.sh.scustom.janren.adapter.SearchAdapter;
import cn.sh.scustom.janren.data.InterestMap;
import cn.sh.scustom.janren.fragment.InterestFragment;
import cn.sh.scustom.janren.imp.ImpHttpSuccess;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;
import cn.sh.scustom.janren.widget.ViewPagerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterestActivity extends BasicActivity implements ImpHttpSuccess{
	
	private ActionbarView actionbarView;
	private EditText search;
	private View clear;
	private ViewPagerScrollView tagsListView;
	private ViewPager vp;
	private SearchAdapter searchAdapter;
	private NewsPullToRefreshListView_circle listview;
	/**
	 * One map, created in initComp, is handed to every fragment the menu reply builds, so they all
	 * share it.
	 */
	private HashMap<String, InterestMap> maps;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_interest;
	}

	@Override
	public void initComp() {
		maps = new HashMap<String, InterestMap>();
		clear = findViewById(R.id.clear);
		search = (EditText) findViewById(R.id.search);
		tagsListView=(ViewPagerScrollView) findViewById(R.id.tagsListView);
		vp=(ViewPager) findViewById(R.id.vp);
		listview = (NewsPullToRefreshListView_circle) findViewById(R.id.searchListView);
		// Pull-to-refresh is off; the list only pages forward through onGetDown.
		listview.setRefreshValid(false);
		searchAdapter = new SearchAdapter(context);
		// The adapter calls getHttpState on this activity after its requests, which sets the
		// visibility of the result list.
		searchAdapter.setImpHttpSuccess(this);
		listview.setAdapter(searchAdapter);
		
	}
	@Override
	public void onBackPressed() {
		// The text is trimmed only for this check. Whitespace such as "  " counts as empty, so
		// back leaves the screen even though the box is not blank.
		if(!TextUtils.isEmpty(search.getText().toString().trim())){
			clear.setVisibility(View.GONE);
			search.setText("");
		}else{
			super.onBackPressed();
		}
		
	}

	@Override
	public void initListener() {
		// Found here rather than in initComp, but before its listener is set.
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		/**返回按钮事件*/
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String key = s.toString();
				// An empty box hides the clear button and the results and empties the adapter.
				// Clearing the text in onBackPressed therefore resets the search through this
				// path.
				if(TextUtils.isEmpty(key)){
					clear.setVisibility(View.GONE);
					searchAdapter.clear();
					listview.setVisibility(View.GONE);
				}else{
					clear.setVisibility(View.VISIBLE);
					// Each edit hands the whole current text to the adapter; it does not wait for
					// a submit.
					searchAdapter.setSearchKey(key);
				}
			}
		});
		/**listview的下拉刷新*/
		listview.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onGetDown() {
				// Asks the adapter for the next page of results for the current key.
				searchAdapter.nextPage();
			}

			@Override
			public void onFreshComplate() {
				
			}
			
		});// End listview.setOnRefreshListener
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include header rows, so the header count is subtracted to get the
				// adapter index.
				Group g = searchAdapter.getItem(position-listview.getHeaderViewsCount());
				closeInput();
				IntentUtil.go2Group(context, g);
			}
		});// End listview.setOnItemClickListener
	}
	@Override
	public void initData() {
		interestMenu();
	}
	
	/**获取兴趣群组菜单*/
	private void interestMenu(){
		// Builds the request from the application object and posts it to the interest menu
		// endpoint.
		InterestMenuReq req = new InterestMenuReq(MyApplication.getInstance());
		JsonService.getInstance().post(BasicConfig.interestMenu, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("获取兴趣群组菜单", t);
				InterestMenuRes res = Tools.json2Obj(t, InterestMenuRes.class);
				// A reply that cannot be parsed into InterestMenuRes gets the same toast as a
				// network failure.
				if (res == null) {
					ToastUtil.toastShow(context, "网络连接失败!");
				} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					//菜单列表
					List<UpMenu> upMenus=res.getUpMenu();
					//页卡内容
					fragments = new ArrayList<BasicFragment>();
					// Fragments follow the order of the top menus, so tab i shows upMenus.get(i).
					for(int i=0;i<upMenus.size();i++){
						UpMenu upMenu=upMenus.get(i);
						// The cast below needs the server list to be an ArrayList; any other List
						// type throws ClassCastException.
						List<LeftMenu> destiantions=upMenu.getLeftMenu();
						boolean init = false;
						// Only the first page is built with init true, the page that is visible
						// when the pager opens.
						if (i == 0) {
							init = true;
						}
						//创建一个页卡
						InterestFragment fragment=InterestFragment.getInstance(upMenu, (ArrayList<LeftMenu>) destiantions, maps,init);
						//页卡放入集合
						fragments.add(fragment);
						
					}
					
					// The pager and the tab strip are set up only after a successful reply; until
					// then the pager has no adapter.
					BasicFragmentPagerAdapter adapter = new BasicFragmentPagerAdapter(
							getSupportFragmentManager(), fragments);
					vp.setAdapter(adapter);
					tagsListView.setViewPager(vp);
					
					//当只有一个菜单时，隐藏导航栏
					if(upMenus.size()==1)
					{
						// With a single menu the tab strip is hidden, but the pager still shows
						// that one fragment.
						tagsListView.setVisibility(View.GONE);
					}
				} else {
					// Any status other than 2000 is shown with its code, for example "获取群组失败!"
					// followed by the number.
					ToastUtil.toastShow(context, "获取群组失败!" + res.getStatusCode());
				}
				// The base handler is called after every outcome of onSuccess.
				super.onSuccess(t);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {			
				ToastUtil.toastShow(context, "网络连接失败!");
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void resHandler(JsonRes jsonRes) {}
		});	
	}
	/**
	 * Replaced with a new list each time a successful menu reply arrives.
	 */
	private List<BasicFragment> fragments;
	@Override
	public void getHttpState(boolean success) {
		// A failed search hides the list, which afterTextChanged does not show again; only a later
		// successful search does.
		listview.setVisibility(success?View.VISIBLE:View.GONE);
		
	}

}
