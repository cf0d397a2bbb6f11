/*
 * Shows a swipeable page for each of the user's saved channels, with a row of tab labels above it
 * that stays in step with the pages. initFragment reads the saved channel list and creates or
 * reuses a JianRenItemFragment for each channel. initTabColumn then rebuilds the tab row from the
 * same list. A broadcast receiver reloads everything when the location updates, and it offers a
 * settings shortcut and a retry when location fails. Results from channel management, new-post and
 * permission screens return through onActivityResult and onRequestPermissionsResult, which move
 * the pager or rebuild the pages.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.CacheFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.ChannelActivity;
import cn.sh.scustom.janren.activity.JrBridge;
import cn.sh.scustom.janren.activity.NewPostActivity;
import cn.sh.scustom.janren.imp.ImpActivity;
import cn.sh.scustom.janren.imp.OnNoPostListener;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.task.LocationService;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.widget.MyDialog;
import cn.sh.scustom.janren.widget.columnhorizontal.ColumnHorizontalScrollView;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircleListViewCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 *
 */
public class HomeFragment extends CacheFragment implements OnNoPostListener,ImpActivity{

	private ViewPager home_vPager;
	
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private LinearLayout ll_more_columns;
	private RelativeLayout rl_column;
	private ImageView button_more_columns;
	public ImageView shade_left;
	public ImageView shade_right;

	/**
	 * The channel list from the last initFragment call; the adapter, the tab row and the page
	 * listener all index into it by page position.
	 */
	private List<ChannelItem> defaultUserChannels;
	private Dialog dialog;
	/** 屏幕宽度 */
	private int mScreenWidth = 0;

	private ImpCircleListViewCallback impCircleListViewCallback;
	
	/**
	 * Caches one page fragment per channel under the key from getKey. Entries are only added,
	 * never removed, so a channel that is removed and later added again gets its earlier fragment
	 * instance back.
	 */
	private Map<String,JianRenItemFragment> maps;
	
	public static HomeFragment getInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}
	
	/**
	 * Handles the two actions registered in getFragmentLayoutId: "location_fail" opens a retry
	 * dialog, and "location_update" reloads the channel pages.
	 */
	private BroadcastReceiver br=new BroadcastReceiver() {
		
		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			if("location_fail".equals(action)){
				final MyDialog netDialog=new MyDialog(activity);
				netDialog.setTitleVisibility(View.GONE);
				netDialog.setLineVisibility(View.GONE);
				netDialog.setLine1Visibility(View.GONE);
				netDialog.setContent("定位失败咯,是不是网络或定位权限禁止了?");
				netDialog.setOnPositiveClick("检查权限", new MyDialog.DialogClick() {
					
					@Override
					public void onClick() {
						// Opens the system settings screen so the user can check network and
						// location permissions.
						Intent intent = new Intent("android.settings.SETTINGS");
						startActivity(intent);
					}
				});
				
				netDialog.setOnNegativeClick("重试", new MyDialog.DialogClick() {
					
					@Override
					public void onClick() {
						// Before Android M, permissions are granted at install, so the retry
						// starts LocationService right away. From M on, it starts the service only
						// if location permission is held and otherwise asks for it.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (PermissionUtil.getInstance().hasPermissionLocation(context)) {
								activity.startService(new Intent(activity, LocationService.class));
							}else {
								// The answer arrives in onRequestPermissionsResult, which starts
								// LocationService if the first result is a grant.
								requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 16);
							}
						} else {
							activity.startService(new Intent(activity, LocationService.class));
						}
					}
				});

				netDialog.show();
			}else if ("location_update".equals(action)) {
				// The broadcast can arrive after the fragment is detached, when initData would
				// touch views and the child fragment manager; it is skipped then.
				if (isAdded()) {
					initData();
				}
				
			}
		}
	};
	
	@Override
	protected int getFragmentLayoutId() {
		// Registers the location receiver along with returning the layout; onDestroy unregisters
		// it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("location_fail");
		filter.addAction("location_update");
		context.registerReceiver(br, filter );
		return R.layout.fragment_jianren_list;
	}
	
	@Override
	public void initComp() {
		home_vPager = (ViewPager) findViewById(R.id.home_vPager);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		maps= new HashMap<>();
		
		SharedPreferences sp = context.getSharedPreferences("showredadd", Context.MODE_APPEND);
		// The flag defaults to true, so the red add icon shows until the first tap on the
		// more-columns button stores false.
		boolean showred = sp.getBoolean("showredadd", true);
		if (showred) {
			button_more_columns.setImageResource(R.drawable.add_icon1_red);
		}else {
			button_more_columns.setImageResource(R.drawable.add_icon1);
		}
	}
	
	@Override
	protected void initListener() {
		button_more_columns.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					SharedPreferences sp =  context.getSharedPreferences("showredadd", Context.MODE_APPEND);
					// commit writes the flag synchronously, so the plain icon is also chosen the
					// next time initComp runs.
					sp.edit().putBoolean("showredadd", false).commit();
					button_more_columns.setImageResource(R.drawable.add_icon1);
					// 栏目管理
					Intent intent_channel = new Intent(context, ChannelActivity.class);
					// Request code 1 comes back in onActivityResult with "value" and "position"
					// extras.
					startActivityForResult(intent_channel, 1);
					activity.overridePendingTransition(R.anim.slide_in_from_top,
							R.anim.slide_null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void initData() {
		// Loads the channels and selects the first page after the delay in initFragment.
		setChangelView(0);
	}
	

	/**
	 * 当栏目项发生变化时候调用
	 */
	private void setChangelView(int position) {
		// Pages are built before tabs because initTabColumn reads defaultUserChannels and the
		// pager's current item, and both are set here.
		initFragment(position);
		initTabColumn();
	}
	
	
	
	private void initFragment(final int position) {
		final LastChannel lastChannel = ChannelSharedPreferences.readChannel(context);
		defaultUserChannels = lastChannel.getUserChannels();
		for (ChannelItem channelItem : defaultUserChannels) {
			// Looks up an existing fragment first, so reloading keeps each channel's page instance
			// and its callback.
			JianRenItemFragment item = maps.get(getKey(channelItem));
			if (item==null) {
				JianRenItemFragment instance = JianRenItemFragment.getInstance(channelItem);
				instance.setImpCircleListViewCallback(impCircleListViewCallback);
				maps.put(getKey(channelItem), instance);
			}
		}
		
		PagerAdapter adapter = home_vPager.getAdapter();
		if (adapter!=null) {
			try {
				// The adapter already exists, so it refreshes against the new defaultUserChannels
				// list; getItemPosition returning POSITION_NONE makes every page rebind.
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
				
				@Override
				public int getItemPosition(Object object) {
					// Marks every page as changed, so notifyDataSetChanged rebuilds all pages from
					// getItem rather than keeping stale positions after channels are reordered or
					// removed.
					return POSITION_NONE;
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					return super.instantiateItem(container, position);
				}
				
				@Override
				public Fragment getItem(int i) {
					// Returns the cached instance filled in by initFragment, so the map must hold
					// a key for every channel in the list.
					ChannelItem channelItem = defaultUserChannels.get(i);
					JianRenItemFragment jianRenItemFragment = maps.get(getKey(channelItem));
					return jianRenItemFragment;
				}
				
				@Override
				public int getCount() {
					return defaultUserChannels.size();
				}
			};
			home_vPager.setAdapter(pagerAdapter );
			
		}
		
		// Replaces any earlier listener, so repeated reloads leave only one active.
		home_vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		if (position!=-1) {
			// Passing -1 skips the jump. Any other position is applied one second later, after the
			// rebuilt adapter has laid out its pages.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					home_vPager.setCurrentItem(position);
				}
			}, 1000);
		}
	}
	
	private String getKey(ChannelItem channelItem) {
		// Example: id 5, name "A" and no destination give "5_A"; with destination "B" the key is
		// "5_A_B", so the same channel with different destinations gets separate pages.
		return channelItem.getId()+"_"+channelItem.getName()+(TextUtils.isEmpty(channelItem.getDestination())?"":"_"+channelItem.getDestination());
	}
	
	/** 头部栏目初始化 */
	private void initTabColumn() {
		 if (defaultUserChannels!=null) {
			 // Clears the old labels so the row matches the current list exactly, in the same
			 // order as the pages.
			 mRadioGroup_content.removeAllViews();
			    int count = defaultUserChannels.size();
		        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
		        for(int i = 0; i< count; i++){
		        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        	params.leftMargin = 5;
		        	params.rightMargin = 5;
					TextView columnTextView = new TextView(context);
			        columnTextView.setTextAppearance(context, R.style.top_category_scroll_view_item_text);
			        columnTextView.setGravity(Gravity.CENTER);
			        int dimenSize = DisplayUtil.getDimenSize(context, R.dimen.space_20dp);
					columnTextView.setPadding(dimenSize, 5, dimenSize, 5);
					// The view id equals the tab index, matching the child index in
					// mRadioGroup_content.
					columnTextView.setId(i);
					columnTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					columnTextView.setText(defaultUserChannels.get(i).getName());
					columnTextView.setTextColor(context.getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
					// Only the tab for the pager's current page starts selected and at 16sp, while
					// the others stay at 14sp.
					if(home_vPager.getCurrentItem() == i){
						columnTextView.setSelected(true);
						columnTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					}
					columnTextView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Finds the clicked view's index among the children and moves the
							// pager there. The page listener then calls selectTab, which resizes
							// the text and scrolls the row.
							for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
								 View localView = mRadioGroup_content.getChildAt(i);
								 if (localView != v)
									 localView.setSelected(false);
								 else{
									 localView.setSelected(true);
									 home_vPager.setCurrentItem(i);
								 }
							}
						}
					});
					mRadioGroup_content.addView(columnTextView, i ,params);
		        }
		}
	}
	
	private void selectTab(int tab_postion) {
		View checkView = mRadioGroup_content.getChildAt(tab_postion);
		int checkWidth = checkView.getMeasuredWidth();
		int checkLeft = checkView.getLeft();
		// Scrolls so the tab's center sits one button-width from the left edge. For example, left
		// 300, width 100 and a button width of 60 give 300 + 50 - 60 = 290.
		int scrollX = checkLeft + checkWidth/2 - button_more_columns.getMeasuredWidth();
		// 滚动到选中的栏目
		mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		// Every child is treated as a TextView, which holds because initTabColumn adds only
		// TextViews.
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			TextView checkView2 = (TextView) mRadioGroup_content.getChildAt(j);
			checkView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, j == tab_postion ? 16 : 14);
			checkView2.setSelected(j == tab_postion);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = this.activity;
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				// "value" true means the channel set changed, so the pages and tabs are rebuilt.
				// Otherwise only a jump to "position" is done, if one was given.
				boolean value = data.getBooleanExtra("value", false);
				final int position = data.getIntExtra("position",-1);
				if (value) {
					setChangelView(position);
				}else if (position!=-1) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							home_vPager.setCurrentItem(position);
						}
					}, 1000);
				}
				
				break;
			case 22:
			case 23:
				// Request codes 22 and 23 are forwarded to the first channel's page fragment,
				// looked up through the same key as the adapter.
				ChannelItem channelItem = defaultUserChannels.get(0);
				JianRenItemFragment jianRenItemFragment = maps.get(getKey(channelItem));
				jianRenItemFragment.onActivityResult(requestCode, resultCode, data);
				break;
			case 1111:
				// Returning from NewPostActivity moves to the first page and reloads the channels.
				home_vPager.setCurrentItem(0);
				initData();
				break;
			}
		}
	}
	
	@Override
	public boolean isFinishing() {
		return activity.isFinishing();
	}

	/**
	 * ViewPager切换监听方法
	 *
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		private Handler handler=new Handler();
		
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Cancels any pending run before posting a new one, so during fast swipes only the
			// page that stays selected for 300 ms is refreshed and its tab highlighted.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new MyRun(index),300);
		}
		private class MyRun implements Runnable{
			private int index;
			
			public MyRun(int index) {
				this.index=index;
			}
			@Override
			public void run() {
				// The index is read from the list when the runnable fires, 300 ms after selection.
				ChannelItem channelItem = defaultUserChannels.get(index);
				CacheFragment fragment = maps.get(getKey(channelItem));
				if (fragment!=null && fragment instanceof JianRenItemFragment) {
					JianRenItemFragment jianRenItemFragment = (JianRenItemFragment) fragment;
					jianRenItemFragment.freshFromOther();
				}
				selectTab(index);
			}
		}
		
	}

	public void setImpCircleListViewCallback(ImpCircleListViewCallback impCircleListViewCallback) {
		this.impCircleListViewCallback = impCircleListViewCallback;
	}
	
	@Override
	public void onResume() {
		// -1 means no pending request. The index is cleared after use, so each request moves the
		// pager only once.
		if (JrBridge.mainVpIndex!=-1) {
			home_vPager.setCurrentItem(JrBridge.mainVpIndex,true);
			JrBridge.mainVpIndex=-1;
		}
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		try {
			// Errors from unregistering, for example when the receiver is not registered, are
			// printed and not thrown, so super.onDestroy still runs.
			context.unregisterReceiver(br);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	
	@Override
	public void moveToNewPost(boolean value) {
		if (value) {
			// The result comes back as request code 1111, which resets to the first page and
			// reloads.
			startActivityForResult(new Intent(activity, NewPostActivity.class), 1111);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Any request code lands here, including 16 from the dialog's retry; only the first result
		// decides between starting LocationService and the toast.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result, as from a cancelled request, falls through to the toast.
		if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			activity.startService(new Intent(activity, LocationService.class));
		}else {
			ToastUtil.toastShow(context, "操作尚未通过授权!");
		}
	}
}
