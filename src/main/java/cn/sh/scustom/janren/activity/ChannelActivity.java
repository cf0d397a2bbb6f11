/*
 * Lets the user edit their channel list: a draggable grid of chosen channels (userGridView) sits
 * above a grid of available channels (otherGridView), which are grouped by type and switched with
 * one tab per type. The state is read from ChannelSharedPreferences into lastChannel, and every
 * change is made on the adapters built from it. Tapping an available channel moves it into the
 * user grid, after any login, verification or limit check. Dragging a channel off the user grid
 * puts it back under its type. Screens opened for results (request 2 for AddChannelActivity, 7 for
 * ChannelSchoolActivity) also feed the user grid. Every exit goes through onBackPressed, which
 * saves lastChannel and returns the picked position and a changed flag.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.City;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.model.ChannelType;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.view.AlertVerify;
import cn.sh.scustom.janren.view.ChannelTypeTextView;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.MyGridView;
import cn.sh.scustom.janren.widget.drag.DragAdapter;
import cn.sh.scustom.janren.widget.drag.DragGrid;
import cn.sh.scustom.janren.widget.drag.OnDragDelectListener;
import cn.sh.scustom.janren.widget.drag.OtherAdapter;

import java.util.List;

public class ChannelActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	private DragGrid userGridView;
	private MyGridView otherGridView;
	/**
	 * Index-aligned with tvs and with lastChannel.getAllChannels(); the last slot is the type that
	 * holds "-20" items and has its own listeners.
	 */
	private OtherAdapter[] adapters;
	private OtherAdapter currentAdapter;
	private DragAdapter userAdapter;
	private View sortDelet;
	private NullView nullView;
	private View close;
	private LinearLayout v_types;

	private ChannelTypeTextView[] tvs;
	private LastChannel lastChannel;

	// 用户添加频道的最大数量
	private int limiteSize = 10;
	/**
	 * While true, onItemClick ignores every tap on both grids.
	 */
	private boolean isMove = false;
	/**
	 * Edit mode, flipped by sortDelet; while on, taps do nothing, delete badges show, and the user
	 * grid can be dragged.
	 */
	private boolean isDelet;
	/**
	 * Position handed back to the caller in onBackPressed; -1 means no user channel was picked.
	 */
	private int selected = -1;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_channel;
	}
	@Override
	protected void initComp() {

		// 接受广播地址界面
		registerReceiver(br, new IntentFilter(
				Constant.INTENT_ACTION_LOCATION));
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (MyGridView) findViewById(R.id.otherGridView);
		sortDelet = findViewById(R.id.sortDelet);
		nullView = (NullView) findViewById(R.id.nullView);
		close = findViewById(R.id.close);
		v_types = (LinearLayout) findViewById(R.id.types);
		lastChannel = ChannelSharedPreferences.readChannel(context);
		// One tab and one adapter per channel type; with zero types both arrays are empty and the
		// user grid gets no adapter.
		tvs = new ChannelTypeTextView[lastChannel.getAllChannels().size()];
		adapters = new OtherAdapter[tvs.length];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		if (lastChannel.getAllChannels().size() > 0) {
			// Every type except the last gets a tab here; the first is drawn as the left edge and
			// starts selected, the rest as middle pieces.
			for (int i = 0; i < lastChannel.getAllChannels().size() - 1; i++) {
				ChannelType channelType = lastChannel.getAllChannels().get(i);
				adapters[i] = new OtherAdapter(context, channelType.getChannels());
				tvs[i] = new ChannelTypeTextView(context);
				if (i == 0) {
					currentAdapter = adapters[i];
					tvs[i].setBackgroundResource(R.drawable.type_l);
					tvs[i].setSelected(true);
				} else {
					tvs[i].setBackgroundResource(R.drawable.type_m);
				}
				// The type named "主题频道" is labelled "推荐" on its tab; the others show their own
				// name.
				tvs[i].setText("主题频道".equals(channelType.getCtName()) ? "推荐" : channelType.getCtName());
				v_types.addView(tvs[i], lp);
			}
		}

		if (lastChannel.getAllChannels().size() > 0){
			// The last type is built separately with the right-edge background and is never
			// selected at start. userAdapter is only created in this branch, so it can stay null.
			int position = lastChannel.getAllChannels().size() - 1;
			ChannelType channelType = lastChannel.getAllChannels().get(position);
			adapters[position] = new OtherAdapter(context, channelType.getChannels());
			tvs[position] = new ChannelTypeTextView(context);
			tvs[position].setBackgroundResource(R.drawable.type_r);
			tvs[position].setText(channelType.getCtName());
			v_types.addView(tvs[position], lp);
			userAdapter = new DragAdapter(this, lastChannel.getUserChannels());
			userGridView.setAdapter(userAdapter);
			// isDelet is still false here, so the screen always opens outside edit mode.
			userAdapter.setIsShowDelet(isDelet);
			userGridView.setCanMove(isDelet);
		}
		nullView.setNullTip("正在挖掘中...");
		nullView.setVisibility(View.INVISIBLE);
		if (adapters.length > 0) {
			currentAdapter = adapters[0];
			// The first type's grid is shown first, and position 0 of the user grid is pinned so
			// it cannot be dragged.
			otherGridView.setAdapter(currentAdapter);

			// 设置第一个频道不可移动
			userGridView.setCantMovePosition(new Integer[]{0});
		}
	}

	@Override
	protected void initListener() {
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		sortDelet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userAdapter == null) {
					return;
				}
				isDelet = !isDelet;
				sortDelet.setSelected(isDelet);
				userAdapter.setIsShowDelet(isDelet);
				// Delete badges are also toggled on the last type's adapter, not only on the user
				// grid.
				adapters[tvs.length - 1].setIsShowDelet(isDelet);
				userGridView.setCanMove(isDelet);
			}
		});

		if (userAdapter != null){
			userAdapter.setOnDragDelectListener(new OnDragDelectListener() {
				@Override
				public void onDragDeletItem(ChannelItem item) {
					/**
					 * 城市化 所在
					 */
					if (TextUtils.isEmpty(item.getItemType()) && "tc0001".equals(item.getId())) {
						// An untyped "tc0001" item is renamed "来" plus the current city when one
						// is known, then given the ctId of the "主题频道" type so the loop below can
						// find where it belongs.
						LocationData locationData = MyApplication.getInstance().getLocationData();	
						if (locationData != null) {
							City city = locationData.getCity();
							if (city != null) {
								item.setName("来" + city.getCityName());
							}
						}
						for (int i = 0; i < lastChannel.getAllChannels().size(); i++) {
							ChannelType channelType = lastChannel.getAllChannels().get(i);
							if(channelType.getCtName().equals("主题频道")){
								item.setItemType(channelType.getCtId());
								break;
							}
						}
					}

					// The item is added back to every type whose ctId matches its itemType. "-20"
					// items go into the last adapter at its last index, and others are appended.
					for (int i = 0; i < lastChannel.getAllChannels().size(); i++) {
						ChannelType channelType = lastChannel.getAllChannels().get(i);
						if (channelType.getCtId().equals(item.getItemType())) {	
							if ("tc0001".equals(item.getId())) {
								LocationData locationData = MyApplication.getInstance().getLocationData();
								if (locationData != null) {
									City city = locationData.getCity();
									if (city != null) {
										item.setName("来" + city.getCityName());
									}
								}
							}else if("tc0002".equals(item.getId())){
								item.setDestination("");
							}
							if(item.getItemType().equals("-20")){
								adapters[tvs.length - 1].addItem(adapters[tvs.length - 1].channelList.size() - 1, item);
							}else{
								adapters[i].addItem(item);
							}
						}
					}
				}
			});
		}
		if (tvs.length > 0){
			// Removing an entry from the last type's adapter lowers the customer size;
			// onActivityResult raises it for request 2.
			adapters[tvs.length - 1].setOnDragDelectListener(new OnDragDelectListener() {
				@Override
				public void onDragDeletItem(ChannelItem item) {
					int customerSize = lastChannel.getCustomerSize();
					lastChannel.setCustomerSize(customerSize - 1);
				}
			});
		}

		// Tabs other than the last just switch the lower grid and hide the empty-state view.
		for (int i = 0; i < tvs.length - 1; i++) {		
			final int j = i;
			tvs[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int k = 0; k < tvs.length; k++) {
						tvs[k].setSelected(false);
					}
					v.setSelected(true);
					currentAdapter = adapters[j];
					otherGridView.setVisibility(View.VISIBLE);
					nullView.setVisibility(View.GONE);
					otherGridView.setAdapter(currentAdapter);
				}
			});
		}

		if (tvs.length > 0) {
			tvs[tvs.length - 1].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the last type has at most one entry and the user grid holds no custom
					// item, the add screen opens instead of switching tabs.
					if (adapters[tvs.length - 1].getCount() <= 1 && !userAdapter.hasCustomerItem()) {
						startActivityForResult(new Intent(context, AddChannelActivity.class), 2);
					} else {
						for (int i = 0; i < tvs.length; i++) {
							tvs[i].setSelected(false);
						}
						v.setSelected(true);
						currentAdapter = adapters[tvs.length - 1];
						otherGridView.setAdapter(currentAdapter);
					}
				}
			});
		}
	}

	@Override
	protected void initData() {
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (isMove) {
			return;
		}
		switch (parent.getId()) {
		case R.id.userGridView:
			// Outside edit mode, tapping a user channel picks it and closes the screen with its
			// position.
			if (!isDelet) {
				selected = position;
				onBackPressed();
			}
			break;
		case R.id.otherGridView:
			if (!isDelet) {
				final ChannelItem item = currentAdapter.getItem(position);
				// itemType "-10" opens the add screen.
				if (item.getItemType().equals("-10")) {
					startActivityForResult(new Intent(context, AddChannelActivity.class), 2);
				} else if(item.getItemType().equals("-20")) {
					int size = lastChannel.getCustomerSize();
					// Example: a customer size of 10 passes, so the item moves; at 11 a toast is
					// shown and nothing moves.
					if (size <= limiteSize) {
						userAdapter.addItem(item);
						currentAdapter.removeItem(position);
					} else {
						ToastUtil.toastShow(context, "您选中自定义的频道超出" + limiteSize + "个");
					}
				} else if (!item.getItemType().equals("-10") && item.getName().startsWith("实名")) {
					// Names starting with "实名" move only for a logged-in user whose
					// getLocalsVerified() is 2; otherwise the alert shows and the item stays.
					AlertVerify alert = new AlertVerify(context);
					alert.setMessage("只允许实名认证的用户\n添加该频道");
					if (MyApplication.getInstance().isLogin()) {
						if(MyApplication.getInstance().getLocalUser().getLocalsVerified() == 2) {
							userAdapter.addItem(item);
							currentAdapter.removeItem(position);
						} else {
							alert.show();
						}
					} else {
						alert.show();
					}
				}else if("tc0002".equals(item.getId())){
					// The tapped position goes to the school screen and is read back in
					// onActivityResult to remove the item.
					startActivityForResult(new Intent(context,ChannelSchoolActivity.class).putExtra("value",item).putExtra("position", position), 7);
				} else {
					userAdapter.addItem(item);
					currentAdapter.removeItem(position);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A channel returned from the add screen: the last tab is selected, the customer size is
		// raised by one, and the channel is appended and picked, then the screen closes at once.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			for (int i = 0; i < tvs.length; i++) {
				tvs[i].setSelected(false);
			}
			tvs[tvs.length - 1].setSelected(true);
			ChannelItem channel = (ChannelItem) data.getSerializableExtra("value");
			currentAdapter = adapters[tvs.length - 1];
			lastChannel.setCustomerSize(lastChannel.getCustomerSize() + 1);
			otherGridView.setAdapter(currentAdapter);
			userAdapter.addItem(channel);
			selected = userAdapter.getCount() - 1;
			onBackPressed();
		} else if (requestCode == 7 && RESULT_OK == resultCode) {
			// The position read back here is removed from currentAdapter, so this relies on the
			// grid shown at tap time still being current.
			int position = data.getIntExtra("position", -1);
			ChannelItem item = (ChannelItem) data.getSerializableExtra("value");
			userAdapter.addItem(item);
			currentAdapter.removeItem(position);
			selected = userAdapter.getCount() - 1;
			onBackPressed();
		}
	}
	
	private void saveChannel() {
		ChannelSharedPreferences.writeChannel(context, lastChannel);
	}

	@Override
	public void onBackPressed() {
		// The channel list is saved before returning; "value" is true only when a user adapter
		// exists and reports a change.
		saveChannel();
		setResult(RESULT_OK, getIntent().putExtra("position", selected).putExtra("value", userAdapter != null && userAdapter.isListChanged()));
		finish();
		overridePendingTransition(0, R.anim.slide_out_to_top);
	}

	private BroadcastReceiver br=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constant.INTENT_ACTION_LOCATION.equals(intent.getAction())) {
				// 定位完成 刷新频道 同位置
				List<ChannelType> list2 = lastChannel.getAllChannels();
				boolean done = false;
				// Only the first untyped "tc0001" item across all types is updated; done ends both
				// loops even when no city is known.
				for(ChannelType c : list2){
					List<ChannelItem> list3 = c.getChannels(); 
					for(ChannelItem item : list3){
						if(TextUtils.isEmpty(item.getItemType()) && "tc0001".equals(item.getId())){
							LocationData locationData = MyApplication.getInstance().getLocationData();
							if (locationData != null) {
								City city = locationData.getCity();
								if (city != null) {
									item.setName("来" + city.getCityName());
								}	
							}
							done = true;
							break;
						}
					}
					if (done) {
						break;
					}
				}
				saveChannel();
				// Resetting the adapter makes the grid redraw with the new name.
				otherGridView.setAdapter(currentAdapter);
			}
		}
	};

	@Override 
	protected void onDestroy() { 
		try{
			// unregisterReceiver throws if the receiver is not registered; the exception is
			// printed and super.onDestroy still runs.
			unregisterReceiver(br);
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();  
	} 

}
