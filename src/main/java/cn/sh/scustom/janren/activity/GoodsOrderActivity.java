/*
 * Runs the order screen for one goods item, from picking a travel day and a package through
 * quantity, discount, contact and payment method, up to creating and paying an order. initData
 * reads the intent extras and calls goodsBookInfo, which loads the first-purchase ticket and the
 * default tickets. It then either builds the calendar popup or, when a preset date came in, goes
 * straight to onCurrMonthDayClick to load the packages for that date. Choosing a day resets combo,
 * quantity and tickets; choosing a package fills combo, and every later change rebuilds the ticket
 * labels with resetTicketUI and the total with resetPayMoney. Paying runs createPayOrder, then
 * checkPayOrder, then hands off to payment, and orderAsyStatus confirms the result. The isPaying
 * flag makes every button refuse input from order creation until a failure or the payment result
 * clears it.
 */
package cn.sh.scustom.janren.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AliPayOrderAsyStatusRes;
import cn.mirilix.jr.model.CreatePayOrderRes;
import cn.mirilix.jr.model.GoodsBookInfoRes;
import cn.mirilix.jr.model.SellTicketRes;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.DayPrice;
import cn.mirilix.jr.model.data.GoodsCombo;
import cn.mirilix.jr.model.data.PayResult;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.SellTicket;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.dao.PhoneContactData;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.popup.PopupOrderCal;
import cn.sh.scustom.janren.popup.PopupOrderPrice;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.RegVal;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.GoodsMonthItemView;
import cn.sh.scustom.janren.widget.MyDialog;
import cn.sh.scustom.janren.widget.MyDialog.DialogClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:品类商品下单页面
 */
public class GoodsOrderActivity extends BasicActivity implements GoodsMonthItemView.OnDayClickStringListener,PopupOrderPrice.ImpOrderPrice{
	//actionbar组件
	private ActionbarView actionbarView;
	
	//main_content
    private TextView priceName;
	/**
	 * Its height is set in initComp so that it fills the screen below the action bar, less 60dp.
	 */
	private View v_content;
	private View v_insurance;
	private ImageView goodsIv;
	private TextView goodsTitle;
	private TextView goodsSubTitle;
	private TextView dateChoose;
	private TextView priceChoose;
	private ImageView reduce;
	private ImageView pluse;
	private TextView num;
	//联系人信息组件
	private EditText linkmanName;
	private EditText linkmanTel;
	private EditText linkmanRemark;
	//首次购买优惠和优惠券组件
	private TextView firstChoose;
	private TextView discountChoose;
	//支付方式组件
	private TextView zhifubao;
	private TextView wxzhifu;
	//合计价格
	private TextView sumMoney;
	//联系人电话本
	private PhoneContactData phoneContactData;
	//参数
	private String goodsId,strTitle,strSubTitle,imgUrl,merchanId,notBuyDateStr;
	/**
	 * Read from the "issafe" extra; it only decides whether the insurance view is shown.
	 */
	private boolean issafe;
	private PopupOrderCal popupOrderCal;//日历弹窗
	private List<String> ymTimes ;
	private PopupOrderPrice popupOrderPrice;//商品价格和数量设定弹窗
	private View v_tickets;
	private SellTicket firstSellTicket;//首次购买商品优惠信息
	/**
	 * tickets is the list the discount label and the discount list work from; it always points at
	 * either defaultTickets or comboTickets, never at a copy.
	 */
	private List<SellTicket> defaultTickets,comboTickets,tickets;//默认优惠信息和指定套餐优惠信息
	/**
	 * The ticket whose cut price resetPayMoney subtracts and whose id is sent with the order; null
	 * means no discount, and resetTicketUI(0) sets it back to null.
	 */
	private SellTicket sellTicket;//商品抵扣信息
	private String ymTimeSelected;
	/**
	 * Stays null while a preset date is in use, because only the calendar branch of
	 * onCurrMonthDayClick assigns it.
	 */
	private DayPrice dayPriceSelected;
	/**
	 * Set only by getDayGoodsComBo and cleared when a new day is picked; quantity, total and pay
	 * checks all depend on it being non-null.
	 */
	private GoodsCombo combo;
	//virable
	private String strLinkmanName;
	private String strLinkmanRemark;
	private String strLinkmanTel;
	/**
	 * Kept in a field because orderAsyStatus parses it later for the success screen, after the
	 * inputs may have changed.
	 */
	private String strNum;
	/**
	 * Always recomputed by resetPayMoney and sent as the order price; it is not recomputed at pay
	 * time.
	 */
	private double moneyPay;//实际支付金额
	/**
	 * Set to true in createPayOrder and cleared on every failure path and on the payment result;
	 * while it is true, every click handler only shows a toast.
	 */
	private boolean isPaying;
	/**
	 * Filled from the create-order response and read in onActivityResult to confirm the order by
	 * its number.
	 */
	private Charge charge;
	private LoginBroadcastReceiver br;
	private final int ZHIFUBAO = 1;
	private final int WEIXIN = 2;
	/**
	 * The default matches the pay option that initData marks as selected.
	 */
	private int payWay=ZHIFUBAO;
	@Override
	protected int getActivityLayoutId() {
		// The receiver is created and registered while the layout id is being fetched, so it
		// exists before any view is bound; a successful login reloads the goods data and onDestroy
		// unregisters it.
		br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR(){
			@Override
			public void loginSuccess() {
				goodsBookInfo();	
			}

			@Override
			public void loginFaild(String errorInfo) {
				ToastUtil.toastShow(context, errorInfo);
			}

			@Override
			public void toRegister() {				
			}
			
			@Override
			public void receiveAction(Intent intent) {				
			}
		});
		br.register(context);
		return R.layout.activity_goods_order;
	}

	@Override
	public void initComp() {
		priceName  = (TextView) findViewById(R.id.priceName);
		
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		goodsIv = (ImageView) findViewById(R.id.goodsIv);
		goodsTitle = (TextView) findViewById(R.id.goodsTitle);
	
		goodsSubTitle = (TextView) findViewById(R.id.goodsSubTitle);
		dateChoose = (TextView) findViewById(R.id.dateChoose);
		priceChoose = (TextView) findViewById(R.id.goodsPrice);
		reduce = (ImageView) findViewById(R.id.reduce);
		pluse = (ImageView) findViewById(R.id.pluse);
		num = (TextView) findViewById(R.id.num);
		linkmanName = (EditText) findViewById(R.id.linkmanName);
		linkmanTel = (EditText) findViewById(R.id.linkmanTel);
		linkmanRemark = (EditText) findViewById(R.id.linkmanRemark);
		firstChoose = (TextView) findViewById(R.id.firstChoose);
		discountChoose = (TextView) findViewById(R.id.discountChoose);
		zhifubao = (TextView) findViewById(R.id.zhifubao);
		wxzhifu = (TextView) findViewById(R.id.wxzhifu);
		sumMoney = (TextView) findViewById(R.id.sumMoney);
		
		v_tickets = findViewById(R.id.v_tickets);
		v_content = findViewById(R.id.v_content);
		v_insurance = findViewById(R.id.insurance);
		ViewGroup.LayoutParams lp = v_content.getLayoutParams();
		// Screen height without the title bar, minus the action bar, minus 60dp; the value is
		// written straight into the content view's existing layout params.
		int h = DisplayUtil.getNoTitleBarHeight(context)-DisplayUtil.getActionbarHeight(context)
				-DisplayUtil.getDimenSize(context, R.dimen.space_60dp);
		lp.height = h;
		
		//图片大小设定
		float radio = 320f/75f;
		int w = (int)(DisplayUtil.getScreenWidth(context)/radio)-getResources().getDimensionPixelSize(R.dimen.space_5dp);
		lp = goodsIv.getLayoutParams();
		lp.width = w;
		lp.height = w;
		goodsIv.setLayoutParams(lp);
		
		// Keeps the keyboard closed on entry even though the form begins with edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void initListener() {
		//返回事件
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GoodsOrderActivity.this.finish();
			}
		});
		//图标事件
		findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Chat needs a logged-in user; the merchant's profile is fetched by merchanId and
				// turned into a PersonalUser before the chat screen opens.
				if(MyApplication.getInstance().isLogin()){
					JRHTTPAPIService.show(merchanId, new JrhttpRes(){
						@Override
						public void onJRHttpRequestFailure(
								Throwable t, int errorNo, String strMsg,
								String className) {						
							ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
						}

						@Override
						public void responseResult(boolean isSuccess,
								String reqUrl, BasicRes res) {
							if(isSuccess){
								ShowRes ress = (ShowRes)res;
								PersonalUser user = ObjectConver.localUser2PersonUser(ress.getUser());
								IntentUtil.go2ChatPerson(context,user);
							}
						}});
				}else{
					IntentUtil.go2Login(context);
				}
			}
		});
		//出行日期选择
		dateChoose.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				//拦截下单过程中的事件
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else
					if(!TextUtils.isEmpty(notBuyDateStr)){//若是用户点开的别人写好的套餐时间
						dateChoose.setText(notBuyDateStr);
					}else{
					// popupOrderCal is created only after goodsBookInfo succeeds, so it is null
					// until that response arrives.
					if(null != popupOrderCal){
						popupOrderCal.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
					}else{
						ToastUtil.toastShow(context, "正在获取数据,请稍候!");
					}
				}				
			}
		});
		
		//出行商品选择----套餐---退改---红包
		priceChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拦截出行时间是否被选
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else
					if(!TextUtils.isEmpty(notBuyDateStr)){//若是用户点开的别人写好的套餐时间
						dateChoose.setText(notBuyDateStr);
						if(null!=popupOrderPrice){					
							popupOrderPrice.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
						}else{
							ToastUtil.toastShow(context, "正在获取数据,请稍候!");
						}
					}
				else{
					if(null == dayPriceSelected){//未选择日期
						ToastUtil.toastShow(context, "您尚未选择出行时间!");
					}else
					if(null!=popupOrderPrice){					
						popupOrderPrice.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
					}else{
						ToastUtil.toastShow(context, "正在获取数据,请稍候!");
					}
				}
			}
		});
		//进行商品数量减操作		
		reduce.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//拦截下单过程中的事件
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					// The quantity is kept only as the text of the num view and is parsed back
					// each time it is needed.
					int iNum = Integer.parseInt(num.getText().toString().trim());
					// 【减】菜单选中状态显示，如果当前商品数量为1则不可再 不可再点【减】
					if (iNum > 1) {
						--iNum;
						num.setText(iNum + "");
						resetTicketUI(0);
						if(null!=combo)
						resetPayMoney();
					}
				}
			}
		});
		//进行商品数量加操作
		pluse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拦截下单过程中的事件
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else
				if(null == combo){//未选择套餐
					ToastUtil.toastShow(context, "请您先确认出行时间和套餐!");
				}else{
					int iNum = Integer.parseInt(num.getText().toString().trim());
					// A negative remaining count means no stock limit; otherwise the count must be
					// above the current quantity. With remaining 3: 2 can go to 3, and at 3 the
					// check 3 > 3 fails. A positive user limit also caps it: limit 2 at quantity 2
					// gives 3 > 2, so a toast is shown and nothing changes.
					if(combo.getResetCount() < 0 || combo.getResetCount() > iNum){
						//拦截的用户购买数量
						if(combo.getUserNum()>0 && iNum+1>combo.getUserNum()){
							ToastUtil.toastShow(context, "该商品最多可订购 "+combo.getUserNum()+" 份");
							return;
						}
						++iNum;
						num.setText(iNum + "");
						resetTicketUI(0);
						if(null!=combo)
							resetPayMoney();//重新设置支付金额
					}
				}
			}
		});
		//通讯录联系人导入
		findViewById(R.id.addressBook).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				//拦截下单过程中的事件
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					PermissionUtil.getInstance().permissContacts(activity);
				} else {
					addressBook();
				}
			}
		});
		
		//首次购买商品优惠信息
		firstChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拦截支付过程中的切换
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					// Selecting the first-purchase option maps to state 1, which applies
					// firstSellTicket; deselecting it maps to state 0, which clears any ticket.
					GoodsOrderActivity.this.firstChoose.setSelected(!GoodsOrderActivity.this.firstChoose.isSelected());
					//添加选择后改变优惠数据
					int ticketState = GoodsOrderActivity.this.firstChoose.isSelected()?1:0;
					GoodsOrderActivity.this.resetTicketUI(ticketState);
					GoodsOrderActivity.this.resetPayMoney();
				}
				
			}
		});
		
		//优惠列表点击事件
		discountChoose.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(isPaying){					
					ToastUtil.toastShow(context,"正在下单...");
				}else
				if (null != combo) {
					// Without a preset date, the chosen day and month are sent so the server can
					// return tickets for that day; with a preset date both are sent empty. The
					// response opens the discount list under request code 11.
					if (TextUtils.isEmpty(notBuyDateStr)) {// 若是用户点开的别人写好的套餐时间
						sellTicket(combo.getComboId(),
								Integer.parseInt(num.getText().toString().trim()),
								dayPriceSelected.getDayTime() + "",
								ymTimeSelected);
					} else{
						sellTicket(combo.getComboId(),
								Integer.parseInt(num.getText().toString().trim()),
								"", "");
					}
				}
			}
		});
		//支付宝选中
		zhifubao.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					// The pay handler maps payWay 1 to "alipay" and 2 to "wx".
					payWay = ZHIFUBAO;
					zhifubao.setSelected(true);
					wxzhifu.setSelected(false);
				}
			}
		});
		//微信支付选中
		wxzhifu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else{
					// 判断是否安装含有微信
					IWXAPI api = WXAPIFactory.createWXAPI(context,
							"YOUR_WX_APP_ID", false);
					// The WeChat method is only taken when the client is installed and reports a
					// supported API level of at least the value shown; otherwise payWay and the
					// selection stay as they were.
					if (!api.isWXAppInstalled()) {
						ToastUtil.toastShow(context, "您尚未安装微信客户端!");
					} else if (api.getWXAppSupportAPI() < 570425345) {
						ToastUtil.toastShow(context,"您当前的微信客户端版本暂不支持微信支付!");
					} else {
						payWay = WEIXIN;
						wxzhifu.setSelected(true);
						zhifubao.setSelected(false);
					}
				}
			}
		});
		
		findViewById(R.id.pay).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPaying){
					ToastUtil.toastShow(context, "正在下单...");
				}else
				if(MyApplication.getInstance().isLogin()){
					strLinkmanName = linkmanName.getText().toString().trim();
					strLinkmanRemark = linkmanRemark.getText().toString().trim();
					strLinkmanTel = linkmanTel.getText().toString().trim();
					// The form values are copied into fields here; strNum is read again after
					// payment.
					strNum = num.getText().toString().toString();
					// Both branches check the package, the contact name and the mobile number;
					// only the branch without a preset date also requires a chosen day.
					if(TextUtils.isEmpty(notBuyDateStr)){//无预定好的外部导入时间
						if (TextUtils.isEmpty(ymTimeSelected) || null == dayPriceSelected) {
							// 未选择商品日期
							ToastUtil.toastShow(context, "您尚未选择您的出行时间!");
						}else if(null == combo){//未选择套餐
							ToastUtil.toastShow(context, "您尚未选择套餐!");
						} else if (TextUtils.isEmpty(strLinkmanName)) {//联系人为空判断
							ToastUtil.toastShow(context, "请填写联系人姓名!");
						}else if(!RegVal.isMobile(strLinkmanTel)){//手机号判断
							ToastUtil.toastShow(context, "请填写联系人的手机号码!");
						}else{
							String channel = "";
							// Any payWay other than 1 or 2 would send an empty channel; the click
							// handlers only ever set those two values.
							if(payWay==1){
								channel = "alipay";
							}else if(payWay == 2){
								channel = "wx";
							}
							String time = notBuyDateStr;
							if(TextUtils.isEmpty(time)){
								// Without a preset date the time is built as month string, hyphen,
								// day number, the same shape that onCurrMonthDayClick parses with
								// the yyyy-MM-d pattern.
								time = ymTimeSelected+"-"+dayPriceSelected.getDayTime();
							}
							createPayOrder(channel,combo.getComboId(),strLinkmanName,strLinkmanRemark,strNum,
									goodsId,time,
									strLinkmanTel,moneyPay,(sellTicket==null)?"":sellTicket.getTicketId());
						}
					}else{//若是有预定好的外部导入时间
						if (null == combo) {//未选择套餐
							ToastUtil.toastShow(context, "您尚未选择套餐!");
						} else if (TextUtils.isEmpty(strLinkmanName)) {//联系人为空判断
							ToastUtil.toastShow(context, "请填写联系人姓名!");
						}else if(!RegVal.isMobile(strLinkmanTel)){//手机号判断
							ToastUtil.toastShow(context, "请填写联系人的手机号码!");
						}else{
							String channel = "";
							if(payWay==1){
								channel = "alipay";
							}else if(payWay == 2){
								channel = "wx";
							}
							String time = notBuyDateStr;
							if(TextUtils.isEmpty(time)){
								time = ymTimeSelected+"-"+dayPriceSelected.getDayTime();
							}
							createPayOrder(channel,combo.getComboId(),strLinkmanName,strLinkmanRemark,strNum,
									goodsId,time,
									strLinkmanTel,moneyPay,(sellTicket==null)?"":sellTicket.getTicketId());
						}
					}
					
				}else{
					IntentUtil.go2Login(context);
				}
			}
		});
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A null result array is treated the same as a refusal.
		if(null == grantResults){
			ToastUtil.toastShow(context, "操作尚未通过授权!");
			return;
		}
		// Only the first result is checked.
		if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
			addressBook();
		}else{
			ToastUtil.toastShow(context, "操作尚未通过授权!");
		}
	}

	/**
	 * Opens the system contact picker under request code 6; any exception while launching it, for
	 * example when no picker is available, becomes a toast.
	 */
	private void addressBook() {
		try{
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 6);
		}catch(Exception ex){
			ex.printStackTrace();
			ToastUtil.toastShow(context, "打开通讯录失败!");
		}
	}

	@Override
	public void initData() {
		// "actid" is the goods id used by every goods request, while "id" is the merchant id that
		// is only used to start a chat.
		goodsId = getIntent().getStringExtra("actid");
		strTitle = getIntent().getStringExtra("title");
		strSubTitle = getIntent().getStringExtra("subtitle");
		imgUrl = getIntent().getStringExtra("imgurl");
		merchanId = getIntent().getStringExtra("id");
		//若是包含有日期时间字符串则表示是用户点进来别人的 套餐时间，不用选择
		notBuyDateStr = getIntent().getStringExtra("time");
		if(!TextUtils.isEmpty(notBuyDateStr)){//用户点进来别人的套餐
			dateChoose.setText(notBuyDateStr);
			dateChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}		
		// Type 2 only changes the labels; pricing and ordering work the same way.
		if(getIntent().getIntExtra("type", 0)==2){//活动类型下单
			priceName.setText("活动费用");
			priceChoose.setText("选择费用");
			priceChoose.setTextColor(0xff646464);
		}
		//是否包含保险条款
		issafe = getIntent().getBooleanExtra("issafe",false);
		v_insurance.setVisibility(issafe?View.VISIBLE:View.GONE);
		//是否有预定优惠
		int isShowTickets = getIntent().getIntExtra(Constant.STR_IS_SHOWTICKETS, 0);
		
		//加载商品图片
		ImageLoader.getInstance().displayImage(imgUrl, goodsIv,
				ImageOption.getInstance().getOptions_pics());
		//商品标题
		goodsTitle.setText(strTitle);
		//商品副标题
		goodsSubTitle.setText(strSubTitle);
		//支付方式初始选择
		zhifubao.setSelected(true);
		
		//加载优惠购票信息
		if(1 == isShowTickets){
			v_tickets.setVisibility(View.VISIBLE);			
		}
		//获取商品套餐信息
		goodsBookInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//下单联系人选择
		if (requestCode == 6 && resultCode == RESULT_OK) {
			reserveContact(data);
		}else if(requestCode == 11 && resultCode == RESULT_OK){
			// The ticket picked from the list replaces any first-purchase ticket; state 2 shows
			// its text and clears the first-purchase selection.
			sellTicket = (SellTicket) data.getParcelableExtra("discount");
			resetTicketUI(2);
			resetPayMoney();
		}else
			// 支付宝或者微信支付
			if(requestCode == 5 && resultCode == RESULT_OK){
				String result = data.getStringExtra("pay_result");
				String errorMsg = data.getStringExtra("error_msg");
				data.getStringExtra("extra_msg");
				// A "success" result only starts a server check of the order; the success screen
				// is shown from orderAsyStatus. Every other result shows a tip and closes the
				// screen when the dialog is confirmed.
				if ("success".equals(result) && null != charge) {
					orderAsyStatus(charge.getOrderNo());
				} else {
					String tip = "支付出现未知错误,您可到 我的订单 查看订单状态";
					if ("fail".equals(result)) {
						 tip = "支付出现未知错误,您可到 我的订单 查看订单状态";
					} else if ("cancel".equals(result)) {//取消支付
						tip="您已取消当前订单,您可到 我的订单 继续后续操作";
					} else if ("invalid".equals(result)) {//无效
						// For "invalid", the error_msg extra picks a WeChat-specific tip; any
						// other message keeps the generic tip.
						if (errorMsg.equals("wx_app_not_support")) {
							tip="您的微信尚不支持支付,您可到 我的订单 继续后续操作";
						}else if(errorMsg.equals("wx_app_not_installed")){
							tip="您尚未安装微信,您可到 我的订单 继续后续操作";
						}
					}
					 // 刷新订单列表
                    IntentUtil.broadcastOrderFresh(context);
					final MyDialog md = new MyDialog(context);
					md.setContent(tip)
					.setContentTitle("提示")
					.setOnPositiveClick("确定", new DialogClick() {
						@Override
						public void onClick() {
							GoodsOrderActivity.this.finish();
							md.dismiss();
						}
					}).show();
				}
				// Cleared for every payment result, including success, while the asynchronous
				// status check is still running.
				isPaying = false;
			}
	}
	
	/**
	 * 下单联系人填写
	 * @param data
	 */
	private void reserveContact(Intent data){
		// Reads the picked contact's name, id and photo id. It loads the photo or a grey default
		// head, collects every phone number for that id, and then fills the name field and the
		// first number with its spaces removed.
		ContentResolver reContentResolverol = getContentResolver();
		Uri contactData = data.getData();
		Cursor cursor = managedQuery(contactData, null, null, null, null);
		cursor.moveToFirst();
		String username = "";
		try{
			// If the name column cannot be read, the name stays an empty string.
			username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		}catch(Exception ex){}
		
		Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		Long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
		Bitmap contactPhoto = null;
		// A photo id above zero means the contact has a photo, which is read through the contact's
		// content URI and closed after decoding.
		if(photoId > 0){
			//头像
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contactId);
			InputStream input = ContactsContract.Contacts
					.openContactPhotoInputStream(reContentResolverol, uri);
			contactPhoto = BitmapFactory.decodeStream(input);
			if(null != input){
				try{
					input.close();
				}catch(Exception ex){}
			}
		}else{
			contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.head_gray);
		}
		
		phoneContactData = new PhoneContactData();
		phoneContactData.setName(username);
		phoneContactData.setHead(contactPhoto);
		// The numbers are found by matching CONTACT_ID to the picked contact's _ID; each row adds
		// one number.
		Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
		null,
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
		null,
		null);
		while (phone.moveToNext()) {
			String usernumber = phone
			.getString(phone
			.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			phoneContactData.getTels().add(usernumber);
		}
		phone.close();
		//名字直读，取第一个手机号并去空格
		linkmanName.setText(phoneContactData.getName());
		try{
		// A contact without numbers makes get(0) throw; the exception is caught and the phone
		// field keeps its old text.
		String s = phoneContactData.getTels().get(0);
		s = s.replace(" ", "");
		linkmanTel.setText(s);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open calendar or package popup first, and only leaves the screen when
		// neither is showing.
		if (null != popupOrderCal && popupOrderCal.isShowing()) {
			popupOrderCal.dismiss();
		} else if (null != popupOrderPrice && popupOrderPrice.isShowing()) {
			popupOrderPrice.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
        try {
            // Exceptions from unregistering are printed and ignored, so teardown always finishes.
            br.unRegisterReceiver(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 进行优惠券TextView的显示状态改变
	 * @param ticketState 0 表示什么都不选，1：取首次购买优惠，2：取自动抵扣优惠
	 */
	private void resetTicketUI(int ticketState){
		// States 0 and 1 only differ in the ticket applied and the first-purchase highlight. State
		// 2 needs sellTicket to be set already, because it shows that ticket's text.
		if(ticketState==0){
			sellTicket = null;
			firstChoose.setTextColor(0xff646464);
			firstChoose.setSelected(false);
			discountChoose.setTextColor(0xff646464);
			if(null!=tickets && tickets.size()>0)
				discountChoose.setText("有可选优惠券");
			else
				discountChoose.setText("无");
		}else if(ticketState==1){
            sellTicket = firstSellTicket;
			firstChoose.setTextColor(getResources().getColor(R.color.appcolor));
			firstChoose.setSelected(true);
			discountChoose.setTextColor(0xff646464);
			if(null!=tickets && tickets.size()>0)
				discountChoose.setText("有可选优惠券");
			else
				discountChoose.setText("无");
		}else if(ticketState==2){
			firstChoose.setTextColor(0xff646464);
			firstChoose.setSelected(false);
			discountChoose.setTextColor(getResources().getColor(R.color.appcolor));
			discountChoose.setText(sellTicket.getShowContent());
		}
		if(null!=combo){
			String trimNum = num.getText().toString().trim();
			int iNum = Integer.parseInt(trimNum);
			reduce.setSelected(iNum>1?true:false);
			// The plus and minus buttons use the same limits as their click handlers: minus is
			// active above 1, and plus is active when stock is unlimited (negative) or still above
			// the quantity.
			pluse.setSelected(combo.getResetCount() < 0 || combo.getResetCount() > iNum?true:false);
		}
	}
	
	/**
	 * 进行商品 选择事件导致的支付金额 改变
	 */
	private void resetPayMoney(){
		if(null!=combo){
			// Total = package price × quantity − ticket cut, floored at 0 and then rounded by
			// Tools.moneyConver. Price 99.5 × 3 = 298.5, minus a cut of 20, gives 278.5; a cut of
			// 400 would go negative and is set to 0.
			moneyPay = combo.getPrice()*Integer.parseInt(num.getText().toString().trim());
			if(null != sellTicket){//自动减去传递过来的优惠券或无
				moneyPay -= sellTicket.getCutPrice();
			}
			if(moneyPay<0){
				moneyPay = 0;
			}
            //支付金额设定保留两位小数
            moneyPay = Tools.moneyConver(moneyPay);
		}else{
			// With no package chosen, the total shows 0.
			moneyPay = 0;
		}
		//合计金额重置
		sumMoney.setText(getResources().getString(R.string.RMB)+" "+moneyPay);
	}
	
	@Override
	public void onCurrMonthDayClick(String ymTime,DayPrice dayPrice) {
		//出行日期改变
		if(!TextUtils.isEmpty(notBuyDateStr)){
			dateChoose.setText(notBuyDateStr);
			//若是用户点开的别人写好时间套餐,不用选择直接打开价格套餐设置面板
			if(null == popupOrderPrice){
				popupOrderPrice = new PopupOrderPrice(context, -1,-1, true);
				// 设置监听
				popupOrderPrice.setImpOrderPrice(this);
			}
			//ET加载 套餐信息
			popupOrderPrice.setGoodsIdTime(goodsId, notBuyDateStr);
		}else{
			// A new day invalidates the package, the combo-specific tickets and the quantity, so
			// all of them are reset below before packages for the day are requested.
			this.ymTimeSelected = ymTime;
			this.dayPriceSelected = dayPrice;
			try {
				// Parsing with yyyy-MM-d and formatting with yyyy-MM-dd zero-pads the day, so day
				// 5 shows as 05; if parsing fails, the label keeps its old text.
				dateChoose.setText(TimeUtil.long2String(TimeUtil.string2Long(ymTime + "-" + dayPrice.getDayTime(),
					"yyyy-MM-d"), "yyyy-MM-dd"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//套餐信息重置
			combo = null;
			//优惠券信息重置
			comboTickets = null;
			// The combo-specific tickets belonged to the old package, so the defaults from
			// goodsBookInfo are used again.
			tickets = defaultTickets;
			//下单数量重置
			num.setText("1");
			//价格提示文字重置
			priceChoose.setText("选择套餐");
			priceChoose.setTextColor(0xff646464);
			if(getIntent().getIntExtra("type", 0)==2){//活动类型下单
				priceChoose.setText("选择费用");
			}
			//优惠券TextView重置
			resetTicketUI(0);
			//支付金额重置
			resetPayMoney();		
			
			// The package popup is created once and reused; each new day only changes the goods id
			// and time it loads.
			if(null == popupOrderPrice){
				popupOrderPrice = new PopupOrderPrice(context, -1,-1, true);
				// 设置监听
				popupOrderPrice.setImpOrderPrice(this);
			}
			
			//ET加载 套餐信息
			popupOrderPrice.setGoodsIdTime(goodsId, ymTime+ "-"
					+ dayPrice.getDayTime());
		}
	}

	@Override
	public void getDayGoodsComBo(GoodsCombo combo) {
		//保存选择的套餐
		this.combo = combo;
		//套餐选择完毕，数据重置
		priceChoose.setText(getResources().getString(R.string.RMB)+combo.getPrice()+combo.getComboContent());
		// A chosen package turns the price label red and shows the price followed by the package
		// text.
		priceChoose.setTextColor(0xfff8285c);
		int iNum = Integer.parseInt(num.getText().toString().trim());
		// Quantity is cut back only when the remaining stock is positive and below it: remaining 2
		// with quantity 4 sets it to 1. A remaining count of zero or less leaves the quantity as
		// it is here.
		if(combo.getResetCount() > 0 && combo.getResetCount() < iNum){//数量超过剩余可订数量
			num.setText("1");
			if(combo.getResetCount() == 0){
				num.setText("0");
			}
		}
		//优惠券TextView重置
		resetTicketUI(0);
		//支付金额重置
		resetPayMoney();
		//弹窗消失
		popupOrderPrice.dismiss();		
	}	
	
	/**
	 * 获取商品详情,此处只用其中的可售卖商品套餐
	 */
	private void goodsBookInfo(){
		// Failures are silent. On success it fills the first-purchase ticket and the default
		// tickets, then either builds the calendar popup or triggers the preset-date package load.
		JRHTTPAPIService.goodsBookInfo(goodsId, new JrhttpRes(){
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {				
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,BasicRes res) {
				if(isSuccess){
					GoodsBookInfoRes ress = (GoodsBookInfoRes)res;
					//根据是否显示优惠来加载首次购票和优惠券
					if(v_tickets.getVisibility()==View.VISIBLE){
						// With no first-purchase ticket, the option is hidden and firstSellTicket
						// stays null.
						if(null == ress.getFirst()){
							firstChoose.setVisibility(View.GONE);
						}else
						{
							firstSellTicket = ress.getFirst();
							firstChoose.setText(firstSellTicket.getShowContent());
						}
					}
					//默认优惠
					defaultTickets = ress.getTickets();
					tickets = defaultTickets;
					//一份有日期的日历数据，此处只有一份月份和出行好的天数联系起来
					if(TextUtils.isEmpty(notBuyDateStr)){//出行日期需要用户选择
						ymTimes = ress.getYmTimes();		
						// A new calendar popup is built on every successful load, including
						// reloads after login, and reports day clicks to this activity.
						popupOrderCal = new PopupOrderCal(context, -1,-1, true);
						popupOrderCal.setGoodsId(goodsId);
						popupOrderCal.setmDayClickStringListener(GoodsOrderActivity.this);
						popupOrderCal.setYmTimes(ymTimes);
					}else{
						// The preset-date path skips the calendar and loads the packages for the
						// fixed date at once.
						onCurrMonthDayClick("", null);
					}
					
					//优惠券TextView重置
					resetTicketUI(0);
				}
			}});
	}
	
	/**
	 * 选择指定套餐和商品天选择优惠券
	 */
	private void sellTicket(String comboId,int count,String dayTime,String ym){
		// Asks the server which tickets fit this package, quantity and day. An empty or null
		// answer falls back to the defaults, and the chosen list is then shown in
		// DiscountListActivity under request code 11. The cast needs tickets to be an ArrayList of
		// Parcelable items.
		JRHTTPAPIService.sellTicket(comboId, count, dayTime, goodsId, ym, new JrhttpRes(){
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {				
			}
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes res) {
				if(isSuccess){
					SellTicketRes ress = (SellTicketRes)res;
					//分析两种优惠排列关系
					if(null == ress.getTickets() || ress.getTickets().size()==0){//若返回无优惠结果，以默认优惠显示
						tickets = defaultTickets;
					}else{
						comboTickets = ress.getTickets();
						tickets = comboTickets;
					}
					if(null!=tickets){
						startActivityForResult(new Intent(context,DiscountListActivity.class)
						.putParcelableArrayListExtra("discountlist", (ArrayList<? extends Parcelable>) tickets), 11);
					}
				}
			}});
	}

	/**
	 * Checks the new order by its number. Status 2000 passes the charge string on to payment and
	 * leaves isPaying set until onActivityResult's request code 5 branch clears it; any other
	 * status, or a failure, clears it here.
	 */
	private void checkPayOrder(final Charge charge,final String orderCharge) {
		//订单验证
		JRHTTPAPIService.checkPayOrder(charge.getOrderNo(), new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						// 支付宝或者微信支付
						IntentUtil.go2PayAction(activity, 
								getPackageName(),
								orderCharge);
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe());
						isPaying = false;
					}
				} else {
					ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
					isPaying = false;
				}
			}
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
				isPaying = false;
			}
		});
	}

	private void createPayOrder(String channel, String comboId,//套餐ID
			String contactName,//联系人
			String desc,//备注
			String goodsCount,//商品数量
			String goodsId,//商品ID
			String goodsTime,//商品出行时间
			String phone,//手机号码
			double price,//实际支付金额
			String ticketId//所用优惠券ID
	) {
		// The flag is set before the request, so all buttons are blocked while the order is being
		// created; each failure branch below clears it.
		isPaying = true;
		JRHTTPAPIService.createPayOrder(channel, comboId, contactName, desc, goodsCount, goodsId, goodsTime, phone, price, ticketId, 
				 new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				if (isSuccess) {
					// 返回
					if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						final CreatePayOrderRes ress = (CreatePayOrderRes)res;
						final String orderCharge = ress.getObject();
						charge = ress.getCharge();
						if(orderCharge != null){
							checkPayOrder(charge, orderCharge);
						}else{
							isPaying = false;
						}
					} else if(res.getStatusCode() == JRErrorCode.STATUS_4815.getValue()
							|| res.getStatusCode() == JRErrorCode.STATUS_4814.getValue()
							|| res.getStatusCode() == JRErrorCode.STATUS_4813.getValue()
							|| res.getStatusCode() == JRErrorCode.STATUS_4812.getValue()
							|| res.getStatusCode() == JRErrorCode.STATUS_4809.getValue()
							|| res.getStatusCode() == JRErrorCode.STATUS_4810.getValue()
							|| res.getStatusCode() == JRErrorCode.STATUS_4811.getValue()){
						// Codes 4809 through 4815 show the server's own description; any other
						// status shows a generic message with the code.
						ToastUtil.toastShow(context,res.getDiscribe());
						isPaying = false;
					} else {
						ToastUtil.toastShow(context, "网络请求出错了! "+res.getStatusCode());
						isPaying = false;
					}
				} else {
					ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
					isPaying = false;
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
				isPaying = false;
			}
		});
	}


	/**
	 * Asks the server for the payment status of the order. Pay status 2 refreshes the order list,
	 * opens the success screen and closes this one. Any other status, or a network failure, shows
	 * a dialog and keeps the screen open.
	 */
	private void orderAsyStatus(final String orderId) {
		JRHTTPAPIService.orderAsyStatus(orderId, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,String strMsg, String className) {
				final MyDialog md = new MyDialog(context);
				md.setContent("网络发生错误,您可到 我的订单 查看订单支付状态")
						.setContentTitle("提示")
						.setOnPositiveClick("确定", new DialogClick() {
							@Override
							public void onClick() {
								// 刷新订单列表
				                IntentUtil.broadcastOrderFresh(context);
								md.dismiss();
							}
						}).show();
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,BasicRes res) {
				if (isSuccess) {
					try{
						final AliPayOrderAsyStatusRes ress = (AliPayOrderAsyStatusRes) res;
						if (ress.getPayStatus() == 2) {//成功
							PayResult payResult = ress.getPayResult();
							// 刷新订单列表
	                        IntentUtil.broadcastOrderFresh(context);
							// 支付成功,界面跳转
							IntentUtil.go2PaySuccess(context, payResult, Integer.parseInt(strNum), zhifubao.isSelected()?"支付宝":"微信");
							finish();
						} else {
							final MyDialog md = new MyDialog(context);
							md.setContent("订单尚未支付成功,您可到 我的订单 完成支付")
							.setContentTitle("提示")
							.setOnPositiveClick("确定", new DialogClick() {
								@Override
								public void onClick() {
									// 刷新订单列表
					                IntentUtil.broadcastOrderFresh(context);
									md.dismiss();
								}
							}).show();
						}						
					}catch(Exception ex){
						// A wrong response type or an unparsable quantity is printed and otherwise
						// ignored, so the screen stays open with no message.
						ex.printStackTrace();
					}
				}
			}
		});
	}
}
