/*
 * Shows the user's membership page: a profile header, the remaining VIP days and a grid of five
 * fixed privileges whose icons are lit only for VIP users. vipPrivilege fetches the data; its
 * callback fills the header, sets isVip, stores the flag on the app's local user and redraws the
 * grid. The same request runs again whenever a "freshright" broadcast arrives, using the receiver
 * registered in initComp and released in onDestroy. The pay button opens the payment screen.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.VipPrivilegeRes;
import cn.mirilix.jr.model.data.VipVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.model.MemberRight;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberRightActivity extends BasicActivity{
	private ActionbarView actionbarView;
	private ImageView head;
	private TextView name;
	private TextView agesex;
	private TextView jifen;
	private View king;
	private TextView timeyu;
	private GridView gridView;
	private Adapter adapter;
	private List<MemberRight> rights;
	private Button pay;
	private View vicon;
	private boolean isVip;
	/**
	 * select and unselect are indexed by grid position, so both must keep one entry per item in
	 * rights and in the same order; five items need five icons each.
	 */
	private int[] select = {R.drawable.vip_select,R.drawable.group_select,R.drawable.doublep_select,R.drawable.videoa_select,R.drawable.morer_select};
	private int[] unselect = {R.drawable.vip_unselect,R.drawable.group_unselect,R.drawable.doublep_unselect,R.drawable.videoa_unselect,R.drawable.morer_unselect};
	
	private BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("freshright".equals(action)){
				vipPrivilege();
			}
		}
	};
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_member_right;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		head = (ImageView) findViewById(R.id.head);
		name = (TextView) findViewById(R.id.name);
		agesex = (TextView) findViewById(R.id.sexage);
		jifen = (TextView) findViewById(R.id.lable);
		king = findViewById(R.id.king);
		timeyu = (TextView) findViewById(R.id.timeyu);
		gridView = (GridView) findViewById(R.id.gridview);
		pay = (Button) findViewById(R.id.pay);
		vicon = findViewById(R.id.vicon);
		
		// From here a "freshright" broadcast can trigger vipPrivilege; its callback uses adapter,
		// which initData creates.
		registerReceiver(br, new IntentFilter("freshright"));
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MemberRightActivity.this.finish();
			}
		});
		
		pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtil.go2PayMember(context);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, so any failure is only
		// logged and super.onDestroy still runs.
		try {
			unregisterReceiver(br);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	protected void initData() {
		// Each grid cell is a square one third of the screen wide; a screen 1080 px wide gives 360
		// px cells.
		int w = DisplayUtil.getScreenWidth(context)/3;
		
		rights = new ArrayList<MemberRight>();
		
		rights.add(new MemberRight("尊享徽章", "尊享专属VIP徽章"));
		rights.add(new MemberRight("群组特权", "可加入10个群组"));
		rights.add(new MemberRight("双倍积分", "获取积分是普通会员两倍"));
		rights.add(new MemberRight("视频捡人", "尊享视频捡人功能"));
		rights.add(new MemberRight("更多功能", "敬请期待..."));
		
		adapter = new Adapter(w);
		gridView.setAdapter(adapter);
		// Runs after the adapter is set because the response handler calls
		// adapter.notifyDataSetChanged.
		vipPrivilege();
	}
	
	private void vipPrivilege(){
		JRHTTPAPIService.vipPrivilege(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
			}
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						VipPrivilegeRes res = (VipPrivilegeRes) ress;
						VipVo object = res.getObject();
						// Any positive number of remaining days counts as VIP: 15 gives true and
						// the label reads 15 days left, while 0 gives false.
						isVip = object.getVipLittleDay() > 0 ;
						adapter.notifyDataSetChanged();
						// Loads the large avatar into the head view through Universal Image Loader
						// with the app's head loading listener.
						ImageLoader.getInstance().displayImage(object.getAvatarLarge(), head, new HeadLoadingListener());
						name.setText(object.getNickName());
						king.setSelected(isVip);
						agesex.setText(""+object.getAge());
						if (isVip) {
							vicon.setVisibility(View.VISIBLE);
						}
						// The selected state of the age view marks the sex: selected for "m",
						// unselected for any other value, including null.
						if ("m".equals(object.getSex())) {
							agesex.setSelected(true);
						}else {
							agesex.setSelected(false);
						}
						jifen.setText("当前积分:"+object.getIntegral());
						timeyu.setText("当前会员有效期剩余"+object.getVipLittleDay()+"天");
						
						
						// Copies the VIP flag to the app-wide local user, so other screens read
						// the value this response gave.
						MyApplication.getInstance().getLocalUser().setVip(isVip);
						
						if (isVip) {
							pay.setText("续费");
						}
						
					}else {
						// A non-2000 status shows the server's description followed by the status
						// code.
						ToastUtil.toastShow(context, ress.getDiscribe()+" "+ress.getStatusCode());
					}
				}else {
					// isSuccess false gets the same network error toast as a request failure.
					ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
				}
			}
		});
	}
	
	private class Adapter extends BaseAdapter{
		private int w;
		public Adapter(int w) {
			this.w = w;
		}
		@Override
		public int getCount() {
			// The list is filled in initData before the adapter is built, so it is never null
			// here.
			return rights.size();
		}

		@Override
		public MemberRight getItem(int position) {
			return rights.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = View.inflate(context, R.layout.adapter_member_right, null);
			ImageView iv = (ImageView) view.findViewById(R.id.icon);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView tip = (TextView) view.findViewById(R.id.tip);
			
			MemberRight item = getItem(position);
			
			int drawable;
			// Icons follow isVip at draw time, so the grid changes only after notifyDataSetChanged
			// once the response arrives.
			if (isVip) {
				drawable = select[position];
			}else {
				drawable = unselect[position];
			}
			
			ImageLoader.getInstance().displayImage("drawable://"+drawable, iv);
			name.setText(item.getName());
			tip.setText(item.getRight());
			
			// Square w by w cells, with w being one third of the screen width from initData.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(w, w);
			view.setLayoutParams(lp);
			return view;
		}
		
	}

}
