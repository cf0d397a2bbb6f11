/*
 * Shows a booking summary for one hostel room type and runs its payment. The stay dates, contact,
 * room count and room data come from the launching intent in initData, which also works out the
 * nights and the total of rooms × price × nights. Pressing pay creates the order, checks it with
 * the server and hands the returned charge string to the payment screen. The result comes back
 * through onActivityResult, which reports success or failure to the server through orderAsyStatus.
 * The isPaying flag, shared by every click handler and network callback, blocks changes while an
 * order is in progress.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CreatePayOrderRes;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.HousePriceInfoVo;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.MyDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class HostelOrderActivity extends BasicActivity{
	private ImageView iv;
	private TextView roomName,roomIntro,returnRule;
	private TextView roomType,bedType,persons,address;
	private TextView inTime,outTime,roomN,inName,tel,sumPrice;
	private ActionbarView actionbar;
	private TextView firstChoose,discountChoose,zhifubao,wxzhifu,payPrice;
	private View v_tickets;
	private Button pay;
	/**
	 * Room data passed in as the "value" extra; stays null when that extra is missing or of
	 * another type.
	 */
	private HousePriceInfoVo housePriceInfoVo;
	/**
	 * Nightly price taken from housePriceInfoVo; it is multiplied by num and n for every total
	 * shown and sent.
	 */
	private double price;
	
	private String linkName,linkTel;
	private int num;
	private long lInTime,lOutTime;
	/**
	 * Number of nights billed; set in initData and rounded up to whole days.
	 */
	private long n;
	
	@Override
	protected int getActivityLayoutId() {
		// Both receivers are registered when the layout id is requested and are unregistered in
		// onDestroy; a login success here only calls goodsBookInfo.
		br=new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {
			
			@Override
			public void toRegister() {
				
			}
			
			@Override
			public void loginSuccess() {
				goodsBookInfo();
			}
			
			@Override
			public void loginFaild(String errorInfo) {
				ToastUtil.toastShow(context, errorInfo);
			}
			
			@Override
			public void receiveAction(Intent intent) {
				
			}
		});
		br.register(context);
		
		registerReceiver(close, new IntentFilter("action_hostel_order_close"));
		return R.layout.activity_hostel_order;
	}

	@Override
	protected void initComp() {
		actionbar = (ActionbarView)findViewById(R.id.actionbar);
		
		iv=(ImageView)findViewById(R.id.iv);
		roomName=(TextView)findViewById(R.id.roomName);
		roomIntro=(TextView)findViewById(R.id.roomIntro);
		returnRule=(TextView)findViewById(R.id.returnRule);

		roomType=(TextView)findViewById(R.id.roomType);
		bedType=(TextView)findViewById(R.id.bedType);
		persons=(TextView)findViewById(R.id.persons);
		address=(TextView)findViewById(R.id.address);
		
		inTime=(TextView)findViewById(R.id.inTime);
		outTime=(TextView)findViewById(R.id.outTime);
		roomN=(TextView)findViewById(R.id.roomN);
		inName=(TextView)findViewById(R.id.inName);
		tel=(TextView)findViewById(R.id.tel);
		sumPrice=(TextView)findViewById(R.id.sumPrice);
		
		firstChoose=(TextView)findViewById(R.id.firstChoose);
		discountChoose=(TextView)findViewById(R.id.discountChoose);
		zhifubao=(TextView)findViewById(R.id.zhifubao);
		wxzhifu=(TextView)findViewById(R.id.wxzhifu);
		payPrice=(TextView)findViewById(R.id.payPrice);
		v_tickets=findViewById(R.id.v_tickets);
		
		pay=(Button)findViewById(R.id.pay);
		
		ViewGroup.LayoutParams lp=iv.getLayoutParams();
		// This height is replaced below, because the same layout params object then gets the
		// square side as both width and height.
		lp.height=DisplayUtil.getNoTitleBarHeight(context)-DisplayUtil.getActionbarHeight(context)-DisplayUtil.getDimenSize(context, R.dimen.space_60dp);
		float rate=4.266667f;
		// Side of the square image: screen width divided by the fixed rate, minus 5dp in pixels; a
		// 1080 px wide screen gives 1080 / 4.266667 ≈ 253, less the 5dp margin.
		int s=(int) (DisplayUtil.getScreenWidth(context)/rate)-this.getResources().getDimensionPixelSize(R.dimen.space_5dp);
		lp=iv.getLayoutParams();
		lp.width=s;
		lp.height=s;
		iv.setLayoutParams(lp);
		
		// Alipay is the default channel, so pay works even if the user picks nothing.
		zhifubao.setSelected(true);
	}

	@Override
	protected void initListener() {
		actionbar.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				HostelOrderActivity.this.finish();
			}
		});
		
		
		firstChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					firstChoose.setSelected(!firstChoose.isSelected());
					// Index 1 when the option is now selected, 0 when it was just cleared.
					int index=!firstChoose.isSelected()?0:1;
					resetTicketUI(index);
					resetPayMoney();
				}
			}
		});
		
		discountChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}
			}
		});
		
		zhifubao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					zhifubao.setSelected(true);
					wxzhifu.setSelected(false);
				}
			}
		});
		
		wxzhifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					
					// Checks the WeChat client before letting the user choose it; if the check
					// fails, the current selection stays as it was.
					IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",false);
					
					if(!msgApi.isWXAppInstalled()){
						ToastUtil.toastShow(context,"您尚未安装微信客户端!");
					}else if(msgApi.getWXAppSupportAPI() < 0x22000001){
						ToastUtil.toastShow(context,"您当前的微信客户端版本暂不支持微信支付!");
					}else{
						wxzhifu.setSelected(true);
						zhifubao.setSelected(false);
					}
				}
			}
		});
		
		pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					if(MyApplication.getInstance().isLogin()){
						// The channel string sent to the server comes from whichever payment view
						// is selected; if neither is, the method returns before any order is
						// created.
						String oc="";
						if(zhifubao.isSelected()){
							oc="alipay";
						}else if(wxzhifu.isSelected()){
							oc="wx";
						}else{
							ToastUtil.toastShow(context, "请选择支付方式");
							return;
						}
						
						// Dates go to the server as yyyy-MM-dd, and the amount is num*price*n, the
						// same value shown in sumPrice and payPrice.
						HostelOrderActivity.this.createHostelPayOrder(HostelOrderActivity.this.linkName, "", 
								HostelOrderActivity.this.housePriceInfoVo.gethId(), HostelOrderActivity.this.num, 
								HostelOrderActivity.this.housePriceInfoVo.getHpTitle(), 
								HostelOrderActivity.this.housePriceInfoVo.getHtId(), TimeUtil.long2String(lInTime, "yyyy-MM-dd"), 
								TimeUtil.long2String(lOutTime, "yyyy-MM-dd"), 
								HostelOrderActivity.this.linkTel, num*price*n, "", oc);
					}else{
						IntentUtil.go2Login(context);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		try {
			// Without extras, check-in defaults to the value TimeUtil.leaveDay returns for now,
			// and check-out to exactly one day later.
			lInTime=getIntent().getLongExtra("intime", TimeUtil.leaveDay(System.currentTimeMillis()));
			lOutTime=getIntent().getLongExtra("outtime", TimeUtil.leaveDay(System.currentTimeMillis())+24*60*60*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(lInTime);
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		// a partial day counts as a full night
		n=(lOutTime-lInTime)/(24*60*60*1000);
		long rem=(lOutTime-lInTime)%(24*60*60*1000);
		if(rem>0){
			n++;
		}
		inTime.setText(TimeUtil.long2String(lInTime, "MM月dd日")+" "+getWeek(calendar.get(Calendar.DAY_OF_WEEK)));
		calendar.setTimeInMillis(lOutTime);
		// Reuses the calendar for the check-out date so the weekday label matches lOutTime.
		outTime.setText(TimeUtil.long2String(lOutTime, "MM月dd日")+" "+getWeek(calendar.get(Calendar.DAY_OF_WEEK))+"(共"+n+"晚)");
		
		linkName=getIntent().getStringExtra("name");
		linkTel=getIntent().getStringExtra("linkman_tel");
		// Room count defaults to 1 when the intent has no "num" extra.
		num=getIntent().getIntExtra("num", 1);
		
		Serializable ser=getIntent().getSerializableExtra("value");
		// Without valid room data, none of the room or price views are filled.
		if(ser!=null&&ser instanceof HousePriceInfoVo){
			housePriceInfoVo=(HousePriceInfoVo)ser;
			price=housePriceInfoVo.getHpPrice();
			List<ImgVo> imgs=housePriceInfoVo.getHtImgList();
			if(imgs!=null&&!imgs.isEmpty()){
				// Only the first image's small URL is shown.
				ImageLoader.getInstance().displayImage(imgs.get(0).getSmallImgUrl(), iv, ImageOption.getInstance().getOptions_pics());
			}
			roomName.setText(housePriceInfoVo.getHName()+housePriceInfoVo.getHtName());
			roomIntro.setText(housePriceInfoVo.getHtArea()+"M²·"+housePriceInfoVo.getHtBedConfig()+"·宜住"+housePriceInfoVo.getHtPeopleNumber()+"人");
			
			roomN.setText(num+"间");
			inName.setText(linkName);
			tel.setText(linkTel);
			// Example: 2 rooms at 199.0 for 3 nights shows 1194.0.
			sumPrice.setText(""+num*price*n);
			payPrice.setText(""+num*price*n);
			
			// This replaces the combined hostel and room title set above, so the room name shows
			// only the room type name.
			roomName.setText(housePriceInfoVo.getHtName());
			roomType.setText(housePriceInfoVo.getHtName());
			sumPrice.setText(""+num*price*n);
			bedType.setText(housePriceInfoVo.getHtBedConfig());
			persons.setText(housePriceInfoVo.getHtPeopleNumber()+"人");
			address.setText(housePriceInfoVo.gethAddress());
			returnRule.setText(housePriceInfoVo.getHpRefundRule());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A request code 11 result only refreshes the ticket and price views.
		if(requestCode==11&&resultCode==RESULT_OK){
			resetTicketUI(2);
			resetPayMoney();
		}else{
			// Request code 5 carries the payment screen's result strings; isPaying is cleared only
			// when that result is RESULT_OK.
			if(requestCode==5&&resultCode==RESULT_OK){
				String result = data.getStringExtra("pay_result");
				String errorMsg = data.getStringExtra("error_msg");
				data.getStringExtra("extra_msg");
				// Success is reported only when a charge from createHostelPayOrder is stored,
				// because the order number comes from it.
				if("success".equals(result)&&charge!=null){
					orderAsyStatus(charge.getOrderNo(), 1);
				}else{
					// Each case that is not success picks a tip, and "fail" or an unmatched result
					// keeps the generic one; the order is then reported to the server with status
					// 2.
					String tip="支付出现未知错误,您可到 我的订单 查看订单状态";
					if("fail".equals(result)){
						tip="支付出现未知错误,您可到 我的订单 查看订单状态";
					}else if("cancel".equals(result)){
						tip="您已取消当前订单,您可到 我的订单 继续后续操作";
					}else if("invalid".equals(result)){
						if("wx_app_not_support".equals(errorMsg)){
							tip="您的微信尚不支持支付,您可到 我的订单 继续后续操作";
						}else if("wx_app_not_installed".equals(errorMsg)){
							tip="您尚未安装微信,您可到 我的订单 继续后续操作";
						}
					}
					if(charge!=null){
						orderAsyStatus(charge.getOrderNo(), 2);
					}
					final MyDialog md=new MyDialog(context);
					md.setContent(tip).setContentTitle("提示").setOnPositiveClick("确定", new MyDialog.DialogClick() {
						
						@Override
						public void onClick() {
							// Confirming the dialog broadcasts the close action and finishes this
							// screen.
							IntentUtil.broadcastHostelOrderClose(context);
							HostelOrderActivity.this.finish();
							md.dismiss();
						}
					}).show();
				}
				isPaying=false;
			}
		}
	}
	
	private void resetTicketUI(int select){
		
	}
	
	private void resetPayMoney(){
		
	}
	
	private LoginBroadcastReceiver br;
	private void goodsBookInfo(){
	}
	
	private void sellTicket(String comboId,int ein,String beginDate,String endDate){
	}
	
	/**
	 * Second step of paying: asks the server about the order number, and only on status 2000 opens
	 * the payment screen with the charge string; every other outcome clears isPaying.
	 */
	private void checkPayOrder(final Charge charge,final String orderCharge){
		
		JRHTTPAPIService.checkOrder(charge.getOrderNo(), new JrhttpRes() {
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
					String className) {
				ToastUtil.toastShow(context, getResources().getString(R.string.error_net));	
				isPaying=false;
			}
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if(isSuccess){
					if(ress.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						IntentUtil.go2PayAction(activity, getPackageName(), orderCharge);
					}else{
						ToastUtil.toastShow(context, ress.getDiscribe());
						isPaying=false;
					}
				}else{
					ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
					isPaying=false;
				}
			}
		});
	}
	
	private Charge charge;
	private boolean isPaying;
	/**
	 * First step of paying: sets isPaying before the request so the click guards block changes
	 * while it runs. On status 2000 the response's charge is stored for onActivityResult, and
	 * checkPayOrder runs only if the order charge string is present.
	 */
	private void createHostelPayOrder(String contactName,String desc,String hId,int houseCount,String hpTitle,String htId,
			String joinDate,String outDate,String phone,double price,String ticketId,String channel){
		isPaying=true;
		JRHTTPAPIService.createHostelPayOrder(contactName, desc, hId, houseCount, hpTitle,
				htId, joinDate, outDate, phone, price, ticketId, channel, new JrhttpRes() {
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
					String className) {
				ToastUtil.toastShow(context, getResources().getString(R.string.error_net));	
				isPaying=false;
			}
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				if(isSuccess){
					if(res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						CreatePayOrderRes ress=(CreatePayOrderRes)res;
						String orderCharge=ress.getObject();
						// Stored before the null check, so a later payment result can still use it
						// even when the order charge string is missing.
						charge=ress.getCharge();
						if(orderCharge!=null){
							checkPayOrder(charge, orderCharge);
						}else{
							isPaying=false;
						}
					}else{
						ToastUtil.toastShow(context, res.getDiscribe());
						isPaying=false;
					}
				}else{
					ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
					isPaying=false;
				}
			}
		});
	}
	
	/**
	 * Reports the payment outcome to the server (1 after a success result, 2 otherwise). On status
	 * 2000 it shows a toast, broadcasts the close action and opens the order status screen. A
	 * network failure or another status code shows a dialog whose button broadcasts an order
	 * refresh. When the response is not a success, nothing is shown.
	 */
	private void orderAsyStatus(final String orderId,final int resultStatus){
		JRHTTPAPIService.orderHostelSynStatus(orderId, resultStatus, new JrhttpRes() {
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
					String className) {
				final MyDialog md=new MyDialog(context);
				md.setContent("网络发生错误,您可到 我的订单 查看订单支付状态").setContentTitle("提示").setOnPositiveClick("确定", new MyDialog.DialogClick() {
					
					@Override
					public void onClick() {
						IntentUtil.broadcastOrderFresh(context);
						md.dismiss();
					}
				}).show();
			}
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				// Any exception from the response handling is printed and not rethrown.
				try {
					if(isSuccess){
						if(res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
							if(resultStatus==1){
								ToastUtil.toastShow(context, "您已成功支付");
							}else if(resultStatus==2){
								ToastUtil.toastShow(context, "支付失败");
							}
							IntentUtil.broadcastHostelOrderClose(context);
							IntentUtil.go2HostelOrderStatus(context, orderId);
						}else{
							final MyDialog md=new MyDialog(context);
							md.setContent("订单尚未支付成功,您可到 我的订单 完成支付").setContentTitle("提示").setOnPositiveClick("确定", new MyDialog.DialogClick() {
								
								@Override
								public void onClick() {
									IntentUtil.broadcastOrderFresh(context);
									md.dismiss();
								}
							}).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both unregister calls share one try block: if the first throws, the second is skipped,
		// and the exception is only printed.
		try {
			br.unRegisterReceiver(context);
			unregisterReceiver(close);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finishes this screen when the "action_hostel_order_close" broadcast arrives; registered in
	 * getActivityLayoutId.
	 */
	private BroadcastReceiver close=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("action_hostel_order_close".equals(intent.getAction())){
				HostelOrderActivity.this.finish();
			}
		}
	};
	
	/**
	 * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday, to Chinese weekday
	 * labels; any other value returns null.
	 */
	private String getWeek(int i){
		String d=null;
		switch (i) {
		case 1:
			d="周日";
			break;
		case 2:
			d="周一";
			break;
		case 3:
			d="周二";
			break;
		case 4:
			d="周三";
			break;
		case 5:
			d="周四";
			break;
		case 6:
			d="周五";
			break;
		case 7:
			d="周六";
			break;
		}
		return d;
	}
}
