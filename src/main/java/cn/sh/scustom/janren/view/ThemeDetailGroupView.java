/*
 * Shows a group's avatar, name, signature, member count and HTML description, and lets a logged-in
 * user either go back to the chat room or join the group, depending on which activity opened the
 * view. BasicView's constructor inflates the layout and runs initComp and initListener before this
 * class's constructor body stores the group data and the loader. For that reason initData is
 * called last, from this constructor. Joining goes through groupJoin, which allows one request at
 * a time through isRun. The server's status code then decides whether to open the chat topic, show
 * a dialog or show a toast.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.ChatRoomBaseActivity;
import cn.sh.scustom.janren.activity.ThemePostActivity2;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.imp.ImpOnBackPress;
import cn.sh.scustom.janren.imp.ImpScrllMove;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.basic.BasicView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ThemeDetailGroupView extends BasicView implements
		ImageLoadingListener {

	private JRGroupData data;
	private View headView;
	/**
	 * None of these fields has an initializer, so the views that initComp assigns during the
	 * superclass constructor keep their values. An initializer such as = null would run after that
	 * call and wipe them.
	 */
	private ImageView groupHead;
	private TextView groupName;
	private TextView groupSign;
	private View groupJoin;
	private WebView desc;
	private String htmlCode;
	private ImpScrllMove impScrllMove;
	private View layout;
	private TextView num;

	private ImageLoader loader;

	private String activityFrom;
	private ImpOnBackPress impOnBackPress;
	/**
	 * Set before the join request and cleared in both the failure and the response callback, so
	 * repeated taps are ignored until the server answers.
	 */
	private boolean isRun;
	private MyApplication app;
	private MoreView moreView;

	public ThemeDetailGroupView(Context context, JRGroupData groupData,
			String htmlCode, String activityFrom,
			ImpOnBackPress impOnBackPress) {
		super(context);
		this.data = groupData;
		this.context = context;
		this.htmlCode = htmlCode;
		this.activityFrom = activityFrom;
		this.impOnBackPress = impOnBackPress;
		loader = ImageLoader.getInstance();
		// Runs here rather than in BasicView because it reads data, htmlCode and loader, which are
		// all still null while the superclass constructor runs.
		initData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_theme_detail_group;
	}

	@Override
	public void initComp() {
		app = MyApplication.getInstance();
		groupHead = (ImageView) findViewById(R.id.theme_group_head);
		groupName = (TextView) findViewById(R.id.theme_group_name);
		groupSign = (TextView) findViewById(R.id.theme_group_sign);
		groupJoin = findViewById(R.id.theme_group_join);
		desc = (WebView) findViewById(R.id.theme_group_desc);
		layout = findViewById(R.id.theme_group_layout);
		num = (TextView) findViewById(R.id.num);
		moreView = (MoreView) findViewById(R.id.more);
		moreView.setTipText("点击查看成员");
	}

	@Override
	public void initListener() {
		moreView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on the more view do nothing until setImpScrllMove has supplied a callback.
				if (impScrllMove != null) {
					impScrllMove.move2Down();
				}
			}
		});
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps while logged out open the login screen. Otherwise the action is picked by
				// comparing activityFrom with activity class names.
				if (MyApplication.getInstance().isLogin()) {
					// An activityFrom that matches neither class, including null, gives a
					// logged-in tap no effect.
					if (ChatRoomBaseActivity.class.getName().equals(
							activityFrom)) {
						impOnBackPress.onBackPressed();
					} else if (ThemePostActivity2.class.getName().equals(
							activityFrom)) {
						groupJoin(data.getGroupId());
					}
				} else {
					IntentUtil.go2Login(context);
				}

			}
		});
	}

	private void groupJoin(String groupId) {
		if (!isRun) {
			isRun = true;
			JRHTTPAPIService.groupjoin(groupId, new JrhttpRes() {

				@Override
				public void onJRHttpRequestFailure(Throwable t,
						int AppErrorCode, String strMsg, String url) {
					isRun = false;
					ToastUtil.toastShow(context,"加入群组失败,请稍候重试");
				}

				@Override
				public void responseResult(boolean success, String url,
						BasicRes res) {
					if (success) {
						// Codes 4003 and 4203 take the same path: start GetUserFriendsService,
						// then join the chat group and open the topic on a new thread with the
						// existing groupId.
						if (res.getStatusCode() == JRErrorCode.STATUS_4003
								.getValue()) {
							context.startService(new Intent(context,
									GetUserFriendsService.class));
							new Thread(new Runnable() {

								@Override
								public void run() {
									ChatUtil chatUtil = ChatUtil.getInstance();
									chatUtil.joinGroup(groupId);
									IntentUtil.go2ChatTopic(context, data,
											data.getTagId(), context.getClass()
													.getName());

								}
							}).start();
						} else if (res.getStatusCode() == 4203) {
							context.startService(new Intent(context,
									GetUserFriendsService.class));
							new Thread(new Runnable() {

								@Override
								public void run() {
									ChatUtil chatUtil = ChatUtil.getInstance();
									chatUtil.joinGroup(groupId);
									IntentUtil.go2ChatTopic(context, data,
											data.getTagId(), context.getClass()
													.getName());

								}
							}).start();
						} else if (res.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							// On 2000 the response's describe field carries the group id. It
							// replaces the stored one before the join, so the topic and later
							// calls use the new id.
							data.setGroupId(res.getDiscribe());
							ChatUtil.getInstance().joinGroup(data.getGroupId());
							IntentUtil.go2ChatTopic(context, data,
									data.getTagId(), context.getClass()
											.getName());
						} else if (res.getStatusCode() == JRErrorCode.STATUS_4827
								.getValue()) {
							// 4827 and 4828 each show their own alert dialog; any other success
							// code shows the server's describe text as a toast.
							AlertGroup3 al = new AlertGroup3(context);
							al.show();
						} else if (res.getStatusCode() == JRErrorCode.STATUS_4828
								.getValue()) {
							AlertGroup10 al = new AlertGroup10(context);
							
							al.show();
						}else {
							ToastUtil.toastShow(context,res.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context,"加入群组失败,请稍候重试");
					}
					// Reached for every response, successful or not, so the next tap can send a
					// new request.
					isRun = false;
				}
			});
		}
	}

	@Override
	public void initData() {
		// Passing this as the listener lets onLoadingComplete round the avatar once it arrives.
		loader.displayImage(data.getGroupAvaURL(), groupHead, this);

		groupName.setText(data.getGroupName());
		groupSign.setText(data.getGroupSign());
		
		// When getIsJoined() is 0, the member count and the join view are shown. For any other
		// value the join view is hidden and num keeps the layout's text.
		if (data.getIsJoined() == 0) {
			num.setText(data.getGroupSize()+"");
			groupJoin.setVisibility(View.VISIBLE);
		}else{
			groupJoin.setVisibility(View.GONE);
		}
		desc.loadDataWithBaseURL(null, htmlCode, "", "", "");
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		// Only the avatar's id is matched: its bitmap is replaced by BitmapTools' round copy.
		// Images for any other view stay as the loader set them.
		switch (view.getId()) {
		case R.id.theme_group_head:
			((ImageView) view).setImageBitmap(BitmapTools
					.toRoundBitmap(loadedImage));
			break;


		}

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	public void setImpScrllMove(ImpScrllMove impScrllMove) {
		this.impScrllMove = impScrllMove;
	}

}
