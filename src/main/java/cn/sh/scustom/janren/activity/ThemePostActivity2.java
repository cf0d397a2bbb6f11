/*
 * Shows the posts of one tag, whose id comes from the "tagid" extra, in a paged list under a
 * header that describes the tag's group. initData attaches an empty adapter and requests page one.
 * tagPostList posts the request and, when the status is successful, fills the header only for page
 * one. It then stores the server's page counters in the adapter and either replaces or appends
 * posts. Scrolling to the bottom asks for the next page through onGetDown, and the two radio
 * buttons change the sort value and request page one again. Joining the group posts to the server;
 * on a joined status it starts GetUserFriendsService, joins the chat group on a worker thread and
 * then opens the chat topic screen through chatTopicHandler.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.TagPostListReq;
import cn.mirilix.jr.model.ThemePostListRes;
import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListAdapter;
import cn.sh.scustom.janren.adapter.theme.ThemeADAdapter;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.AlertGroup10;
import cn.sh.scustom.janren.view.AlertGroup3;
import cn.sh.scustom.janren.widget.MyAutoHeightListView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ThemePostActivity2 extends BasicActivity implements ImageLoadingListener{
	private NewsPullToRefreshListView_circle theme_listview;
	private ImageView groupHead;
	private TextView groupName,groupSign,group,num;
	private View groupJoin,groupLayout;
	private HomeListAdapter postAdapter;
	private String tagId;
	private MyAutoHeightListView adListView;
	/**
	 * Only ever 1 here: the pageIndex parameter of tagPostList shadows it, and the adapter tracks
	 * the current page.
	 */
	private int pageIndex=1;
	private View headView;
	View hhh;
	private MyApplication app;
	private ImageLoader loader;
	private RadioButton news,hot;
	/**
	 * Empty for newest and "hehe" for hot; onGetDown sends it again so later pages keep the chosen
	 * sort.
	 */
	private String order="";
	private ProgressBar pb;
	private JRGroupData groupData;
	/**
	 * While true, tagPostList drops requests for later pages. A first-page request, such as a sort
	 * switch, is still sent, and the response of the older request is then ignored.
	 */
	private boolean isRunning;
	/**
	 * Incremented for each request that is sent. A callback whose captured seq differs from it
	 * belongs to a superseded request and returns without touching views or isRunning.
	 */
	private int reqSeq;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_themepost2;
	}
	@Override
	protected void onResume() {
		// The join button is disabled while a join runs and stays disabled after a successful
		// join; coming back to this screen enables it again.
		if(groupJoin!=null){
			groupJoin.setEnabled(true);
		}
		super.onResume();
	}
	@Override
	public void initComp() {
		loader=ImageLoader.getInstance();
		app=(MyApplication) getApplication();
		theme_listview = (NewsPullToRefreshListView_circle) this.findViewById(R.id.theme_listview);
		headView=getLayoutInflater().inflate(R.layout.headview_themepost2, null);
		news=(RadioButton) this.findViewById(R.id.themepost_new);
		hot=(RadioButton) this.findViewById(R.id.themepost_hot);
		pb=(ProgressBar) this.findViewById(R.id.themepost_loading);
		initHeadView();
		this.getWindowManager();
		// Pull-down refresh is turned off, while bottom loading stays on with a footer of the
		// circle dimension.
		theme_listview.setRefreshValid(false);
theme_listview.setRefreshBottomAuto(false);
		theme_listview.setFooterHeight(getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
theme_listview.setBottomEnable(true);
        theme_listview.setRefreshable(false);
		// The header is added as non-selectable, and its count shifts every row position by one
		// header.
		theme_listview.addHeaderView(headView,null,false);
	}
	private void initHeadView() {
		groupHead=(ImageView) headView.findViewById(R.id.theme_group_head);
		groupName=(TextView) headView.findViewById(R.id.theme_group_name);
		groupSign=(TextView) headView.findViewById(R.id.theme_group_sign);
		groupJoin=headView.findViewById(R.id.theme_group_join);
		group=(TextView) headView.findViewById(R.id.group);
		num=(TextView) headView.findViewById(R.id.num);
		groupLayout=headView.findViewById(R.id.theme_group_layout);
		adListView=(MyAutoHeightListView) headView.findViewById(R.id.theme_ad_listview);
	}
	@Override
	public void initListener() {
		groupJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyApplication.getInstance().isLogin()){
					if(groupData!=null){
						groupJoin(groupData.getGroupId());
					}
				}else{
					IntentUtil.go2Login(context);
				}
			}
		});
		
		groupLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(groupData!=null){
					IntentUtil.go2ThemeDetail(context,groupData,tagId,ThemePostActivity2.class.getName());
				}
			}
		});
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.cal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2CalendarChooser(context,tagId);
			}
		});
		theme_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Converts the list position to an adapter index; taps on the footer give an index
				// at or past getCount and are ignored.
				position-=theme_listview.getHeaderViewsCount();
				if(position<postAdapter.getCount()){
					sendBroadcast(new Intent("finishPostDetailActivity"));
					HomeListData homeData = postAdapter.getItem(position);
					// Stores the tapped row's position including headers, not the adapter index.
					postAdapter.setFirstVisible(position+theme_listview.getHeaderViewsCount());
					IntentUtil.go2PostDetail(context, ObjectConver.homePost2ListPost(homeData.getData()));
				}
			}
		});
		theme_listview.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
// Refresh is disabled above, so this only ends any refresh state.
theme_listview.onRefreshComplete();
			}
			@Override
			public void onFreshComplate() {
			}
			
			@Override
			public void onGetDown() {
				// The next page loads only while the adapter's page is below the server's total
				// page count. Example: page 3 of 3 sends no request and instead hides the footer
				// and stops bottom loading until a first page loads again.
				if(postAdapter.getPageIndex()<postAdapter.getTotalPage()){
					tagPostList(tagId,postAdapter.getPageIndex()+1,"",order);
				}else{
theme_listview.setFooterHeight(0);
					theme_listview.setBottomEnable(false);
					ToastUtil.toastShow(context, "帖子就这些了,我就帮你省点流量了!");
				}
			}
		});
		news.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Switching sort fires both listeners: the newly checked one sends the request and
				// the other only recolours. Page one bypasses the isRunning guard and replaces the
				// list.
				if(isChecked){
					news.setTextColor(getResources().getColor(R.color.appColor4));
					hot.setTextColor(getResources().getColor(R.color.white));
					order="";
					tagPostList(tagId,pageIndex,"",order);
				}else{
					news.setTextColor(getResources().getColor(R.color.white));
					hot.setTextColor(getResources().getColor(R.color.appColor4));
				}
			}
		});
		hot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					hot.setTextColor(getResources().getColor(R.color.appColor4));
					news.setTextColor(getResources().getColor(R.color.white));
					order="hehe";
					tagPostList(tagId,pageIndex,"",order);
				}else{
					hot.setTextColor(getResources().getColor(R.color.white));
					news.setTextColor(getResources().getColor(R.color.appColor4));
				}
			}
		});
	}
	@Override
	public void initData() {
		// getStringExtra returns null when the extra is absent, and that null is sent as the tag
		// id.
		tagId = this.getIntent().getStringExtra("tagid");
		// Because the adapter exists before the first request, onSuccess finds postAdapter set in
		// this flow.
		postAdapter = new HomeListAdapter(this, new ArrayList<HomeListData>());
		theme_listview.setAdapter(postAdapter);
		//拉取帖子信息
		tagPostList(tagId, pageIndex, "", order);
	}
	
	//加入群组
	private void groupJoin(final String groupId){
		// Disabled before the request so repeated taps send no second join; the failure callback
		// enables it again.
		groupJoin.setEnabled(false);
		JRHTTPAPIService.groupjoin(groupId, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,String strMsg, String reqUrl) {
				groupJoin.setEnabled(true);
				ToastUtil.toastShow(context, "加入群组失败,请稍候重试");
			}
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,final BasicRes res) {
				if (isSuccess) {
					// Three statuses count as joined; each returns early, so the button stays
					// disabled and the chat screen opens.
					if (res.getStatusCode() == JRErrorCode.STATUS_4003.getValue()) {// 加入成功
						groupJoin.setEnabled(false);
						startService(new Intent(ThemePostActivity2.this, GetUserFriendsService.class));
						new Thread(new Runnable() {
							public void run() {
								// Chat joining runs off the main thread, and the handler message
								// brings the screen change back to the main thread.
								ChatUtil.getInstance().joinGroup(groupId);
								chatTopicHandler.sendEmptyMessage(1);
							}
						}).start();
						return;
					}else if(res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						groupJoin.setEnabled(false);
						startService(new Intent(ThemePostActivity2.this, GetUserFriendsService.class));
						new Thread(new Runnable() {
							public void run() {
								// For status 2000 the group id comes from the response's describe
								// text and is written into groupData before the message, so the
								// chat screen receives that id.
								ChatUtil.getInstance().joinGroup(res.getDiscribe());
								groupData.setGroupId(res.getDiscribe());
								chatTopicHandler.sendEmptyMessage(1);
							}
						}).start();
						return;
					}else if(res.getStatusCode()==4203){
						groupJoin.setEnabled(false);
						startService(new Intent(ThemePostActivity2.this, GetUserFriendsService.class));
						new Thread(new Runnable(){
							public void run(){
								ChatUtil.getInstance().joinGroup(groupId);
								chatTopicHandler.sendEmptyMessage(1);
							}
						}).start();
						return;
					}else if(res.getStatusCode()==JRErrorCode.STATUS_4827.getValue()){
						// Statuses 4827 and 4828 each show a dialog and then reach the re-enable
						// step below.
						AlertGroup3 al = new AlertGroup3(context);
						al.show();
					}else if(res.getStatusCode()==JRErrorCode.STATUS_4828.getValue()){
						AlertGroup10 al = new AlertGroup10(context);
						al.show();
					}else{
						ToastUtil.toastShow(context, res.getDiscribe());
					}
				}else {
					ToastUtil.toastShow(context, "加入群组失败,请稍候重试");
				}
				// This runs after every branch except the joined ones, which return above, so the
				// button is enabled again after any other response.
				groupJoin.setEnabled(true);
			}
		});
	}
	private void tagPostList(final String tagId,
			final int pageIndex, final String searchKey,
			final String order) {
		// Example: while page 2 is loading, a request for page 3 is dropped, but a sort switch for
		// page 1 is still sent.
		if(isRunning&&pageIndex!=1){
			return ;
		}
		isRunning = true;
		// Captured per request so its callbacks can detect whether a newer request was started.
		final int seq=++reqSeq;
		TagPostListReq req=new TagPostListReq(app, tagId, pageIndex, searchKey, "", order);
		JsonService.getInstance().post(BasicConfig.tagPostList, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failure from a superseded request changes nothing.
				if(seq!=reqSeq){
					return;
				}
				pb.setVisibility(View.GONE);
				theme_listview.onRefreshComplete();
				isRunning = false;
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes jsonRes) {}
			@Override
			public void onSuccess(String t) {
				if(seq!=reqSeq){
					return;
				}
pb.setVisibility(View.GONE);
theme_listview.onRefreshComplete();
				isRunning = false;
				// A null parse or a status other than 2000 leaves the list unchanged, though the
				// spinner is already hidden and isRunning cleared.
				ThemePostListRes res=Tools.json2Obj(t, ThemePostListRes.class);
				if(res!=null&&res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
					isRunning = false;
					// The header and groupData are only refreshed from page one; later pages only
					// add posts.
					if(pageIndex==1){//第一页
						groupData=res.getGroup();
						// Passing this activity as the listener lets onLoadingComplete round the
						// avatar.
						loader.displayImage(res.getGroup().getGroupAvaURL(), groupHead, ThemePostActivity2.this);
						groupName.setText(res.getGroup().getGroupName());
						groupSign.setText(res.getGroup().getGroupSign());
						// The member count and join button are shown only when isJoined is 0;
						// otherwise num keeps its earlier text.
						if(res.getGroup().getIsJoined()==0){
							num.setText(res.getGroup().getGroupSize()+"人");		
							groupJoin.setVisibility(View.VISIBLE);
						}else{
							groupJoin.setVisibility(View.GONE);
						}
						
						groupLayout.setVisibility(View.VISIBLE);
						adListView.setAdapter(new ThemeADAdapter(ThemePostActivity2.this,res.getActs()));
						if(postAdapter==null){
							postAdapter=new HomeListAdapter(ThemePostActivity2.this, res.getPosts());
						}
					}
					// These counters come from the response and drive the next-page check in
					// onGetDown.
					postAdapter.setPageIndex(res.getPageIndex());
					postAdapter.setTotalPage(res.getTotalPage());
					if(pageIndex==1){
						// Page one clears old rows and restores the footer and bottom loading that
						// onGetDown turns off at the last page. Example: after reaching page 3 of
						// 3, a sort switch makes bottom loading work again.
						postAdapter.getPosts().clear();
						theme_listview.setFooterHeight(ThemePostActivity2.this.getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
						theme_listview.setBottomEnable(true);
					}
					// Later pages append. Example: the rows of page 2 follow the rows of page 1.
					postAdapter.getPosts().addAll(res.getPosts());
					postAdapter.notifyDataSetChanged();
				}
			}
		});
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	@Override
	public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only the group head view gets the rounded bitmap; any other view is left as the loader
		// set it.
		if(view.getId()==R.id.theme_group_head){
			((ImageView)view).setImageBitmap(BitmapTools.toRoundBitmap(loadedImage));
		}
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	/**
	 * Created with the activity on the main thread, so message 1 opens the chat topic there using
	 * the current groupData.
	 */
	private Handler chatTopicHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				IntentUtil.go2ChatTopic(context,groupData, tagId,ThemePostActivity2.class.getName());
				break;
			default:
				break;
			}
		}
	};
}
