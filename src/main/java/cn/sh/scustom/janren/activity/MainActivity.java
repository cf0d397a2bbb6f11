/*
 * Keeps the four tab fragments in an array. Each is added the first time its tab is shown, then
 * only shown or hidden, and tagged so a recreated activity finds it again. initData either sends
 * the user back to the start-up flow, or shows the home tab and registers the broadcast receiver,
 * the observer and the chat listeners; onDestroy removes these only if they were registered. The
 * unread badge is refreshed on resume and on every received broadcast.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.fragment.DiscoverFragment;
import cn.sh.scustom.janren.fragment.JRFragment1;
import cn.sh.scustom.janren.fragment.MsgFragment;
import cn.sh.scustom.janren.fragment.UserFragment;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;

/**
 * 主界面: 底部四个标签 (首页 JRFragment1: 上屏轮播、推荐话题与群组, 下屏 HomeFragment; 发现; 消息; 我的).
 * <p>
 * Extras: "mainactivity_comefrom_rightway" (true when opened by the start-up or registration flow;
 * otherwise the start-up screen runs first), "status_code" (4302: registration not finished),
 * "value" (the ad tapped on the start-up screen, opened here), "tuisong" (opened from a push; the
 * home page index waits in JrBridge.mainVpIndex).
 */
public class MainActivity extends BasicActivity implements Observered {

	private static final int TAB_JR = 0;
	private static final int TAB_DISCOVER = 1;
	private static final int TAB_MSG = 2;
	private static final int TAB_USER = 3;

	/** 聊天连接的监听在进程里只加一次 */
	private static boolean connectionListening;

	private TextView[] tabs;
	private TextView msgCount;
	private Fragment[] fragments = new Fragment[4];
	/**
	 * -1 means no tab has been shown yet, so the first showTab call always switches.
	 */
	private int current = -1;
	/** 广播、观察者和聊天监听已注册 (跳回启动页时没有) */
	private boolean registered;
	/** 被系统重建 (页面由 FragmentManager 恢复) */
	private boolean restored;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Every listed action, "getout" included, ends with a badge refresh.
			if ("getout".equals(action)) {
				// 推送通知退出登录
				logout();
				IntentUtil.go2Login(MainActivity.this);
			}
			updateMsgCount();
		}
	};

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initComp() {
		tabs = new TextView[] { (TextView) findViewById(R.id.main_tab_jr),
				(TextView) findViewById(R.id.main_tab_discover),
				(TextView) findViewById(R.id.main_tab_msg),
				(TextView) findViewById(R.id.main_tab_user) };
		msgCount = (TextView) findViewById(R.id.main_msg_count);
		// 重建时取回 FragmentManager 恢复的页面
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = fm.findFragmentByTag(tag(i));
			// One recovered fragment is enough to count as restored.
			restored |= fragments[i] != null;
		}
	}

	@Override
	protected void initListener() {
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so the anonymous listener can capture it.
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		boolean rightway = intent.getBooleanExtra("mainactivity_comefrom_rightway", false);
		boolean tuisong = intent.getBooleanExtra("tuisong", false);
		// Either flag lets the screen start; an open from a push skips the start-up screen.
		if (!rightway && !tuisong) {
			// 没有经过启动页 (如被系统直接恢复), 先走启动流程
			startActivity(new Intent(this, LoadingActivity.class));
			finish();
			// Returns before registration, so registered stays false and onDestroy skips the
			// unregister calls.
			return;
		}

		// After recreation this shows the restored home fragment and hides the others, because
		// current is still -1.
		showTab(TAB_JR);

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_chatmessage");
		filter.addAction("getout");
		filter.addAction("logout");
		filter.addAction("login_succeed");
		// RECEIVER_NOT_EXPORTED, accepted from Android 13, keeps broadcasts from other apps from
		// being delivered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		Observer.getInstance().addObservered(this, "other_login");

		// 新消息经 ChatUtil 的监听转成 "action_chatmessage" 广播
		ChatUtil.getInstance().registerBroadcast(getApplicationContext());
		registered = true;
		ChatUtil.getInstance().initData();
		// The flag is static, so recreating this activity does not add a second connection
		// listener.
		if (!connectionListening) {
			connectionListening = true;
			ChatUtil.getInstance().addConnectionListener();
		}

		if (restored) {
			// 提示和广告只在第一次打开时处理
			return;
		}
		// A missing extra reads as 1 and shows no toast.
		if (intent.getIntExtra("status_code", 1) == JRErrorCode.STATUS_4302.getValue()) {
			ToastUtil.toastShow(context, JRErrorCode.STATUS_4302.getName());
		}
		Serializable value = intent.getSerializableExtra("value");
		// Any other value, or none, is ignored.
		if (value instanceof ActSup) {
			// 启动页上点了广告
			IntentUtil.actSupIntent(context, (ActSup) value);
		}
	}

	@Override
	protected void onResume() {
		// A page index left in JrBridge (push, web page, new post) belongs to the home tab; it is
		// shown before the fragments resume, where HomeFragment takes the index.
		if (JrBridge.mainVpIndex != JrBridge.NONE && current != -1) {
			showTab(TAB_JR);
		}
		super.onResume();
		updateMsgCount();
	}

	/**
	 * 切换标签: 第一次显示时创建页面, 其余页面隐藏
	 */
	private void showTab(int index) {
		// Choosing the current tab again, or switching while the activity is finishing, does
		// nothing.
		if (index == current || isFinishing()) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				if (fragments[i] == null) {
					fragments[i] = newFragment(i);
					// Added with its tag so that initComp can find it after recreation.
					ft.add(R.id.main_content, fragments[i], tag(i));
				} else {
					ft.show(fragments[i]);
				}
			} else if (fragments[i] != null) {
				ft.hide(fragments[i]);
			}
			tabs[i].setSelected(i == index);
		}
		// commitAllowingStateLoss does not throw when called after the state is saved; such a
		// change may be lost on recreation.
		ft.commitAllowingStateLoss();
		// The transaction runs later on the main thread, but current is updated at once, so
		// repeated taps are ignored.
		current = index;
	}

	private Fragment newFragment(int index) {
		switch (index) {
		case TAB_DISCOVER:
			return DiscoverFragment.getInstance();
		case TAB_MSG:
			return MsgFragment.getInstance();
		case TAB_USER:
			return new UserFragment();
		default:
			// Index 0, and any unexpected index, gets the home fragment.
			return JRFragment1.getInstance();
		}
	}

	private String tag(int index) {
		return "main_tab_" + index;
	}

	/**
	 * 消息标签上的未读数, 未登录时不显示
	 */
	private void updateMsgCount() {
		int count = 0;
		if (MyApplication.getInstance().isLogin()) {
			try {
				// Any failure in the chat layer leaves the count at 0, which hides the badge.
				count = ChatUtil.getInstance().getNoReadMsgCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (count > 0) {
			// For example, 120 unread shows "99+" and 5 shows "5".
			msgCount.setText(count > 99 ? "99+" : String.valueOf(count));
			msgCount.setVisibility(View.VISIBLE);
		} else {
			msgCount.setVisibility(View.GONE);
		}
	}

	/**
	 * 退出登录, 与设置页的退出相同; 各页面收到 "logout" 广播后刷新
	 */
	private void logout() {
		ChatUtil.getInstance().logout();
		MyApplication.getInstance().setLogin(false);
		MyApplication.getInstance().setUser(null);
		// Sent last, after login is false and the user is cleared; this activity's own receiver
		// then only hides the badge.
		IntentUtil.sendAction(context, "logout");
	}

	@Override
	public void notifyObservedAction(String observeredAction) {
		if ("other_login".equals(observeredAction)) {
			// 来自聊天连接的线程
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Skipped when already logged out, so repeated notices log the user out only
					// once.
					if (!MyApplication.getInstance().isLogin()) {
						return;
					}
					logout();
					ToastUtil.toastShow(context, "账号已在其他设备登录");
					IntentUtil.go2Login(MainActivity.this);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		if (registered) {
			// Removes what initData added; connectionListening stays set for the rest of the
			// process.
			Observer.getInstance().removeObservered(this, "other_login");
			ChatUtil.getInstance().unRegisterBroadcast(this);
			try {
				// Guarded because unregisterReceiver throws if the receiver is not registered.
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
