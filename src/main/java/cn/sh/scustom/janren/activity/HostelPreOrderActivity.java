/*
 * Confirms a room's price and details and collects the guest name, phone and room count before
 * moving on to the order step. Room data comes either as a HousePriceInfoVo in the "value" extra
 * or, failing that, from a request keyed by the hId, hpTitle and htId extras and the stay dates;
 * both paths end in freshUI, and the fetched object is written back into the intent as "value".
 * The count in the num view is the shared state: the plus and minus handlers parse it, change it
 * by one and recompute the total as nightly price times rooms times nights. A broadcast with
 * action_hostel_order_close finishes the screen.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetHousePriceInfoRes;
import cn.mirilix.jr.model.data.HousePriceInfoVo;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

/**
 * 确认客栈房间价格和信息<br>
 * 输入入住人信息
 *
 */
public class HostelPreOrderActivity extends BasicActivity{
	
	private ActionbarView actionbarView;
	private ImageView iv;
	private ImageView reduce;
	private ImageView pluse;
	private TextView roomName;
	private TextView roomIntro;
	private TextView stayTime0;
	private TextView stayTime1;
	private TextView num;
	private TextView preRule;
	private TextView returnRule;
	private TextView sumPrice;
	private TextView payPrice;
	private EditText linkmanName;
	private EditText linkmanTel;
	private View next;
	
	/**
	 * Check-in and check-out as epoch milliseconds; their difference, rounded up to whole days, is
	 * the night count used in every price.
	 */
	private long inTime;
	private long outTime;
	
	private HousePriceInfoVo housePriceInfoVo;
	/**
	 * Nightly price copied from the room data in freshUI; it stays 0 until freshUI runs.
	 */
	private double price;
	
	@Override
	protected int getActivityLayoutId() {
		// The close receiver is registered here, during the layout lookup, and removed in
		// onDestroy, where a try block tolerates an unregister that throws.
		registerReceiver(close, new IntentFilter("action_hostel_order_close"));
		return R.layout.activity_hostel_preorder;
	}

	@Override
	protected void initComp() {
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		iv=(ImageView) findViewById(R.id.iv);
		reduce=(ImageView) findViewById(R.id.reduce);
		pluse=(ImageView) findViewById(R.id.pluse);
		roomName=(TextView) findViewById(R.id.roomName);
		roomIntro=(TextView) findViewById(R.id.roomIntro);
		stayTime0=(TextView) findViewById(R.id.stayTime0);
		stayTime1=(TextView) findViewById(R.id.stayTime1);
		num=(TextView) findViewById(R.id.num);
		preRule=(TextView) findViewById(R.id.preRule);
		returnRule=(TextView) findViewById(R.id.returnRule);
		sumPrice=(TextView) findViewById(R.id.sumPrice);
		payPrice=(TextView) findViewById(R.id.payPrice);
		linkmanName=(EditText) findViewById(R.id.linkmanName);
		linkmanTel=(EditText) findViewById(R.id.linkmanTel);
		next=findViewById(R.id.next);
		
		// The height taken from the screen height is replaced below, and the final size is square
		// with both sides equal to w; e.g. a 1080-pixel screen gives 1080/4.266667 ≈ 253, minus
		// the 5dp spacing in pixels.
		ViewGroup.LayoutParams lp=iv.getLayoutParams();
		int h=DisplayUtil.getNoTitleBarHeight(context)-DisplayUtil.getActionbarHeight(context)-DisplayUtil.getDimenSize(context, R.dimen.space_60dp);
		lp.height=h;
		float radio = 4.266667f;
		int w=(int) (DisplayUtil.getScreenWidth(context)/radio)-getResources().getDimensionPixelSize(R.dimen.space_5dp);
		lp=iv.getLayoutParams();
		lp.width=w;
		lp.height=w;
		iv.setLayoutParams(lp);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		pluse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stock limit comes from the room data, so there is nothing to compare against
				// until it exists.
				if(housePriceInfoVo==null)return;
				int iNum=Integer.parseInt(num.getText().toString().trim());
				int stock=housePriceInfoVo.getHtHouseStock();
				// A room is added only while stock exceeds the current count, so the count never
				// passes stock; e.g. with stock 3 and count 3 the no-rooms toast is shown instead.
				if(stock>iNum){
					num.setText(""+(iNum+1));
					
					// The night count is rounded up: a stay of 1.5 days (129,600,000 ms) gives 1
					// whole day plus a remainder, so 2 nights, and with price 200, 2 rooms and 2
					// nights both totals read 800.0.
					long p=(outTime-inTime)/86400000L;
					p=(outTime-inTime)%86400000L>0?(p+1):p;
					sumPrice.setText(""+price*(iNum+1)*p);
					payPrice.setText(""+price*(iNum+1)*p);
					// The selected states mark which buttons can still act: minus while more than
					// one room is chosen, plus while stock stays above the new count.
					reduce.setSelected((iNum+1)>1);
					pluse.setSelected(stock>(iNum+1));
				}else{
					ToastUtil.toastShow(context, "已无多余房间!");
				}
			}
		});
		
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int iNum=Integer.parseInt(num.getText().toString().trim());
				// This button never takes the count below 1.
				if(iNum>1){
					num.setText(""+(iNum-1));;
					
					long p=(outTime-inTime)/86400000L;
					p=(outTime-inTime)%86400000L>0?(p+1):p;
					sumPrice.setText(""+price*(iNum-1)*p);
					payPrice.setText(""+price*(iNum-1)*p);
					reduce.setSelected((iNum-1)>1);
					pluse.setSelected(housePriceInfoVo.getHtHouseStock()>(iNum-1));
				}
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strName=linkmanName.getText().toString().trim();
				String strTel=linkmanTel.getText().toString().trim();
				if(!TextUtils.isEmpty(strName) && !TextUtils.isEmpty(strTel)){
					int iNum=Integer.parseInt(num.getText().toString().trim());
					// Both fields must be non-empty and the count positive before go2HostelOrder
					// runs; it receives the current intent, which holds the date extras and the
					// room data under "value", along with the name, phone and count.
					if(iNum>0){
						IntentUtil.go2HostelOrder(context,getIntent(),strName, strTel, iNum);
					}else{
						ToastUtil.toastShow(context, "入住人数不得低于1人");
					}
				}else{
					ToastUtil.toastShow(context, "入住人和联系电话对我们很重要,请认真填写!");
				}
			}
		});
		
	}

	@Override
	protected void initData() {
		try {
			inTime=getIntent().getLongExtra("intime", TimeUtil.leaveDay(System.currentTimeMillis()));
			outTime=getIntent().getLongExtra("outtime", TimeUtil.leaveDay(System.currentTimeMillis())+86400000L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// These reads replace the values set in the block above, so when no dates were passed the
		// stay runs from now until 24 hours later.
		inTime=getIntent().getLongExtra("intime",System.currentTimeMillis());
		outTime=getIntent().getLongExtra("outtime", System.currentTimeMillis()+86400000L);
		Serializable s=getIntent().getSerializableExtra("value");
		// The instanceof check also rejects null, so a missing or wrongly typed extra falls
		// through to the network request.
		if(s!=null && s instanceof HousePriceInfoVo){
			housePriceInfoVo=(HousePriceInfoVo) s;
			freshUI();
		}else{
			String hId=getIntent().getStringExtra("hId");
			String hpTitle=getIntent().getStringExtra("hpTitle");
			String htId=getIntent().getStringExtra("htId");
			getHousePriceInfo(hId, hpTitle, htId);
		}
	}
	
	private BroadcastReceiver close = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the close action finishes the screen.
			if("action_hostel_order_close".equals(intent.getAction())){
				finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(close);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	private void freshUI(){
		price=housePriceInfoVo.getHpPrice();
		List<ImgVo> listImgs=housePriceInfoVo.getHtImgList();
		// Only the first image's small version is shown, and nothing is loaded when the list is
		// null or empty.
		if(listImgs!=null && !listImgs.isEmpty())ImageLoader.getInstance().displayImage(listImgs.get(0).getSmallImgUrl(), iv, ImageOption.getInstance().getOptions_pics());
		roomName.setText(housePriceInfoVo.getHtName());
		roomIntro.setText(housePriceInfoVo.getHtArea()+"M²·"+housePriceInfoVo.getHtBedConfig()+"·宜住"+housePriceInfoVo.getHtPeopleNumber()+"人");
		stayTime0.setText(TimeUtil.long2String(inTime, "MM月dd日")+" - "+TimeUtil.long2String(outTime, "MM月dd日"));
		long p=(outTime-inTime)/86400000L;
		p=(outTime-inTime)%86400000L>0?(p+1):p;
		stayTime1.setText("共"+p+"晚");
		// Totals use whatever count the num view holds at this point, so a later refresh keeps the
		// room count already chosen.
		int intNum=Integer.parseInt(num.getText().toString().trim());
		sumPrice.setText(""+price*intNum*p);
		payPrice.setText(""+price*intNum*p);
		returnRule.setText(housePriceInfoVo.getHpRefundRule());
		preRule.setText(housePriceInfoVo.getHpReserveRule());
		// Starting state: minus is marked inactive, and plus is active only if stock exceeds one.
		reduce.setSelected(false);
		pluse.setSelected(housePriceInfoVo.getHtHouseStock()>1);
	}
	
	private void getHousePriceInfo(String hId,String hpTitle,String htId){
		// The request sends the stay dates as yyyy-MM-dd strings taken from inTime and outTime.
		String sintime=TimeUtil.long2String(inTime, "yyyy-MM-dd");
		String souttime=TimeUtil.long2String(outTime, "yyyy-MM-dd");
		JRHTTPAPIService.getHousePriceInfo(hId,hpTitle,htId,sintime,souttime, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,String strMsg, String className) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean success, String reqUrl,BasicRes basicRes) {
				if(!success){
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}else{
					if(basicRes.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						GetHousePriceInfoRes res =(GetHousePriceInfoRes) basicRes;
						housePriceInfoVo = res.getObject();
						// Storing the result back as the "value" extra means the intent handed on
						// by the next button carries the fetched room data.
						getIntent().putExtra("value", housePriceInfoVo);
						freshUI();
					}else{
						ToastUtil.toastShow(context, basicRes.getDiscribe());
					}
				}
			}
		});
	}
}
