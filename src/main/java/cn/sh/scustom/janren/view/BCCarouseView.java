/*
 * Broadcast ticker that cycles the broadcast text of a WheelAct list in an AutoTextView every 3
 * seconds. Taps on the current item go to a screen chosen by its type. A Handler message with what
 * 0 drives the loop, and position is the counter shared by the ticker and the click handler. The
 * host calls onResume to start ticking and onStop to halt it, and setAlerts restarts from the
 * first item.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.WheelAct;
import cn.mirilix.jr.model.data.WheelActData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.AutoTextView;

import java.util.List;

/**
 * 广播轮播
 */
public class BCCarouseView extends BasicView {

	private AutoTextView textView;
	/**
	 * Grows by one per tick and is only reduced with modulo alerts.size() when read, so it is not
	 * bounded by the list length.
	 */
	private int position;
	private List<WheelAct> alerts;
	/**
	 * Each tick advances position, shows the matching broadcast if the list has items, then
	 * reschedules itself 3000 ms later. It keeps rescheduling even with a null or empty list. With
	 * three items the ticks show indices 0, 1, 2, 0 and so on.
	 */
	private Handler h = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			position ++ ;
			if(textView!=null && alerts!=null && !alerts.isEmpty()){
				textView.next();
				WheelAct data = alerts.get(position%alerts.size());
				textView.setText(data.getData().getBroadcast());
			}
			// Clearing pending what-0 messages first keeps a single loop alive when a tick was
			// also queued by onResume or setAlerts.
			h.removeMessages(0);
			h.sendEmptyMessageDelayed(0, 3000);
		};
	};
	
	public BCCarouseView(Context context) {
		super(context);
	}

	public BCCarouseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public int getLayoutId() {
		return R.layout.view_auto_textview;
	}

	@Override
	public void initComp() {
		textView = (AutoTextView) findViewById(R.id.autoTv);
	}

	
	/**
	 * Restarts the ticker at once; removing queued messages first stops a second resume from
	 * doubling the rate.
	 */
	public void onResume(){
		h.removeMessages(0);
		h.sendEmptyMessage(0);
	}
	
	
	/**
	 * Halts the loop; nothing ticks again until onResume or setAlerts posts a message.
	 */
	public void onStop(){
		h.removeMessages(0);
	}
	
	public void setAlerts(List<WheelAct> alerts) {
		this.alerts = alerts;
		// Set to -1 so the immediate tick increments it to 0 and shows the first item.
		position = -1 ;
		h.removeMessages(0);
		h.sendEmptyMessage(0);
	}

	@Override
	public void initListener() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(alerts == null || alerts.isEmpty())
					return;
				// Picks the item the ticker last showed, using the same modulo as the Handler.
				WheelAct data = alerts.get(position%alerts.size());
				WheelActData recoData = data.getData();

				// Each type code picks one IntentUtil target and one id field. 4503 and 4504 share
				// the post-detail route, and most cases do nothing when their field is empty.
				switch (data.getType()) {
				case 4501:
					if(!TextUtils.isEmpty(recoData.getHtmlURL()))
						IntentUtil.go2Web(context, recoData.getHtmlURL());
					break;
				case 4502:
					if(!TextUtils.isEmpty(recoData.getGoodsId()))
						IntentUtil.go2StoreDetailOri(context, recoData.getGoodsId());
					break;
				case 4503:
				case 4504:
					if(!TextUtils.isEmpty(recoData.getPostId()))
						IntentUtil.go2PostDetail(context, recoData.getPostId());
					break;
				case 4505:
					if(!TextUtils.isEmpty(recoData.getDestinationId()))
						IntentUtil.go2Destination(context, recoData.getDestinationId());
					break;
				case 4506:
					if(!TextUtils.isEmpty(recoData.getTagId()))
						IntentUtil.go2ThemePost(context, recoData.getTagId());
					break;
				case 4507:
					// The chat opens only after the user lookup in show finds a user.
					if(!TextUtils.isEmpty(recoData.getChatUserId()))
						show(recoData.getChatUserId());
					break;
				case 4508:
					if(!TextUtils.isEmpty(recoData.getGroupId()))
						IntentUtil.go2GroupInfo(context, recoData.getGroupId());
					break;
				case 4509:
					if(!TextUtils.isEmpty(recoData.getUserId()))
						IntentUtil.go2HomePage(context, recoData.getUserId());
					break;
				// Unlike most cases, 4510 and 4512 run without checking any field.
				case 4510:
					IntentUtil.go2PerfectDes(context, recoData.getDestinationName());
					break;
				case 4511:
					if(!TextUtils.isEmpty(recoData.getDestinationId()))
						IntentUtil.go2DestinationList(context,recoData.getDestinationId(),recoData.getDestinationName());
					break;
				case 4512:
					IntentUtil.go2InterestGroup(context);
					break;
				}
			}
		});
	}

	@Override
	public void initData() {
	}
	
	/**
	 * 用户详情
	 * @param id
	 */
	private void show(String id){
		// Looks up the user before a chat opens. Request failures show a toast.
		JRHTTPAPIService.show(id, new JrhttpRes(){

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes res) {
				// A failed response and a response without a user both give the same
				// not-registered toast. Only a found user is converted to PersonalUser and opens a
				// chat.
				if(isSuccess){
					ShowRes ress = (ShowRes)res;
					if(ress.getUser() == null){
						ToastUtil.toastShow(context, "该用户尚未注册!");
					}else{
						PersonalUser personalUser = ObjectConver.localUser2PersonUser(ress.getUser());
						IntentUtil.go2ChatPerson(context, personalUser);
					}
				}else{
					ToastUtil.toastShow(context, "该用户尚未注册!");
				}
			}
		});
		
	}

}
